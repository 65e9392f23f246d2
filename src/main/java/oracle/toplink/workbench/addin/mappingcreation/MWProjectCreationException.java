/*
 * A MappingCreationException subtype; EJBMappingCreator wraps project setup, offline database and
 * save failures in it.
 */
package oracle.toplink.workbench.addin.mappingcreation;

public class MWProjectCreationException extends MappingCreationException {
    public MWProjectCreationException() {
        super();
    }
    
	public MWProjectCreationException(String message) {
		super(message);
	}

	public MWProjectCreationException(String message, Throwable cause) {
		super(message, cause);
	}

	public MWProjectCreationException(Throwable cause) {
		super(cause);
	}
}
