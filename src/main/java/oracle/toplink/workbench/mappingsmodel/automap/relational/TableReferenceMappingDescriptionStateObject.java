/*
 * Declares the state contract for a table reference mapping. It offers candidate references, a
 * settable chosen reference with property names for change events, and whether the reference may
 * be edited.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;

public interface TableReferenceMappingDescriptionStateObject 
	extends RelationalMappingDescriptionStateObject
{
	String REFERENCES_LIST = "references";
	ListIterator<MWConcreteReference> references();
	void setReference(MWConcreteReference reference);
	String REFERENCE_PROPERTY = "reference";
	MWConcreteReference getReference();
	
	boolean isReferenceEditable();
}
