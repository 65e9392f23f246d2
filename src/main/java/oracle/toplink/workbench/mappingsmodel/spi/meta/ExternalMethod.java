package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * A method of a class of the user's class path.
 */
public interface ExternalMethod extends ExternalMember {

	ExternalClassDescription[] getExceptionTypes();

	/**
	 * Parameter types come as descriptions; array types give their dimensions through
	 * getArrayDepth.
	 */
	ExternalClassDescription[] getParameterTypes();

	/**
	 * Return the method's return type; null for a constructor.
	 */
	ExternalClassDescription getReturnType();

}
