package oracle.toplink.workbench.mappingsmodel.ejbjar;

/**
 * An acknowledgement that the EJB-JAR XML file path was specified incorrectly.
 */
public class MWEjbJarXmlSpecifiedIncorrectlyException extends Exception {
    
    /**
     * Thrown when a path is given but does not point to a usable EJB-JAR XML file.
     */
    public MWEjbJarXmlSpecifiedIncorrectlyException(String message) {
        super(message);
    }
}
