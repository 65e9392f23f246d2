package oracle.toplink.workbench.framework.context;

import java.awt.Component;
import java.awt.Window;

import oracle.toplink.workbench.framework.NodeManager;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.uitools.DefaultWaitCursor;
import oracle.toplink.workbench.uitools.WaitCursor;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * A workbench context around an application context only: it works in no
 * window, with no navigator, node manager or properties page. Subclasses
 * supply what their place in the UI has.
 */
public class ShellWorkbenchContext
	extends AbstractWorkbenchContext
{
	private final ApplicationContext applicationContext;

	public ShellWorkbenchContext(ApplicationContext applicationContext) {
		super();
		if (applicationContext == null) {
			throw new NullPointerException();
		}
		this.applicationContext = applicationContext;
	}

	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}

	/**
	 * Null, as are the navigator, node manager and properties page; callers must allow for it.
	 */
	public Window getCurrentWindow() {
		return null;
	}

	public NavigatorSelectionModel getNavigatorSelectionModel() {
		return null;
	}

	public NodeManager getNodeManager() {
		return null;
	}

	/**
	 * The application context's preferences, not a redirected child.
	 */
	public Preferences getPreferences() {
		return this.applicationContext.getPreferences();
	}

	public Component getPropertiesPage() {
		return null;
	}

	public WaitCursor getWaitCursor() {
		// DefaultWaitCursor.instance() serves every call, as there is no window to put a cursor
		// on.
		return DefaultWaitCursor.instance();
	}

}
