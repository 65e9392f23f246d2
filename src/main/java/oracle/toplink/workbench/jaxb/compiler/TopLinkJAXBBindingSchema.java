package oracle.toplink.workbench.jaxb.compiler;

import java.util.ArrayList;
import java.util.List;

/**
 * One binding of the customization file: a generated interface (or typesafe
 * enumeration) of the schema, for which an implementation class and a descriptor
 * are generated. Read from the file by the binding schema project; the
 * implementation package, the enclosing schema and the inner interfaces are set
 * by the generator.
 */
final class TopLinkJAXBBindingSchema {
	// read from the customization file
	private String className;
	/**
	 * The qualified names below are built from these fields. With interface package "p", enclosing
	 * interface "Outer.Mid" and class name "Inner", the interface is p.Outer.Mid.Inner.
	 */
	private String interfacePackage;
	private String enclosingInterface;
	private String xmlName;
	private String namespaceURI;
	private String extendsInterface;
	private boolean typesafeEnumeration;
	private List<String> enumerationValues;
	private List<Property> properties;

	// set by the generator
	private String implClassPackage;
	private TopLinkJAXBBindingSchema enclosingSchema;
	private List<TopLinkJAXBBindingSchema> innerInterfaces;

	/**
	 * Creates a new TopLinkJAXBBindingSchema (the binding schema project builds
	 * them as it reads the file).
	 */
	TopLinkJAXBBindingSchema() {
		super();
		this.enumerationValues = new ArrayList<String>();
		this.properties = new ArrayList<Property>();
		this.innerInterfaces = new ArrayList<TopLinkJAXBBindingSchema>();
	}

	public String getClassName() {
		return this.className;
	}

	public String getXmlName() {
		return this.xmlName;
	}

	public String getNamespaceURI() {
		return this.namespaceURI;
	}

	/**
	 * The qualified name of the generated interface, nested in its enclosing ones.
	 */
	public String getInterfaceName() {
		// The package, any enclosing interfaces and the class name are joined with dots.
		StringBuilder name = new StringBuilder(this.interfacePackage);
		if (this.enclosingInterface != null) {
			name.append('.').append(this.enclosingInterface);
		}
		return name.append('.').append(this.className).toString();
	}

	/**
	 * The qualified name of the interface this one extends, null when none.
	 */
	public String getExtendsInterface() {
		return this.extendsInterface;
	}

	public void setImplClassPackage(String implClassPackage) {
		this.implClassPackage = implClassPackage;
	}

	/**
	 * The qualified name of the implementation class: "Impl" added to the
	 * interface's name, nested like the interface, in the implementation package.
	 */
	public String getFullClassName() {
		if (this.enclosingInterface == null) {
			// A top-level interface's class is put directly in the implementation package.
			return this.qualify(this.className + "Impl");
		}
		// Continuing the example with implementation package "p.impl", this gives
		// p.impl.OuterImpl.MidImpl.InnerImpl.
		return this.getEnclosingClassName() + "." + this.className + "Impl";
	}

	/**
	 * The qualified name of the implementation class of the enclosing interface.
	 */
	public String getEnclosingClassName() {
		// Call only for inner interfaces, since the enclosing interface must not be null. Each
		// dotted part gets "Impl": "Outer.Mid" becomes OuterImpl.MidImpl.
		return this.qualify(this.enclosingInterface.replace(".", "Impl.") + "Impl");
	}

	private String qualify(String name) {
		// A null or empty package leaves the name unqualified, with no leading dot.
		return ((this.implClassPackage == null) || (this.implClassPackage.length() == 0)) ? name : this.implClassPackage + "." + name;
	}

	/**
	 * The short name of the implementation class.
	 */
	public String getImplClassName() {
		return this.className + "Impl";
	}

	public String getImplClassPackage() {
		return this.implClassPackage;
	}

	public boolean isInnerInterface() {
		return this.enclosingInterface != null;
	}

	public TopLinkJAXBBindingSchema getEnclosingSchema() {
		return this.enclosingSchema;
	}

	public void setEnclosingSchema(TopLinkJAXBBindingSchema enclosingSchema) {
		this.enclosingSchema = enclosingSchema;
	}

	public List<TopLinkJAXBBindingSchema> getInnerInterfaces() {
		// Returns the list itself; the generator adds the inner interfaces to it.
		return this.innerInterfaces;
	}

	public boolean isTypesafeEnumeration() {
		return this.typesafeEnumeration;
	}

	public List<String> getEnumerationValues() {
		// Returns the list itself; it is empty when the file lists no values.
		return this.enumerationValues;
	}

	public List<Property> getProperties() {
		// Returns the list itself, which handleTypesafeEnumerations() walks to mark properties.
		return this.properties;
	}

	@Override
	public String toString() {
		return this.getInterfaceName();
	}


	/**
	 * A property of a binding: a field with its accessors in the implementation
	 * class, standing for an XML element or attribute.
	 */
	static final class Property {
		private String name;
		private String javaType;
		private String xmlName;
		private boolean attribute;
		private boolean collection;
		private boolean required;
		/** set when the type is one of the schema's typesafe enumerations */
		private boolean typesafeEnumeration;

		Property() {
			super();
		}

		public String getName() {
			return this.name;
		}

		/**
		 * The qualified Java type; for a collection, the type of its items.
		 */
		public String getJavaType() {
			// Compared with the enumerations' interface names to mark typesafe enumeration
			// properties.
			return this.javaType;
		}

		public String getXmlName() {
			return this.xmlName;
		}

		public boolean isAttribute() {
			return this.attribute;
		}

		public boolean isCollection() {
			return this.collection;
		}

		public boolean isRequired() {
			return this.required;
		}

		public boolean isTypesafeEnumeration() {
			return this.typesafeEnumeration;
		}

		void setTypesafeEnumeration(boolean typesafeEnumeration) {
			this.typesafeEnumeration = typesafeEnumeration;
		}
	}
}
