/*
 * Writes one Java source file for each top-level binding in the map. Each file holds a public
 * class that implements the binding's interface, may extend the class of its base interface, and
 * has a private field and accessors per property. Classes of inner interfaces are nested in the
 * same file by recursion. generate drives the loop; writeSource builds the text with appendClass
 * and writes it through the I/O delegate; the optional refinery then formats the written file.
 */
package oracle.toplink.workbench.jaxb.compiler;

import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.schema.MWXmlSchema;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.xml.jaxb.hacked.TopLinkJaxbUtil;

/**
 * Writes the implementation class of each top-level binding into the
 * implementation package under the source folder (the classes of inner
 * interfaces nested in it): a field with its accessors per property, the
 * interface implemented and the implementation class of the base interface
 * extended. Each file written is handed to the source refinery.
 */
final class TopLinkJAXBSourceGenerator {
	/**
	 * The line separator of the platform running the generator, so the generated files use that
	 * platform's line endings.
	 */
	private static final String CR = System.getProperty("line.separator");

	private final TopLinkJAXBSourceRefinery sourceRefinery;
	private final Map<String, TopLinkJAXBBindingSchema> bindingSchemas;
	private final MWXmlSchema mwXmlSchema;
	private final FileIODelegate ioDelegate;
	private final JFolder sourceFolder;
	private final String implementationPackageName;

	/**
	 * @param sourceFolder the root of the generated source packages
	 * @param outputLocation the folder of the generation (the customization file
	 * and the schema copy); the sources go into the source folder
	 */
	TopLinkJAXBSourceGenerator(TopLinkJAXBSourceRefinery sourceRefinery,
			Map<String, TopLinkJAXBBindingSchema> bindingSchemas, MWXmlSchema mwXmlSchema,
			FileIODelegate ioDelegate, JFolder sourceFolder, JFolder outputLocation,
			String implementationPackageName) {
		super();
		this.sourceRefinery = sourceRefinery;
		this.bindingSchemas = bindingSchemas;
		this.mwXmlSchema = mwXmlSchema;
		this.ioDelegate = ioDelegate;
		this.sourceFolder = sourceFolder;
		this.implementationPackageName = implementationPackageName;
	}

	public void generate(ProgressMonitor monitor) throws Exception {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// Only top-level bindings count as work, because inner bindings are written inside their
		// outer class's file.
		monitor.beginTask(null, this.bindingSchemas.size());
		try {
			for (TopLinkJAXBBindingSchema schema : this.bindingSchemas.values()) {
				ProgressMonitorTools.checkCanceled(monitor);
				JFile file = this.writeSource(schema);
				// With no refinery the file stays exactly as written.
				if (this.sourceRefinery != null) {
					this.sourceRefinery.formatSource(file);
				}
				monitor.worked(1);
			}
		}
		finally {
			monitor.done();
		}
	}

	private JFile writeSource(TopLinkJAXBBindingSchema schema) throws Exception {
		StringBuilder source = new StringBuilder();
		source.append(TopLinkJaxbUtil.getPrefaceString());
		source.append("// generated from the XML schema ").append(this.mwXmlSchema.getName()).append(CR).append(CR);
		// A null or empty package name means the default package: no package statement is written,
		// and the file goes straight into the source folder.
		boolean hasPackage = (this.implementationPackageName != null) && (this.implementationPackageName.length() > 0);
		if (hasPackage) {
			source.append("package ").append(this.implementationPackageName).append(';').append(CR).append(CR);
		}
		this.appendClass(source, schema, "");

		File folder = this.sourceFolder.toFile();
		if (hasPackage) {
			// For example, "com.acme.impl" becomes the folder com/acme/impl (using the platform's
			// separator) under the source folder.
			folder = new File(folder, this.implementationPackageName.replace('.', File.separatorChar));
		}
		this.ioDelegate.mkDir(folder);
		// The file is named after the implementation class, which Java requires for a public
		// top-level class.
		File file = new File(folder, schema.getImplClassName() + ".java");
		OutputStream stream = this.ioDelegate.acquireOutputStream(file);
		// The writer encodes with the delegate's local encoding. Closing it in the finally block
		// also closes the underlying stream when the write fails.
		Writer writer = new OutputStreamWriter(stream, this.ioDelegate.getLocalEncoding());
		try {
			writer.write(source.toString());
		}
		finally {
			writer.close();
		}
		return new JFile(file);
	}

