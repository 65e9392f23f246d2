/*
 * Builds a context menu description as a single menu group holding one AddRemoveTypeAction, which
 * is created from the workbench context and context manager that the constructor hands to the
 * superclass.
 */
package oracle.toplink.workbench.addin.ui.action;

import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.ui.view.ViewContextManager;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;

public final class TopLinkProjectContextMenuHandler extends AbstractContextMenuHandler {

	public TopLinkProjectContextMenuHandler(TopLinkContextManager contextManager,
	                                        ViewContextManager viewContextManager,
	                                        WorkbenchContext workbenchContext) {

		super(contextManager, viewContextManager, workbenchContext);
	}

	@Override
	protected ComponentContainerDescription buildMenuDescription() {
		MenuGroupDescription description = new MenuGroupDescription();
		// A fresh action is built on every call, wired to the same two contexts this handler was
		// constructed with, so no action instance is shared between menus.
		description.add(new AddRemoveTypeAction(getWorkbenchContext(), getContextManager()));
		return description;
	}
}
