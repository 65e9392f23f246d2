package oracle.toplink.workbench.addin.mappingcreation;

/**
 * This exception is thrown if the EJB version is not supported.
 */
public class InvalidEjbVersionException extends MWProjectCreationException {

	public InvalidEjbVersionException() {
		super();
	}
	
	public InvalidEjbVersionException(String message) {
		super(message);
	}

	public InvalidEjbVersionException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidEjbVersionException(Throwable cause) {
		super(cause);
	}
}
