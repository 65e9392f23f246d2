/*
 * Wraps a table descriptor but reports no associated tables, no primary table, not a root, and
 * never automappable, so table-based lookups elsewhere find nothing through it. After the base
 * model update, it sets its node model to the aggregate descriptor form of its model object.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.utility.iterators.NullIterator;

public final class MorphedDescriptorStateObject extends RelationalClassDescriptorStateObject {

	MorphedDescriptorStateObject(ProjectStateObject projectStateObject, MWTableDescriptor descriptor, RelationalStateObjectBuilder stateObjectBuilder) {
		super(projectStateObject, descriptor, stateObjectBuilder);
	}

	@Override
	public Iterator<MWRelation> associatedTables() {
		return NullIterator.instance();
	}

	@Override
	public int associatedTablesSize() {
		return 0;
	}

	@Override
	public MWRelation getPrimaryTable() {
		return null;
	}

	@Override
	public boolean isAutomappable() {
		return false;
	}

	@Override
	public boolean isRootDescriptor() {
		return false;
	}

	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		// Runs after the base update, so the node model switches to the aggregate form only once
		// the descriptor itself has been updated.
		this.setNodeModel(this.getModelObject().asMWAggregateDescriptor());
	}

}
