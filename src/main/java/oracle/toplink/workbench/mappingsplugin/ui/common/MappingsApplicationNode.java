package oracle.toplink.workbench.mappingsplugin.ui.common;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.PluginApplicationNode;
import oracle.toplink.workbench.mappingsplugin.MappingsPlugin;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Abstract base class of the nodes built by the mappings plug-in.
 */
public abstract class MappingsApplicationNode<T extends NodeModel>
	extends PluginApplicationNode<T>
{
	/**
	 * Creates a new <code>MappingsApplicationNode</code> that takes the plug-in
	 * and the workbench context of its parent.
	 *
	 * @param value The model object represented by this node
	 * @param parent The parent node
	 */
	protected MappingsApplicationNode(T value, MappingsApplicationNode<? extends NodeModel> parent) {
		// The parent must itself be a mappings node.
		super(value, parent);
	}

	/**
	 * Creates a new <code>MappingsApplicationNode</code>.
	 *
	 * @param value The model object represented by this node
	 * @param parent The parent node
	 * @param plugin The plug-in to which this node belongs
	 * @param workbenchContext The <code>WorkbenchContext</code> used to obtain resources
	 */
	protected MappingsApplicationNode(T value,
	                                  TreeNodeValueModel<? extends NodeModel> parent,
	                                  Plugin plugin,
	                                  WorkbenchContext workbenchContext)
	{
		super(value, parent, plugin, workbenchContext);
	}

	/**
	 * The nodes of this plug-in are always built with the <code>MappingsPlugin</code>.
	 */
	@Override
	public MappingsPlugin plugin() {
		// The cast holds only if this node was built with a MappingsPlugin; a node built with any
		// other plug-in throws ClassCastException here.
		return (MappingsPlugin) super.plugin();
	}
}
