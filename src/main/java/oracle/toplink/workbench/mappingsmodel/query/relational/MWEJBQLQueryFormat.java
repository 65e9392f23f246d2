package oracle.toplink.workbench.mappingsmodel.query.relational;

/**
 * Selection criteria written in EJB QL.
 */
public final class MWEJBQLQueryFormat extends MWStringQueryFormat {

	/**
	 * Package-private, so only classes of this package can create an EJB QL format.
	 */
	MWEJBQLQueryFormat(MWRelationalReadQuery query) {
		super(query);
	}

}
