/*
 * Creates the concrete mapped-class node for a given mapped class, passing along the parent node,
 * an optional parent display string, the plugin and the workbench context.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

public interface MappedClassNodeBuilder
{
	MappedClassNode<? extends MWMappedClass> buildMappedClassNode(MWMappedClass mappedClass,TreeNodeValueModel<? extends NodeModel> parent, String parentDisplayString, Plugin plugin, WorkbenchContext workbenchContext);
}
