package oracle.toplink.workbench.mappingsmodel.project;

import java.io.File;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.sessions.Project;
import oracle.toplink.tools.workbench.XMLProjectWriter;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.InterfaceDescriptorCreationException;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWDescriptorEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A mapping project (a "TopLink map"): the root of a tree holding the project's
 * class repository, its descriptors (one a mapped class) and its EJB policy.
 * The subclasses add what the kind of data source needs: a relational project
 * its database, an OX project its schemas, an EIS project its login spec.
 * The project is saved in its save directory, as "<name>.mwp".
 */
public abstract class MWProject extends MWModel implements RootMetaModel, MWNominative {

	private volatile String name;
		public static final String NAME_PROPERTY = "name";

	private volatile File saveDirectory;
		public static final String SAVE_DIRECTORY_PROPERTY = "saveDirectory";

	private volatile DeploymentPlatform deploymentPlatform;
		public static final String DEPLOYMENT_PLATFORM_PROPERTY = "deploymentPlatform";

	private volatile String deploymentXMLDirectoryPath;
		public static final String DEPLOYMENT_XML_DIRECTORY_PATH_PROPERTY = "deploymentXMLDirectoryPath";

	private MWClassRepository classRepository;

	private Collection<MWDescriptor> descriptors;
		public static final String DESCRIPTORS_COLLECTION = "descriptors";

	private volatile MWProjectEjbPolicy ejbPolicy;
		public static final String EJB_POLICY_PROPERTY = "ejbPolicy";

	private SPIManager spiManager;
	private volatile ChangeNotifier changeNotifier;
	private volatile Validator validator;

	/** the extension of the project files */
	public static final String FILE_NAME_EXTENSION = ".mwp";


	// ********** constructors **********

	protected MWProject(String name, SPIManager spiManager, DeploymentPlatform deploymentPlatform) {
		// No parent: the project is the root of its tree.
		super(null);
		this.name = name;
		this.spiManager = spiManager;
		// A null platform becomes ECLIPSELINK here; setDeploymentPlatform() applies no such
		// default.
		this.deploymentPlatform = (deploymentPlatform == null) ? DeploymentPlatform.ECLIPSELINK : deploymentPlatform;
		this.classRepository = new MWClassRepository(this);
		// The project starts with a null EJB policy object rather than null, so isEjbProject() and
		// isEjb2XProject() can be called on a new project.
		this.ejbPolicy = new MWNullProjectEjbPolicy(this);
		// An empty path puts the deployment XML at the top of the output directory.
		this.deploymentXMLDirectoryPath = "";
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.descriptors = new Vector<MWDescriptor>();
		this.changeNotifier = DefaultChangeNotifier.instance();
		// NULL_VALIDATOR stands until setValidator() is called.
		this.validator = NULL_VALIDATOR;
	}

