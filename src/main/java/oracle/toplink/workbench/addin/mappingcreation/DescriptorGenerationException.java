package oracle.toplink.workbench.addin.mappingcreation;

/**
 * Descriptor generation exception.
 * 
 * @see MappingCreationException
 */
public class DescriptorGenerationException extends MappingCreationException {
    
    /**
     * Creates a new <code><b>DescriptorGenerationException</b></code>.
     */
    public DescriptorGenerationException() {
        // Every constructor passes its arguments straight to MappingCreationException.
        super();
    }
    
    /**
     * Creates a new <code><b>DescriptorGenerationException</b></code>.
     * 
     * @param message The exception message.
     */
    public DescriptorGenerationException(String message) {
        super(message);
    }    
    
    /**
     * Creates a new <code><b>DescriptorGenerationException</b></code>.
     * 
     * @param message The exception message.
     * @param cause The exception cause.
     */
    public DescriptorGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Creates a new <code><b>DescriptorGenerationException</b></code>.
     * 
     * @param cause The exception cause.
     */
    public DescriptorGenerationException(Throwable cause) {
        super(cause);
    }
}
