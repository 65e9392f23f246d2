/*
 * Adapts a tree of node models to Swing's tree model. The first tree model listener engages it:
 * the root is read from its holder, and then every node in the tree, recursively, gets value,
 * state and children listeners. A copy of each node's child list is cached in identity maps keyed
 * by node. While engaged, reads use those copies, so the indices in fired events agree with what
 * the trees last saw; while idle, getRoot and the child queries read the models afresh. Children
 * events update a node's cached list, engage or disengage the affected subtrees and fire the
 * matching tree event. Removing the last listener disengages the whole tree.
 */
package oracle.toplink.workbench.uitools.app.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.events.StateChangeEvent;
import oracle.toplink.workbench.utility.events.StateChangeListener;

/**
 * Presents a tree of <code>TreeNodeValueModel</code>s as a Swing
 * <code>TreeModel</code>. While it has listeners (the trees showing it), it
 * follows the root holder, the children list of each node (nodes inserted,
 * removed, replaced) and the value and state of each node (node changed).
 */
public class TreeModelAdapter
	implements TreeModel
{
	/** Holds the root. */
	private final ValueModel<? extends TreeNodeValueModel<?>> rootHolder;

	/** The root followed, while listening. */
	private TreeNodeValueModel<?> root;

	/** The children of each followed node, as last told to the listeners. */
	private final Map<TreeNodeValueModel<?>, List<TreeNodeValueModel<?>>> children;

	/** The children listener of each followed node. */
	private final Map<TreeNodeValueModel<?>, ListChangeListener<TreeNodeValueModel<?>>> childrenListeners;

	/** The children model listened to, of each followed node. */
	private final Map<TreeNodeValueModel<?>, ListValueModel<? extends TreeNodeValueModel<?>>> childrenModels;

	/**
	 * Rebuilds the followed tree whenever the root holder changes.
	 */
	private final PropertyChangeListener rootListener;

	/**
	 * This listener and the state listener below both report a change as a node-changed event for
	 * the source node.
	 */
	private final PropertyChangeListener nodeValueListener;

	private final StateChangeListener nodeStateListener;

	/**
	 * Holds the tree model listeners; their count decides engagement.
	 */
	protected final EventListenerList listenerList;

	public TreeModelAdapter(TreeNodeValueModel<?> root) {
		// Wraps a fixed root in a read-only holder.
		this(new ReadOnlyPropertyValueModel<TreeNodeValueModel<?>>(root));
	}

	public TreeModelAdapter(ValueModel<? extends TreeNodeValueModel<?>> rootHolder) {
		super();
		if (rootHolder == null) {
			throw new NullPointerException();
		}
		this.rootHolder = rootHolder;
		// Identity maps key nodes by reference, so two nodes that are equal but distinct keep
		// separate entries.
		this.children = new IdentityHashMap<TreeNodeValueModel<?>, List<TreeNodeValueModel<?>>>();
		this.childrenListeners = new IdentityHashMap<TreeNodeValueModel<?>, ListChangeListener<TreeNodeValueModel<?>>>();
		this.childrenModels = new IdentityHashMap<TreeNodeValueModel<?>, ListValueModel<? extends TreeNodeValueModel<?>>>();
		this.listenerList = new EventListenerList();
		this.rootListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				TreeModelAdapter.this.rootChanged();
			}
		};
		this.nodeValueListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				TreeModelAdapter.this.nodeChanged((TreeNodeValueModel<?>) event.getSource());
			}
		};
		this.nodeStateListener = new StateChangeListener() {
			public void stateChanged(StateChangeEvent event) {
				TreeModelAdapter.this.nodeChanged((TreeNodeValueModel<?>) event.getSource());
			}
		};
	}

	private boolean isEngaged() {
		return this.listenerList.getListenerCount(TreeModelListener.class) > 0;
	}


	// ********** TreeModel **********

	public TreeNodeValueModel<?> getRoot() {
		// While engaged, this is the root captured at engagement or at the last root change, not a
		// fresh read of the holder.
		return this.isEngaged() ? this.root : this.rootHolder.getValue();
	}

	private List<TreeNodeValueModel<?>> childrenOf(Object parent) {
		// A parent with no cached entry, or any parent while idle, gets a new list read from its
		// children model.
		List<TreeNodeValueModel<?>> list = this.isEngaged() ? this.children.get(parent) : null;
		if (list == null) {
			list = new ArrayList<TreeNodeValueModel<?>>();
			for (Iterator<? extends TreeNodeValueModel<?>> iter = ((TreeNodeValueModel<?>) parent).getChildrenModel().getValue(); iter.hasNext(); ) {
				list.add(iter.next());
			}
		}
		return list;
	}

	public Object getChild(Object parent, int index) {
		return this.childrenOf(parent).get(index);
	}

	public int getChildCount(Object parent) {
		return this.childrenOf(parent).size();
	}

	public boolean isLeaf(Object node) {
		// A node is a leaf whenever it has no children at this moment, so an empty branch also
		// shows as a leaf.
		return this.getChildCount(node) == 0;
	}

	public int getIndexOfChild(Object parent, Object child) {
		// A null parent or child gives -1, as does a child not in the list; matching is by
		// identity, in line with the maps.
		if ((parent == null) || (child == null)) {
			return -1;
		}
		List<TreeNodeValueModel<?>> list = this.childrenOf(parent);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == child) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public void valueForPathChanged(TreePath path, Object newValue) {
		((TreeNodeValueModel<Object>) path.getLastPathComponent()).setValue(newValue);
	}

	public void addTreeModelListener(TreeModelListener listener) {
		// Only the first listener subscribes to the root holder and follows the tree; a null root
		// leaves only the holder followed.
		boolean engaged = this.isEngaged();
		this.listenerList.add(TreeModelListener.class, listener);
		if ( ! engaged) {
			this.rootHolder.addPropertyChangeListener(ValueModel.VALUE, this.rootListener);
			this.root = this.rootHolder.getValue();
			if (this.root != null) {
				this.engageNode(this.root);
			}
		}
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		this.listenerList.remove(TreeModelListener.class, listener);
		// Once the last listener is gone, the tree is disengaged before the root reference is
		// dropped, so every node listener is removed.
		if ( ! this.isEngaged()) {
			if (this.root != null) {
				this.disengageNode(this.root);
			}
			this.root = null;
			this.rootHolder.removePropertyChangeListener(ValueModel.VALUE, this.rootListener);
		}
	}


	// ********** following the nodes **********

	private void engageNode(final TreeNodeValueModel<?> node) {
		// Engages the node and then, depth first, its whole subtree. The children listener is
		// bound to this node, and it is stored together with the children model it was added to,
		// so disengageNode removes it from that same model object.
		node.addPropertyChangeListener(ValueModel.VALUE, this.nodeValueListener);
		node.addStateChangeListener(this.nodeStateListener);
		ListChangeListener<TreeNodeValueModel<?>> listener = new ListChangeListener<TreeNodeValueModel<?>>() {
			public void itemsAdded(ListChangeEvent<TreeNodeValueModel<?>> event) {
				TreeModelAdapter.this.childrenAdded(node, event.getIndex(), event.items());
			}
			public void itemsRemoved(ListChangeEvent<TreeNodeValueModel<?>> event) {
				TreeModelAdapter.this.childrenRemoved(node, event.getIndex(), event.itemsSize());
			}
			public void itemsReplaced(ListChangeEvent<TreeNodeValueModel<?>> event) {
				TreeModelAdapter.this.childrenReplaced(node, event.getIndex(), event.items());
			}
			public void listChanged(ListChangeEvent<TreeNodeValueModel<?>> event) {
				TreeModelAdapter.this.childrenChanged(node);
			}
		};
		ListValueModel<? extends TreeNodeValueModel<?>> childrenModel = node.getChildrenModel();
		childrenModel.addListChangeListener(ValueModel.VALUE, listener);
		this.childrenListeners.put(node, listener);
		this.childrenModels.put(node, childrenModel);
		// The snapshot of children is cached before the children themselves are engaged.
		List<TreeNodeValueModel<?>> list = new ArrayList<TreeNodeValueModel<?>>();
		for (Iterator<? extends TreeNodeValueModel<?>> iter = childrenModel.getValue(); iter.hasNext(); ) {
			list.add(iter.next());
		}
		this.children.put(node, list);
		for (TreeNodeValueModel<?> child : list) {
			this.engageNode(child);
		}
	}

	private void disengageNode(TreeNodeValueModel<?> node) {
		// Undoes engageNode in post order: descendants first, then the cached list, the children
		// listener and the node's own listeners.
		List<TreeNodeValueModel<?>> list = this.children.remove(node);
		if (list != null) {
			for (TreeNodeValueModel<?> child : list) {
				this.disengageNode(child);
			}
		}
		ListChangeListener<TreeNodeValueModel<?>> listener = this.childrenListeners.remove(node);
		ListValueModel<? extends TreeNodeValueModel<?>> childrenModel = this.childrenModels.remove(node);
		if (listener != null) {
			childrenModel.removeListChangeListener(ValueModel.VALUE, listener);
		}
		node.removeStateChangeListener(this.nodeStateListener);
		node.removePropertyChangeListener(ValueModel.VALUE, this.nodeValueListener);
	}

	protected void rootChanged() {
		// Releases the old tree, follows the new root and tells the trees the whole structure
		// changed; a null root fires with a null path.
		if (this.root != null) {
			this.disengageNode(this.root);
		}
		this.root = this.rootHolder.getValue();
		if (this.root != null) {
			this.engageNode(this.root);
		}
		this.fireTreeStructureChanged((this.root == null) ? null : new Object[] { this.root });
	}

	protected void nodeChanged(TreeNodeValueModel<?> node) {
		TreeNodeValueModel<?> parent = node.getParent();
		// The root, or a node whose parent is not followed, fires on its own path with no indices.
		// Otherwise the event is on the parent's path with the node's cached index; for example,
		// the third child of P gives P's path and index 2. A node missing from its parent's cached
		// list fires nothing.
		if ((parent == null) || ! this.children.containsKey(parent)) {
			this.fireTreeNodesChanged(node.path(), null, null);
			return;
		}
		int index = this.getIndexOfChild(parent, node);
		if (index != -1) {
			this.fireTreeNodesChanged(parent.path(), new int[] { index }, new Object[] { node });
		}
	}

	protected void childrenAdded(TreeNodeValueModel<?> parent, int index, Iterator<TreeNodeValueModel<?>> items) {
		List<TreeNodeValueModel<?>> list = this.children.get(parent);
		// Ignored for a parent that is not followed.
		if (list == null) {
			return;
		}
		List<TreeNodeValueModel<?>> added = new ArrayList<TreeNodeValueModel<?>>();
		while (items.hasNext()) {
			added.add(items.next());
		}
		// The items are copied first, then inserted in order; 2 items x and y at index 1 turn [a,
		// b] into [a, x, y, b] with indices {1, 2}. The new children are engaged after the
		// insertion, and an empty batch fires nothing.
		int[] indices = new int[added.size()];
		for (int i = 0; i < added.size(); i++) {
			list.add(index + i, added.get(i));
			indices[i] = index + i;
		}
		for (TreeNodeValueModel<?> child : added) {
			this.engageNode(child);
		}
		if ( ! added.isEmpty()) {
			this.fireTreeNodesInserted(parent.path(), indices, added.toArray());
		}
	}

	protected void childrenRemoved(TreeNodeValueModel<?> parent, int index, int count) {
		List<TreeNodeValueModel<?>> list = this.children.get(parent);
		if ((list == null) || (count == 0)) {
			return;
		}
		// The subList is a view: copying it before clear keeps the removed nodes for disengaging
		// and for the event. For example, index 1 with count 2 turns [a, b, c, d] into [a, d] with
		// indices {1, 2}.
		List<TreeNodeValueModel<?>> range = list.subList(index, index + count);
		List<TreeNodeValueModel<?>> removed = new ArrayList<TreeNodeValueModel<?>>(range);
		range.clear();
		int[] indices = new int[count];
		for (int i = 0; i < count; i++) {
			indices[i] = index + i;
		}
		for (TreeNodeValueModel<?> child : removed) {
			this.disengageNode(child);
		}
		this.fireTreeNodesRemoved(parent.path(), indices, removed.toArray());
	}

	protected void childrenReplaced(TreeNodeValueModel<?> parent, int index, Iterator<TreeNodeValueModel<?>> items) {
		List<TreeNodeValueModel<?>> list = this.children.get(parent);
		if (list == null) {
			return;
		}
		// Replaces in place from index; a child replaced by the very same node keeps its listeners
		// and its subtree.
		int i = index;
		while (items.hasNext()) {
			TreeNodeValueModel<?> child = items.next();
			TreeNodeValueModel<?> old = list.set(i, child);
			if (old != child) {
				this.disengageNode(old);
				this.engageNode(child);
			}
			i++;
		}
		// the replaced children may have other children: the branch is rebuilt
		this.fireTreeStructureChanged(parent.path());
	}

	protected void childrenChanged(TreeNodeValueModel<?> parent) {
		// Ignored for a parent that is not followed. Otherwise the old children are disengaged,
		// and the cached list object is refilled in place from the children model recorded at
		// engagement. The new children are then engaged and a single structure-changed event is
		// fired for the parent.
		List<TreeNodeValueModel<?>> list = this.children.get(parent);
		if (list == null) {
			return;
		}
		for (TreeNodeValueModel<?> child : new ArrayList<TreeNodeValueModel<?>>(list)) {
			this.disengageNode(child);
		}
		list.clear();
		for (Iterator<? extends TreeNodeValueModel<?>> iter = this.childrenModels.get(parent).getValue(); iter.hasNext(); ) {
			list.add(iter.next());
		}
		for (TreeNodeValueModel<?> child : list) {
			this.engageNode(child);
		}
		this.fireTreeStructureChanged(parent.path());
	}


	// ********** events **********

	private TreeModelListener[] listeners() {
		return this.listenerList.getListeners(TreeModelListener.class);
	}

	protected void fireTreeNodesChanged(Object[] path, int[] childIndices, Object[] children) {
		// Each fire method builds one event and delivers it to the listeners taken as an array
		// from the list before delivery.
		TreeModelEvent event = new TreeModelEvent(this, path, childIndices, children);
		for (TreeModelListener listener : this.listeners()) {
			listener.treeNodesChanged(event);
		}
	}

	protected void fireTreeNodesInserted(Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent event = new TreeModelEvent(this, path, childIndices, children);
		for (TreeModelListener listener : this.listeners()) {
			listener.treeNodesInserted(event);
		}
	}

	protected void fireTreeNodesRemoved(Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent event = new TreeModelEvent(this, path, childIndices, children);
		for (TreeModelListener listener : this.listeners()) {
			listener.treeNodesRemoved(event);
		}
	}

	protected void fireTreeStructureChanged(Object[] path) {
		// Path-only event with no child indices, telling the trees to reload everything below that
		// path.
		TreeModelEvent event = new TreeModelEvent(this, path);
		for (TreeModelListener listener : this.listeners()) {
			listener.treeStructureChanged(event);
		}
	}
}
