package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

/**
 * Leaf node under a MappingNode that shows and edits the mapping type of its mapping through a
 * MapAsTreeCell.
 */
public final class MapAsNode extends AutomapNode<MappingStateObject>
{
	/**
	 * Creates a new <code>MapAsNode</code>.
	 *
	 * @param parentNode The non-<code>null</code> parent <code>MappingNode</code>
	 * @param mappingStateObject The abstraction of the mapping this node edits
	 * @param workbenchContextHolder The non-<code>null</code> holder of
	 * <code>WorkbenchContext</code>
	 * @param componentFactory The non-<code>null</code> factory used to build
	 * various <code>Component</code>s
	 */
	public MapAsNode(MappingNode parentNode,
	                 MappingStateObject mappingStateObject,
	                 WorkbenchContextHolder workbenchContextHolder,
	                 ComponentFactory componentFactory)
	{
		// Uses the null builder because this node never builds children.
		super(parentNode,
		      mappingStateObject,
		      AutomapNodeBuilder.NULL_NODE_BUILDER,
		      workbenchContextHolder,
		      componentFactory);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListValueModel<? extends AutomapNode<? extends StateObject>> getChildrenModel()
	{
		// Always empty, so the tree never expands this node.
		return NullListValueModel.instance();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CustomTreeCellEditor getEditor()
	{
		// A new cell is built on every call, so editor and renderer never share one component
		// instance.
		return new MapAsTreeCell(
			workbenchContextHolder(),
			componentFactory()
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MappingNode getParent()
	{
		return (MappingNode) super.getParent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CustomTreeCellRenderer getRenderer()
	{
		return new MapAsTreeCell(
			workbenchContextHolder(),
			componentFactory()
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String iconKey()
	{
		// Null key: this node supplies no icon of its own.
		return null;
	}
}
