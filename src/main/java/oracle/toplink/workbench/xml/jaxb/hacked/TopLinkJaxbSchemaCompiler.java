/*
 * Runs the XJC schema compiler on a schema and its binding files, then turns the resulting outline
 * into a table of TopLinkJaxbBindingSchema objects keyed by qualified interface name. compile
 * fills the compiler options from the setters, loads the model and generates the outline. After
 * each step it checks the Receiver, so the first error the handler does not pass over is thrown.
 * buildBindingSchemas creates a schema for every class, enclosing classes first, then links base
 * types and properties. It also adds one global enumeration schema for each enum. The setters must
 * be called before compile.
 */
package oracle.toplink.workbench.xml.jaxb.hacked;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.XMLError;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.sun.codemodel.JClass;
import com.sun.codemodel.JCodeModel;
import com.sun.codemodel.JType;
import com.sun.tools.xjc.ErrorReceiver;
import com.sun.tools.xjc.ModelLoader;
import com.sun.tools.xjc.Options;
import com.sun.tools.xjc.model.CAttributePropertyInfo;
import com.sun.tools.xjc.model.CClassInfo;
import com.sun.tools.xjc.model.CElementPropertyInfo;
import com.sun.tools.xjc.model.CPropertyInfo;
import com.sun.tools.xjc.model.Model;
import com.sun.tools.xjc.outline.ClassOutline;
import com.sun.tools.xjc.outline.EnumConstantOutline;
import com.sun.tools.xjc.outline.EnumOutline;
import com.sun.tools.xjc.outline.FieldOutline;
import com.sun.tools.xjc.outline.Outline;

/**
 * Compiles an XML schema (and its binding files) with the schema-to-Java compiler
 * and answers the binding schemas of the types it generates, keyed by the
 * qualified name of their interface. The generated code itself is not written:
 * the interface and implementation generators write their own sources from the
 * binding schemas.
 */
public class TopLinkJaxbSchemaCompiler implements TopLinkJaxbConstants
{
    private EntityResolver entityResolver;
    /**
     * May be null; the Receiver then treats every error as a failure and drops warnings.
     */
    private XMLError error;
    private String targetPkg;
    private boolean extension;
    /**
     * Starts empty, so compile works when no binding files are set.
     */
    private List<URL> bindingFileList = new ArrayList<URL>();

    public TopLinkJaxbSchemaCompiler()
    {
        super();
    }

    public void setEntityResolver(EntityResolver entityResolver) { this.entityResolver = entityResolver; }

    /**
     * The problems of the compile are reported here; the first error it does not
     * pass over stops the compile.
     */
    public void setError(XMLError error) { this.error = error; }

    /**
     * The package of the generated types; without one it is derived from the
     * schema's target namespace.
     */
    public void setTargetPkg(String targetPkg) { this.targetPkg = targetPkg; }

    /**
     * Whether the vendor extensions of the binding language are allowed.
     */
    public void setExtension(boolean extension) { this.extension = extension; }

    public void setBindingFileList(List<URL> bindingFileList) { this.bindingFileList = bindingFileList; }

    /**
     * Compile the schema at the given location.
     * @return the binding schemas keyed by the qualified name of their interface
     */
    public Hashtable<String, TopLinkJaxbBindingSchema> compile(URL schemaLocation) throws SAXException
    {
        Options options = new Options();
        options.entityResolver = this.entityResolver;
        // Extension mode when vendor extensions are allowed, strict mode otherwise.
        options.compatibilityMode = this.extension ? Options.EXTENSION : Options.STRICT;
        if (this.targetPkg != null)
            options.defaultPackage = this.targetPkg;
        // The grammar and each binding file are handed to the compiler by the external form of
        // their URL, binding files in list order.
        options.addGrammar(new InputSource(schemaLocation.toExternalForm()));
        for (URL bindingFile : this.bindingFileList)
            options.addBindFile(new InputSource(bindingFile.toExternalForm()));

        Receiver receiver = new Receiver();
        Model model = ModelLoader.load(options, new JCodeModel(), receiver);
        // Checked before the null test, so a failure the handler raised is thrown instead of the
        // generic exception below.
        receiver.check();
        if (model == null)
            throw new SAXException("the schema could not be compiled: " + schemaLocation);
        // The outline is only read for its classes, fields and enums.
        Outline outline = model.generateCode(options, receiver);
        receiver.check();
        if (outline == null)
            throw new SAXException("no code could be generated for the schema: " + schemaLocation);

        return this.buildBindingSchemas(outline);
    }

