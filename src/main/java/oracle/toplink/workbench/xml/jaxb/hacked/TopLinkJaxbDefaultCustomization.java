/*
 * Builds a DOM document of the binding schemas and writes it, indented and in UTF-8, to the named
 * file in the output directory. The output directory, schema location and binding table must all
 * be set before generateCustomization is called. The constructor takes only the file name and the
 * delegate that makes folders and opens streams. Each schema in the table becomes one binding
 * element under the root, built through addElement, with a nested property element for each of its
 * properties.
 */
package oracle.toplink.workbench.xml.jaxb.hacked;

import java.io.File;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.toplink.workbench.mappingsmodel.FileIODelegate;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the binding schemas of a compiled schema into the customization file
 * under the output directory: one "binding" element per generated interface (or
 * typesafe enumeration) with its XML name, its enclosing and base interfaces and
 * its properties. The generator of the implementation classes and the mappings
 * reads it back.
 */
public class TopLinkJaxbDefaultCustomization implements TopLinkJaxbConstants
{
    private final String fileName;
    private final FileIODelegate fileIODelegate;
    private String outputDir;
    private String schemaLocation;
    /**
     * Values must be TopLinkJaxbBindingSchema instances; keys are never read, and bindings are
     * written in the table's iteration order.
     */
    private Hashtable<?, ?> bindingSchema;

    public TopLinkJaxbDefaultCustomization(String fileName, FileIODelegate fileIODelegate)
    {
        super();
        this.fileName = fileName;
        this.fileIODelegate = fileIODelegate;
    }

    public void setOutputDir(String outputDir) { this.outputDir = outputDir; }

    public void setSchemaLocation(String schemaLocation) { this.schemaLocation = schemaLocation; }

    public void setBindingSchema(Hashtable<?, ?> bindingSchema) { this.bindingSchema = bindingSchema; }

    public void generateCustomization() throws Exception
    {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("toplink-jaxb-bindings");
        root.setAttribute("schema-location", this.schemaLocation);
        document.appendChild(root);

        for (Object value : this.bindingSchema.values())
        {
            TopLinkJaxbBindingSchema schema = (TopLinkJaxbBindingSchema) value;
            Element binding = this.addElement(root, "binding", null);
            this.addElement(binding, "class-name", schema.getClassName());
            this.addElement(binding, "interface-package", schema.getPackageName());
            if ( ! schema.isGlobal())
            {
                // For a local type the base class name is the enclosing interface's qualified
                // name, so cutting the package and its dot keeps the nested path: package com.acme
                // with base com.acme.Order gives Order.
                String enclosing = schema.getBaseClassName().substring(schema.getPackageName().length() + 1);
                this.addElement(binding, "enclosing-interface", enclosing);
            }
            this.addElement(binding, "xml-name", schema.getNodeName());
            this.addElement(binding, "namespace-uri", schema.getNamespace());
            if (schema.getExtendsBindingSchema() != null)
                this.addElement(binding, "extends-interface", schema.getExtendsBindingSchema().getFullClassName());
            // Written as the text true or false, as are the three property flags below.
            this.addElement(binding, "typesafe-enumeration", String.valueOf(schema.isTypesafeEnumeration()));
            // Only the XML value of each constant is written, not its Java constant name.
            for (String[] enumeration : schema.getEnumerations())
                this.addElement(binding, "enumeration-value", enumeration[1]);
            for (TopLinkJaxbBindingSchema.Property property : schema.getProperties())
            {
                Element element = this.addElement(binding, "property", null);
                this.addElement(element, "name", property.getName());
                this.addElement(element, "java-type", property.getJavaType());
                this.addElement(element, "xml-name", property.getXmlName());
                this.addElement(element, "attribute", String.valueOf(property.isAttribute()));
                this.addElement(element, "collection", String.valueOf(property.isCollection()));
                this.addElement(element, "required", String.valueOf(property.isRequired()));
            }
        }

        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // The folder is made before the stream is opened, so an output directory that does not
        // exist yet gets created first.
        this.fileIODelegate.mkDir(new File(this.outputDir));
        OutputStream stream = this.fileIODelegate.acquireOutputStream(new File(this.outputDir, this.fileName));
        try
        {
            transformer.transform(new DOMSource(document), new StreamResult(stream));
        }
        finally
        {
            // Closed even when the transform throws, so the stream is released before the
            // exception propagates.
            stream.close();
        }
    }

    /**
     * Creates the child through the parent's own document and appends it last. Text is set only
     * when it is non-null, so container elements such as binding and property stay empty until
     * children are added.
     */
    private Element addElement(Element parent, String name, String text)
    {
        Element element = parent.getOwnerDocument().createElement(name);
        if (text != null)
            element.setTextContent(text);
        parent.appendChild(element);
        return element;
    }
}
