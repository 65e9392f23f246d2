package oracle.toplink.workbench.framework.context;

import java.awt.Component;
import java.awt.Window;
import java.util.ResourceBundle;

import oracle.toplink.workbench.framework.NodeManager;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.resources.IconResourceFileNameMap;
import oracle.toplink.workbench.uitools.WaitCursor;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Gives access to the services of the window a piece of UI works in: its
 * application context, the window, the navigator selection, the node
 * manager and the wait cursor. Like the application context, it is
 * expanded by wrapping.
 */
public interface WorkbenchContext {

	/**
	 * Return a new workbench context whose application context is the
	 * specified one, the other services being this context's.
	 */
	WorkbenchContext buildExpandedApplicationContextWorkbenchContext(ApplicationContext applicationContext);

	/**
	 * Return a new workbench context whose resource repository first looks up
	 * keys in the specified resource bundle.
	 */
	WorkbenchContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass);

	/**
	 * Return a new workbench context whose resource repository first looks up
	 * icons through the specified map.
	 */
	WorkbenchContext buildExpandedResourceRepositoryContext(IconResourceFileNameMap iconResourceFileNameMap);

	/**
	 * Return a new workbench context whose resource repository first looks up
	 * keys in the specified resource bundle and icon map.
	 */
	WorkbenchContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass, IconResourceFileNameMap iconResourceFileNameMap);

	/**
	 * Replaced only in the context built by buildExpandedApplicationContextWorkbenchContext.
	 */
	ApplicationContext getApplicationContext();

	/**
	 * Return the window the UI works in, the parent of its dialogs.
	 */
	Window getCurrentWindow();

	/**
	 * Null where the UI has no navigator, as in ShellWorkbenchContext.
	 */
	NavigatorSelectionModel getNavigatorSelectionModel();

	/**
	 * Null where the UI has no node manager, as in ShellWorkbenchContext.
	 */
	NodeManager getNodeManager();

	/**
	 * Return the preferences of the workbench.
	 */
	Preferences getPreferences();

	/**
	 * Return the component showing the properties of the selected node.
	 */
	Component getPropertiesPage();

	/**
	 * WindowWorkbenchContext ties this to its own window; ShellWorkbenchContext returns the
	 * default one.
	 */
	WaitCursor getWaitCursor();

}
