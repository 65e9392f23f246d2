package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.mapping.MWReferenceMapping;

/**
 * A reference mapping that joins its descriptor's table to the reference
 * descriptor's through a table reference (foreign key).
 */
public interface MWTableReferenceMapping extends MWReferenceMapping {

	/**
	 * The implementations shown return null when no reference is set, so callers check before
	 * reading pairs.
	 */
	MWConcreteReference getReference();

	void setReference(MWConcreteReference reference);

}
