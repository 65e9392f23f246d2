package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import oracle.toplink.workbench.utility.ClassTools;

/**
 * The default implementation of the {@link AnnotationDefinition} interface.
 * 
 * @see RootAnnotationAdapter
 */
public final class DefaultAnnotationDefinition implements AnnotationDefinition {

    /*
     * The annotation placeholder used to generate the fully qualified class name
     */
    private Class<? extends Annotation> annotation;

    /*
     * The collection of libraries to check in order to find the annotation class
     */
    private String[] libraries;

    /**
     * Creates a new <code>AnnotationDefinition</code>.
     *
     * @param annotation The annotation placeholder used to generate the fully
     * qualified class name
     * @param libraries The collection of libraries to check in order to find
     * the annotation class
     */
    public DefaultAnnotationDefinition(Class<? extends Annotation> annotation, String... libraries) {
        super();
        this.annotation = annotation;
        this.libraries  = libraries;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<? extends Annotation> getAnnotation() {
        return annotation;
    }

    /**
     * {@inheritDoc}
     *
     * @see #getAnnotation()
     */
    @Override
    public String getAnnotationName() {
        // The name is derived from the class on every call rather than stored.
        return AnnotationTools.fullyQualifiedClassName(annotation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getLibraries() {
        return libraries;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ClassTools.toStringClassNameForObject(this));
        sb.append(", annotationName=");
        sb.append(getAnnotationName());
        sb.append(", libraries=");
        // Arrays.toString prints "null" when no libraries array was given.
        sb.append(Arrays.toString(libraries));
        return sb.toString();
    }
}
