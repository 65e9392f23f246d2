package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.EventObject;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MapAsNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Mapping node for the mapping type step. It has no editor of its own, and its only child is the
 * Map As node, which exists only while the node is engaged.
 */
final class MappingTypeMappingNode extends MappingNode
{
	/**
	 * The children of this node: the Map As node when this node is engaged,
	 * none when it is disengaged.
	 */
	private ListValueModel<MapAsNode> childrenModel;

	/**
	 * Holds the node used to display the Map As UI at the mapping level.
	 */
	private PropertyValueModel<MapAsNode> mapAsNodeHolder;


	/**
	 * Creates a new <code>MappingTypeMappingNode</code>.
	 *
	 * @param parentNode The parent node
	 * @param stateObject The state object
	 * @param automapNodeBuilder The builder responsible for building
	 * mapping description nodes
	 * @param workbenchContextHolder The holder of the current workbench context
	 * @param componentFactory A factory used for creating UI widgets
	 */
	MappingTypeMappingNode(RelationalClassDescriptorNode parentNode,
	                       MappingStateObject stateObject,
	                       AutomapNodeBuilder automapNodeBuilder,
	                       WorkbenchContextHolder workbenchContextHolder,
	                       ComponentFactory componentFactory)
	{
		super(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
	}


	/**
	 * Creates the model of this node's children, which wraps the held Map As
	 * node.
	 *
	 * @return The model representing the children of this node (at most the
	 * one Map As node)
	 */
	private ListValueModel<MapAsNode> buildChildrenModel()
	{
		// The list follows the holder. Whatever the holder contains becomes the children, so
		// setting the holder is the only way to change them.
		return new CollectionListValueModelAdapter<MapAsNode>(
		new PropertyCollectionValueModelAdapter<MapAsNode>(mapAsNodeHolder));
	}


	/**
	 * Creates the node owning the Map As UI displayed at the mapping level.
	 *
	 * @return The {@link MapAsNode node} for this node's mapping state object
	 */
	private MapAsNode buildMapAsNode()
	{
		// The Map As node is built on the same mapping state object this node holds.
		return new MapAsNode(this, getValue(), workbenchContextHolder(), componentFactory());
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void disengageValue()
	{
		super.disengageValue();
		// Clearing the holder removes the Map As child from the children model.
		mapAsNodeHolder.setValue(null);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void engageValue()
	{
		super.engageValue();
		// A new Map As node is built each time the value is engaged, so nothing is carried over
		// from an earlier engagement.
		mapAsNodeHolder.setValue(buildMapAsNode());
	}


	/**
	 * {@inheritDoc}
	 */
	public ListValueModel<MapAsNode> getChildrenModel()
	{
		return childrenModel;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String iconKey()
	{
		return "mapping.unmapped";
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(AutomapNode<? extends StateObject> parentNode,
	                          MappingStateObject stateObject,
	                          AutomapNodeBuilder automapNodeBuilder,
	                          WorkbenchContextHolder workbenchContextHolder,
	                          ComponentFactory componentFactory)
	{
		super.initialize(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
		// The holder must exist before buildChildrenModel runs, because the children model wraps
		// it.
		this.mapAsNodeHolder = new SimplePropertyValueModel<MapAsNode>();
		this.childrenModel   = buildChildrenModel();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEditable(EventObject e)
	{
		// Editing is done through the Map As child, never on this node itself.
		return false;
	}
}
