package oracle.toplink.workbench.addin.ui.view;

import oracle.toplink.workbench.utility.Assert;

/** 
 * <p/>
 * Displays the navigator content pane portion of the UI for TopLink's nodes.
 * </p>
 */
public final class TopLinkExplorer extends AbstractExplorer {

	/**
	 * The manager responsible for creating the different TopLink views.
	 */
	private static ViewContextManager viewContextManager;

	/**
	 * Setter method used to inject this explorer with a singleton
	 * {@link ViewContextManager}. It can only be set once, unless unit-tests
	 * are running.
	 *
	 * @param viewContextManager The manager responsible for creating the
	 * different TopLink views
	 */
	public static void setViewContextManager(ViewContextManager viewContextManager) {
		// Set once when the addin is initialized; a second call fails unless unit tests are
		// running.
		Assert.isTrue(Assert.UNIT_TESTS || TopLinkExplorer.viewContextManager == null, "This method can only be called by the unit-tests or when TopLinkAddin is initialized");
		TopLinkExplorer.viewContextManager = viewContextManager;
	}

	@Override
	protected ViewContextManager getViewContextManager() {
		// Returns null until setViewContextManager has been called.
		return viewContextManager;
	}
}
