package oracle.toplink.workbench.framework;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.PreferencesNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Used to add behavior to an application.
 */
public interface Plugin {

	/**
	 * Return the applicationContext for this plugin.
	 */
	ApplicationContext applicationContext();

	/**
	 * Build a menu description of the menus and menu items to be added to the application's main frame.
	 * The appropriate menu items are adapted for the specified node and associated with the
	 * specified workbench context.
	 */
	ComponentContainerDescription buildMenuDescription(NodeModel subject, WorkbenchContext workbenchContext);

	/**
	 * Build a node "wrapper" that owns the specified node model,
	 * decorating it with extra functionality, events,
	 * and display information.
	 */
	ApplicationNode<? extends NodeModel> buildNode(NodeModel nodeModel, WorkbenchContext workbenchContext);

	/**
	 * Build a properties pane corresponding to the specified class.
	 */
	PropertiesPane<?> buildPropertiesPane(Class<? extends PropertiesPane<?>> propertiesPaneClass, ApplicationContext context, ComponentFactory componentFactory);

	/**
	 * Allow the plug-in to add pages to the preferences dialog.
	 */
	PreferencesNode[] buildPreferencesNodes(PreferencesContext context);

	/**
	 * Build a tool-bar description of the tool-bar buttons to be added to the application's tool-bar.
	 * The appropriate tool-bar buttons are associated with the specified workbench context.
	 */
	ComponentContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext);
	
	/**
	 * Release the specified properties pane (which has been used by this plugin).
	 */
	void releasePropertiesPane(PropertiesPane<?> propertiesPane);

}
