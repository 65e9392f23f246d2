/*
 * A relational project node in the summary tree that keeps its descriptor child nodes in step with
 * the project's selected mapping descriptors. During initialize it builds one collection listener.
 * engageValue registers that listener on the project's selectedMappingDescriptorStateObjects
 * collection, and disengageValue removes it, each after the superclass has done its own part.
 * Added and removed descriptors update the child nodes incrementally, while a general collection
 * change rebuilds all of them.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ProjectNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

final class SummaryProjectNode
	extends ProjectNode
{
	/**
	 * Held in a field so that disengageValue removes the very instance that engageValue added to
	 * the same collection name.
	 */
	private CollectionChangeListener<MappingDescriptorStateObject> descriptorsCollectionListener;

	SummaryProjectNode(
			AutomapNode<? extends StateObject> parentNode, 
			ProjectStateObject stateObject,
			AutomapNodeBuilder automapNodeBuilder, 
			WorkbenchContextHolder workbenchContextHolder, 
			ComponentFactory componentFactory)
	{
		super(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
	}

	private CollectionChangeListener<MappingDescriptorStateObject> buildDescriptorsCollectionChangeListener() {
		return new CollectionChangeListener<MappingDescriptorStateObject>() {
			// A whole-collection change is handled by rebuilding every descriptor node rather than
			// by comparing old and new items.
			public void collectionChanged(CollectionChangeEvent<MappingDescriptorStateObject> event) {
				rebuildDescriptorNodes();
			}
			// Only the descriptors carried by the event get new nodes.
			public void itemsAdded(CollectionChangeEvent<MappingDescriptorStateObject> event) {
				addDescriptorNodesFor(event.items());
			}
			// Only the descriptors carried by the event lose their nodes.
			public void itemsRemoved(CollectionChangeEvent<MappingDescriptorStateObject> event) {
				removeDescriptorNodesFor(event.items());
			}
			@Override
			public String toString() {
				return "descriptors listener";
			}
		};
	}

	@Override
	protected void disengageValue() {
		super.disengageValue();
		((ProjectStateObject) this.getValue()).removeCollectionChangeListener("selectedMappingDescriptorStateObjects", this.descriptorsCollectionListener);
	}

	@Override
	protected void engageValue() {
		super.engageValue();
		((ProjectStateObject) this.getValue()).addCollectionChangeListener("selectedMappingDescriptorStateObjects", this.descriptorsCollectionListener);
	}
	
	@Override
	public String iconKey() {
		return "project.relational";
	}

	@Override
	protected void initialize(
			AutomapNode<? extends StateObject> parentNode, 
			ProjectStateObject stateObject,
			AutomapNodeBuilder automapNodeBuilder, 
			WorkbenchContextHolder workbenchContextHolder, 
			ComponentFactory componentFactory)
	{
		super.initialize(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
		// Set after super.initialize. It has to be in place before engageValue runs, since
		// engageValue passes this field to addCollectionChangeListener as it stands.
		this.descriptorsCollectionListener = this.buildDescriptorsCollectionChangeListener();
	}

}
