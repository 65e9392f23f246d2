package oracle.toplink.workbench.mappingsmodel.spi.jpa.validation;

import java.net.URL;

/**
 * Validates a configuration file against its schema.
 */
public interface ExternalFileValidator {

	/**
	 * Same check as the URL overload, with the file given by a relative path instead.
	 */
	boolean isValid(String relativePath);

	boolean isValid(URL fileLocation);
}