    private Hashtable<String, TopLinkJaxbBindingSchema> buildBindingSchemas(Outline outline)
    {
        Hashtable<String, TopLinkJaxbBindingSchema> schemas = new Hashtable<String, TopLinkJaxbBindingSchema>();
        Map<CClassInfo, TopLinkJaxbBindingSchema> schemasByInfo = new HashMap<CClassInfo, TopLinkJaxbBindingSchema>();

        // First pass: create a schema for every class, enclosing classes first, so every enclosing
        // link exists before any base link or property is set.
        for (ClassOutline classOutline : outline.getClasses())
            this.bindingSchemaFor(classOutline, outline, schemasByInfo);

        // Second pass: the map now holds every class, so a base class found in it is linked
        // wherever it appears in the outline. Each schema is then keyed by its full class name,
        // which needs its enclosing chain in place.
        for (ClassOutline classOutline : outline.getClasses())
        {
            TopLinkJaxbBindingSchema schema = schemasByInfo.get(classOutline.target);
            if (classOutline.target.getBaseClass() != null)
                schema.setExtendsBindingSchema(schemasByInfo.get(classOutline.target.getBaseClass()));
            for (FieldOutline field : classOutline.getDeclaredFields())
                schema.getProperties().add(this.buildProperty(field));
            schemas.put(schema.getFullClassName(), schema);
        }

        for (EnumOutline enumOutline : outline.getEnums())
        {
            // A null type name means an anonymous simple type; the schema then gets an empty node
            // name and namespace.
            QName typeName = enumOutline.target.getTypeName();
            // Enumeration schemas are always global, with a null enclosing schema.
            TopLinkJaxbBindingSchema schema = new TopLinkJaxbBindingSchema(
                    (typeName == null) ? null : typeName.getLocalPart(),
                    (typeName == null) ? null : typeName.getNamespaceURI(),
                    SIMPLE_TYPE, enumOutline.clazz._package().name(), enumOutline.clazz.name(), null);
            // Each entry holds the Java constant name followed by its lexical XML value, the order
            // the generators read them in.
            for (EnumConstantOutline constant : enumOutline.constants)
                schema.getEnumerations().add(new String[] {constant.target.getName(), constant.target.getLexicalValue()});
            schemas.put(schema.getFullClassName(), schema);
        }
        return schemas;
    }

    /**
     * The binding schema of the given class, built after the one of its enclosing class.
     */
    private TopLinkJaxbBindingSchema bindingSchemaFor(ClassOutline classOutline, Outline outline, Map<CClassInfo, TopLinkJaxbBindingSchema> schemasByInfo)
    {
        CClassInfo info = classOutline.target;
        TopLinkJaxbBindingSchema schema = schemasByInfo.get(info);
        // Already built, for example as the enclosing schema of a class handled earlier. Returning
        // it keeps one schema object for each class, which the reference comparison in the
        // interface generator relies on.
        if (schema != null)
            return schema;

        TopLinkJaxbBindingSchema enclosing = null;
        // A parent that is a class means a local type. The parent's schema is built first,
        // recursively, so a chain such as A.B.C resolves from the outermost class in.
        if (info.parent() instanceof CClassInfo)
            enclosing = this.bindingSchemaFor(outline.getClazz((CClassInfo) info.parent()), outline, schemasByInfo);

        // Element classes take their element name and others their type name; an anonymous type
        // gives null, and so an empty node name.
        QName xmlName = info.isElement() ? info.getElementName() : info.getTypeName();
        // The package is taken from the implementation class and the name from the class info's
        // short name.
        schema = new TopLinkJaxbBindingSchema(
                (xmlName == null) ? null : xmlName.getLocalPart(),
                (xmlName == null) ? null : xmlName.getNamespaceURI(),
                info.isElement() ? ELEMENT : COMPLEX_TYPE,
                classOutline.implClass._package().name(), info.shortName, enclosing);
        // Recorded before returning, so later lookups for this class get this same object.
        schemasByInfo.put(info, schema);
        return schema;
    }