	private void appendClass(StringBuilder source, TopLinkJAXBBindingSchema schema, String indent) {
		source.append(indent).append("public ");
		// Nested classes of inner interfaces are static, so they can be created without an outer
		// instance.
		if (schema.isInnerInterface()) {
			source.append("static ");
		}
		source.append("class ").append(schema.getImplClassName());
		// This is null when the binding has no base interface or when no binding declares it. In
		// either case no extends clause is written, and the superclass is named by its full class
		// name.
		TopLinkJAXBBindingSchema superSchema = this.schemaForInterface(schema.getExtendsInterface());
		if (superSchema != null) {
			source.append(" extends ").append(superSchema.getFullClassName());
		}
		source.append(" implements ").append(schema.getInterfaceName()).append(CR);
		source.append(indent).append('{').append(CR);

		String memberIndent = indent + "    ";
		for (TopLinkJAXBBindingSchema.Property property : schema.getProperties()) {
			String type = property.getJavaType();
			if (property.isCollection()) {
				// A collection field is typed as a List of the boxed item type and starts as an
				// empty ArrayList. The accessor loop below writes no setter for it, so callers
				// fill the list returned by the getter.
				type = "java.util.List<" + this.boxed(type) + ">";
				source.append(memberIndent).append("private ").append(type).append(' ').append(property.getName());
				source.append(" = new java.util.ArrayList<").append(this.boxed(property.getJavaType())).append(">();").append(CR);
			} else {
				source.append(memberIndent).append("private ").append(type).append(' ').append(property.getName()).append(';').append(CR);
			}
		}

		for (TopLinkJAXBBindingSchema.Property property : schema.getProperties()) {
			// The first letter of the property name is upper-cased, so property "name" gives
			// getName and setName. An empty property name would fail here on charAt(0).
			String accessorName = Character.toUpperCase(property.getName().charAt(0)) + property.getName().substring(1);
			String type = property.isCollection() ? "java.util.List<" + this.boxed(property.getJavaType()) + ">" : property.getJavaType();
			// Only the primitive boolean gets "is". A java.lang.Boolean or a list type gets "get".
			String getPrefix = type.equals("boolean") ? "is" : "get";
			source.append(CR);
			source.append(memberIndent).append("public ").append(type).append(' ').append(getPrefix).append(accessorName).append("()").append(CR);
			source.append(memberIndent).append("{").append(CR);
			source.append(memberIndent).append("    return this.").append(property.getName()).append(';').append(CR);
			source.append(memberIndent).append("}").append(CR);
			if ( ! property.isCollection()) {
				source.append(CR);
				source.append(memberIndent).append("public void set").append(accessorName).append('(').append(type).append(" value)").append(CR);
				source.append(memberIndent).append("{").append(CR);
				source.append(memberIndent).append("    this.").append(property.getName()).append(" = value;").append(CR);
				source.append(memberIndent).append("}").append(CR);
			}
		}

		// Inner bindings are indented four spaces deeper than their outer class, and each is
		// preceded by a blank line.
		for (TopLinkJAXBBindingSchema inner : schema.getInnerInterfaces()) {
			source.append(CR);
			this.appendClass(source, inner, memberIndent);
		}
		source.append(indent).append('}').append(CR);
	}

	/**
	 * A list holds objects: a primitive item type is boxed.
	 */
	private String boxed(String type) {
		// int and char have wrapper names that are not their capitalized names, so they are mapped
		// one by one.
		if (type.equals("int")) {
			return "java.lang.Integer";
		}
		if (type.equals("char")) {
			return "java.lang.Character";
		}
		// The other six primitives only need capitalizing: "long" becomes java.lang.Long. Any
		// non-primitive name falls through unchanged.
		if (type.equals("boolean") || type.equals("byte") || type.equals("short") || type.equals("long") || type.equals("float") || type.equals("double")) {
			return "java.lang." + Character.toUpperCase(type.charAt(0)) + type.substring(1);
		}
		return type;
	}

	/**
	 * The top-level or inner binding of the given interface, null for none.
	 */
	private TopLinkJAXBBindingSchema schemaForInterface(String interfaceName) {
		if (interfaceName == null) {
			return null;
		}
		// The search is depth-first over each top-level binding and its inner bindings, and it
		// returns the first binding whose interface name matches.
		for (TopLinkJAXBBindingSchema schema : this.bindingSchemas.values()) {
			TopLinkJAXBBindingSchema found = this.schemaForInterface(schema, interfaceName);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private TopLinkJAXBBindingSchema schemaForInterface(TopLinkJAXBBindingSchema schema, String interfaceName) {
		if (schema.getInterfaceName().equals(interfaceName)) {
			return schema;
		}
		for (TopLinkJAXBBindingSchema inner : schema.getInnerInterfaces()) {
			TopLinkJAXBBindingSchema found = this.schemaForInterface(inner, interfaceName);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
