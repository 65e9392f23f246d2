package oracle.toplink.workbench.mappingsmodel.mapping;

import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A mapping of an attribute that refers to objects of another descriptor.
 */
public interface MWReferenceMapping extends MWNode {

	/**
	 * MWMapping already provides this to the abstract reference mapping.
	 */
	MWClassAttribute getInstanceVariable();

	MWDescriptor getReferenceDescriptor();

}
