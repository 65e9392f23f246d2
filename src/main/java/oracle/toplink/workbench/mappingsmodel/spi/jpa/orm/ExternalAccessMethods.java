package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * The get and set methods a mapping of the ORM file reaches its attribute through.
 */
public interface ExternalAccessMethods extends ExternalForm {

	/**
	 * Method names only, not signatures, e.g. "getName" and "setName".
	 */
	String getGetMethod();

	String getSetMethod();

	void setGetMethod(String getMethodName);

	void setSetMethod(String setMethodName);
}
