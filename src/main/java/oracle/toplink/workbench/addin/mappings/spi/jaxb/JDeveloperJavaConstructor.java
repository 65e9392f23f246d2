/*
 * Presents a parsed constructor, given as a parser JavaMethod, as a JAXB java-model constructor by
 * handing it to the method wrapper; this class adds no behavior of its own.
 */
package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import oracle.javatools.parser.java.v2.model.JavaMethod;

import org.eclipse.persistence.jaxb.javamodel.JavaConstructor;

final class JDeveloperJavaConstructor extends JDeveloperJavaMethod
    implements JavaConstructor
{
    /**
     * Creates a new <code>JDeveloperJavaConstructor</code>.
     *
     * @param javaConstructor The internal constructor
     */
    JDeveloperJavaConstructor(JavaMethod javaConstructor)
    {
        super(javaConstructor);
    }
}
