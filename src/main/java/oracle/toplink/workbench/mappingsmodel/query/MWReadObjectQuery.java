package oracle.toplink.workbench.mappingsmodel.query;

/**
 * A query that reads one object.
 */
public interface MWReadObjectQuery extends MWQuery {
	// reads one object
}
