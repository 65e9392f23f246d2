/*
 * Base class for the nodes of a three-level tree: a root holding the unique-constraint provider
 * holder, one node per unique constraint, and one node per column of that constraint. Each node
 * fixes its parent and value at construction and never changes them. Context and resources are
 * found by walking parent links upward until a node that overrides workbenchContextHolder ends the
 * chain, so lookups only work for nodes attached below such a node. Editor, renderer, project-node
 * and icon hooks return null and nodes are never editable, so the tree uses the renderer adapter
 * its pane installs.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.uniqueconstraint;

import java.util.EventObject;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomTreeNode;

abstract class AbstractUniqueConstraintNode<T>
	extends AbstractTreeNodeValueModel<T>
	implements CustomTreeNode<T> 
{
	/**
	 * Null for the root; subclasses narrow its type by overriding getParent with a cast.
	 */
	private final AbstractUniqueConstraintNode<?> parent;
	private final T value;


	// ********** constructor **********

	AbstractUniqueConstraintNode(AbstractUniqueConstraintNode<?> parent, T value) {
		super();
		this.parent = parent;
		this.value = value;
	}


	// ********** contextual methods **********
	
	final ApplicationContext applicationContext() {
		return this.workbenchContext().getApplicationContext();
	}
	
	public int compareTo(CustomTreeNode<T> treeNode) {
		return Displayable.DEFAULT_COMPARATOR.compare(this, treeNode);
	}	
	
	/**
	 * Node values never change after construction, so there is nothing to engage or release here.
	 */
	protected void disengageValue() {
		// nothing to do
	}

	protected void engageValue() {
		// nothing to do
	}	
	
	@Override
	public boolean equals(Object object) {
		// Identity equality: two nodes wrapping the same model object are still different tree
		// nodes.
		return this == object;
	}
	
	/**
	 * Depth-first search that compares values by identity, checks the node itself before its
	 * children, and returns the first match or null.
	 */
	private AbstractUniqueConstraintNode<?> findNode(AbstractUniqueConstraintNode<?> node, Object value) {
		if (node.getValue() == value) {
			return node;
		}
		
		// Children are visited from the last index down to 0, e.g. indexes 2, 1, 0 for three
		// children, so a later sibling's subtree is searched first.
		for (int index = node.childrenSize(); --index >= 0; ) {
			AbstractUniqueConstraintNode<?> childNode = node.getChild(index);
			childNode = this.findNode(childNode, value);
			if (childNode != null) {
				return childNode;
			}
		}
		return null;
	}

	/**
	 * Used after a constraint is added to locate its new node so it can be selected.
	 */
	AbstractUniqueConstraintNode<?> findNode(Object value) {
		return this.findNode(this, value);
	}
	
	@Override
	public AbstractUniqueConstraintNode<?> getChild(int index) {
		return (AbstractUniqueConstraintNode<?>) super.getChild(index);
	}
	
	public CustomTreeCellEditor getEditor() {
		return null;
	}
	
	@Override
	public AbstractUniqueConstraintNode<?> getParent() {
		return this.parent;
	}

	public CustomTreeNode<?> getProjectNode() {
		return null;
	}

	public CustomTreeCellRenderer getRenderer() {
		return null;
	}
	
	@Override
	public T getValue() {
		return this.value;
	}
	
	public Icon icon() {
		return null;
	}
	
	public boolean isEditable(EventObject event) {
		return false;
	}

	final ResourceRepository resourceRepository() {
		return this.applicationContext().getResourceRepository();
	}
	
	/**
	 * The constraint a node belongs to: null for the root, the node's own value for a constraint
	 * node, and the parent's constraint for a column node.
	 */
	abstract MWUniqueConstraint uniqueConstraint();
	
	final WorkbenchContext workbenchContext() {
		return this.workbenchContextHolder().getWorkbenchContext();
	}

	WorkbenchContextHolder workbenchContextHolder() {
		// Recurses up the parent chain; the root's override ends the recursion.
		return this.getParent().workbenchContextHolder();
	}
}
