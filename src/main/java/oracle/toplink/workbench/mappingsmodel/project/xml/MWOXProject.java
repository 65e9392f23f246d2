/*
 * Models a project that maps classes to XML: it owns one schema repository, lists it among its
 * child nodes after the parent class's children, and reports itself as an OX project. When the
 * parent project builds a descriptor for a type, this class rejects interfaces. Otherwise it
 * returns an XML descriptor that has a null inheritance policy, can be automapped and turns into a
 * runtime descriptor carrying only the class name.
 */
package oracle.toplink.workbench.mappingsmodel.project.xml;

import java.util.List;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.descriptor.InterfaceDescriptorCreationException;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWInheritancePolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWNullInheritancePolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.schema.MWXmlSchemaRepository;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A project that maps classes to XML documents described by XML schemas.
 */
public class MWOXProject extends MWProject {

	private MWXmlSchemaRepository schemaRepository;


	public MWOXProject(String name, SPIManager spiManager, DeploymentPlatform deploymentPlatform) {
		super(name, spiManager, deploymentPlatform);
		// The repository is created once here and never replaced; getSchemaRepository hands out
		// this same instance.
		this.schemaRepository = new MWXmlSchemaRepository(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The null check skips the repository while it is not yet assigned.
		if (this.schemaRepository != null) {
			children.add(this.schemaRepository);
		}
	}

	@Override
	public boolean isOX() {
		return true;
	}

	public MWXmlSchemaRepository getSchemaRepository() {
		return this.schemaRepository;
	}

	/**
	 * An XML document is read into a class: an interface gets no descriptor.
	 */
	@Override
	protected MWDescriptor buildDescriptorForType(MWClass type) {
		// Interfaces are refused with an exception before any descriptor object is made, so
		// nothing is created for them.
		if (type.isInterface()) {
			throw new InterfaceDescriptorCreationException("an XML descriptor needs a class: " + type.getName());
		}
		return new MWXmlDescriptor(this, type);
	}

	/**
	 * The descriptor of a class mapped to an XML document.
	 */
	static class MWXmlDescriptor extends MWDescriptor {

		private MWInheritancePolicy inheritancePolicy;

		MWXmlDescriptor(MWProject project, MWClass type) {
			super(project, type);
			// The policy is built once and no setter replaces it, so getInheritancePolicy always
			// gives this null policy.
			this.inheritancePolicy = MWNullInheritancePolicy.buildFor(this);
		}

		@Override
		public MWInheritancePolicy getInheritancePolicy() {
			return this.inheritancePolicy;
		}

		@Override
		public boolean isAutomappable() {
			return true;
		}

		@Override
		public ClassDescriptor buildRuntimeDescriptor() {
			// Only the Java class name is set on the runtime descriptor built here.
			ClassDescriptor runtimeDescriptor = new ClassDescriptor();
			runtimeDescriptor.setJavaClassName(this.getMWClass().getName());
			return runtimeDescriptor;
		}

	}

}
