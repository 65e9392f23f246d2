/*
 * Mapping description contract holding one reference descriptor, read and replaced through a
 * getter and setter, with a predicate deciding which descriptor state objects qualify for that
 * role.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;

public interface ReferenceObjectMappingDescriptionStateObject extends MappingDescriptionStateObject
{
	/**
	 * Property indicating the mapping description's reference descriptor has changed.
	 */
	String REFERENCE_DESCRIPTOR_PROPERTY = "referenceDescriptor"; //$NON-NLS-1$	

	
	boolean descriptorIsValidReferenceDescriptor(DescriptorStateObject descriptorStateObject);
	MWDescriptor getReferenceDescriptor();
	void setReferenceDescriptor(MWDescriptor referenceDescriptor);
	
}
