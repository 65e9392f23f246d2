package oracle.toplink.workbench.mappingsmodel.query.relational;

import oracle.toplink.workbench.mappingsmodel.query.MWQuery;

/**
 * A query of a relational descriptor; its selection criteria are written in a
 * query format (e.g. EJB QL).
 */
public interface MWRelationalQuery extends MWQuery {

	/**
	 * MWRelationalReadQuery sets its format once, in its constructor, to an EJB QL format.
	 */
	MWStringQueryFormat getQueryFormat();

}
