package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A sequence of a database.
 */
public interface ExternalSequence extends ExternalDBObject {
	// a sequence is known by its name
}
