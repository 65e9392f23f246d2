package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import org.eclipse.persistence.jaxb.javamodel.JavaPackage;

/**
 * This implementation of {@link JavaPackage} is an adaptation to {@link
 * oracle.javatools.parser.java.v2.model.JavaPackage JavaPackage}.
 */
final class JDeveloperJavaPackage extends JDeveloperJavaHasAnnotations
                                  implements JavaPackage {

    /**
     * Creates a new <code>JDeveloperJavaPackage</code> which wraps a JDeveloper
     * {@link oracle.javatools.parser.java.v2.model.JavaPackage JavaPackage}.
     *
     * @param javaPackage The JDeveloper {@link oracle.javatools.parser.java.v2.model.JavaPackage
     * JavaPackage} which represents a java package
     */
    JDeveloperJavaPackage(oracle.javatools.parser.java.v2.model.JavaPackage javaPackage) {
        super(javaPackage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    oracle.javatools.parser.java.v2.model.JavaPackage getJavaElement() {
        // The cast holds because the constructor only ever hands the superclass a JDeveloper
        // package.
        return (oracle.javatools.parser.java.v2.model.JavaPackage) super.getJavaElement();
    }

    /**
     * {@inheritDoc}
     */
    public String getQualifiedName() {
        // The qualified name is taken from the wrapped package's getQualifiedName, the same value
        // findJavaPackage compares on the JDeveloper package.
        return getJavaElement().getQualifiedName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // This returns the same string as getQualifiedName.
        return getQualifiedName();
    }
}
