package oracle.toplink.workbench.mappingsplugin.ui.schema;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.mappingsmodel.schema.MWSchemaComponent;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;

/**
 * A node of a schema tree. What the node shows of its schema component is
 * given by a {@link SchemaComponentNodeStructure} that depends on the kind of
 * the component; a change of its text is fired by the node as a change of the
 * node's display string.
 */
abstract class SchemaComponentNode extends AbstractTreeNodeValueModel<MWSchemaComponent> {

	/**
	 * The parent of this node.
	 */
	private final AbstractTreeNodeValueModel<?> parent;

	/**
	 * What this node shows of its component.
	 */
	private final SchemaComponentNodeStructure structure;

	/**
	 * The component of this node.
	 */
	private final MWSchemaComponent value;

	/**
	 * Creates a new <code>SchemaComponentNode</code>.
	 *
	 * @param parent The node's parent
	 * @param value The node's schema component
	 */
	SchemaComponentNode(AbstractTreeNodeValueModel<?> parent, MWSchemaComponent value) {
		super();
		this.parent = parent;
		this.value = value;
		// buildStructure is an overridable call made from this constructor. It runs before the
		// subclass's fields are initialized, so implementations should rely only on the component
		// passed in.
		this.structure = this.buildStructure(value);
	}

	/**
	 * Builds the listener that fires a change of the structure's text as a
	 * change of this node's display string.
	 */
	protected final PropertyChangeListener buildDisplayStringChangeListener() {
		// This class never registers the listener itself. A subclass attaches it to whatever fires
		// a change of its text, and the old and new values are passed on unchanged.
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				SchemaComponentNode.this.firePropertyChanged(
					SchemaComponentNodeStructure.DISPLAY_STRING_PROPERTY,
					event.getOldValue(),
					event.getNewValue()
				);
			}
		};
	}

	/**
	 * Builds what this node shows of the given component.
	 */
	protected abstract SchemaComponentNodeStructure buildStructure(MWSchemaComponent component);

	/**
	 * The component is read only once, so there is nothing to follow.
	 */
	@Override
	protected void disengageValue() {
		// nothing to stop following
	}

	/**
	 * Returns the text of this node.
	 */
	public String displayString() {
		// The text is computed again on each call, never stored by the node.
		return this.structure.displayString();
	}

	/**
	 * The component is read only once, so there is nothing to follow.
	 */
	@Override
	protected void engageValue() {
		// nothing to follow
	}

	/**
	 * A local component (an attribute or a particle) is a leaf of the tree.
	 */
	public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
		// No local component has children, so every node shares the same empty list model.
		return NullListValueModel.instance();
	}

	public TreeNodeValueModel<?> getParent() {
		return this.parent;
	}

	public MWSchemaComponent getValue() {
		return this.value;
	}
}
