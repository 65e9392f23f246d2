package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

/**
 * A mapping whose value may pass through a converter, named by its convert string.
 */
public interface ExternalConvertibleMapping extends ExternalNonTransientMapping {

	/**
	 * Return the name of the converter the mapping uses; null when it uses none.
	 */
	String getConvertString();

	/**
	 * Sets the converter name that getConvertString returns.
	 */
	void setConvertString(String convertString);

}
