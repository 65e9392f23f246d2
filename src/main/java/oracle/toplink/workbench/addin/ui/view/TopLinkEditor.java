package oracle.toplink.workbench.addin.ui.view;

import oracle.toplink.workbench.utility.Assert;

/**
 * <p/>
 * An Editor implementation to display TopLink's nodes
 * </p>
 */
public final class TopLinkEditor extends AbstractEditor {

	/**
	 * The value returned for the editor attribute "menu_id", used by the IDE
	 * as the title of this editor's main menu.
	 */
	private static final String TOPLINK_MENU = "Top&Link";

	/**
	 * The manager responsible for creating the different TopLink views.
	 */
	private static ViewContextManager viewContextManager;

	/**
	 * Setter method used to inject this editor with a singleton {@link
	 * ViewContextManager}. It can only be set once, unless unit-tests are
	 * running.
	 *
	 * @param viewContextManager The manager responsible for creating the
	 * different TopLink views.
	 */
	public static void setViewContextManager(ViewContextManager viewContextManager) {
		// Set once when the addin is initialized; a second call fails the assertion unless unit
		// tests are running.
		Assert.isTrue(Assert.UNIT_TESTS || TopLinkEditor.viewContextManager == null, "This method can only be called by the unit-tests or when TopLinkAddin is initialized");
		TopLinkEditor.viewContextManager = viewContextManager;
	}

    /*
     * (non-Javadoc)
     * @see oracle.ide.editor.Editor#getEditorAttribute(java.lang.String)
     */
	@Override
	public Object getEditorAttribute(String attr) {
		// Only the menu_id attribute is answered here; every other attribute goes to the
		// superclass.
		if ("menu_id".equals(attr))  {
			return TOPLINK_MENU;
		}
		return super.getEditorAttribute(attr);
	}
	
	@Override
	protected ViewContextManager getViewContextManager() {
		return viewContextManager;
	}
	
}
