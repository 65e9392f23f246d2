package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tree nodes. A node engages its value ({@link #engageValue()})
 * when it gets its first listener (a tree model listening to it) and
 * disengages it when the last one goes, so nodes a tree no longer shows let
 * go of the model objects they follow.
 *
 * @param <T> The type of the value held by the node
 */
public abstract class AbstractTreeNodeValueModel<T>
	extends ChangeListeningModel
	implements TreeNodeValueModel<T>
{
	protected AbstractTreeNodeValueModel() {
		super();
		// initialize runs inside this constructor, before the subclass's field initializers.
		// Overrides must not rely on fields those initializers set.
		this.initialize();
	}

	/**
	 * Initializes the node; called by the constructor.
	 */
	protected void initialize() {
		// nothing by default
	}

	/**
	 * Starts following the value.
	 */
	protected abstract void engageValue();

	/**
	 * Stops following the value.
	 */
	protected abstract void disengageValue();

	@Override
	protected boolean hasListeners() {
		// State change listeners count too, so a tree listening only for state changes keeps the
		// value engaged.
		return this.hasAnyStateChangeListeners() || this.hasAnyPropertyChangeListeners(VALUE);
	}

	@Override
	protected void engageModel() {
		this.engageValue();
	}

	@Override
	protected void disengageModel() {
		this.disengageValue();
	}

	/**
	 * By default the value of a node can't be set.
	 */
	public void setValue(T value) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the child at the given index.
	 */
	public TreeNodeValueModel<?> getChild(int index) {
		return this.getChildrenModel().getItem(index);
	}

	/**
	 * Returns the number of children.
	 */
	public int childrenSize() {
		return this.getChildrenModel().size();
	}

	public boolean isLeaf() {
		// Leaf status is recomputed from the children model on every call, so it follows added and
		// removed children.
		return this.childrenSize() == 0;
	}

	/**
	 * Returns the index of the given child, -1 if it is not a child of this
	 * node.
	 */
	public int indexOfChild(TreeNodeValueModel<?> child) {
		ListValueModel<? extends TreeNodeValueModel<?>> children = this.getChildrenModel();
		// Children are compared by identity, from the last index down. A distinct but equal node
		// is not found and gives -1.
		for (int i = children.size(); i-- > 0; ) {
			if (children.getItem(i) == child) {
				return i;
			}
		}
		return -1;
	}

	public TreeNodeValueModel<?>[] path() {
		List<TreeNodeValueModel<?>> path = new ArrayList<TreeNodeValueModel<?>>();
		for (TreeNodeValueModel<?> node = this; node != null; node = node.getParent()) {
			// Inserting at the front while walking up leaves the root first and this node last.
			path.add(0, node);
		}
		return path.toArray(new TreeNodeValueModel<?>[path.size()]);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.getValue() + ")";
	}
}
