package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * A description of a class in the user's class path that is cheap to build; the
 * full class is built on demand by getExternalClass().
 */
public interface ExternalClassDescription extends ClassDescription {

	/**
	 * Return the number of array dimensions of the type, 0 for a non-array type.
	 */
	int getArrayDepth();

	/**
	 * Return the name of the type's elements when the type is an array, else the type's name.
	 */
	String getElementTypeName();

	/**
	 * Build and return the full description of the class.
	 */
	ExternalClass getExternalClass() throws ExternalClassNotFoundException;

	boolean isAnnotationType();

	boolean isAssignableFrom(ExternalClassDescription classDescription);

	/**
	 * isClass, isEnum, isInterface and isAnnotationType tell the kinds apart; in Java an
	 * annotation type is also an interface.
	 */
	boolean isClass();

	boolean isEnum();

	boolean isInterface();

}
