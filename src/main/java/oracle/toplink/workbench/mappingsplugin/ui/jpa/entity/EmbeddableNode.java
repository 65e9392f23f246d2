/*
 * Tree node for an MWEmbeddable mapped class. It hands all construction to MappedClassNode and
 * adds only the "embeddable" icon key, the "jpa.embeddable" help topic and EmbeddableTabbedPane as
 * its properties pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

final class EmbeddableNode
	extends MappedClassNode<MWEmbeddable>
{
	/**
	 * Arguments pass straight through to MappedClassNode, including the parent's display string.
	 */
	EmbeddableNode(
			MWEmbeddable embeddableClass,
			TreeNodeValueModel<? extends NodeModel> parent,
			String parentDisplayString,
			Plugin plugin,
			WorkbenchContext workbenchContext) {
		super(embeddableClass, parent, parentDisplayString, plugin, workbenchContext);
	}
	
	@Override
	protected String buildIconKey() {
		return "embeddable";
	}
	
	public String helpTopicID() {
		return "jpa.embeddable";
	}
	
	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return EmbeddableTabbedPane.class;
	}

}
