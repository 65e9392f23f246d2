/*
 * Turns the binding schemas into Java source text and writes one file for each global schema, in a
 * folder path built from its package. generate visits only global schemas. writeSource puts the
 * preface and package line first, then appendType writes the interface, or an enum through
 * appendEnumeration, and recurses into every schema enclosed by the one being written, one indent
 * deeper. The output directory and binding table must be set before generate is called.
 */
package oracle.toplink.workbench.xml.jaxb.hacked;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.FileIODelegate;

/**
 * Writes the Java sources of the interfaces (and typesafe enumerations) of the
 * compiled binding schemas under the output directory, one file a global type;
 * the interfaces of local types are nested in the interface that encloses them.
 */
public class TopLinkJaxbInterfaceGen implements TopLinkJaxbConstants
{
    /**
     * Every generated line ends with the platform's line separator.
     */
    private static final String lsep = System.getProperty("line.separator");

    private final FileIODelegate fileIODelegate;
    private String outputDir;
    private Hashtable<?, ?> bindingSchema;

    public TopLinkJaxbInterfaceGen(FileIODelegate fileIODelegate)
    {
        super();
        this.fileIODelegate = fileIODelegate;
    }

    public void setOutputDir(String outputDir) { this.outputDir = outputDir; }

    /**
     * The binding schemas answered by the schema compiler.
     */
    public void setBindingSchema(Hashtable<?, ?> bindingSchema) { this.bindingSchema = bindingSchema; }

    /**
     * Local schemas are skipped here because appendType writes them inside their enclosing
     * interface's file.
     */
    public void generate() throws IOException
    {
        for (Object value : this.bindingSchema.values())
        {
            TopLinkJaxbBindingSchema schema = (TopLinkJaxbBindingSchema) value;
            if (schema.isGlobal())
                this.writeSource(schema);
        }
    }

    private void writeSource(TopLinkJaxbBindingSchema schema) throws IOException
    {
        StringBuffer source = new StringBuffer();
        source.append(TopLinkJaxbUtil.getPrefaceString());
        source.append("package ").append(schema.getPackageName()).append(';').append(lsep).append(lsep);
        this.appendType(source, schema, "");

        // Package com.acme.po with class PurchaseOrder gives
        // outputDir/com/acme/po/PurchaseOrder.java.
        File folder = new File(this.outputDir, schema.getPackageName().replace('.', File.separatorChar));
        this.fileIODelegate.mkDir(folder);
        OutputStream stream = this.fileIODelegate.acquireOutputStream(new File(folder, schema.getClassName() + ".java"));
        // The source is encoded with the delegate's local encoding; closing the writer in the
        // finally block also closes the stream under it.
        Writer writer = new OutputStreamWriter(stream, this.fileIODelegate.getLocalEncoding());
        try
        {
            writer.write(source.toString());
        }
        finally
        {
            writer.close();
        }
    }

    private void appendType(StringBuffer source, TopLinkJaxbBindingSchema schema, String indent)
    {
        // A typesafe enumeration becomes an enum instead of an interface, with no accessors and no
        // nested types.
        if (schema.isTypesafeEnumeration())
        {
            this.appendEnumeration(source, schema, indent);
            return;
        }
        source.append(indent).append("public interface ").append(schema.getClassName());
        if (schema.getExtendsBindingSchema() != null)
            source.append(" extends ").append(schema.getExtendsBindingSchema().getFullClassName());
        source.append(lsep).append(indent).append('{').append(lsep);

        for (TopLinkJaxbBindingSchema.Property property : schema.getProperties())
        {
            // The suffix of every accessor comes from the property name through TopLinkJaxbUtil.
            String accessorName = TopLinkJaxbUtil.nameUsedInCallingSuper(property.getName());
            if (property.isCollection())
            {
                source.append(indent).append("    java.util.List<").append(property.getJavaType()).append("> get").append(accessorName).append("();").append(lsep);
                continue;
            }
            // Only the primitive type boolean gets an is getter; every other type, Boolean
            // included, gets a get getter paired with a setter.
            String prefix = property.getJavaType().equals("boolean") ? "is" : "get";
            source.append(indent).append("    ").append(property.getJavaType()).append(' ').append(prefix).append(accessorName).append("();").append(lsep);
            source.append(indent).append("    void set").append(accessorName).append('(').append(property.getJavaType()).append(" value);").append(lsep);
        }

        // Nested types come after the accessors, each after a blank line and indented four more
        // spaces than their enclosing type.
        for (TopLinkJaxbBindingSchema inner : this.innerSchemasOf(schema))
        {
            source.append(lsep);
            this.appendType(source, inner, indent + "    ");
        }
        source.append(indent).append('}').append(lsep);
    }

    private void appendEnumeration(StringBuffer source, TopLinkJaxbBindingSchema schema, String indent)
    {
        String name = schema.getClassName();
        source.append(indent).append("public enum ").append(name).append(lsep).append(indent).append('{').append(lsep);
        List<String[]> enumerations = schema.getEnumerations();
        for (int i = 0; i < enumerations.size(); i++)
        {
            String[] enumeration = enumerations.get(i);
            // Each constant is written as its name with the quoted XML value in parentheses.
            // Commas separate the constants and a semicolon ends the last: RED("red"), then
            // BLUE("blue");.
            source.append(indent).append("    ").append(enumeration[0]).append('(').append(TopLinkJaxbUtil.quoteString(enumeration[1])).append(')');
            source.append((i < enumerations.size() - 1) ? "," : ";").append(lsep);
        }
        source.append(lsep);
        source.append(indent).append("    private final String value;").append(lsep).append(lsep);
        source.append(indent).append("    private ").append(name).append("(String value) { this.value = value; }").append(lsep).append(lsep);
        source.append(indent).append("    public String value() { return this.value; }").append(lsep).append(lsep);
        // The generated fromValue returns the first constant whose XML value equals the given
        // string and throws IllegalArgumentException for any other value.
        source.append(indent).append("    public static ").append(name).append(" fromValue(String value)").append(lsep);
        source.append(indent).append("    {").append(lsep);
        source.append(indent).append("        for (").append(name).append(" each : values())").append(lsep);
        source.append(indent).append("            if (each.value.equals(value)) return each;").append(lsep);
        source.append(indent).append("        throw new IllegalArgumentException(value);").append(lsep);
        source.append(indent).append("    }").append(lsep);
        source.append(indent).append('}').append(lsep);
    }

    /**
     * Scans the whole table and keeps the schemas whose enclosing schema is this very object,
     * compared by reference; their order follows the table's iteration order.
     */
    private List<TopLinkJaxbBindingSchema> innerSchemasOf(TopLinkJaxbBindingSchema schema)
    {
        List<TopLinkJaxbBindingSchema> inner = new ArrayList<TopLinkJaxbBindingSchema>();
        for (Object value : this.bindingSchema.values())
            if (((TopLinkJaxbBindingSchema) value).getEnclosingBindingSchema() == schema)
                inner.add((TopLinkJaxbBindingSchema) value);
        return inner;
    }
}
