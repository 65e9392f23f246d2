/*
 * Describes a Java interface in a relational project. The constructor throws
 * InterfaceDescriptorCreationException unless the class is an interface, and it fixes inheritance
 * to the null policy. implementors() scans the project's descriptors for those that are not
 * interfaces and whose class is assignable to this interface. The runtime descriptor built for it
 * carries only the interface's class name.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.RelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.InterfaceDescriptorCreationException;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWInheritancePolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWNullInheritancePolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;

/**
 * The descriptor of an interface: it maps nothing itself; the descriptors of
 * the classes that implement the interface are its implementors. The interface
 * must be one.
 */
public final class MWInterfaceDescriptor extends MWDescriptor implements MWRelationalDescriptor {

	private MWInheritancePolicy inheritancePolicy;

	public MWInterfaceDescriptor(MWRelationalProject project, MWClass type) throws InterfaceDescriptorCreationException {
		super(project, type);
		if ( ! type.isInterface()) {
			throw new InterfaceDescriptorCreationException("not an interface: " + type.getName());
		}
		// Nothing in this class replaces this policy, so the descriptor stays a root with no
		// parent descriptor and no class indicator.
		this.inheritancePolicy = MWNullInheritancePolicy.buildFor(this);
	}

	@Override
	public boolean isInterface() {
		return true;
	}

	@Override
	public MWInheritancePolicy getInheritancePolicy() {
		return this.inheritancePolicy;
	}

	/**
	 * Return the descriptors of the classes that implement the interface.
	 */
	public Iterator<MWDescriptor> implementors() {
		List<MWDescriptor> result = new ArrayList<MWDescriptor>();
		for (Iterator<MWDescriptor> stream = this.getProject().descriptors(); stream.hasNext(); ) {
			MWDescriptor descriptor = stream.next();
			// Skips itself and all interface descriptors. For example, with descriptors for
			// interface Shape, class Square implementing Shape, and interface Solid extending
			// Shape, the implementors of Shape are just Square.
			if ((descriptor != this) && ! descriptor.isInterface() && descriptor.getMWClass().isAssignableTo(this.getMWClass())) {
				result.add(descriptor);
			}
		}
		// The list is built on each call, so a descriptor added later shows up only on the next
		// call.
		return result.iterator();
	}

	@Override
	public ClassDescriptor buildRuntimeDescriptor() {
		RelationalDescriptor runtimeDescriptor = new RelationalDescriptor();
		// Only the class name is set: no table, mapping or primary key is added to this runtime
		// descriptor.
		runtimeDescriptor.setJavaClassName(this.getMWClass().getName());
		return runtimeDescriptor;
	}

}
