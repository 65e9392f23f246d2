package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Descriptor node whose children are the mapping nodes built from its descriptor's mapping state
 * objects, shown in sorted order.
 */
public abstract class MappingDescriptorNode<T extends MappingDescriptorStateObject> extends DescriptorNode<T>
{
	/** The <code>ListValueModel</code> that keeps track of all the nested
	 * <code>MappingNode</code>s. */
	private ListValueModel<MappingNode> childrenModel;

	/**
	 * Creates the new <code>MappingDescriptorNode</code>.
	 *
	 * @param packageNode The parent node of this node
	 * @param mappingDescriptorStateObject The abstraction of the descriptor
	 * this node represents
	 * @param automapNodeBuilder The builder used to build child nodes of this
	 * node
	 * @param workbenchContextHolder The non-<code>null</code> holder of
	 * <code>WorkbenchContext</code>
	 * @param componentFactory The factory used to build various GUI components
	 */
	protected MappingDescriptorNode(DescriptorPackageNode packageNode,
	                                T              mappingDescriptorStateObject,
	                                AutomapNodeBuilder       automapNodeBuilder,
	                                WorkbenchContextHolder   workbenchContextHolder,
	                                ComponentFactory         componentFactory)
	{
		super(packageNode, mappingDescriptorStateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
	}

	/**
	 * Creates the <code>ListValueModel</code> responsible for keeping track of
	 * the nested <code>MappingNode</code>s.
	 *
	 * @return The holder of the nested <code>MappingNode</code>s
	 */
	private ListValueModel<MappingNode> buildChildrenModel()
	{
		// Sorting is applied on top of the transformed nodes, so ordering follows the MappingNodes
		// rather than the state objects.
		return new SortedListValueModelAdapter<MappingNode>(buildMappingCollectionHolder());
	}

	/**
	 * Creates the <code>ListValueModel</code> responsible for keeping track of
	 * the nested <code>MappingNode</code>s. Each node represents the state object
	 * owned by this collection.
	 *
	 * @return The holder of the <code>MappingNode</code>s
	 */
	private ListValueModel<MappingNode> buildMappingCollectionHolder()
	{
		// Each MappingStateObject is turned into a MappingNode by this node's builder, with this
		// node as the parent.
		return new TransformationListValueModelAdapter<MappingNode, MappingStateObject>(buildMappingDescriptionCollectionHolder())
		{
			@Override
			protected MappingNode transformItem(MappingStateObject mappingStateObject)
			{
				// With the null builder, every transformed item is null.
				return getAutomapNodeBuilder().buildMappingNode(
					MappingDescriptorNode.this,
					mappingStateObject,
					workbenchContextHolder(),
					componentFactory()
				);
			}
		};
	}

	/**
	 * Creates the <code>CollectionValueModel</code> responsible for keeping
	 * track of the <code>MappingStateObject</code>s associated with this
	 * node's value.
	 *
	 * @return The <code>CollectionValueModel</code> to keep track of the
	 * <code>MappingStateObject</code>s
	 */
	private CollectionValueModel<MappingStateObject> buildMappingDescriptionCollectionHolder()
	{
		// Built from the value's mapping state objects when initialize runs, so the value must
		// already be set by the superclass initialize at that point.
		return new ReadOnlyCollectionValueModel<MappingStateObject>(getValue().mappingStateObjects());
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ListValueModel<MappingNode> getChildrenModel()
	{
		return childrenModel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(AutomapNode<? extends StateObject> parent,
	                          T     value,
	                          AutomapNodeBuilder              automapNodeBuilder,
	                          WorkbenchContextHolder          workbenchContextHolder,
	                          ComponentFactory                componentFactory)
	{
		// Must run first: it sets the value and the builder that buildChildrenModel relies on.
		super.initialize(
			parent,
			value,
			automapNodeBuilder,
			workbenchContextHolder,
			componentFactory
		);

		// Assigned in initialize, so getChildrenModel returns null if it is called before
		// initialization completes.
		childrenModel = buildChildrenModel();
	}
}
