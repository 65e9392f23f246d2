package oracle.toplink.workbench.xml.jaxb.hacked;

import java.util.ArrayList;
import java.util.List;

/**
 * One generated Java type of a compiled schema: a global element or a complex type
 * (bound to an interface and its implementation class) or a simple type with
 * enumerations (bound to a typesafe enumeration). A type declared inside another
 * type's declaration is not global: its interface is nested in the enclosing
 * interface.
 */
public class TopLinkJaxbBindingSchema implements TopLinkJaxbConstants
{
    private final String nodeName;
    private final String namespace;
    private final int type;
    private final String packageName;
    private final String className;
    private final TopLinkJaxbBindingSchema enclosingBindingSchema;
    /**
     * The only mutable field: null until set through the setter after construction.
     */
    private TopLinkJaxbBindingSchema extendsBindingSchema;
    private final List<Property> properties;
    private final List<String[]> enumerations;

    /**
     * @param nodeName the XML name of the element or type, empty for an anonymous type
     * @param enclosingBindingSchema the schema of the type that declares this one, null for a global one
     */
    public TopLinkJaxbBindingSchema(String nodeName, String namespace, int type, String packageName,
                                    String className, TopLinkJaxbBindingSchema enclosingBindingSchema)
    {
        // Null names are stored as empty strings, so isAnonymousType and toString never see null.
        this.nodeName = (nodeName == null) ? "" : nodeName;
        this.namespace = (namespace == null) ? "" : namespace;
        this.type = type;
        this.packageName = packageName;
        this.className = className;
        this.enclosingBindingSchema = enclosingBindingSchema;
        this.properties = new ArrayList<Property>();
        this.enumerations = new ArrayList<String[]>();
    }

    public String getNodeName() { return this.nodeName; }

    public String getNamespace() { return this.namespace; }

    /**
     * One of ELEMENT, COMPLEX_TYPE, SIMPLE_TYPE.
     */
    public int getType() { return this.type; }

    public String getPackageName() { return this.packageName; }

    /**
     * The short name of the interface (or enumeration).
     */
    public String getClassName() { return this.className; }

    /**
     * Global (no enclosing schema) and anonymous (empty node name) are tested independently of
     * each other.
     */
    public boolean isGlobal() { return this.enclosingBindingSchema == null; }

    public boolean isAnonymousType() { return this.nodeName.length() == 0; }

    public TopLinkJaxbBindingSchema getEnclosingBindingSchema() { return this.enclosingBindingSchema; }

    /**
     * The qualified name of the enclosing interface (its outer interfaces included).
     */
    public String getBaseClassName()
    {
        // A global type sits in its package; a nested one sits in its enclosing interface. In
        // package "a.b", with global "Root" enclosing "Item", this gives "a.b.Root" and the full
        // name "a.b.Root.Item".
        return (this.enclosingBindingSchema == null) ? this.packageName : this.enclosingBindingSchema.getFullClassName();
    }

    /**
     * The qualified name of the enclosing implementation class, in the default
     * implementation package.
     */
    public String getBaseClassNameImpl()
    {
        TopLinkJaxbBindingSchema enclosing = this.enclosingBindingSchema;
        if (enclosing == null)
            return this.packageName + "." + IMPL_PACKAGE;
        // The enclosing implementation class is its interface name plus "Impl", nested the same
        // way: for "Item" above, this gives "a.b." + IMPL_PACKAGE + ".RootImpl". The recursion
        // always ends, because an enclosing schema must exist before the one it encloses is built,
        // so the chain cannot loop.
        return enclosing.getBaseClassNameImpl() + "." + enclosing.getClassName() + "Impl";
    }

    /**
     * The qualified name of the interface, nested in its enclosing interfaces.
     */
    public String getFullClassName()
    {
        return this.getBaseClassName() + "." + this.className;
    }

    /**
     * The schema of the base type this type extends, null when there is none.
     */
    public TopLinkJaxbBindingSchema getExtendsBindingSchema() { return this.extendsBindingSchema; }

    public void setExtendsBindingSchema(TopLinkJaxbBindingSchema extendsBindingSchema)
    {
        this.extendsBindingSchema = extendsBindingSchema;
    }

    /**
     * Decided by the type alone, whether or not any enumerations were added.
     */
    public boolean isTypesafeEnumeration() { return this.type == SIMPLE_TYPE; }

    /**
     * The live list is returned, not a copy; callers fill it directly.
     */
    public List<Property> getProperties() { return this.properties; }

    /**
     * The enumeration constants, each {Java constant name, XML value}.
     */
    public List<String[]> getEnumerations() { return this.enumerations; }

    public String toString()
    {
        // An anonymous type shows empty parentheses.
        return this.getFullClassName() + " (" + this.nodeName + ")";
    }


    /**
     * A bean property of a generated type: its Java name and type, and the XML
     * element or attribute it stands for.
     */
    public static class Property
    {
        private final String name;
        private final String javaType;
        private final String xmlName;
        private final boolean attribute;
        private final boolean collection;
        private final boolean required;

        /**
         * @param javaType the qualified Java type, for a collection the type of its items
         */
        public Property(String name, String javaType, String xmlName, boolean attribute, boolean collection, boolean required)
        {
            this.name = name;
            this.javaType = javaType;
            this.xmlName = xmlName;
            this.attribute = attribute;
            this.collection = collection;
            this.required = required;
        }

        public String getName() { return this.name; }
        public String getJavaType() { return this.javaType; }
        public String getXmlName() { return this.xmlName; }
        public boolean isAttribute() { return this.attribute; }
        public boolean isCollection() { return this.collection; }
        public boolean isRequired() { return this.required; }
    }
}