	/**
	 * The project is a root.
	 */
	@Override
	protected void checkParent(Node parentNode) {
		// no parent
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.classRepository != null) {
			children.add(this.classRepository);
		}
		// Held so no descriptor is added or removed while the collection is copied.
		synchronized (this.descriptors) {
			children.addAll(this.descriptors);
		}
		if (this.ejbPolicy != null) {
			children.add(this.ejbPolicy);
		}
	}


	// ********** root **********

	@Override
	public MWProject getRoot() {
		return this;
	}

	public SPIManager getSPIManager() {
		return this.spiManager;
	}

	@Override
	public ChangeNotifier getChangeNotifier() {
		return this.changeNotifier;
	}

	@Override
	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		this.changeNotifier = changeNotifier;
	}

	@Override
	public Validator getValidator() {
		return this.validator;
	}

	@Override
	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	@Override
	public MWClassRepository getRepository() {
		return this.classRepository;
	}

	public MWClassRepository getClassRepository() {
		return this.classRepository;
	}

	/**
	 * The descriptors whose classes are in the changed type's hierarchy learn of it.
	 */
	public void hierarchyChanged(MWClass type) {
		// Every descriptor is told; each one decides whether the type concerns it.
		for (Iterator<MWDescriptor> stream = this.descriptors(); stream.hasNext(); ) {
			stream.next().hierarchyChanged(type);
		}
	}


	// ********** name/files **********

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		Object old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
	}

	public File getSaveDirectory() {
		return this.saveDirectory;
	}

	public void setSaveDirectory(File saveDirectory) {
		Object old = this.saveDirectory;
		this.saveDirectory = saveDirectory;
		this.firePropertyChanged(SAVE_DIRECTORY_PROPERTY, old, saveDirectory);
	}

	/**
	 * Return the project file: "<save directory>/<name>.mwp".
	 */
	public File getProjectFile() {
		// E.g. save directory "/work" and name "Emp" give "/work/Emp.mwp"; a null save directory
		// gives "Emp.mwp" relative to the working directory.
		return new File(this.saveDirectory, this.name + FILE_NAME_EXTENSION);
	}

	/**
	 * Return the directory of the deployment XML, relative to the output directory.
	 */
	public String getDeploymentXMLDirectoryPath() {
		return this.deploymentXMLDirectoryPath;
	}

	public void setDeploymentXMLDirectoryPath(String path) {
		Object old = this.deploymentXMLDirectoryPath;
		this.deploymentXMLDirectoryPath = path;
		this.firePropertyChanged(DEPLOYMENT_XML_DIRECTORY_PATH_PROPERTY, old, path);
	}

	/**
	 * Return the path of the deployment XML, relative to the output directory:
	 * the directory path and "<name>.xml".
	 */
	public String getDeploymentXMLFilePath() {
		String directory = this.deploymentXMLDirectoryPath;
		// Null or empty: the file name alone, e.g. "Emp.xml".
		if ((directory == null) || (directory.length() == 0)) {
			return this.name + ".xml";
		}
		// A trailing slash is not doubled: both "META-INF" and "META-INF/" give
		// "META-INF/Emp.xml".
		return directory.endsWith("/") ? directory + this.name + ".xml" : directory + "/" + this.name + ".xml";
	}

	public DeploymentPlatform getDeploymentPlatform() {
		return this.deploymentPlatform;
	}

	public void setDeploymentPlatform(DeploymentPlatform deploymentPlatform) {
		Object old = this.deploymentPlatform;
		this.deploymentPlatform = deploymentPlatform;
		this.firePropertyChanged(DEPLOYMENT_PLATFORM_PROPERTY, old, deploymentPlatform);
	}


	// ********** kind of project **********

	public boolean isRelational() {
		return false;
	}

	public boolean isOX() {
		return false;
	}

	public boolean isEIS() {
		return false;
	}

	/**
	 * The database of the project; only a relational project has one.
	 */
	@Override
	public MWDatabase getDatabase() {
		return null;
	}


	// ********** EJB **********

	public MWProjectEjbPolicy getEJBPolicy() {
		return this.ejbPolicy;
	}

	public void setEJBPolicy(MWProjectEjbPolicy ejbPolicy) {
		Object old = this.ejbPolicy;
		this.ejbPolicy = ejbPolicy;
		this.firePropertyChanged(EJB_POLICY_PROPERTY, old, ejbPolicy);
	}

	public boolean isEjbProject() {
		// Requires a non-null EJB policy; the constructor sets one.
		return this.ejbPolicy.isEjb();
	}

	public boolean isEjb2XProject() {
		return this.ejbPolicy.isEjb2X();
	}

	public Iterator<MWMappingDescriptor> ejbDescriptors() {
		// The result is a separate list, so descriptors can be changed while the caller iterates
		// it.
		List<MWMappingDescriptor> result = new ArrayList<MWMappingDescriptor>();
		for (Iterator<MWMappingDescriptor> stream = this.mappingDescriptors(); stream.hasNext(); ) {
			MWMappingDescriptor descriptor = stream.next();
			if (descriptor.isEjbDescriptor()) {
				result.add(descriptor);
			}
		}
		return result.iterator();
	}

	/**
	 * The project no longer uses EJBs: the descriptors drop their EJB policies.
	 */
	public void removeEjbInformation() {
		// Iterates the separate list from ejbDescriptors(), so dropping policies does not disturb
		// the iteration.
		for (Iterator<MWMappingDescriptor> stream = this.ejbDescriptors(); stream.hasNext(); ) {
			stream.next().removeDescriptorEjbPolicy();
		}
	}

	/**
	 * The project no longer uses EJB 2.0: the EJB 2.0 attributes become plain attributes.
	 */
	public void removeEjb20Information() {
		for (Iterator<MWMappingDescriptor> stream = this.ejbDescriptors(); stream.hasNext(); ) {
			MWClass type = stream.next().getMWClass();
			for (Iterator<MWClassAttribute> attributes = type.ejb20Attributes(); attributes.hasNext(); ) {
				attributes.next().setEjb20Attribute(false);
			}
		}
	}

	/**
	 * The project now uses EJB 2.0: the EJB descriptors read their EJB 2.0 information.
	 */
	public void refreshEjb20Information() {
		for (Iterator<MWMappingDescriptor> stream = this.ejbDescriptors(); stream.hasNext(); ) {
			MWEjbPolicy policy = stream.next().getDescriptorEjbPolicy();
			// Only a MWDescriptorEjbPolicy carries EJB 2.0 information; other policies are
			// skipped.
			if (policy instanceof MWDescriptorEjbPolicy) {
				((MWDescriptorEjbPolicy) policy).refreshEjb20Information();
			}
		}
	}


	// ********** descriptors **********

	public Iterator<MWDescriptor> descriptors() {
		return new CloneIterator<MWDescriptor>(this.descriptors);
	}

	public int descriptorsSize() {
		return this.descriptors.size();
	}

	public Iterator<MWMappingDescriptor> mappingDescriptors() {
		List<MWMappingDescriptor> result = new ArrayList<MWMappingDescriptor>();
		for (Iterator<MWDescriptor> stream = this.descriptors(); stream.hasNext(); ) {
			MWDescriptor descriptor = stream.next();
			if (descriptor instanceof MWMappingDescriptor) {
				result.add((MWMappingDescriptor) descriptor);
			}
		}
		return result.iterator();
	}

	/**
	 * Return the descriptors the user has not set inactive.
	 */
	public Iterator<MWDescriptor> activeDescriptors() {
		List<MWDescriptor> result = new ArrayList<MWDescriptor>();
		for (Iterator<MWDescriptor> stream = this.descriptors(); stream.hasNext(); ) {
			MWDescriptor descriptor = stream.next();
			if (descriptor.isActive()) {
				result.add(descriptor);
			}
		}
		return result.iterator();
	}

	public MWDescriptor descriptorForType(MWClass type) {
		synchronized (this.descriptors) {
			for (MWDescriptor descriptor : this.descriptors) {
				// Compared by identity, not by name; the first match is returned.
				if (descriptor.getMWClass() == type) {
					return descriptor;
				}
			}
		}
		return null;
	}

	public MWDescriptor descriptorForTypeNamed(String typeName) {
		synchronized (this.descriptors) {
			for (MWDescriptor descriptor : this.descriptors) {
				// Compared by class name; the first match is returned.
				if (descriptor.getMWClass().getName().equals(typeName)) {
					return descriptor;
				}
			}
		}
		return null;
	}

	/**
	 * A descriptor is named after its class.
	 */
	public MWDescriptor descriptorNamed(String descriptorName) {
		synchronized (this.descriptors) {
			for (MWDescriptor descriptor : this.descriptors) {
				if (descriptor.getName().equals(descriptorName)) {
					return descriptor;
				}
			}
		}
		return null;
	}

	/**
	 * Add a descriptor for the specified type; a type has one descriptor at most.
	 */
	public MWDescriptor addDescriptorForType(MWClass type) throws InterfaceDescriptorCreationException {
		// A type already described throws IllegalArgumentException, and the project is left
		// unchanged.
		if (this.descriptorForType(type) != null) {
			throw new IllegalArgumentException("duplicate descriptor: " + type.getName());
		}
		MWDescriptor descriptor = this.buildDescriptorForType(type);
		this.addItemToCollection(descriptor, this.descriptors, DESCRIPTORS_COLLECTION);
		return descriptor;
	}

	/**
	 * Build the kind of descriptor the project holds for the specified type.
	 */
	protected abstract MWDescriptor buildDescriptorForType(MWClass type) throws InterfaceDescriptorCreationException;

	/**
	 * Add a descriptor for the type, made an entity bean.
	 */
	public MWMappingDescriptor addEjbDescriptorForType(MWClass type) {
		// The descriptor is added before its kind is known, so a non-class descriptor is removed
		// again before the exception, leaving no descriptor for the type.
		MWDescriptor descriptor = this.addDescriptorForType(type);
		if ( ! (descriptor instanceof MWMappingDescriptor)) {
			this.removeDescriptor(descriptor);
			throw new IllegalArgumentException("an entity bean must be a class: " + type.getName());
		}
		((MWMappingDescriptor) descriptor).addDescriptorEjbPolicy();
		return (MWMappingDescriptor) descriptor;
	}

	public void removeDescriptor(MWDescriptor descriptor) {
		this.removeNodeFromCollection(descriptor, this.descriptors, DESCRIPTORS_COLLECTION);
	}

	/**
	 * Put the new descriptor (of the same class) in the old one's place; the
	 * other nodes are told.
	 */
	public void replaceDescriptor(MWDescriptor oldDescriptor, MWDescriptor newDescriptor) {
		// The new descriptor is in the collection before descriptorReplaced() tells the other
		// nodes of the swap.
		this.removeItemFromCollection(oldDescriptor, this.descriptors, DESCRIPTORS_COLLECTION);
		this.addItemToCollection(newDescriptor, this.descriptors, DESCRIPTORS_COLLECTION);
		this.descriptorReplaced(oldDescriptor, newDescriptor);
	}

	public void removeDescriptorForType(MWClass type) {
		// A type with no descriptor is ignored.
		MWDescriptor descriptor = this.descriptorForType(type);
		if (descriptor != null) {
			this.removeDescriptor(descriptor);
		}
	}


	// ********** runtime **********

	/**
	 * Build the runtime project the deployment XML is written from.
	 */
	public Project buildRuntimeProject() {
		Project project = new Project();
		project.setName(this.name);
		// Inactive descriptors are left out of the runtime project, so they never reach the
		// deployment XML.
		for (Iterator<MWDescriptor> stream = this.activeDescriptors(); stream.hasNext(); ) {
			project.addDescriptor(stream.next().buildRuntimeDescriptor());
		}
		return project;
	}

	/**
	 * Write the deployment XML of the project (the runtime project) to the writer.
	 */
	public void exportDeploymentXML(Writer writer, String encoding) {
		// The deployment XML file path is passed along with the runtime project; the XML goes to
		// the given writer.
		XMLProjectWriter.write(this.getDeploymentXMLFilePath(), this.buildRuntimeProject(), writer);
	}


	// ********** printing **********

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.name);
	}

	@Override
	public String displayString() {
		return this.name;
	}

}
