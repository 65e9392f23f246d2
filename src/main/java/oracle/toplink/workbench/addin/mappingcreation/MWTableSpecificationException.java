package oracle.toplink.workbench.addin.mappingcreation;

/**
 * Thrown when a specified DB table couldn't be found for a mapping
 */
public class MWTableSpecificationException extends MappingCreationException {
    /**
     * Also raised when a name matches neither a table nor a view; the message is then the table
     * name.
     */
    public MWTableSpecificationException() {
        super();
    }
    
    public MWTableSpecificationException(String message) {
        super(message);
    }
    
    public MWTableSpecificationException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public MWTableSpecificationException(Throwable cause) {
        super(cause);
    }
}
