package oracle.toplink.workbench.mappingsmodel.query.relational;

import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;
import oracle.toplink.workbench.mappingsmodel.query.MWReadAllQuery;

/**
 * A relational query that reads a collection of objects.
 */
public class MWRelationalReadAllQuery extends MWRelationalReadQuery implements MWReadAllQuery {

	/**
	 * Being a read-all query makes ejbFindReturnType answer a Collection type rather than the
	 * primary key class.
	 */
	public MWRelationalReadAllQuery(MWQueryManager queryManager, String name) {
		super(queryManager, name);
	}

}
