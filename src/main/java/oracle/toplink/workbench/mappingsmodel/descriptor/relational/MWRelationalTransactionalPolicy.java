/*
 * Pairs the inherited transactional settings with a primary key policy that this object creates
 * and owns. It reports that policy as a child node so the model tree reaches it.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWAbstractTransactionalPolicy;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The transactional policy of a relational class descriptor, with its primary key.
 */
public final class MWRelationalTransactionalPolicy extends MWAbstractTransactionalPolicy {

	private MWRelationalPrimaryKeyPolicy primaryKeyPolicy;

	MWRelationalTransactionalPolicy(MWRelationalClassDescriptor descriptor) {
		super(descriptor);
		this.primaryKeyPolicy = new MWRelationalPrimaryKeyPolicy(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The field is assigned only after super(descriptor) returns, so it can still be null if
		// this is called before then.
		if (this.primaryKeyPolicy != null) {
			children.add(this.primaryKeyPolicy);
		}
	}

	public MWRelationalPrimaryKeyPolicy getPrimaryKeyPolicy() {
		return this.primaryKeyPolicy;
	}

}
