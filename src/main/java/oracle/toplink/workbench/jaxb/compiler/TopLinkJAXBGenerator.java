package oracle.toplink.workbench.jaxb.compiler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWOXProject;
import oracle.toplink.workbench.mappingsmodel.schema.MWXmlSchema;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsGenerator;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

import org.eclipse.persistence.oxm.XMLContext;
import org.eclipse.persistence.oxm.XMLUnmarshaller;

/**
 * <p>
 * This class is responsible for building the java source files from the xsd and
 * jaxb into the project model.
 * 
 */
final class TopLinkJAXBGenerator {

    /**
     * Build and return the binding schema that drives the generation process. 
	 * This is what comes from JAXB via the .jaxb file, so we store it in a 
	 * hashtable using the full class name as a key.
     */
    private Map<String, TopLinkJAXBBindingSchema> buildBindingSchemas(ProgressMonitor monitor, JFolder outputLocation, String bindingFileName, String implClassPackage) {
	    try {
		    // An unknown total (-1) is passed because the number of bindings is not known before
		    // the file is read.
		    monitor.beginTask(null, -1);
	        Hashtable<String, TopLinkJAXBBindingSchema> bindingSchemas = new Hashtable<String, TopLinkJAXBBindingSchema>();
	        XMLContext xmlContext = this.buildXMLContext();
	        XMLUnmarshaller unmarshaller = xmlContext.createUnmarshaller();
	        JFile bindingFile = outputLocation.buildFile(bindingFileName);
	        // The unmarshalled root must be a binding schema collection; any other root type fails
	        // the cast and surfaces from generate as a generation exception.
	        TopLinkJAXBBindingSchemaCollection bindingSchemaCollection = (TopLinkJAXBBindingSchemaCollection) unmarshaller.unmarshal(bindingFile.toFile());
			// Try to remove our copy of the package bindings file from the
			// source folder.
			try {
				// The binding file is read before deletion, so removing it here does not affect
				// the schemas already built.
				bindingFile.delete();
			} catch (SecurityException sex) {
				// the file is left in place if it can't be deleted
			}
	        // Typesafe enumerations are handled before the loop so the bindings it returns already
	        // reflect them.
	        bindingSchemaCollection.handleTypesafeEnumerations();
			for (TopLinkJAXBBindingSchema schema : bindingSchemaCollection.getBindings()) {
				// Bindings without a class name are dropped; they produce no entry in the map.
				if (schema.getClassName() != null) {
					// The package must be set before taking the full class name, because that name
					// is the map key and the lookup key for enclosing classes.
					schema.setImplClassPackage(implClassPackage);
					String fullClassName = schema.getFullClassName();
					bindingSchemas.put(fullClassName, schema);
	            }
	        }
	        // Inner classes are resolved only after every binding is in the map, so an enclosing
	        // schema is found regardless of file order.
	        this.calculateInnerClasses(bindingSchemas);
	        return bindingSchemas;
	    } finally {
		    monitor.done();
	    }
    }

    private XMLContext buildXMLContext() {
        TopLinkJAXBBindingSchemaProject bindingSchemaProject = new TopLinkJAXBBindingSchemaProject();
        return new XMLContext(bindingSchemaProject);
    }

    /**
     * For all the binding schemas corresponding to inner interfaces, initialize
     * the enclosing schema as the one corresponding to the enclosing interface.
     * Then add the inner schema to the enclosing schema's list of inner
     * interfaces. Finally, remove the inner schema from the binding schema
     * collection.
	 * <p>
	 * In other words, any binding schema element that generates an inner
	 * interface is added to the enclosing binding schema element, then
	 * removed from the collection of all generating schema elements.
     */
    private void calculateInnerClasses(Map<String, TopLinkJAXBBindingSchema> bindingSchemaCollection) {
		ArrayList<String> schemasToRemove = new ArrayList<String>();
		for (TopLinkJAXBBindingSchema schema : bindingSchemaCollection.values()) {
			if (schema.isInnerInterface()) {
				// If the enclosing class name has no entry, this returns null and the next line
				// but one throws a NullPointerException.
				TopLinkJAXBBindingSchema enclosingSchema = bindingSchemaCollection.get(schema.getEnclosingClassName());
				schema.setEnclosingSchema(enclosingSchema);
				enclosingSchema.getInnerInterfaces().add(schema);
				// Removal is deferred to a second pass because removing from the map while
				// iterating its values would break the iteration.
				schemasToRemove.add(schema.getFullClassName());
			}
		}

		for (String schemaName : schemasToRemove) {
			bindingSchemaCollection.remove(schemaName);
		}
    }

	public void generate(ProgressMonitor monitor,
			ProjectGenerator<MWOXProject> projectGenerator,
			TopLinkJAXBSourceRefinery sourceRefinery,
			SessionsGenerator sessionsGenerator, MWOXProject mwProject,
			MWXmlSchema mwXmlSchema, JFolder outputLocation,
			FileIODelegate ioDelegate, String implementationPackageName,
			String bindingFileName, boolean useDomPlatform)
			throws TopLinkJAXBGenerationException {
		// Wraps a possibly null monitor so the sub-monitor calls below always have a target.
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// The 200 units split as 10 for binding schemas, 170 for descriptors and mappings, and 20
		// for source generation.
		monitor.beginTask(null, 200);
		try {
			Map<String, TopLinkJAXBBindingSchema> bindingSchemas = buildBindingSchemas(
					ProgressMonitorTools.subMonitorFor(monitor, 10),
					outputLocation, bindingFileName, implementationPackageName);

			// Descriptors are generated before sources, both from the same map with inner
			// interfaces already folded into their enclosing schemas.
			generateDescriptors(
					ProgressMonitorTools.subMonitorFor(monitor, 170),
					projectGenerator, sessionsGenerator, mwProject, mwXmlSchema,
					outputLocation, useDomPlatform, bindingSchemas);
			TopLinkJAXBSourceGenerator sourceGenerator = new TopLinkJAXBSourceGenerator(
					sourceRefinery, bindingSchemas, mwXmlSchema, ioDelegate,
					outputLocation, outputLocation, implementationPackageName);
			sourceGenerator.generate(ProgressMonitorTools.subMonitorFor(
					monitor, 20));
		} catch (CancelException exception) {
			// Cancellation is rethrown as is so callers can tell a user cancel from a failure;
			// every other exception is wrapped.
			throw exception;
		} catch (Exception e) {
			throw new TopLinkJAXBGenerationException(e);
		}
	}
    
    private void generateDescriptors(ProgressMonitor monitor, ProjectGenerator<MWOXProject> projectGenerator, 
			SessionsGenerator sessionsGenerator, MWOXProject mwProject, 
			MWXmlSchema mwXmlSchema, JFolder outputLocation, 
			boolean useDomPlatform, Map<String, TopLinkJAXBBindingSchema> bindingSchemas) throws TopLinkJAXBGenerationException {

		// now generate mappings
		TopLinkJAXBMappingsGenerator mappingsGenerator = 
			new TopLinkJAXBMappingsGenerator(projectGenerator, sessionsGenerator,
					mwProject, mwXmlSchema, bindingSchemas, outputLocation, 
					useDomPlatform);

		mappingsGenerator.generate(monitor);
	}

}
