/*
 * Marks an interface descriptor as never automappable in automap state. It passes
 * StateObjectBuilder.NULL_BUILDER to the base descriptor state. After the base adaptChildren step,
 * it installs a null inheritance policy state, which is what getInheritancePolicyStateObject
 * returns.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.InheritancePolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.NullInheritancePolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObjectBuilder;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWInterfaceDescriptor;

public final class InterfaceDescriptorStateObject extends DescriptorStateObject {

	private InheritancePolicyStateObject inheritancePolicyStateObject;

	InterfaceDescriptorStateObject(ProjectStateObject projectStateObject, MWInterfaceDescriptor descriptor) {
		super(projectStateObject, descriptor, StateObjectBuilder.NULL_BUILDER);
	}

	@Override
	public boolean isAutomappable() {
		return false;
	}

	@Override
	protected void adaptChildren() {
		super.adaptChildren();
		// This is set only after super.adaptChildren() has run, so the getter returns null until
		// adaptChildren has been called.
		this.inheritancePolicyStateObject = new NullInheritancePolicyStateObject(this);
	}

	@Override
	public InheritancePolicyStateObject getInheritancePolicyStateObject() {
		return this.inheritancePolicyStateObject;
	}
}
