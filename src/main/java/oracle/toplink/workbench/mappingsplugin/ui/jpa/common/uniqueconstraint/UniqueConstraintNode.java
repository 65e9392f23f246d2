/*
 * Tree node for one unique constraint, whose children are column nodes. The children model is
 * built once in the constructor. An aspect adapter reads the constraint's columns under the
 * "uniqueColumns" aspect, and a transformation adapter wraps each column in a new ColumnNode with
 * this node as its parent. The label is a resource string numbered by the node's current position
 * among the root's children.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.uniqueconstraint;

import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;

final class UniqueConstraintNode extends AbstractUniqueConstraintNode<MWUniqueConstraint> {

	private ListValueModel<ColumnNode> childrenModel;

	
	// ********** constructors **********
	
	UniqueConstraintNode(UniqueConstraintRootNode parent, MWUniqueConstraint value) {
		super(parent, value);
		// Built after super has set the value, because the column adapter takes getValue() as its
		// subject.
		this.childrenModel = this.buildColumnNodeListHolder();
	}


	// ********** initialization **********
	protected ColumnNode buildChildNode(MWColumn value) {
		return new ColumnNode(this, value);
	}
	
	
	// ********** columns **********
	
	private ListValueModel<MWColumn> buildColumnListHolder() {
		return new ListAspectAdapter<MWColumn, MWUniqueConstraint>("uniqueColumns", this.getValue()) {
			@Override
			protected ListIterator<MWColumn> getValueFromSubject() {
				// Both the iterator and the size come straight from the constraint each time the
				// adapter asks.
				return this.subject.columns();
			}

			@Override
			protected int sizeFromSubject() {
				return this.subject.columnsSize();
			}
			
			@Override
			public String toString() {
				return "UniqueConstraintNode.ListAspectAdapter";
			}
		};
	}
	
	private ListValueModel<ColumnNode> buildColumnNodeListHolder() {
		return new TransformationListValueModelAdapter<ColumnNode, MWColumn>(this.buildColumnListHolder()) {
			@Override
			public String toString() {
				return "UniqueConstraintNode.TransformationListValueModelAdapter";
			}
			@Override
			protected ColumnNode transformItem(MWColumn value) {
				// Each column the adapter reports gets a fresh ColumnNode owned by this node.
				return UniqueConstraintNode.this.buildChildNode(value);
			}
		};
	}

	@Override
	public String displayString() {
		// The number is one-based and computed from the current index, e.g. the root's first child
		// (index 0) shows 1 and the third shows 3. Removing an earlier constraint renumbers the
		// ones after it.
		return this.resourceRepository().getString("UNIQUE_CONSTRAINT_NODE_TEXT", new Integer[] { Integer.valueOf(this.getParent().indexOfChild(this) + 1) });
	}
	
	public ListValueModel<ColumnNode> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	public UniqueConstraintRootNode getParent() {
		return (UniqueConstraintRootNode) super.getParent();
	}
	
	@Override
	public Icon icon() {
		return this.resourceRepository().getIcon("constraint");
	}

	@Override
	MWUniqueConstraint uniqueConstraint() {
		return this.getValue();
	}
}
