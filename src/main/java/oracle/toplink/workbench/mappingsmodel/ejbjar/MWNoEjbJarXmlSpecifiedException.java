package oracle.toplink.workbench.mappingsmodel.ejbjar;

/**
 * An acknowledgement that an EJB-JAR XML file path was not specified.
 */
public class MWNoEjbJarXmlSpecifiedException extends Exception {
    
    /**
     * Thrown when no EJB-JAR XML path has been given at all.
     */
    public MWNoEjbJarXmlSpecifiedException(String message) {
        super(message);
    }
}
