/*
 * A checked exception outside the MappingCreationException hierarchy that offers the four standard
 * exception constructors.
 */
package oracle.toplink.workbench.addin.mappingcreation;

public class MWProjectAlreadyExistsException extends Exception {

	public MWProjectAlreadyExistsException() {
		super();
	}
	
	public MWProjectAlreadyExistsException(String message) {
		super(message);
	}

	public MWProjectAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	public MWProjectAlreadyExistsException(Throwable cause) {
		super(cause);
	}
}
