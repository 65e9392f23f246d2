/*
 * Defines the OX project that maps the customization XML onto the binding classes. The root
 * element carries the schema location and a list of binding elements, and each binding carries its
 * names, flags, enumeration values and property elements. The constructor registers one descriptor
 * per mapped class, and each mapping names a private field of that class.
 */
package oracle.toplink.workbench.jaxb.compiler;

import org.eclipse.persistence.oxm.XMLDescriptor;
import org.eclipse.persistence.oxm.mappings.XMLCompositeCollectionMapping;
import org.eclipse.persistence.oxm.mappings.XMLCompositeDirectCollectionMapping;
import org.eclipse.persistence.oxm.mappings.XMLDirectMapping;
import org.eclipse.persistence.sessions.Project;

/**
 * The OX project that reads the customization file (written by the default
 * customization of the schema compiler) into a binding schema collection.
 */
final class TopLinkJAXBBindingSchemaProject extends Project {

	TopLinkJAXBBindingSchemaProject() {
		super();
		this.setName("TopLinkJAXBBindingSchema");
		this.addDescriptor(this.buildCollectionDescriptor());
		this.addDescriptor(this.buildBindingSchemaDescriptor());
		this.addDescriptor(this.buildPropertyDescriptor());
	}

	private XMLDescriptor buildCollectionDescriptor() {
		XMLDescriptor descriptor = new XMLDescriptor();
		descriptor.setJavaClass(TopLinkJAXBBindingSchemaCollection.class);
		// Only this descriptor has a default root element, so a document read with this project
		// must start with toplink-jaxb-bindings; the other two descriptors are reached only
		// through composite mappings.
		descriptor.setDefaultRootElement("toplink-jaxb-bindings");
		// The "@" makes this an attribute of the root element rather than a child element.
		this.addDirectMapping(descriptor, "schemaLocation", "@schema-location");

		XMLCompositeCollectionMapping bindingsMapping = new XMLCompositeCollectionMapping();
		bindingsMapping.setAttributeName("bindings");
		// Each binding child element becomes one TopLinkJAXBBindingSchema added to the list in
		// document order; the reference class must be one of the descriptors registered in the
		// constructor.
		bindingsMapping.setXPath("binding");
		bindingsMapping.setReferenceClass(TopLinkJAXBBindingSchema.class);
		descriptor.addMapping(bindingsMapping);
		return descriptor;
	}

	private XMLDescriptor buildBindingSchemaDescriptor() {
		XMLDescriptor descriptor = new XMLDescriptor();
		descriptor.setJavaClass(TopLinkJAXBBindingSchema.class);
		this.addDirectMapping(descriptor, "className", "class-name/text()");
		this.addDirectMapping(descriptor, "interfacePackage", "interface-package/text()");
		this.addDirectMapping(descriptor, "enclosingInterface", "enclosing-interface/text()");
		this.addDirectMapping(descriptor, "xmlName", "xml-name/text()");
		this.addDirectMapping(descriptor, "namespaceURI", "namespace-uri/text()");
		this.addDirectMapping(descriptor, "extendsInterface", "extends-interface/text()");
		// The target field is a boolean, so the element's text is converted, e.g. "true" sets the
		// flag.
		this.addDirectMapping(descriptor, "typesafeEnumeration", "typesafe-enumeration/text()");

		// Unlike the composite collection mappings, this keeps the text of each enumeration-value
		// element as a plain String in the list.
		XMLCompositeDirectCollectionMapping valuesMapping = new XMLCompositeDirectCollectionMapping();
		valuesMapping.setAttributeName("enumerationValues");
		valuesMapping.setXPath("enumeration-value/text()");
		descriptor.addMapping(valuesMapping);

		XMLCompositeCollectionMapping propertiesMapping = new XMLCompositeCollectionMapping();
		propertiesMapping.setAttributeName("properties");
		propertiesMapping.setXPath("property");
		propertiesMapping.setReferenceClass(TopLinkJAXBBindingSchema.Property.class);
		descriptor.addMapping(propertiesMapping);
		return descriptor;
	}

	private XMLDescriptor buildPropertyDescriptor() {
		XMLDescriptor descriptor = new XMLDescriptor();
		descriptor.setJavaClass(TopLinkJAXBBindingSchema.Property.class);
		this.addDirectMapping(descriptor, "name", "name/text()");
		this.addDirectMapping(descriptor, "javaType", "java-type/text()");
		this.addDirectMapping(descriptor, "xmlName", "xml-name/text()");
		this.addDirectMapping(descriptor, "attribute", "attribute/text()");
		this.addDirectMapping(descriptor, "collection", "collection/text()");
		this.addDirectMapping(descriptor, "required", "required/text()");
		return descriptor;
	}

	/**
	 * With no get or set method names, the mapping reads and writes the field itself, which is how
	 * private fields without setters, such as className, get filled.
	 */
	private void addDirectMapping(XMLDescriptor descriptor, String attributeName, String xpath) {
		XMLDirectMapping mapping = new XMLDirectMapping();
		mapping.setAttributeName(attributeName);
		mapping.setXPath(xpath);
		descriptor.addMapping(mapping);
	}
}
