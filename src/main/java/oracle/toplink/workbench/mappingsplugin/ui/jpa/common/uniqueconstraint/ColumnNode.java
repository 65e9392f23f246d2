/*
 * Leaf node for one column of a unique constraint. It shows the column's own display string with
 * the "column" icon and never has children. It reports its parent's constraint, so when a selected
 * column is removed, the whole constraint it belongs to is removed.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.uniqueconstraint;

import javax.swing.Icon;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;

final class ColumnNode extends AbstractUniqueConstraintNode<MWColumn> {

	ColumnNode(UniqueConstraintNode parent, MWColumn value) {
		super(parent, value);
	}
	
	@Override
	public String displayString() {
		return this.getValue().displayString();
	}
	
	public ListValueModel<TreeNodeValueModel<?>> getChildrenModel() {
		// The shared empty list model keeps column nodes as leaves.
		return NullListValueModel.instance();
	}

	@Override
	public UniqueConstraintNode getParent() {
		return (UniqueConstraintNode) super.getParent();
	}

	@Override
	public Icon icon() {
		return this.resourceRepository().getIcon("column");
	}
	
	@Override
	MWUniqueConstraint uniqueConstraint() {
		return this.getParent().uniqueConstraint();
	}
}
