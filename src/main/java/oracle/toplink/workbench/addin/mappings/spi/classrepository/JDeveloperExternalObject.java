package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import oracle.jdeveloper.java.JavaManager;

/**
 * INTERNAL:
 * Superclass for {@link ExternalClass}es and {@link ExternalMember}s built with
 * JDeveloper java sources.
 */
abstract class JDeveloperExternalObject 
{
    /**
     * Shared by every wrapper built from the same repository; subclasses reach the JavaManager
     * through it.
     */
    private JDeveloperClassRepository jdevClassRepository;
    
    // **************** Constructors ******************************************
    
    public JDeveloperExternalObject(JDeveloperClassRepository classRepository) {
        this.jdevClassRepository = classRepository;
    }
    
    // **************** Implementation access *********************************
    
    JDeveloperClassRepository getJDevClassRepository() {
        return this.jdevClassRepository;
    }
    
    JavaManager getJavaManager() {
        return getJDevClassRepository().getJavaManager();
    }
}
