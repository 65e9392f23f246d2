/*
 * Adapts a relational descriptor's inheritance policy for automapping. It supplies relational
 * class indicator field policy states and, when a policy must be built, adds one to the descriptor
 * model and returns it.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.ClassIndicatorFieldPolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorInheritancePolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptorInheritancePolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;

final class RelationalDescriptorInheritancePolicyStateObject extends DescriptorInheritancePolicyStateObject
{	
    // ********** constructors **********
    
    /**
     * Constructor for adapter
     */
    RelationalDescriptorInheritancePolicyStateObject(RelationalClassDescriptorStateObject parentNode) {
        super(parentNode, parentNode.getModelObject().getInheritancePolicy());
    }
    
    
    // ********** miscellaneous **********

	@Override
    protected ClassIndicatorFieldPolicyStateObject buildClassIndicatorFieldPolicy(MWClassIndicatorPolicy policy) {
		return new RelationalClassIndicatorFieldPolicyStateObject(this, policy);
	}
    
	@Override
	protected MWDescriptorInheritancePolicy buildInheritancePolicy() {
		// addInheritancePolicy changes the model, so the policy is read back afterwards; the cast
		// assumes the added policy is a descriptor inheritance policy.
		MWMappingDescriptor descriptor = this.getParent().getModelObject();
		descriptor.addInheritancePolicy();
		return (MWDescriptorInheritancePolicy) descriptor.getInheritancePolicy();
	}
}
