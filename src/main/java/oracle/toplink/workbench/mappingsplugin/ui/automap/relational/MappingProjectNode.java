package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ProjectNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

/**
 * Project root of the relational automap tree. It shows only descriptors that have something to
 * map, and it keeps its descriptor nodes in step with the project state's selected descriptors.
 */
final class MappingProjectNode extends ProjectNode
{
	/**
	 * The listener that is placed on the collection of {@link
	 * oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject}s
	 * to be notified when the descriptors are added/removed.
	 */
	private CollectionChangeListener<MappingDescriptorStateObject> descriptorsCollectionListener;


	/**
	 * Creates a new <code>MappingProjectNode</code>.
	 *
	 * @param parentNode The parent node
	 * @param stateObject The state object
	 * @param automapNodeBuilder The builder responsible for building
	 * descriptors and mapping nodes
	 * @param workbenchContextHolder The holder of the current workbench context
	 * @param componentFactory A factory used for creating UI widgets
	 */
	MappingProjectNode(AutomapNode<? extends StateObject> parentNode,
	                   ProjectStateObject stateObject,
	                   AutomapNodeBuilder automapNodeBuilder,
	                   WorkbenchContextHolder workbenchContextHolder,
	                   ComponentFactory componentFactory)
	{
		super(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
	}


	/**
	 * Accepts the descriptor only if its class has at least one attribute, at
	 * least one EJB 2.0 attribute, or the descriptor has inherited attributes.
	 */
	@Override
	protected boolean accept(MappingDescriptorStateObject stateObject)
	{
		// A descriptor with no attributes of its own, no EJB 2.0 attributes and no inherited
		// attributes is rejected, so it gets no node.
		MWMappingDescriptor descriptor = stateObject.getModelObject();
		MWClass type = descriptor.getMWClass();

		return (type.attributesSize() > 0) ||
			  (type.ejb20AttributesSize() > 0) ||
			  (descriptor.inheritedAttributesSize() > 0);
	}


	/**
	 * Creates the {@link CollectionChangeListener} that listens to changes made
	 * to the descriptors. This listener is necessary in order to rebuild the
	 * nodes when descriptors are added/removed.
	 *
	 * @return A listener that listens to changes made to the selected descriptors
	 */
	private CollectionChangeListener<MappingDescriptorStateObject> buildDescriptorsCollectionChangeListener()
	{
		// A bulk change rebuilds every descriptor node. Additions and removals only touch the
		// nodes for the items in the event.
		return new CollectionChangeListener<MappingDescriptorStateObject>()
		{
			public void collectionChanged(CollectionChangeEvent<MappingDescriptorStateObject> e)
			{
				rebuildDescriptorNodes();
			}
			public void itemsAdded(CollectionChangeEvent<MappingDescriptorStateObject> e)
			{
				addDescriptorNodesFor(e.items());
			}
			public void itemsRemoved(CollectionChangeEvent<MappingDescriptorStateObject> e)
			{
				removeDescriptorNodesFor(e.items());
			}
			@Override
			public String toString()
			{
				return "descriptors listener";
			}
		};
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void disengageValue()
	{
		// The property name must be the same string used in engageValue, or the listener is never
		// removed and keeps rebuilding nodes for a disengaged value.
		super.disengageValue();

		ProjectStateObject stateObject = (ProjectStateObject) getValue();
		stateObject.removeCollectionChangeListener(
			"selectedMappingDescriptorStateObjects",
			descriptorsCollectionListener);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void engageValue()
	{
		super.engageValue();

		ProjectStateObject stateObject = (ProjectStateObject) getValue();
		// Nodes are only kept in sync while the value is engaged. The listener stays on the state
		// object until disengageValue removes it.
		stateObject.addCollectionChangeListener(
			"selectedMappingDescriptorStateObjects",
			descriptorsCollectionListener);
	}


	/**
	 * {@inheritDoc}
	 */
	public String iconKey()
	{
		return "project.relational";
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(AutomapNode<? extends StateObject> parentNode,
	                          ProjectStateObject stateObject,
	                          AutomapNodeBuilder automapNodeBuilder,
	                          WorkbenchContextHolder workbenchContextHolder,
	                          ComponentFactory componentFactory)
	{
		super.initialize(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
		// engageValue and disengageValue both use this listener, so it has to be assigned here
		// before either of them runs.
		this.descriptorsCollectionListener = buildDescriptorsCollectionChangeListener();
	}
}
