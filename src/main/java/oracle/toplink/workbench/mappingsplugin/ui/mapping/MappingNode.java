package oracle.toplink.workbench.mappingsplugin.ui.mapping;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The common behavior of the nodes of the mappings of a TopLink map's
 * descriptor: each one offers the types of mapping its attribute can be mapped
 * as, which the {@link UnmappedMappingPropertiesPage} lists for an unmapped
 * attribute.
 */
public abstract class MappingNode<T extends MWMapping>
	extends MappingsApplicationNode<T>
{
	/**
	 * Creates a new <code>MappingNode</code>.
	 *
	 * @param mapping The mapping represented by this node
	 * @param parent The node of the descriptor owning the mapping
	 * @param plugin The plug-in to which this node belongs
	 * @param workbenchContext The <code>WorkbenchContext</code> used to obtain
	 * resources
	 */
	protected MappingNode(T mapping,
	                      TreeNodeValueModel<? extends NodeModel> parent,
	                      Plugin plugin,
	                      WorkbenchContext workbenchContext) {

		super(mapping, parent, plugin, workbenchContext);
	}

	/**
	 * Builds the description of the "Map As" menu: one action for each type of
	 * mapping the mapping's attribute can be mapped as.
	 *
	 * @param workbenchContext The context of the actions
	 * @return The "Map As" actions
	 */
	public abstract GroupContainerDescription buildMapAsMenuDescription(WorkbenchContext workbenchContext);

	/**
	 * The super context is expanded first, and UiMappingBundle is added on top of that result.
	 * This lets pages shown from a mapping node, such as UnmappedMappingPropertiesPage, resolve
	 * that bundle's keys.
	 */
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		return workbenchContext.buildExpandedResourceRepositoryContext(UiMappingBundle.class);
	}
}
