/*
 * Holds a class-valued annotation member, and its default, as MWClass nodes. refresh() turns the
 * external member's class descriptions into types by name through typeNamed(). updateValue()
 * writes only the value back, by name. nodeRemoved() drops any reference to a removed class, so
 * the member never points at a class that has left the model.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassValueMember;
import oracle.toplink.workbench.utility.node.Node;

/**
 * An annotation member whose value is a class (e.g. targetEntity).
 */
public class MWClassValueAnnotationMember extends MWSingleValueAnnotationMember<MWClass> {

	public MWClassValueAnnotationMember(MWMethod memberMethod, MWAnnotation owner) {
		super(memberMethod, owner);
	}

	/**
	 * A removed class is no value.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Identity tests: the value and the default are checked separately, since one class can be
		// both and both must be cleared.
		if (this.getValue() == node) {
			this.setValue(null);
		}
		if (this.getDefaultValue() == node) {
			this.setDefaultValue(null);
		}
	}

	@Override
	protected void refresh(ExternalAnnotationMember externalMember) {
		// The cast assumes the external member is class-valued; any other kind throws
		// ClassCastException.
		ExternalClassValueMember cvMember = (ExternalClassValueMember) externalMember;
		ExternalClassDescription value = cvMember.getValue();
		ExternalClassDescription defaultValue = cvMember.getDefaultValue();
		// A null description gives a null value; otherwise only the class name is kept and
		// resolved through typeNamed().
		this.setValue((value == null) ? null : this.typeNamed(value.getName()));
		this.setDefaultValue((defaultValue == null) ? null : this.typeNamed(defaultValue.getName()));
	}

	/**
	 * Write the class name; an unchanged value is not written.
	 */
	@Override
	protected void updateValue(ExternalAnnotationMember externalMember) {
		ExternalClassValueMember cvMember = (ExternalClassValueMember) externalMember;
		MWClass value = this.getValue();
		ExternalClassDescription externalValue = cvMember.getValue();
		// A null value is always written as null. Otherwise the name is written only when it
		// differs: value "com.x.Foo" against external "com.x.Foo" writes nothing. The default
		// value is never written back.
		if (value == null) {
			cvMember.setValue(null);
		} else if ((externalValue == null) || ! externalValue.getName().equals(value.getName())) {
			cvMember.setValue(value.getName());
		}
	}

}
