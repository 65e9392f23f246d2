package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * An annotation member whose value is an enum constant.
 */
public interface ExternalEnumValueMember extends ExternalAnnotationMember {

	ExternalField getValue();

	ExternalField getDefaultValue();

	/**
	 * Takes the constant's name; getValue returns the constant as an ExternalField.
	 */
	void setValue(String enumMemberName);

}
