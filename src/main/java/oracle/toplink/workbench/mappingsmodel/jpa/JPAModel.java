package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * Base for JPA model nodes; each one carries a validator whose problems are added to the node's
 * own.
 */
public abstract class JPAModel extends MappingNodeModel {
    private JPAValidator jpaValidator;

    public JPAModel(JPAModel parent) {
        super(parent);
    }

    @Override
    protected void initialize() {
        super.initialize();
        
        // Built in initialize so a subclass override of buildJpaValidator decides the validator
        // for this instance.
        this.jpaValidator = buildJpaValidator();
    }

    /**
     * {@inheritDoc}
     * 
     * @return The appropriate MWPersistenceProject
     */
    @Override
    public MWPersistenceProject getRoot() {
        // Assumes every JPA model sits under an MWPersistenceProject root; a different root causes
        // a ClassCastException.
        return (MWPersistenceProject) super.getRoot();
    }
    
    /**
     * A JPAModel implementation may assign a specific JPAValidator to this model.
     * There will always be a JPAValidator returned.
     * 
     * @return The single-instance JPAValidator for this JPAModel
     */
    protected final JPAValidator getJpaValidator() {
        return this.jpaValidator;
    }
    
    /**
     * Any implementation may override this method in order to provide the
     * appropriate JPAVAlidator implementation.
     * 
     * @return A JPAValidator; the null validator by default
     */
    protected JPAValidator buildJpaValidator() {
        // Return a real validator here to add problems; the null validator adds none.
        return JPAValidator.NULL_VALIDATOR;
    }


    @Override
    protected void addProblemsTo(List<Problem> currentProblems) {
        super.addProblemsTo(currentProblems);
        
        // Validator problems come after those from the superclass.
        getJpaValidator().addProblemsTo(currentProblems);
    }

    /**
     * Returns the named type, populating it if needed; when the class cannot be found the
     * unpopulated type is returned instead of an error.
     */
    protected MWClass populatedTypeNamed(String typeName) {
        MWClass mwClass = typeNamed(typeName);
        
        if (!mwClass.isFullyPopulated()) {
            try {
                mwClass.refresh();
            } catch (ExternalClassNotFoundException cnfe) {
                /* do nothing, return the unpopulated object */
            }
        }
        
        return mwClass;
    }
}
