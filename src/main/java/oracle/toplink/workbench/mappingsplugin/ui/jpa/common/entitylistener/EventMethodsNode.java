package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

/**
 * This node contains the widgets that allow the user to pick the methods
 * triggered by the events of an entity listener.
 *
 * @see EntityListenersPane
 */
final class EventMethodsNode
	extends AbstractEntityListenerNode<MWEntityListener>
{
	/**
	 * A listener that listens to changes of the event methods of the
	 * underlying entity listener and fires a state change so the
	 * {@link EventMethodsPane} can update the event widgets.
	 */
	private PropertyChangeListener propertyChangeListener;

	EventMethodsNode(EntityListenerNode parentNode,
	                 WorkbenchContextHolder workbenchContextHolder,
	                 ComponentFactory componentFactory) {

		super(parentNode, parentNode.getValue(), workbenchContextHolder, componentFactory);
	}

	/**
	 * Any change to one of the seven event method properties fires a state change, so the tree
	 * cell repaints its widgets.
	 */
	private PropertyChangeListener buildPropertyChangeListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				fireStateChanged();
			}
		};
	}

	@Override
	protected void disengageValue() {
		super.disengageValue();
		MWEntityListener subject = getValue();
		// The property names must match those in engageValue() exactly, or the listener stays
		// registered on the model after the node is disengaged.
		subject.removePropertyChangeListener("postLoadMethod", propertyChangeListener);
		subject.removePropertyChangeListener("postPersistMethod", propertyChangeListener);
		subject.removePropertyChangeListener("postRemoveMethod", propertyChangeListener);
		subject.removePropertyChangeListener("postUpdateMethod", propertyChangeListener);
		subject.removePropertyChangeListener("prePersistMethod", propertyChangeListener);
		subject.removePropertyChangeListener("preRemoveMethod", propertyChangeListener);
		subject.removePropertyChangeListener("preUpdateMethod", propertyChangeListener);
	}

	/**
	 * Returns the empty string because the renderer for this node is assigned
	 * a real component.
	 */
	@Override
	public String displayString() {
		return "";
	}

	@Override
	protected void engageValue() {
		super.engageValue();
		MWEntityListener subject = getValue();
		// propertyChangeListener is created in initialize(), which must run before the value is
		// engaged.
		subject.addPropertyChangeListener("postLoadMethod", propertyChangeListener);
		subject.addPropertyChangeListener("postPersistMethod", propertyChangeListener);
		subject.addPropertyChangeListener("postRemoveMethod", propertyChangeListener);
		subject.addPropertyChangeListener("postUpdateMethod", propertyChangeListener);
		subject.addPropertyChangeListener("prePersistMethod", propertyChangeListener);
		subject.addPropertyChangeListener("preRemoveMethod", propertyChangeListener);
		subject.addPropertyChangeListener("preUpdateMethod", propertyChangeListener);
	}

	/**
	 *  Returns a model with no children because this node contains a different
	 * type of tree cell editor and renderer.
	 */
	@Override
	public ListValueModel<TreeNodeValueModel<?>> getChildrenModel() {
		return NullListValueModel.instance();
	}

	@Override
	public CustomTreeCellEditor getEditor() {
		// A new cell is returned on every call, so the editor and the renderer never share widget
		// state.
		return new EventMethodsTreeCell(workbenchContextHolder(), componentFactory());
	}

	@Override
    MWEntityListener getEntityListener() {
		return getValue();
    }

	@Override
	public EntityListenerNode getParent() {
		return (EntityListenerNode) super.getParent();
	}

	@Override
	public CustomTreeCellRenderer getRenderer() {
		return new EventMethodsTreeCell(workbenchContextHolder(), componentFactory());
	}

	/**
	 * Returns the empty icon because the renderer for this node is assigned a
	 * real component.
	 */
	@Override
	public Icon icon() {
		return EmptyIcon.NULL_INSTANCE;
	}

	@Override
	protected void initialize() {
		super.initialize();
		propertyChangeListener = buildPropertyChangeListener();
	}

	@Override
	public boolean isEditable(EventObject event) {
		// Always editable, because the whole node is a panel of widgets rather than a text label.
		return true;
	}

	@Override
	boolean isRemovable() {
		// The node is removable exactly when its parent listener is, so selecting it alone can
		// still enable the Remove button.
		return getParent().isRemovable();
	}
}
