package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Base for leaf nodes that describe a mapping; these nodes never have children, and their
 * subclasses cannot supply an icon.
 */
public abstract class MappingDescriptionNode<T extends MappingDescriptionStateObject>
              extends AutomapNode<T>
{
	/**
	 * Creates a new <code>MappingDescriptionNode</code>.
	 *
	 * @param mappingNode The non-<code>null</code> parent <code>MappingNode</code>
	 * @param mappingDescriptionStateObject The abstraction of the mapping
	 * description this node represents
	 * @param workbenchContextHolder The non-<code>null</code> holder of
	 * <code>WorkbenchContext</code>
	 * @param componentFactory The non-<code>null</code> factory used to build
	 * various <code>Component</code>s
	 */
	protected MappingDescriptionNode(MappingNode mappingNode,
	                                 T mappingDescriptionStateObject,
	                                 WorkbenchContextHolder workbenchContextHolder,
	                                 ComponentFactory componentFactory)
	{
		// The null builder is used because a description node builds no child nodes.
		super(mappingNode,
		      mappingDescriptionStateObject,
		      AutomapNodeBuilder.NULL_NODE_BUILDER,
		      workbenchContextHolder,
		      componentFactory);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final ListValueModel<AutomapNode<StateObject>> getChildrenModel()
	{
		// Final and always empty, so subclasses cannot add children.
		return NullListValueModel.instance();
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
	protected final String iconKey()
	{
		// Final null icon key: subclasses cannot supply an icon.
		return null;
	}
}
