package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Node for one mapping; its parent must be a descriptor node whose state object is a
 * MappingDescriptorStateObject.
 */
public abstract class MappingNode extends AutomapNode<MappingStateObject>
{
	/**
	 * Creates a new <code>MappingNode</code>.
	 *
	 * @param descriptorNode The non-<code>null</code> parent <code>DescriptorNode</code>
	 * @param mappingStateObject The abstraction of the mapping this node
	 * represents
	 * @param automapNodeBuilder The builder used to build child nodes of this
	 * node
	 * @param workbenchContextHolder The non-<code>null</code> holder of
	 * <code>WorkbenchContext</code>
	 * @param componentFactory The non-<code>null</code> factory used to build
	 * various <code>Component</code>s
	 */
	protected MappingNode(DescriptorNode<? extends MappingDescriptorStateObject> descriptorNode,
	                      MappingStateObject mappingStateObject,
	                      AutomapNodeBuilder automapNodeBuilder,
	                      WorkbenchContextHolder workbenchContextHolder,
	                      ComponentFactory componentFactory)
	{
		super(descriptorNode,
		      mappingStateObject,
		      automapNodeBuilder,
		      workbenchContextHolder,
		      componentFactory);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String displayString()
	{
		// The label comes from the underlying model object, not from the state object itself.
		return getValue().getModelObject().nameWithShortType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DescriptorNode<? extends MappingDescriptorStateObject> getParent()
	{
		// Unchecked cast: it relies on the constructor having received such a descriptor node as
		// the parent.
		return (DescriptorNode<? extends MappingDescriptorStateObject>) super.getParent();
	}
}
