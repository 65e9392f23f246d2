/*
 * Keeps a simple annotation value in step with an external annotation member. refresh reads the
 * value and the default from it, and updateValue writes back only the value.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalSimpleValueMember;

/**
 * An annotation member whose value is a primitive or a string.
 */
public class MWSimpleValueAnnotationMember extends MWSingleValueAnnotationMember<Object> {

	public MWSimpleValueAnnotationMember(MWMethod memberMethod, MWAnnotation owner) {
		super(memberMethod, owner);
	}

	@Override
	protected void refresh(ExternalAnnotationMember externalMember) {
		// Callers must pass an ExternalSimpleValueMember; any other kind fails here with a
		// ClassCastException.
		ExternalSimpleValueMember svMember = (ExternalSimpleValueMember) externalMember;
		this.setValue(svMember.getValue());
		this.setDefaultValue(svMember.getDefaultValue());
	}

	/**
	 * Write the value; an unchanged value is not written.
	 */
	@Override
	protected void updateValue(ExternalAnnotationMember externalMember) {
		ExternalSimpleValueMember svMember = (ExternalSimpleValueMember) externalMember;
		Object value = this.getValue();
		Object externalValue = svMember.getValue();
		// The comparison is null-safe: both null skips the write, while a non-null value against a
		// null external value, or two unequal values, triggers it.
		if ((value == null) ? (externalValue != null) : ! value.equals(externalValue)) {
			svMember.setValue(value);
		}
	}

}
