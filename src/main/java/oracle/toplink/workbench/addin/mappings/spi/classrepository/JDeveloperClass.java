package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClass;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalConstructor;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMethod;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This class provides a thin wrapper around JDevelopers JavaType implementations
 * making TopLink aware of a java type.
 */
public final class JDeveloperClass extends JDeveloperMember
                               implements ExternalClassDescription,
                                          ExternalClass {
    /** The name of the class.  Initialized in the ctor and retained. */
    private String name;
    
    /** Indicates if the class is a core type. */
    private boolean isCoreType;
    
    /**
     * Constructs a <code>JDeveloperClass</code>.  
     * 
     * This constructor relies on the JDeveloperClassRepository to calculate if this type
     * should be considered a core type or not.  If you already know whether this type is
     * a core type, call the constructor that accepts the core type flag. 
     * 
     * @param javaType jdeveloper's representation of a java type
     * @param classRepository the class repository that holds this jdev class.
     */    
    public JDeveloperClass(final JavaType javaType, final JDeveloperClassRepository classRepository) {
        // Asks the repository whether the type is core before delegating, so callers that don't
        // know the flag still get one consistent with the repository.
        this(javaType, classRepository,  
                //Need to determine if this is a core type and store that information.
                classRepository.isCoreType(javaType));
    }
    
    /**
     * Allows more explicit control for the creation of JDeveloperClasses.
     * If you know whether this type is a core type, 
     * use this constructor and explicitly set the flag.
     * 
     * CAUTION: Be sure you know the ramification of passing <code>false</code> to this
     * constructor!
     * 
     * @param javaType the jdeveloper representation of this type
     * @param classRepository the class repository that holds this jdev class.
     * @param isCoreType if the type is a core type. 
     */
    public JDeveloperClass(final JavaType javaType,
                           final JDeveloperClassRepository classRepository,
                           final boolean isCoreType) {
        super(javaType, classRepository);
        // VM names use '/' between package segments; swapping to '.' gives the dotted form that
        // getName, equals and hashCode all rely on, e.g. "java/net/InetAddress" becomes
        // "java.net.InetAddress".
        this.name = this.getJDevMember().getVMName().replace('/', '.');
        this.isCoreType = isCoreType;
    }

    /**
     * Returns an array of <code>ExternalClassDescription</code>s representing the types defined
     * inside of this class.  This class may be wrapping
     * a JavaClass or a JavaInterface, so the call may yield various list items
     * depending upon the implementation associated with this class.
     */
    @Override
    public ExternalClassDescription[] getDeclaredClasses() {
        return buildDeclaredTypesArray(this.getJDevMember().getDeclaredClasses());
    }

    /**
     * Helper method for building an array of <code>ExternalClassDescription</code>s
     * out of a collection of JDev JavaType instances, wrapping each type in a
     * <code>JDeveloperClass</code> that shares this class's core type flag.
     */
    protected ExternalClassDescription[] buildDeclaredTypesArray(final Collection<?> javaTypes) {
        // The array is sized from the collection up front and filled in iteration order; an empty
        // collection gives a zero-length array, never null.
        final JDeveloperClass[] externalTypes = new JDeveloperClass[javaTypes.size()];
        int i = 0;
        Iterator<?> javaTypesIter = javaTypes.iterator();

        while(javaTypesIter.hasNext()) {
            // Nested types inherit this class's core type flag rather than asking the repository
            // again, so a core class never yields non-core member types.
            externalTypes[i++] = 
                new JDeveloperClass((JavaType) javaTypesIter.next(), this.getJDevClassRepository(), this.isCoreType());
        }

        return externalTypes;
    }
    
    /**
     * Returns an array of {@link JDeveloperExternalConstructor}s constructed from
     * the native constructors available in this <code>JDeveloperClass</code>.
     */
    @Override
    public ExternalConstructor[] getDeclaredConstructors() {
    	final Collection<?> javaMethods = this.getJDevMember().getDeclaredConstructors();
        final ExternalConstructor[] externalConstructors = new ExternalConstructor[javaMethods.size()];
        int i = 0;
        final Iterator<?> javaMethodIter = javaMethods.iterator();

        while(javaMethodIter.hasNext()) {
            // Each constructor wrapper is given this class's name along with the method, and
            // inherits the core type flag.
            externalConstructors[i] = new JDeveloperExternalConstructor(this.getName(), 
            															(JavaMethod) javaMethodIter.next(), 
            															this.getJDevClassRepository(),
                                                                        this.isCoreType());
            i++;
        }

        return externalConstructors;
    }
    
    /**
     * Returns an array of {@link JDeveloperExternalField}s constructed from the
     * native field available in this <code>JDeveloperClass</code>.
     */
    @Override
    public ExternalField[] getDeclaredFields() {
        return this.buildExternalFieldArray(this.getJDevMember().getDeclaredFields());
    }
    
    /**
     * Returns an array of {@link JDeveloperMethod}s constructed from the
     * native methods available in this <code>JDeveloperClass</code>.
     */
    @Override
    public ExternalMethod[] getDeclaredMethods() {
        return buildExternalMethodArray(this.getJDevMember().getDeclaredMethods());
    }
    
    /**
     * Helper method to take a collection of <code>JavaMethod</code>s from
     * JDeveloper's provided API and wrap them into a <code>JDeveloperMethod</code>.
     */
    private ExternalMethod[] buildExternalMethodArray(final Collection<?> javaMethods) {
        final ExternalMethod[] externalMethods = new ExternalMethod[javaMethods.size()];
        int i = 0;
        final Iterator<?> javaMethodIter = javaMethods.iterator();

        while(javaMethodIter.hasNext()) {
            externalMethods[i] = new JDeveloperMethod((JavaMethod) javaMethodIter.next(), this.getJDevClassRepository(), this.isCoreType());
            i++;
        }

        return externalMethods;
    }

    /**
     * Returns an array of <code>ExternalClassDescription</code>s.  These values
     * have been wrapped so that they are compatable with the Workbench implementation.
     * If this class is an interface, it's parent interfaces will be returned.  
     * Otherwise the interfaces implemented by this class will be returned.
     * 
     * Given the following source:
     * 
     * public interface Regulate extends Cop, Traffic {
     *     public void openFile(String fileName);
     * }
     * 
     * getInterfaces() on Regulate will return an array that contains Cop and Traffic.
     * 
     * Given the following source:
     * public class Underling implements Employee {
     * }
     * 
     * getInterfaces() will return Employee;
     */
    @Override
    public ExternalClassDescription[] getInterfaces() {
        return this.buildExternalTypeArray(this.getJDevMember().getInterfaces());
    }
    
    /**
     * Returns the full name of the class (e.g java.net.InetAddress)
     */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns the package the class belongs to
     */
    public String getPackageName() {
        return this.getJDevMember().getPackageName();
    }

    /**
     * Returns a JDeveloperClass that represents this classes superclass.
     * Returns <code>null</code> if there is no superclass or this class is an interface.
     */
    @Override
    public ExternalClassDescription getSuperclass() {
    	final JavaType superClass = this.getJDevMember().getSuperclass();
    	// Interfaces always answer null even if the parser reports a superclass for them, which
    	// matches the contract in the method comment.
    	if (superClass == null || this.isInterface()) {
    		return null;
    	}
        // Unlike nested types, the superclass is built with the two-argument constructor, so its
        // core type flag is recomputed by the repository instead of copied.
        return new JDeveloperClass(superClass, this.getJDevClassRepository());
    }

    /**
     * Returns <code>true</code> if this class is an interface.
     */
    @Override
    public boolean isInterface() {
        return this.getJDevMember().isInterface();
    }

    /**
     * Returns <code>true</code> if this class represents a jdeveloper primitive 
     * type.
     */
    @Override
    public boolean isPrimitive() {
        return this.getJDevMember().isPrimitive();
    }
    
    /**
     * Answer the depth of the receiver. If the receiver is not an array instance,
     * zero is answered. Each level of array nesting adds to the depth.
     */
    @Override
    public int getArrayDepth() {
        return StringTools.getArrayDepth(this.getName());
    }
    
    /**
     * Answer the element type name of the receiver. If the receiver is not an array
     * instance, the receiver's name is answered.
     */
    @Override
    public String getElementTypeName() {
        return StringTools.getElementTypeName(this.getName());
    }

    /**
     * Implements {@link ExternalClassDescription#getExternalClass()} for
     * situations where the type definitions is known.
     */
    @Override
    public ExternalClass getExternalClass() {
        return this;
    }

    /**
     * Returns <code>true</code> if the <code>ExternalClassDescription</code>
     * is of the same or derives from this class.
     *
     * @param classDescription the class description that needs to be tested.
     * @return <code>true</code> if <code>ExternalClassDescription</code> is a
     * sublcass or instance of this class.
     */
    @Override
    public boolean isAssignableFrom(final ExternalClassDescription classDescription) {
        // The argument is resolved again by name through the java manager, so only its name
        // matters; a description of a different implementation with the same name is treated the
        // same.
        final JavaClass javaClass = this.getJavaManager().getClass(classDescription.getName());
        return this.getJDevMember().isAssignableFrom(javaClass);
    }

    /**
     * Returns the <code>URL</code> for the location from where this class was loaded.
     */
    @Override
    public URL getLocation() {
        return this.getJDevMember().getURL();
    }
    
    /**
     * Returns <code>true</code> if the represented type is an annotation.
     */
    @Override
    public boolean isAnnotationType() {
        return this.getJDevMember().isAnnotation();
    }

    /**
     * Returns the wrapped member narrowed to a JavaType.
     */    
    @Override
    JavaType getJDevMember() {
        return (JavaType) super.getJDevMember();
    }
    
    /**
     * Helper method to take a collection of <code>JavaField</code>s from
     * JDeveloper's provided API and wrap them into a <code>JDeveloperExternalField</code>.
     */
    private ExternalField[] buildExternalFieldArray(final Collection<?> javaFields) {
        final ExternalField[] externalFields = new ExternalField[javaFields.size()];
        int i = 0;
        final Iterator<?> javaFieldsIter = javaFields.iterator();

        while(javaFieldsIter.hasNext()) {
            externalFields[i++] = 
                new JDeveloperExternalField((JavaField) javaFieldsIter.next(),this.getJDevClassRepository(),
                                             this.isCoreType());
        }

        return externalFields;
    }
    
    /**
     * Return whether the receiver is equal to the given object.
     */
    @Override
    public boolean equals(final Object obj) {
        // Equality is by name only and accepts any ExternalClassDescription, so it can be equal to
        // descriptions of other implementations; hashCode uses the same name to stay consistent.
        if(obj instanceof ExternalClassDescription) {
        	final ExternalClassDescription cls = (ExternalClassDescription) obj;
            return this.getName().equals(cls.getName());
        }
        return false;
    } 
    
    /**
     * Return the receiver's hash code.
     */
    @Override
    public int hashCode() {
        return this.getName().hashCode();
    }
    
    /**
     * Returns <code>true</code> if the represented type is an enum.
     */
    @Override
    public boolean isEnum() {
        return this.getJDevMember().isEnum();
    }
    
    /**
     * Returns <code>true</code> if the represented type is an actual class.
     */
    @Override
    public boolean isClass() {
        // A class is whatever is not an enum, annotation, interface or primitive; a new kind
        // reported by the parser would be counted as a class here.
        return !(this.isEnum() || this.isAnnotationType() || this.isInterface() || this.isPrimitive());
    }
    
    /**
     * Returns <code>true</code> if this type represents a core type.
     */
    @Override
    public boolean isCoreType() {
        return this.isCoreType;
    }

    /**
     * Returns all enum constants for this class.
     * Returns and empty set if this class is not an enum.
     */
    @Override
    public Set<ExternalField> getEnumConstants() {
        if(this.isEnum()) {
            // Only declared fields are filtered, so the result is the enum's own constants taken
            // from the current field list on each call.
            return CollectionTools.set(new FilteringIterator<ExternalField>(new ArrayIterator<ExternalField>(this.getDeclaredFields())) {
                @Override
                protected boolean accept(ExternalField o) {
                    final ExternalField jDevField = o;
                    return jDevField.isEnumConstant();
                }
            });
        }
        
        // Non-enums get an immutable empty set, so callers must not add to the result.
        return Collections.emptySet();   
    }
    
    /**
     * Returns <code>true</code> if this jdeveloper element wraps a source representation.
     */
    @Override
    public boolean isSource() {
        return this.getJDevMember().isSourceElement();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ExternalAnnotation addAnnotation(final String typeName) {
        // Requires a source element; a type loaded only from a binary has no source to edit.
        final SourceElement thisElement = this.getJDevMember().getSourceElement();
        final List<?> children = thisElement.getChildren();
        // The first child is taken as the name element, and the annotation is inserted before it
        // so it lands ahead of the declaration name.
        final SourceElement nameElement = (SourceElement) children.get(0);
        final SourceFactory factory =
            this.getJDevMember().getSourceElement().getOwningSourceFile().getFactory();

        // The import is added first, so the annotation can be written with the short name, e.g.
        // "javax.persistence.Entity" becomes "@Entity".
        SourceUtils.addImport(factory.getSourceFile(), typeName);
                
        final String shortName = ClassTools.shortNameForClassNamed(typeName);
        final SourceAnnotation annotation = factory.createAnnotation(shortName);
        
        annotation.addSelfBefore(nameElement);
        
        return new JDeveloperAnnotation(annotation, this.getJDevClassRepository());
        }
}
