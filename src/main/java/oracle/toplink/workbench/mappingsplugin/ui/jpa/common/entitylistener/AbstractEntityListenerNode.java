/*
 * Base for the nodes of the entity listener tree: each node keeps a fixed model value and a parent
 * link. It also keeps the workbench context holder and component factory, which it passes on to
 * the children it builds. The constructor runs initialize, which subclasses override to build
 * their children models once these fields are set. getProjectNode climbs the parents until a node
 * answers with itself, while findNode searches downward by identity of value. Nodes supply no
 * editor or renderer and accept no edit event.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import java.util.EventObject;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomTreeNode;

abstract class AbstractEntityListenerNode<T> extends AbstractTreeNodeValueModel<T> implements CustomTreeNode<T> {
	private T model;
	private AbstractEntityListenerNode<?> parentNode;
	private WorkbenchContextHolder workbenchContextHolder;
	private ComponentFactory componentFactory;

	AbstractEntityListenerNode(AbstractEntityListenerNode<?> parentNode, T model, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		super();
		// Subclass overrides of initialize run here, before any subclass field initializer, so a
		// subclass field given an initializer would overwrite what initialize stored; the
		// childrenModel fields of both subclasses carry none.
		this.initialize(parentNode, model, workbenchContextHolder, componentFactory);
	}

	public int compareTo(CustomTreeNode<T> treeNode) {
		return Displayable.DEFAULT_COMPARATOR.compare(this, treeNode);
	}

	protected final ComponentFactory componentFactory() {
		return this.componentFactory;
	}

	// ********** AbstractTreeNodeValueModel implementation **********

	@Override
	protected void disengageValue() {
		// no-op
	}

	/**
	 * The value is set once in initialize and never replaced, so neither hook has anything to
	 * attach or detach.
	 */
	@Override
	protected void engageValue() {
		// no-op
	}

	private AbstractEntityListenerNode<?> findNode(AbstractEntityListenerNode<?> node, Object value) {
		// Depth-first search that matches with ==, not equals, so an equal but distinct object is
		// not found. Children are visited from the last index down and the first match in that
		// order is returned; null means no node in the subtree holds the value.
		if (node.getValue() == value) {
			return node;
		}
		for (int i = node.childrenSize(); --i >= 0;) {
			AbstractEntityListenerNode<?> child = node.getChild(i);
			child = this.findNode(child, value);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	AbstractEntityListenerNode<?> findNode(Object value) {
		AbstractEntityListenerNode<?> node = this;
		return node.findNode(node, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public AbstractEntityListenerNode<?> getChild(int index) {
		return (AbstractEntityListenerNode<?>) super.getChild(index);
	}

	public CustomTreeCellEditor getEditor() {
		return null;
	}

	abstract MWEntityListener getEntityListener();

	@Override
	public AbstractEntityListenerNode<?> getParent() {
		return this.parentNode;
	}

	/**
	 * Each node asks its parent, so the call climbs until EntityListenerRootNode, which returns
	 * itself; this relies on every non-root node having a parent.
	 */
	public EntityListenerRootNode getProjectNode() {
		return this.getParent().getProjectNode();
	}

	public CustomTreeCellRenderer getRenderer() {
		return null;
	}

	public T getValue() {
		return this.model;
	}

	protected void initialize(AbstractEntityListenerNode<?> parentNode, T model, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		this.model = model;
		this.parentNode = parentNode;
		this.componentFactory = componentFactory;
		this.workbenchContextHolder = workbenchContextHolder;
	}

	public boolean isEditable(EventObject event) {
		return false;
	}

	abstract boolean isRemovable();

	final ResourceRepository resourceRepository() {
		// Resolved through the holder on every call rather than cached, so it reflects whatever
		// workbench context the holder has at that moment.
		return this.workbenchContext().getApplicationContext().getResourceRepository();
	}

	final WorkbenchContext workbenchContext() {
		return this.workbenchContextHolder.getWorkbenchContext();
	}

	final WorkbenchContextHolder workbenchContextHolder() {
		return this.workbenchContextHolder;
	}
}
