package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Tree node used to represent a {@link MWMappedSuperclass}. Its properties
 * are shown in a {@link MappedSuperclassTabbedPane}.
 *
 * @see MappedClassNode
 */
final class MappedSuperclassNode<T extends MWMappedSuperclass> extends MappedClassNode<T> {
	/**
	 * Creates a new <code>MappedSuperclassNode</code>.
	 *
	 * @param mappedSuperclass The mapped superclass represented by this node
	 * @param parent The parent of this node
	 */
	MappedSuperclassNode(T mappedSuperclass,
	                     TreeNodeValueModel<? extends NodeModel> parent,
	                     String parentDisplayString, Plugin plugin, WorkbenchContext context) {

		// Display, icon and help are all inherited from MappedClassNode except the three overrides
		// below.
		super(mappedSuperclass, parent, parentDisplayString, plugin, context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    protected String buildIconKey() {
		return "mappedSuperclass";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String helpTopicID() {
		return "jpa.mappedSuperclass";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// Selecting this node shows its properties in the tabbed pane for mapped superclasses.
		return MappedSuperclassTabbedPane.class;
	}
}
