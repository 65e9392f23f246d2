package oracle.toplink.workbench.xml.jaxb.hacked;

/**
 * The names and kinds shared by the schema compiler, its binding schemas and the
 * generators that read them.
 */
public interface TopLinkJaxbConstants
{
    /**
     * The XML schema's simple ur-type, bound like a string.
     */
    String ANY_SIMPLE = "anySimpleType";

    /**
     * Binding schema kinds: a global element with its own (anonymous) type, a
     * complex type, and a simple type bound to a typesafe enumeration.
     */
    int ELEMENT      = 1;
    /**
     * Classes bound to a global element get ELEMENT and any other class gets COMPLEX_TYPE; only
     * enumerations get SIMPLE_TYPE.
     */
    int COMPLEX_TYPE = 2;
    int SIMPLE_TYPE  = 3;

    /**
     * The package of the generated implementation classes, under the interface
     * package, when the caller names none.
     */
    String IMPL_PACKAGE = "impl";
}
