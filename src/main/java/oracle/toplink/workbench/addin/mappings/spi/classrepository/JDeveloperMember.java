/*
 * Base for field and method wrappers: holds one javatools JavaMember and answers ExternalMember
 * queries by delegating to it. Types and annotations come back wrapped as JDeveloperClass and
 * JDeveloperAnnotation objects. Subclasses supply the core-type flag that getDeclaringClass passes
 * on. Source edits can be grouped by calling beginTransaction on the member's source file before
 * editing and commitTransaction afterwards; the transaction field is the state shared between
 * those two calls.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMember;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * INTERNAL:
 * Abstract implementation of {@link ExternalMember} for JDeveloper java sources.
 * Superclass of {@link JDeveloperExternalField} and {@link JDeveloperMethod}.
 */
public abstract class JDeveloperMember
    extends JDeveloperExternalObject
    implements ExternalMember
{

    /** The wrapped javatools member. */
    private JavaMember jdevMember;
    
    /**
     * Set by beginTransaction and read by commitTransaction; null until beginTransaction has been
     * called.
     */
    private SourceTransaction transaction;

    // **************** Constructors ******************************************
    public JDeveloperMember(
            JavaMember jdevMember,
            JDeveloperClassRepository classRepository) {
        super(classRepository);
        this.jdevMember = jdevMember;
    }
    
    // **************** Implementation access *********************************
    
    SourceMember getJDevSourceMember() {
        // Source-only operations such as removeAnnotation rely on this cast, which succeeds only
        // when the wrapped member is a SourceMember.
        return (SourceMember) getJDevMember();
    }

    JavaMember getJDevMember() {
        return this.jdevMember;
    }
    
    /**
     * Tells whether the member belongs to a core type; getDeclaringClass passes this into the
     * declaring class description.
     */
    abstract boolean isCoreType();
    
    
    // **************** ExternalMember implementation *************************
    
    public boolean isSynthetic() {
        return getJDevMember().isSynthetic();
    }

    public int getModifiers() {
        return getJDevMember().getModifiers();
    }

    public String getName() {
        return getJDevMember().getName();
    }
    
    public ExternalClassDescription getDeclaringClass() {
        JavaType declaringClass = getJDevMember().getOwningClass();
        
        // A member without an owning class yields null.
        if (declaringClass == null){
            return null;
        }
        return new JDeveloperClass(declaringClass, getJDevClassRepository(), isCoreType());
    }
    
    /**
     * Builds an array the same size as the collection and wraps each element, which must be a
     * JavaType, in iteration order. An empty collection gives an empty array. These wrappers are
     * built without passing a core-type flag.
     */
    protected ExternalClassDescription[] buildExternalTypeArray(
            Collection javaTypes) {
        JDeveloperClass[] externalTypes =
            new JDeveloperClass[javaTypes.size()];
        int i = 0;
        for (Iterator javaTypesIter = javaTypes.iterator();
                javaTypesIter.hasNext(); ) {
            externalTypes[i++] = 
                new JDeveloperClass((JavaType) javaTypesIter.next(),
                        getJDevClassRepository());
        }
        return externalTypes;
    }

    public ExternalAnnotation getAnnotation(String typeName) {
        // The type name is first resolved through the JavaManager. A member without that
        // annotation yields null.
        JavaAnnotation jdevAnnotation = getJDevMember().getAnnotation(getJavaManager().getClass(typeName));
        if (jdevAnnotation != null) {
            return new JDeveloperAnnotation(jdevAnnotation, getJDevClassRepository());
        }
        return null;
    }

    public Set<ExternalAnnotation> getAnnotations() {
        Collection<JavaAnnotation> jdevAnnotations = getJDevMember().getDeclaredAnnotations();
        
        Set<ExternalAnnotation> annotations = CollectionTools.set(new FilteringIterator<ExternalAnnotation>(new TransformationIterator<ExternalAnnotation, JavaAnnotation>(jdevAnnotations.iterator()) {
            @Override
            protected ExternalAnnotation transform(JavaAnnotation next) {
                return new JDeveloperAnnotation(next, getJDevClassRepository());
            }
        }) {
            @Override
            protected boolean accept(ExternalAnnotation o) {
                // Wrappers whose getAnnotationType returns null are dropped, so the set can hold
                // fewer entries than were declared.
                return o.getAnnotationType() != null;
            }
        });
        return annotations;
    }
    
    public void removeAnnotation(String typeName) {
        SourceAnnotation ann = getSourceAnnotation(typeName);
        if (ann != null) {
            ann.removeSelf();
        }
    }
    
    /**
     * Scans the member's source annotations in order and returns the first whose raw type name
     * exactly equals typeName, or null if none matches.
     */
    private SourceAnnotation getSourceAnnotation(String typeName) {
        SourceMember srcMember = getJDevSourceMember();
        for (SourceAnnotation ann: srcMember.getSourceAnnotations()) {
            if (ann.getAnnotationType().getRawName().equals(typeName)) {
                return ann;
            }
        }
        return null;
    }
    
    public void beginTransaction() {
        SourceElement thisElement = getJDevMember().getSourceElement();
        SourceFile file = thisElement.getOwningSourceFile();
        // Calling this again replaces any earlier transaction held in the field.
        transaction = getJavaManager().beginTransaction(file);
    }

    public void commitTransaction() {
        // Without a prior beginTransaction this does nothing.
        if (transaction != null) {
            JavaManager javaManager = getJavaManager();
            try {
                javaManager.commitTransaction(transaction);
            } catch (Exception e) {
                // A failed commit aborts the transaction and rethrows the cause wrapped in a
                // RuntimeException.
                transaction.abort();
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
