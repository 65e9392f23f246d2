package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * An annotation member whose value is a class.
 */
public interface ExternalClassValueMember extends ExternalAnnotationMember {

	ExternalClassDescription getValue();

	ExternalClassDescription getDefaultValue();

	/**
	 * Takes a class name, whereas getValue returns a class description.
	 */
	void setValue(String className);
}
