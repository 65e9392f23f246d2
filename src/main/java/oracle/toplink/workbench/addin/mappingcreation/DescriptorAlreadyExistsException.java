package oracle.toplink.workbench.addin.mappingcreation;

/**
 * Descriptor already exists exception.
 * 
 * @see DescriptorGenerationException
 */
public class DescriptorAlreadyExistsException extends DescriptorGenerationException {
    
    /**
     * Creates a new <code><b>DescriptorAlreadyExistsException</b></code>.
     */
    public DescriptorAlreadyExistsException() {
        // A narrower type of descriptor generation failure, so callers can catch it separately or
        // with its parent.
        super();
    }
    
    /**
     * Creates a new <code><b>DescriptorAlreadyExistsException</b></code>.
     * 
     * @param message The exception message.
     */
    public DescriptorAlreadyExistsException(String message) {
        super(message);
    }    
    
    /**
     * Creates a new <code><b>DescriptorAlreadyExistsException</b></code>.
     * 
     * @param message The exception message.
     * @param cause The exception cause.
     */
    public DescriptorAlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Creates a new <code><b>DescriptorAlreadyExistsException</b></code>.
     * 
     * @param cause The exception cause.
     */
    public DescriptorAlreadyExistsException(Throwable cause) {
        // The message is derived from cause as in Throwable when only a cause is given.
        super(cause);
    }
}
