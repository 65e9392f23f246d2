/*
 * Stands in for a class indicator policy state. It wraps the policy model object with the null
 * builder, is made inactive during initialization, and reports itself as never automappable. Its
 * parent is always an inheritance policy state.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;
import oracle.toplink.workbench.utility.node.Node;

final class NullClassIndicatorPolicyStateObject
	extends AbstractStateObject
	implements ClassIndicatorPolicyStateObject
{
	NullClassIndicatorPolicyStateObject(InheritancePolicyStateObject parentNode, MWClassIndicatorPolicy policy) {
		// With NULL_BUILDER, any state this node asks to build comes back null.
		super(parentNode, policy, StateObjectBuilder.NULL_BUILDER);
	}


	// ********** combined state/model **********

	@Override
	public MWClassIndicatorPolicy getModelObject() {
		return (MWClassIndicatorPolicy) super.getModelObject();
	}


	// ********** initialization **********

	/**
	 * @see AbstractNode#initialize(Node, StateObjectBuilder)
	 */
	@Override
	protected void initialize(Node parentNode, StateObjectBuilder stateObjectBuilder) {
		super.initialize(parentNode, stateObjectBuilder);
		// Deactivated right after base initialization, overriding whatever active state the base
		// set.
		this.setActive(false);
	}


	// ********** behavior **********

	@Override
	public boolean isAutomappable() {
		return false;
	}


	// ********** reflected state/model **********

	@Override
	public InheritancePolicyStateObject getParent() {
		return (InheritancePolicyStateObject) super.getParent();
	}
}
