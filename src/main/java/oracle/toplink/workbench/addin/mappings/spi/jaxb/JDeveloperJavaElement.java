package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import oracle.javatools.parser.java.v2.model.JavaElement;

/**
 * Base for all wrappers; holds the parser element that subclasses narrow through getJavaElement
 * overrides.
 */
abstract class JDeveloperJavaElement
{
    /** The JDeveloper way of defining a Java element */
	private final JavaElement javaElement;

	/**
	 * Creates a new <code>JDeveloperJavaElement</code>.
	 *
	 * @param javaElement The internal Java element
	 */
	JDeveloperJavaElement(JavaElement javaElement)
	{
		super();
		this.javaElement = javaElement;
	}

    /**
     * Returns the Java element maintained internally in this wrapper, which is
     * the JDeveloper generated Java element.
     * 
     * @return The wrapped Java element
     */
	JavaElement getJavaElement()
    {
		return javaElement;
	}
}
