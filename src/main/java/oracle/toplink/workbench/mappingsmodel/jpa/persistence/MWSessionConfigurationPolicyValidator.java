/*
 * Validates a session configuration policy by appending problems to a caller-supplied list,
 * covering three class lists on the model: session customizers, session listeners and exception
 * handlers. addProblemsTo first runs the general checks, which for each list in that order report
 * classes not on the classpath and then duplicates by full class name. It then runs the hierarchy
 * checks, which report classes that do not implement the matching EclipseLink interface. All
 * classpath and hierarchy checks go through one shared ClassValidationHelper created in
 * initialize, and each check asks the model for a fresh iterator, so each list is walked several
 * times.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.ClassValidationHelper;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringConverter;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.exceptions.ExceptionHandler;
import org.eclipse.persistence.sessions.SessionEventListener;

final class MWSessionConfigurationPolicyValidator extends AbstractJPAValidator<MWSessionConfigurationPolicy> {
    
    /**
     * Created once in initialize and shared by every classpath and hierarchy check; it stays null
     * until initialize has run.
     */
    private ClassValidationHelper classValidationHelper;
    
    
    MWSessionConfigurationPolicyValidator(MWSessionConfigurationPolicy sessionConfigurationPolicy) {
        super(sessionConfigurationPolicy);
    }
    
    
    @Override
    protected void initialize(MWSessionConfigurationPolicy modelObject) {
        super.initialize(modelObject);
        setClassValidationHelper(new ClassValidationHelper());
    }
    
    /**
     * Problems are appended and never cleared, so a list passed in keeps its earlier entries. The
     * general checks run before the interface checks, so for one class a classpath problem is
     * listed ahead of a hierarchy problem.
     */
    @Override
    public void addProblemsTo(List<Problem> problems) {
        addGeneralProblemsTo(problems);
        addEclipseLinkProviderProblemsTo(problems);
    }
    
    /**
     * Each exception handler class is passed to the helper separately, so every class gets its own
     * classpath check.
     */
    private void addExceptionHandlerClasspathProblemsTo(List<Problem> problems) {
        Iterator<MWClass> exceptionHandlersIter = getModelObject().exceptionHandlerClasses();
        
        while (exceptionHandlersIter.hasNext()) {
            MWClass exceptionHandler = exceptionHandlersIter.next();
            
            getClassValidationHelper().addClassNotOnClasspathProblemsTo(problems, exceptionHandler);
        }
    }
    
    private void addExceptionHandlerDuplicationProblemsTo(List<Problem> problems) {
        // The converter turns each class into its full name for the inherited duplicate check, so
        // entries are compared by that name.
        addDuplicationProblems(problems, 
            getModelObject().exceptionHandlerClasses(),
            buildMWClassDuplicationTestVisitor(),
            "2045");
    }
    
    /**
     * Checks each exception handler against the interface given by the caller, resolving it
     * through the model's repository; with an empty list nothing is added.
     */
    private void addExceptionHandlerHierarchyProblemsTo(List<Problem> problems, Class<?> validParentInterface) {
        Iterator<MWClass> exceptionHandlers = getModelObject().exceptionHandlerClasses();
        while (exceptionHandlers.hasNext()) {
            getClassValidationHelper().addClassHierarchyProblemsTo(
                problems,
                exceptionHandlers.next(),
                getModelObject().getRepository(),
                validParentInterface);
        }
    }
    
    /**
     * The order within the list is customizers, then listeners, then exception handlers, each with
     * its classpath check before its duplicate check.
     */
    private void addGeneralProblemsTo(List<Problem> problems) {
        addSessionCustomizerClasspathProblemsTo(problems);
        addSessionCustomizerDuplicationProblemsTo(problems);    
        addSessionListenerClasspathProblemsTo(problems);
        addSessionListenerDuplicationProblemsTo(problems); 
        addExceptionHandlerClasspathProblemsTo(problems);
        addExceptionHandlerDuplicationProblemsTo(problems);
    }
    
    /**
     * Pairs each list with the EclipseLink interface its classes must implement:
     * SessionCustomizer, SessionEventListener and ExceptionHandler.
     */
    private void addEclipseLinkProviderProblemsTo(List<Problem> problems) {
        addSessionCustomizerHierarchyProblemsTo(problems, SessionCustomizer.class);
        addSessionListenerHierarchyProblemsTo(problems, SessionEventListener.class);
        addExceptionHandlerHierarchyProblemsTo(problems, ExceptionHandler.class);         
    }
    
    /**
     * Applies the same per-class classpath check as for exception handlers, here to the session
     * listener classes.
     */
    private void addSessionListenerClasspathProblemsTo(List<Problem> problems) {
        Iterator<MWClass> listenersIter = getModelObject().sessionListenerClasses();
        
        while (listenersIter.hasNext()) {
            MWClass listener = listenersIter.next();
            
            getClassValidationHelper().addClassNotOnClasspathProblemsTo(problems, listener);
        }
    }
    
    private void addSessionListenerDuplicationProblemsTo(List<Problem> problems) {
        addDuplicationProblems(problems, 
            getModelObject().sessionListenerClasses(),
            buildMWClassDuplicationTestVisitor(),
            "2043");
    }
    
    /**
     * A null class maps to a null name here instead of raising a NullPointerException on fullName.
     */
    private StringConverter<MWClass> buildMWClassDuplicationTestVisitor() {
        return new StringConverter<MWClass>() {
            public String convertToString(MWClass target) {
                return (target == null ? null : target.fullName());
            }
        };
    }
    
    private ClassValidationHelper getClassValidationHelper() {
        return classValidationHelper;
    }

    private void setClassValidationHelper(ClassValidationHelper classValidationHelper) {
        this.classValidationHelper = classValidationHelper;
    }
    
    /**
     * Customizer classes get the same per-class classpath check as the other two lists.
     */
    private void addSessionCustomizerClasspathProblemsTo(List<Problem> problems) {
        Iterator<MWClass> customizersIter = getModelObject().sessionCustomizerClasses();
       
        while (customizersIter.hasNext()) {
            MWClass customizer = customizersIter.next();
            
            getClassValidationHelper().addClassNotOnClasspathProblemsTo(problems, customizer);
        }
    }
    
    private void addSessionCustomizerDuplicationProblemsTo(List<Problem> problems) {
        addDuplicationProblems(problems, 
            getModelObject().sessionCustomizerClasses(),
            buildMWClassDuplicationTestVisitor(),
            "2041");
    }
    
    /**
     * Walks the customizer classes and checks each against the given interface, which
     * addEclipseLinkProviderProblemsTo passes as SessionCustomizer.
     */
    private void addSessionCustomizerHierarchyProblemsTo(List<Problem> problems, Class<?> validParentInterface) {
        Iterator<MWClass> customizers = getModelObject().sessionCustomizerClasses();
        while (customizers.hasNext()) {
            getClassValidationHelper().addClassHierarchyProblemsTo(
                problems,
                customizers.next(),
                getModelObject().getRepository(),
                validParentInterface);
        }
    }
    
     /**
      * Applies the same hierarchy check to session listener classes, against the interface passed
      * by addEclipseLinkProviderProblemsTo.
      */
     private void addSessionListenerHierarchyProblemsTo(List<Problem> problems, Class<?> validParentInterface) {
        Iterator<MWClass> sessionListeners = getModelObject().sessionListenerClasses();
        while (sessionListeners.hasNext()) {
            getClassValidationHelper().addClassHierarchyProblemsTo(
                problems,
                sessionListeners.next(),
                getModelObject().getRepository(),
                validParentInterface);
        }
    }
    
}
