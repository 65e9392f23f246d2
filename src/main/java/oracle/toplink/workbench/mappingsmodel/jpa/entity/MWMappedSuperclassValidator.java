/*
 * Validates a mapped superclass by adding Problem entries for its entity listeners and, when one
 * is set, its id class. Each listener class is checked through a ClassValidationHelper for being
 * on the classpath and for having a public or protected zero-argument constructor. The id class
 * must be public, have a public no-argument constructor, be assignable to Serializable, declare
 * hashCode() returning int and equals(Object) returning boolean, and expose each bean property
 * through a public setter or a non-private field. Each failed id-class check adds one problem
 * built from a code, the id class name and, for property checks, the property name. The helper is
 * created in initialize, which must run before addProblemsTo.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.ClassValidationHelper;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodParameter;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * A specialized validator for <code>MWMappedSuperclass</code>, providing
 * validation checks for its entity listeners and its id class.
 * <p>
 * This validator should only be used internally to the
 * <code>MWMappedSuperclass</code> class.
 */
abstract class MWMappedSuperclassValidator extends AbstractJPAValidator<MWMappedSuperclass>
{
    /** A helper object to handle class-validation logic */
    private ClassValidationHelper classValidationHelper;

    /**
     * Constructor.
     * 
     * @param superclass The <code>MWMappedSuperclass</code> to validate
     */
    MWMappedSuperclassValidator(MWMappedSuperclass superclass)
    {
        super(superclass);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(MWMappedSuperclass modelObject) {
        super.initialize(modelObject);
        // The only place the helper is set, so getClassValidationHelper returns null before
        // initialize runs.
        setClassValidationHelper(new ClassValidationHelper());
    }

    @Override
    public void addProblemsTo(List<Problem> problems) {
        // Listener problems go into the list before id class problems.
        addEntityListenersInvalid(problems);
        addIdClassInvalidProblems(problems);        
    }
    
    private void addIdClassAccessTypeInvalidProblem( MWClass idClass, List<Problem> problems ) {
        // Any non-public id class, package-private included, yields problem 2310.
        boolean isClassPublic = idClass.getModifier().isPublic();
        if ( !isClassPublic ) {
            problems.add( buildProblem( "2310", idClass.getName() ) );
        }
    } 
    
    private void addIdClassConstructorInvalidProblem( MWClass idClass, List<Problem> problems ) {

        // The scan stops at the first constructor that has no parameters and is public; a class
        // with only a protected no-argument constructor yields 2311.
        boolean hasPubZeroArgConst = false;
        Iterator<MWMethod> constIter = idClass.constructors();
        while ( constIter.hasNext() && !hasPubZeroArgConst ) {
            MWMethod constructor = constIter.next();
            if ( ( constructor.methodParametersSize() == 0 ) && constructor.getModifier().isPublic() ) {
                hasPubZeroArgConst = true;
            }
        }
        if ( !hasPubZeroArgConst ) {
            problems.add( buildProblem( "2311", idClass.getName() ) );
        }
    }
    
    private void addIdClassSerializableProblem( MWClass idClass, List<Problem> problems ) {
        // Uses assignability, so Serializable implemented by a superclass or superinterface also
        // passes.
        boolean implementsSerializable = idClass.isAssignableTo( idClass.typeFor( Serializable.class ) );
        if ( !implementsSerializable ) {
            problems.add( buildProblem( "2312", idClass.getName() ) );
        }
    }
    
    private void addIdClassHashCodeProblem( MWClass idClass, List<Problem> problems ) {
        boolean hasHashCodeMethod = false;
        Iterator<MWMethod> hashCodeMethods = idClass.methodsNamed( "hashCode" );
        while ( hashCodeMethods.hasNext() && !hasHashCodeMethod ) {
            MWMethod hashCodeMethod = hashCodeMethods.next(); 
            // Only a zero-parameter overload returning primitive int counts; a hashCode returning
            // Integer or taking arguments leaves the flag false and yields 2313.
            if ( ( hashCodeMethod.methodParametersSize() == 0 ) && hashCodeMethod.getReturnType().isIntPrimitive() ) { 
                hasHashCodeMethod = true;
            }
        }
        if ( !hasHashCodeMethod ) {
            problems.add( buildProblem( "2313", idClass.getName() ) );
        }        
    }
    
    private void addIdClassEqualsMethodProblem( MWClass idClass, List<Problem> problems ) {
        boolean hasEqualsMethod = false;
        Iterator<MWMethod> equalsMethods = idClass.methodsNamed( "equals" );
        while ( equalsMethods.hasNext() && !hasEqualsMethod ) {
            MWMethod equalsMethod = equalsMethods.next(); 
            // Needs exactly one parameter of type Object and a primitive boolean return, so
            // equals(OrderKey key) alone does not pass and yields 2314.
            if ( ( equalsMethod.methodParametersSize() == 1 ) && 
                    ( (MWMethodParameter) equalsMethod.methodParameters().next() ).getType().isObject() &&
                    equalsMethod.getReturnType().isBooleanPrimitive() ) {
                hasEqualsMethod = true;
            }
        }
        if ( !hasEqualsMethod ) {
            problems.add( buildProblem( "2314", idClass.getName() ) );
        }        
    }
    

    private void addIdClassPropertyAccessTypeProblem( MWClass idClass, List<Problem> problems ) {

        // A property passes with a public setter; with a non-public setter or no setter, it passes
        // only when a field of the same name exists and is not private.
        for ( String propertyName : idClass.allBeanPropertyNames() ) {            
            MWMethod setMethod = idClass.beanPropertySetMethod( propertyName );
            if ( setMethod != null ) {
                //we should check setter of the property  
                if ( !setMethod.getModifier().isPublic() ) {
                    MWClassAttribute att = idClass.attributeNamed( propertyName );
                    // Only private counts as failing here, so a package-private or protected field
                    // satisfies the check.
                    if ( ( att == null ) || att.getModifier().isPrivate() ) {
                        // Problem 2315 names both the id class and the property, e.g. a property
                        // id with a private setter and a private field id.
                        problems.add( buildProblem( "2315", idClass.getName(), propertyName ) );        
                    }
                }                
            }else {
                //we should check the modifier of the field        
                MWClassAttribute att = idClass.attributeNamed( propertyName );
                // Same field rule as the non-public-setter case; a property with no setter and no
                // matching field also yields 2315.
                if ( ( att == null ) || att.getModifier().isPrivate() ) {
                    problems.add( buildProblem( "2315", idClass.getName(), propertyName ) );                    
                }
            }
        }
    }
    
    private void addIdClassInvalidProblems( List<Problem> problems ) {
        MWClass idClass = getModelObject().getIdClass();
        // With no id class resolved from any source, none of the six id class checks run.
        if ( idClass != null ) {
            addIdClassAccessTypeInvalidProblem( idClass, problems );
            addIdClassConstructorInvalidProblem( idClass, problems );
            addIdClassSerializableProblem( idClass, problems );
            addIdClassHashCodeProblem( idClass, problems );
            addIdClassEqualsMethodProblem( idClass, problems );
            addIdClassPropertyAccessTypeProblem( idClass, problems );
        }
    }

    
    private void addEntityListenersInvalid(List<Problem> problems) {
        // Each listener is checked on its own, so one listener can add both classpath and
        // constructor problems.
        Iterator<MWEntityListener> entityListenerIter = getModelObject().getLifecycleListenerPolicy().entityListeners();
        while (entityListenerIter.hasNext()) {
            MWEntityListener listener = entityListenerIter.next();  
           
            //check that listener classes are on the project classpath and have a usable zero-arg constructor
            MWClass entityListenerClass = listener.getListenerClass(); 
            getClassValidationHelper().addClassNotOnClasspathProblemsTo(problems, entityListenerClass);
            getClassValidationHelper().addClassConstructorPublicProtectedZeroArgProblemsTo(problems, entityListenerClass);      
        }
    }
        
    /**
     * Returns the helper to help handle class-validation logic.
     * 
     * @return The helper to help handle class-validation logic
     */
    private ClassValidationHelper getClassValidationHelper() {
        return this.classValidationHelper;
    }

    /**
     * Sets the helper to help handle class-validation logic.
     * 
     * @param classValidationHelper The helper to help handle class-validation 
     *        logic
     */
    private void setClassValidationHelper(ClassValidationHelper classValidationHelper) {
        this.classValidationHelper = classValidationHelper;
    }

} //class MWMappedSuperclassValidator
