/*
 * Inheritance policy state used where no inheritance is automapped. It wraps the parent
 * descriptor's inheritance policy with the null builder and never automaps. Its lineage is just
 * its own descriptor: that descriptor is the root, and there is no parent descriptor. Its only
 * child is a NullClassIndicatorPolicyStateObject over the policy's class indicator policy. It
 * copies its active flag from the model, which decides whether a mapping descriptor includes it in
 * updates.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWInheritancePolicy;
import oracle.toplink.workbench.utility.iterators.SingleElementIterator;
import oracle.toplink.workbench.utility.node.Node;

public final class NullInheritancePolicyStateObject
	extends AbstractStateObject
	implements InheritancePolicyStateObject
{
	private ClassIndicatorPolicyStateObject classIndicatorPolicyStateObject;


	public NullInheritancePolicyStateObject(DescriptorStateObject parentNode) {
		// The model object is the parent descriptor's inheritance policy.
		super(parentNode, parentNode.getModelObject().getInheritancePolicy(), StateObjectBuilder.NULL_BUILDER);
	}


	// ********** initialization **********

	/**
	 * @see AbstractNode#adaptChildren()
	 */
	@Override
	protected void adaptChildren() {
		super.adaptChildren();
		MWClassIndicatorPolicy policy = this.getModelObject().getClassIndicatorPolicy();
		// A fresh null class indicator state is created each time children are adapted.
		this.classIndicatorPolicyStateObject = new NullClassIndicatorPolicyStateObject(this, policy);
	}


	// ********** reflected state/model **********

	@Override
	public Iterator<DescriptorStateObject> descriptorStateObjectLineage() {
		// The lineage has exactly one element, the owning descriptor.
		return new SingleElementIterator<DescriptorStateObject>(this.getParent());
	}

	@Override
	public ClassIndicatorPolicyStateObject getClassIndicatorPolicyStateObject() {
		return this.classIndicatorPolicyStateObject;
	}

	@Override
	public MWInheritancePolicy getModelObject() {
		return (MWInheritancePolicy) super.getModelObject();
	}

	@Override
	public DescriptorStateObject getParent() {
		return (DescriptorStateObject) super.getParent();
	}

	@Override
	public DescriptorStateObject getParentDescriptorStateObject() {
		// There is no parent descriptor, so callers must handle null.
		return null;
	}

	@Override
	public DescriptorStateObject getRootDescriptorStateObject() {
		return this.getParent();
	}


	// ********** initialization **********

	@Override
	protected void initialize(Node parentNode, StateObjectBuilder stateObjectBuilder) {
		super.initialize(parentNode, stateObjectBuilder);
		// Mirrors the model policy's active flag rather than forcing inactive.
		this.setActive(this.getModelObject().isActive());
	}


	// ********** behavior **********

	@Override
	public boolean isAutomappable() {
		return false;
	}
}
