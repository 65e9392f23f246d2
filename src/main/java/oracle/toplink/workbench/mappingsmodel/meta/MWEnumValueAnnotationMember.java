package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalEnumValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.utility.node.Node;

/**
 * INTERNAL:
 * Meta-data class representing a member of an Java 5 Annotation meta-data
 * that holds an Enum attribute as its value.  The array form is
 * the MWEnumValueArrayAnnotationMember.
 */
public class MWEnumValueAnnotationMember extends MWSingleValueAnnotationMember<MWClassAttribute>
{

	public MWEnumValueAnnotationMember(MWMethod memberMethod, MWAnnotation owner)
	{
		super(memberMethod, owner);
	}

	// ********** behavior **********

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		if( node instanceof MWClassAttribute){
			// Clears the value so the member does not keep pointing at a removed attribute.
			if( this.getValue() == node ){
				this.setValue(null);
			}
			// Value and default are checked separately because the same attribute may be both.
			if( this.getDefaultValue() == node ){
				this.setDefaultValue(null);
			}
		}
	}

	/**
	 * INTERNAL:
	 * Make the element refresh itself.
	 */
	@Override
	protected void refresh(ExternalAnnotationMember externalMember) {
		ExternalEnumValueMember enumMember = (ExternalEnumValueMember)externalMember;
		ExternalField valueField = enumMember.getValue();
		ExternalField defaultValueField = enumMember.getDefaultValue();

		// Looks up the constant by name on the member method's return type; a null external field
		// gives a null value.
		this.setValue((valueField == null) ? null : getMemberMethod().getReturnType().attributeNamed(valueField.getName()));
		// The default value is resolved the same way as the value.
		this.setDefaultValue((defaultValueField == null) ? null : getMemberMethod().getReturnType().attributeNamed(defaultValueField.getName()));
	}

	/**
	 * INTERNAL:
	 * Update the external element with the new values from the meta model.
	 */
	@Override
	protected void updateValue(ExternalAnnotationMember externalMember) {

		ExternalEnumValueMember exEnumMember = (ExternalEnumValueMember) externalMember;
		MWClassAttribute value = getValue();
		// Only sets the external value when the name differs, so an unchanged name causes no
		// write.
		if( value != null ){
			ExternalField exEnumValue = exEnumMember.getValue();
			if (exEnumValue == null ||
				!exEnumValue.getName().equals(value.getName())) {
				((ExternalEnumValueMember) externalMember).setValue(value.getName());
			}
		} else {
			((ExternalEnumValueMember) externalMember).setValue(null);
		}

	}
}
