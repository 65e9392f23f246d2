/*
 * Extends the reference-object contract with a list of reference descriptors, published as the
 * referenceDescriptors property, and a flag saying whether the reference descriptor is editable.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;

public interface ReferenceMappingDescriptionStateObject
	extends ReferenceObjectMappingDescriptionStateObject
{
	// properties
	String REFERENCE_DESCRIPTOR_LIST = "referenceDescriptors"; //$NON-NLS-1$	

	
	boolean isReferenceDescriptorEditable();
	ListIterator<MWDescriptor> referenceDescriptors();
}
