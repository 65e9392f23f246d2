package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.RelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;

/**
 * A descriptor whose objects have no table of their own: they are stored in
 * their owner's table (through an aggregate mapping).
 */
public final class MWAggregateDescriptor extends MWRelationalClassDescriptor {

	public MWAggregateDescriptor(MWRelationalProject project, MWClass type) {
		super(project, type);
	}

	@Override
	public boolean canHaveInheritance() {
		return false;
	}

	@Override
	protected ClassDescriptor buildBasicRuntimeDescriptor() {
		RelationalDescriptor runtimeDescriptor = new RelationalDescriptor();
		// Marks the runtime descriptor as an aggregate, so it has no table of its own and is
		// stored in its owner's table.
		runtimeDescriptor.descriptorIsAggregate();
		return runtimeDescriptor;
	}

}
