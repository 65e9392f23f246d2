/*
 * A relational read query that reads a single object; it adds nothing to MWRelationalReadQuery,
 * and ejbFindReturnType gives it the primary key class.
 */
package oracle.toplink.workbench.mappingsmodel.query.relational;

import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;
import oracle.toplink.workbench.mappingsmodel.query.MWReadObjectQuery;

/**
 * A relational query that reads one object.
 */
public final class MWRelationalReadObjectQuery extends MWRelationalReadQuery implements MWReadObjectQuery {

	public MWRelationalReadObjectQuery(MWQueryManager queryManager, String name) {
		super(queryManager, name);
	}

}