    private TopLinkJaxbBindingSchema.Property buildProperty(FieldOutline field)
    {
        CPropertyInfo info = field.getPropertyInfo();
        JType type = field.getRawType();
        // A collection's raw type is a parameterized list, whose first type argument is kept as
        // the item type: java.util.List<com.acme.Item> gives com.acme.Item.
        if (info.isCollection() && (type instanceof JClass) && ! ((JClass) type).getTypeParameters().isEmpty())
            type = ((JClass) type).getTypeParameters().get(0);

        // The XML name defaults to the property name. It stays that way, and the property stays
        // not required, when the property is neither an attribute nor an element property.
        String xmlName = info.getName(false);
        boolean required = false;
        if (info instanceof CAttributePropertyInfo)
        {
            xmlName = ((CAttributePropertyInfo) info).getXmlName().getLocalPart();
            required = ((CAttributePropertyInfo) info).isRequired();
        }
        else if (info instanceof CElementPropertyInfo)
        {
            CElementPropertyInfo elementInfo = (CElementPropertyInfo) info;
            // Only an element property with exactly one type has a single tag name to record; with
            // several types the property name stays.
            if (elementInfo.getTypes().size() == 1)
                xmlName = elementInfo.getTypes().get(0).getTagName().getLocalPart();
            required = elementInfo.isRequired();
        }
        return new TopLinkJaxbBindingSchema.Property(info.getName(false), type.fullName(), xmlName,
                info instanceof CAttributePropertyInfo, info.isCollection(), required);
    }


    /**
     * Hands the compile's problems on to the XML error handler and keeps the
     * first one that handler does not pass over.
     */
    private class Receiver extends ErrorReceiver
    {
        /**
         * Holds only the first failure; once it is set, later errors are neither forwarded nor
         * kept.
         */
        private SAXException failure;

        public void error(SAXParseException exception)
        {
            this.report(exception, false);
        }

        public void fatalError(SAXParseException exception)
        {
            this.report(exception, true);
        }

        public void warning(SAXParseException exception)
        {
            if (TopLinkJaxbSchemaCompiler.this.error != null)
                TopLinkJaxbSchemaCompiler.this.error.warning(exception);
        }

        public void info(SAXParseException exception)
        {
            // information only
        }

        /**
         * Without a handler the exception itself becomes the failure. With one, the handler
         * decides, and any SAXException it throws is kept.
         */
        private void report(SAXParseException exception, boolean fatal)
        {
            if (this.failure != null)
                return;
            try
            {
                if (TopLinkJaxbSchemaCompiler.this.error == null)
                    throw exception;
                if (fatal)
                    TopLinkJaxbSchemaCompiler.this.error.fatalError(exception);
                else
                    TopLinkJaxbSchemaCompiler.this.error.error(exception);
            }
            catch (SAXException e)
            {
                this.failure = e;
            }
        }

        /**
         * Throws the stored failure each time it is called, so a failure kept during loading stops
         * the compile before code generation.
         */
        void check() throws SAXException
        {
            if (this.failure != null)
                throw this.failure;
        }
    }
}
