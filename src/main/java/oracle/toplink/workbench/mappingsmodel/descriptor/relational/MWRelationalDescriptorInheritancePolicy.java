package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptorInheritancePolicy;

/**
 * The inheritance policy of a relational class descriptor: the class of a row
 * is told by a class indicator column.
 */
public final class MWRelationalDescriptorInheritancePolicy extends MWDescriptorInheritancePolicy {

	MWRelationalDescriptorInheritancePolicy(MWRelationalClassDescriptor descriptor) {
		super(descriptor);
	}

	@Override
	protected MWClassIndicatorPolicy buildClassIndicatorPolicy() {
		// The class indicator is a column: a relational field policy whose parent node is this
		// inheritance policy.
		return new MWRelationalClassIndicatorFieldPolicy(this);
	}

}
