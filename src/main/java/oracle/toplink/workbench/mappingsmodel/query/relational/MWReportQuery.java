package oracle.toplink.workbench.mappingsmodel.query.relational;

import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;

/**
 * A query that reads report items (rows of attribute values) rather than objects.
 */
public final class MWReportQuery extends MWRelationalReadAllQuery {

	/**
	 * As a read-all subclass it also takes a Collection as its ejbFind return type.
	 */
	public MWReportQuery(MWQueryManager queryManager, String name) {
		super(queryManager, name);
	}

}
