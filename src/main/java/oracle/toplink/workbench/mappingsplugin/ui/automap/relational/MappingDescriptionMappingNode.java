/*
 * Tree node for one mapping. Its single child is the description node that matches the mapping's
 * current type. initialize creates an empty holder, a children list that mirrors the holder, and a
 * listener. engageValue then subscribes to "mappingType" and builds the first child, while
 * disengageValue unsubscribes and clears the holder. Each "mappingType" change asks
 * MappingDescriptionNodeBuilder for a new child, which replaces the old one in the holder. The
 * icon key also follows the mapping type.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This node represents a mapping in the TreeModel.
 * Its only child is the mapping description node built for the
 * current mapping type.
 */
final class MappingDescriptionMappingNode extends MappingNode {

	/** This list value model wraps the 'mappingDescriptionNodeHolder' */
	private ListValueModel<MappingDescriptionNode<? extends MappingDescriptionStateObject>> childrenModel;

	/** This value model holds the mapping description node */
	private PropertyValueModel<MappingDescriptionNode<? extends MappingDescriptionStateObject>> mappingDescriptionNodeHolder;

	/** A listener that rebuilds the mapping description node when the mapping type changes */
	private PropertyChangeListener mappingDescriptionStateObjectListener;


	// ********** constructors **********

	MappingDescriptionMappingNode(
			RelationalClassDescriptorNode parentNode,
			MappingStateObject stateObject,
			MappingDescriptionNodeBuilder automapNodeBuilder,
			WorkbenchContextHolder workbenchContextHolder,
			ComponentFactory componentFactory) {

		super(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
	}


	// ********** initialization **********

	/**
	 * Exposes the mapping description node holder as a list of children.
	 */
	private ListValueModel<MappingDescriptionNode<? extends MappingDescriptionStateObject>> buildChildrenModel() {
		// Adapts the single-valued holder into a collection and then into a list, so the tree sees
		// at most one child and gets list change events whenever the holder changes.
		return new CollectionListValueModelAdapter<>(new PropertyCollectionValueModelAdapter<>(mappingDescriptionNodeHolder));
	}

	/**
	 * Ask the builder to build a node appropriate to the mapping description's type
	 */
	private MappingDescriptionNode<? extends MappingDescriptionStateObject> buildMappingDescriptionNode() {
		// Uses the mapping's current description. For TRANSFORMATION and UNMAPPED types the
		// builder returns null, so the holder ends up empty.
		return this.getAutomapNodeBuilder().buildMappingDescriptionNode(this, this.getValue().getMappingDescription(), workbenchContextHolder(), componentFactory());
	}

	private PropertyChangeListener buildPropertyChangeListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Any "mappingType" change builds a whole new child node instead of updating the
				// existing one in place.
				MappingDescriptionMappingNode.this.updateMappingDescriptionNode();
			}
		};
	}

	@Override
	protected void disengageValue() {
		super.disengageValue();
		// The listener is removed before the holder is cleared, so no later type change can
		// rebuild a child for a disengaged node. Clearing the holder then removes the child from
		// the tree.
		this.getValue().removePropertyChangeListener("mappingType", this.mappingDescriptionStateObjectListener);
		this.mappingDescriptionNodeHolder.setValue(null);
	}

	@Override
	protected void engageValue() {
		super.engageValue();
		// Subscribes before building the first child, so a type change right after engagement
		// still triggers a rebuild. The update then fills the holder at once.
		this.getValue().addPropertyChangeListener("mappingType", this.mappingDescriptionStateObjectListener);
		this.updateMappingDescriptionNode();
	}

	@Override
	protected MappingDescriptionNodeBuilder getAutomapNodeBuilder() {
		// The cast holds because the constructor only accepts a MappingDescriptionNodeBuilder,
		// which it passes up as the node's builder.
		return (MappingDescriptionNodeBuilder) super.getAutomapNodeBuilder();
	}

	@Override
	public ListValueModel<MappingDescriptionNode<? extends MappingDescriptionStateObject>> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	protected String iconKey() {
		// The mapping type string is used directly as the icon key, so the icon changes together
		// with the type.
		return getValue().getMappingType();
	}

	@Override
	protected String[] iconPropertyNames() {
		// Adds "mappingType" to the inherited property names so that the icon is refreshed on a
		// type change.
		return CollectionTools.add(super.iconPropertyNames(), "mappingType");
	}

	@Override
	protected void initialize(
			AutomapNode<? extends StateObject> parentNode,
			MappingStateObject stateObject,
			AutomapNodeBuilder automapNodeBuilder,
			WorkbenchContextHolder workbenchContextHolder,
			ComponentFactory componentFactory) {

		super.initialize(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
		// Starts empty. The first child is built only later, in engageValue.
		this.mappingDescriptionNodeHolder = new SimplePropertyValueModel<MappingDescriptionNode<? extends MappingDescriptionStateObject>>();
		// Must follow the holder assignment, because buildChildrenModel wraps the
		// mappingDescriptionNodeHolder field and would otherwise wrap null.
		this.childrenModel = this.buildChildrenModel();
		// Built once and reused, so removePropertyChangeListener in disengageValue gets the same
		// instance that engageValue added.
		this.mappingDescriptionStateObjectListener = this.buildPropertyChangeListener();
	}


	// ********** misc **********

	public boolean isEditable(EventObject e) {
		// The mapping row never opens an editor, whatever the event.
		return false;
	}

	private void updateMappingDescriptionNode() {
		this.mappingDescriptionNodeHolder.setValue(this.buildMappingDescriptionNode());
	}
}
