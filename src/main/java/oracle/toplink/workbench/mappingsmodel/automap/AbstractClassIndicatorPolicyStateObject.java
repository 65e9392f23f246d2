/*
 * Wraps a class indicator policy as a state object that passes StateObjectBuilder.NULL_BUILDER to
 * its parent class, returns its model object typed as the policy, and reports itself as not
 * automappable.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;

abstract class AbstractClassIndicatorPolicyStateObject
	extends AbstractStateObject
	implements ClassIndicatorPolicyStateObject
{
	// ********** Constructor **********

	AbstractClassIndicatorPolicyStateObject(StateObject parent, MWClassIndicatorPolicy classIndicatorPolicy) {
		super(parent, classIndicatorPolicy, StateObjectBuilder.NULL_BUILDER);
	}


	// ********** overrides **********

	@Override
	public MWClassIndicatorPolicy getModelObject() {
		// The cast holds for the policy the constructor passed as the model object.
		return (MWClassIndicatorPolicy) super.getModelObject();
	}

	@Override
	public boolean isAutomappable() {
		return false;
	}
}
