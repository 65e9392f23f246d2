/*
 * Forwards each workbench-context service it implements to one wrapped context, so a subclass can
 * change a few services and keep the rest. The delegate is fixed when the wrapper is built, and
 * each getter shown reads it at call time, so changes inside the delegate show through the
 * wrapper.
 */
package oracle.toplink.workbench.framework.context;

import java.awt.Component;
import java.awt.Window;

import oracle.toplink.workbench.framework.NodeManager;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.uitools.WaitCursor;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Hands every service on to another workbench context; subclasses override
 * the services they replace.
 */
public class WorkbenchContextWrapper
	extends AbstractWorkbenchContext
{
	private final WorkbenchContext delegate;

	/**
	 * The delegate is checked at once, so a null one fails here rather than on the first service
	 * call.
	 */
	public WorkbenchContextWrapper(WorkbenchContext delegate) {
		super();
		if (delegate == null) {
			throw new NullPointerException();
		}
		this.delegate = delegate;
	}

	public ApplicationContext getApplicationContext() {
		return this.delegate.getApplicationContext();
	}

	public Window getCurrentWindow() {
		return this.delegate.getCurrentWindow();
	}

	public NavigatorSelectionModel getNavigatorSelectionModel() {
		return this.delegate.getNavigatorSelectionModel();
	}

	public NodeManager getNodeManager() {
		return this.delegate.getNodeManager();
	}

	public Preferences getPreferences() {
		return this.delegate.getPreferences();
	}

	public Component getPropertiesPage() {
		return this.delegate.getPropertiesPage();
	}

	public WaitCursor getWaitCursor() {
		return this.delegate.getWaitCursor();
	}

}
