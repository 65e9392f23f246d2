package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import java.lang.annotation.Annotation;

import org.eclipse.persistence.jaxb.javamodel.JavaAnnotation;
import org.eclipse.persistence.jaxb.javamodel.JavaClass;
import org.eclipse.persistence.jaxb.javamodel.JavaModel;

/**
 * The adapter for an {@link org.eclipse.persistence.jaxb.javamodel.JavaModel
 * JavaModel} API which converts calls to an actual {@link oracle.jdeveloper.java.JavaModel
 * JavaModel}.
 */
final class JDeveloperJavaModel implements JavaModel {

    /**
     * The {@link oracle.jdeveloper.java.JavaModel JavaModel} that contains all
     * the libraries found in the IDE and JDK.
     */
    private oracle.jdeveloper.java.JavaModel javaModel;

    /**
     * Creates a new <code>JDeveloperJavaModel</code> that is used to obtain
     * {@link JavaClass JavaClasses} present in the JDK and IDE.
     *
     * @param javaModel The {@link oracle.jdeveloper.java.JavaModel JavaModel}
     * that contains all the loaded java classes.
     */
    JDeveloperJavaModel(oracle.jdeveloper.java.JavaModel javaModel) {
        super();
        // The model is kept by reference and every lookup goes to it; nothing is cached here.
        this.javaModel = javaModel;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public Annotation getAnnotation(JavaAnnotation javaAnnotation,
                                    Class javaClass) {

        // Return the Java annotation instance (proxy)
        return AnnotationProxy.buildProxy(
                (JDeveloperJavaAnnotation) javaAnnotation,
                javaClass,
                getClassLoader());
    }

    /**
     * This implementation simply delegates to {@link #getClass(String)}.
     */
    public JavaClass getClass(Class javaClass) {
        // The lookup uses the binary name from Class.getName, so a nested class is looked up as
        // Outer$Inner.
        return getClass(javaClass.getName());
    }

    /**
     * {@inheritDoc}
     */
    public JavaClass getClass(String classname) {

        // Get the JDeveloper JavaClass which contains annotations
        oracle.javatools.parser.java.v2.model.JavaClass jdevJavaClass =
            javaModel.getClass(classname);

        // An unknown name gives null rather than an empty wrapper, so callers can test for
        // absence.
        if (jdevJavaClass == null) {
            return null;
        }

        // Wrap the JDeveloper specific class with our own
        return new JDeveloperJavaClass(jdevJavaClass);
    }

    /**
     * {@inheritDoc}
     */
    public ClassLoader getClassLoader() {
        // getAnnotation hands this same loader to AnnotationProxy, so annotation proxies resolve
        // their types through the model's loader.
        return javaModel.getClassLoader();
    }

    /**
     * Returns the actual {@link oracle.jdeveloper.java.JavaModel JavaModel}
     * that was provided.
     *
     * @return The actual {@link oracle.jdeveloper.java.JavaModel JavaModel} for
     * which this class is a wrapper
     */
    oracle.jdeveloper.java.JavaModel getDelegate() {
        return javaModel;
    }
}
