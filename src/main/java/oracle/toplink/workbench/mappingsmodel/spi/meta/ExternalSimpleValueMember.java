package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * An annotation member whose value is a primitive or a string.
 */
public interface ExternalSimpleValueMember extends ExternalAnnotationMember {

	/**
	 * A primitive value comes back boxed, since the return type is Object.
	 */
	Object getValue();

	Object getDefaultValue();

	/**
	 * Set the value; null removes the member from the annotation.
	 */
	void setValue(Object newValue);

}
