package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching;

import java.util.EventObject;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfiguration;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomTreeNode;

/**
 * <p>
 * This class is used to represent a node of the Caching tree. Valid nodes are:
 *
 * <ul>
 * <li>{@link CachingRootNode CachingRootNode}
 * <li>{@link EntityCachingNode EntityCachingNode}
 * </ul>
 *
 * @see CachingTreePane
 */
@SuppressWarnings("nls")
abstract class AbstractCachingNode<T> extends AbstractTreeNodeValueModel<T>
                                   implements CustomTreeNode<T> {

	/**
	 * The holder from which major UI aspects are retrieved, such as the UI
	 * factory, for instance.
	 */
	private ComponentFactory componentFactory;

	/**
	 * The parent node that owns this node.
	 */
	private AbstractCachingNode<?> parent;

	/**
	 * The value that this node is wrapping.
	 */
	private T value;

	/**
	 * The TopLink context for this plug-in and tells the context in which this
	 * plug-in is executed.
	 */
	private WorkbenchContextHolder workbenchContextHolder;

	/**
	 * Creates a new <code>AbstractCachingNode</code>.
	 *
	 * @param parent The parent node
	 * @param value The value that this node is wrapping
	 * @param workbenchContextHolder The TopLink context for this plug-in and
	 * tells the context in which this plug-in is executed
	 * @param componentFactory Major UI aspects are retrieved from this, such
	 * as the UI factory, for instance
	 */
	AbstractCachingNode(AbstractCachingNode<?> parent,
	                     T value,
	                     WorkbenchContextHolder workbenchContextHolder,
	                     ComponentFactory componentFactory) {

		super();
		// initialize is overridable and runs from this constructor, so a subclass override
		// executes before the subclass's own field initializers; CachingRootNode relies on this to
		// build its children model, and must not depend on its own initialized fields there.
		initialize(parent, value, workbenchContextHolder, componentFactory);
	}

	/**
	 * Returns the application context supplied by the <code>Workbench</code>.
	 *
	 * @return The global context supplied by the <code>Workbench</code>
	 */
	final ApplicationContext applicationContext() {
		// Resolves the context each call through the holder rather than caching it, so a context
		// swapped in the holder is picked up.
		return workbenchContext().getApplicationContext();
	}

	/**
	 * {@inheritDoc}
	 */
	public final int compareTo(CustomTreeNode<T> treeNode) {
		// Sibling order follows display strings through the shared comparator, the same one
		// CachingRootNode uses after pinning the persistence unit node first.
		return Displayable.DEFAULT_COMPARATOR.compare(this, treeNode);
	}

	/**
	 * Returns the <code>ComponentFactory</code> that this node uses.
	 *
	 * @return The <code>ComponentFactory</code>
	 */
	protected final ComponentFactory componentFactory() {
		return componentFactory;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void disengageValue() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void engageValue() {
	}

	/**
	 * Finds the node, in the given node's branch, that wraps the given value.
	 *
	 * @param node The root node of the branch to search
	 * @param value The value that must be wrapped by one of the nodes
	 * @return The node wrapping the value; <code>null</code> if none was found
	 */
	private AbstractCachingNode<?> findNode(AbstractCachingNode<?> node, Object value) {

		// Test the value of this first node
		if (node.getValue() == value) {
			// Matching is by identity, not equals, so an equal but distinct configuration object
			// is not found.
			return node;
		}

		// Search the children, starting with the last one
		int index = node.childrenSize();

		// Walks children from last to first; when several nodes wrap the same value, the one found
		// first in this reverse depth-first order wins.
		while (--index >= 0) {

			AbstractCachingNode<?> childNode = node.getChild(index);
			// Recursion depth equals tree depth, which stays shallow here since the root holds
			// entity nodes directly.
			childNode = findNode(childNode, value);

			if (childNode != null) {
				return childNode;
			}
		}

		return null;
	}

	/**
	 * Finds the node, in this node's branch, that wraps the given value.
	 *
	 * @param value The value that must be wrapped by one of the nodes
	 * @return The node wrapping the value; <code>null</code> if none was found
	 */
	AbstractCachingNode<?> findNode(Object value) {
		// Returns null rather than throwing when nothing wraps the value, so callers must check
		// before dereferencing.
		return findNode(this, value);
	}

	/**
	 * Returns {@link MWCachingConfiguration MWCachingConfiguration}.
	 *
	 * @return The caching configuration representing the caching information
	 * of an entity; <code>null</code> if the node is not a <code>
	 * EntityCachingNode</code>
	 */
	MWCachingConfiguration getCachingConfiguration() {
		// Default for nodes without a configuration, such as the root; removal code passes this
		// result straight to the policy, so only removable nodes should reach it.
		return null;
	}

	/**
	 * Returns the <code>CustomTreeNode</code> at the given index.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final AbstractCachingNode<?> getChild(int index) {
		return (AbstractCachingNode<?>) super.getChild(index);
	}

	/**
	 * {@inheritDoc}
	 */
	public CustomTreeCellEditor getEditor() {
		return null;
	}

	/**
	 * Returns the parent node that owns this node.
	 *
	 * @return The parent node
	 */
	public AbstractCachingNode<?> getParent() {
		return parent;
	}

	/**
	 * {@inheritDoc}
	 */
	public final AbstractCachingNode<?> getProjectNode() {
		// Delegates upward until the root is reached; the root has a null parent and is returned.
		if (getParent() == null) {
			return this;
		}
		return getParent().getProjectNode();
	}

	/**
	 * {@inheritDoc}
	 */
	public CustomTreeCellRenderer getRenderer() {
		return null;
	}

	/**
	 * Returns the object wrapped by this node.
	 *
	 * @return The wrapped object
	 */
	public T getValue() {
		return value;
	}

	/**
	 * Initializes this node with its parent, its value and the UI aspects.
	 *
	 * @param parent The parent node that created this node
	 * @param value The value that this node is wrapping
	 * @param workbenchContextHolder The TopLink context for this plug-in and
	 * tells the context in which this plug-in is executed
	 * @param componentFactory The holder from which major UI aspects are
	 * retrieved, such as the UI factory, for instance
	 */
	protected void initialize(AbstractCachingNode<?> parent,
	                          T value,
	                          WorkbenchContextHolder workbenchContextHolder,
	                          ComponentFactory componentFactory) {

		// Plain assignment with no null checks; the root passes a null parent, and getProjectNode
		// depends on that.
		this.value        = value;
		this.parent       = parent;
		this.componentFactory = componentFactory;
		this.workbenchContextHolder = workbenchContextHolder;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isEditable(EventObject event) {
		// Nodes are read-only by default; cell editing is enabled only by subclasses that return
		// true here and supply an editor.
		return false;
	}

	/**
	 * Determines whether this node can be removed from the tree.
	 *
	 * @return <code>true</code> if the node can be removed; <code>false</code>
	 * otherwise
	 */
	boolean isRemovable() {
		// Defaults to false so the remove and go-to buttons stay disabled for the root and any
		// node not overriding this.
		return false;
	}

	/**
	 * Returns the repository used by Workbench to retrieve icons and images.
	 *
	 * @return The source for all resources used by the shell
	 */
	final ResourceRepository resourceRepository() {
		return applicationContext().getResourceRepository();
	}

	/**
	 * Returns the application context supplied by TopLink Workbench.
	 *
	 * @return The context within which this plug-in is executed
	 */
	final WorkbenchContext workbenchContext() {
		// Throws a NullPointerException if the node was built with a null holder.
		return workbenchContextHolder.getWorkbenchContext();
	}

	/**
	 * Returns the <code>WorkbenchContextHolder</code>.
	 *
	 * @return The <code>WorkbenchContextHolder</code>
	 */
	final WorkbenchContextHolder workbenchContextHolder() {
		return workbenchContextHolder;
	}
}
