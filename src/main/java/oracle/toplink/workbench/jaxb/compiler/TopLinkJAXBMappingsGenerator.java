package oracle.toplink.workbench.jaxb.compiler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWOXProject;
import oracle.toplink.workbench.mappingsmodel.schema.MWXmlSchema;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsGenerator;
import oracle.toplink.workbench.mappingsmodel.sessions.XMLPlatformType;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * Adds to the OX project a descriptor for each implementation class of the
 * bindings (inner classes included): the class implements its interface,
 * extends the implementation class of its base interface and holds an attribute
 * per property (the schema itself is already in the project's schema
 * repository). Then it configures an XML session for the project and saves the
 * project and the sessions.
 */
final class TopLinkJAXBMappingsGenerator {
	private final ProjectGenerator<MWOXProject> projectGenerator;
	private final SessionsGenerator sessionsGenerator;
	private final MWOXProject mwProject;
	private final Map<String, TopLinkJAXBBindingSchema> bindingSchemas;
	private final JFolder outputLocation;
	private final boolean useDomPlatform;

	TopLinkJAXBMappingsGenerator(ProjectGenerator<MWOXProject> projectGenerator,
			SessionsGenerator sessionsGenerator, MWOXProject mwProject,
			MWXmlSchema mwXmlSchema, Map<String, TopLinkJAXBBindingSchema> bindingSchemas,
			JFolder outputLocation, boolean useDomPlatform) {
		super();
		this.projectGenerator = projectGenerator;
		this.sessionsGenerator = sessionsGenerator;
		this.mwProject = mwProject;
		this.bindingSchemas = bindingSchemas;
		this.outputLocation = outputLocation;
		this.useDomPlatform = useDomPlatform;
	}

	public void generate(ProgressMonitor monitor) throws TopLinkJAXBGenerationException {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		List<TopLinkJAXBBindingSchema> allSchemas = new ArrayList<TopLinkJAXBBindingSchema>();
		// Flattens depth-first, each binding before its inner interfaces, so the classes of inner
		// interfaces get descriptors too.
		this.addAllSchemasTo(this.bindingSchemas.values(), allSchemas);
		// one unit a descriptor, 10 for the sessions and the files
		monitor.beginTask(null, allSchemas.size() + 10);
		try {
			monitor.subTask(TopLinkJAXBMessages.TopLinkJAXBMappingsGenerator_SubTask);
			for (TopLinkJAXBBindingSchema schema : allSchemas) {
				ProgressMonitorTools.checkCanceled(monitor);
				this.generateDescriptor(schema);
				monitor.worked(1);
			}

			monitor.subTask(TopLinkJAXBMessages.TopLinkJAXBMappingsGenerator_CreateToplinkSessions_SubTask);
			this.generateSessions();
			// The sessions are built before either save, and the project is saved before the
			// sessions.
			this.projectGenerator.save(this.mwProject);
			this.sessionsGenerator.save();
			monitor.worked(10);
		}
		catch (IOException e) {
			// Only the saves throw IOException here; the finally still closes the monitor.
			throw new TopLinkJAXBGenerationException(e);
		}
		finally {
			monitor.done();
		}
	}

	private void addAllSchemasTo(Collection<TopLinkJAXBBindingSchema> schemas, List<TopLinkJAXBBindingSchema> allSchemas) {
		for (TopLinkJAXBBindingSchema schema : schemas) {
			allSchemas.add(schema);
			this.addAllSchemasTo(schema.getInnerInterfaces(), allSchemas);
		}
	}

	private MWDescriptor generateDescriptor(TopLinkJAXBBindingSchema schema) {
		MWClassRepository repository = this.mwProject.getClassRepository();
		MWClass type = repository.typeNamedInternal(schema.getFullClassName());
		type.addInterface(repository.typeNamedInternal(schema.getInterfaceName()));

		String extendsInterface = schema.getExtendsInterface();
		if (extendsInterface != null) {
			// The base interface may be an inner one; an interface with no binding leaves the
			// superclass unchanged.
			TopLinkJAXBBindingSchema superSchema = this.schemaForInterface(extendsInterface);
			if (superSchema != null) {
				type.setSuperclass(repository.typeNamedInternal(superSchema.getFullClassName()));
			}
		}

		for (TopLinkJAXBBindingSchema.Property property : schema.getProperties()) {
			// A collection property becomes a java.util.List attribute, not one of its item type.
			String typeName = property.isCollection() ? List.class.getName() : property.getJavaType();
			// An attribute already on the class keeps its type; no second one of that name is
			// added.
			if (type.attributeNamed(property.getName()) == null) {
				type.addAttribute(property.getName(), repository.typeNamedInternal(typeName));
			}
		}

		MWDescriptor descriptor = this.mwProject.descriptorForType(type);
		// A type that already has a descriptor keeps it.
		if (descriptor == null) {
			descriptor = this.mwProject.addDescriptorForType(type);
		}
		return descriptor;
	}

	/**
	 * The binding (of any depth) of the given interface, null if the schema
	 * generated no such interface.
	 */
	private TopLinkJAXBBindingSchema schemaForInterface(String interfaceName) {
		List<TopLinkJAXBBindingSchema> allSchemas = new ArrayList<TopLinkJAXBBindingSchema>();
		// The flat list is rebuilt on each call, so resolving every base costs bindings times
		// bindings.
		this.addAllSchemasTo(this.bindingSchemas.values(), allSchemas);
		for (TopLinkJAXBBindingSchema schema : allSchemas) {
			if (schema.getInterfaceName().equals(interfaceName)) {
				return schema;
			}
		}
		return null;
	}

	/**
	 * One XML session named after the project (the schema), reading the
	 * project's deployment XML, on the DOM or the SAX platform.
	 */
	private void generateSessions() {
		String sessionName = this.mwProject.getName();
		// the sessions.xml is built first: the sessions are added to it
		this.sessionsGenerator.buildSessions(this.outputLocation, this.mwProject.getDeploymentPlatform());
		// DOM when useDomPlatform is set, otherwise SAX.
		this.sessionsGenerator.addXmlSession(sessionName, this.useDomPlatform ? XMLPlatformType.DOM : XMLPlatformType.SAX);
		this.sessionsGenerator.setPrimaryProject(ProjectType.XML, sessionName, this.mwProject.getDeploymentXMLFilePath());
	}
}
