package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * The clone copy policy of an entity in the ORM file.
 */
public interface ExternalCloneCopyPolicy extends ExternalForm {

	/**
	 * Both are method names held as plain strings, not reflective method objects.
	 */
	String getMethod();

	String getWorkingCopyMethod();

	void setMethod(String methodName);

	void setWorkingCopyMethod(String workingCopyMethodName);
}
