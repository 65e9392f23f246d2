package oracle.toplink.workbench.mappingsmodel.query;

/**
 * A query that reads a collection of objects.
 */
public interface MWReadAllQuery extends MWQuery {
	// reads a collection
}
