/*
 * Builds a context menu description as a single menu group holding one Jaxb20ModelCreationAction,
 * which is created from the workbench context and context manager given to the constructor.
 */
package oracle.toplink.workbench.addin.ui.action;

import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.ui.view.ViewContextManager;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;

public final class XSDNodeContextMenuHandler extends AbstractContextMenuHandler {

	public XSDNodeContextMenuHandler(TopLinkContextManager contextManager,
	                                 ViewContextManager viewContextManager,
	                                 WorkbenchContext workbenchContext) {

		super(contextManager, viewContextManager, workbenchContext);
	}

	@Override
	protected ComponentContainerDescription buildMenuDescription() {
		MenuGroupDescription description = new MenuGroupDescription();
		// A fresh action is built on every call, using the same two contexts passed to the
		// superclass at construction, so each built menu gets its own instance.
		description.add(new Jaxb20ModelCreationAction(getWorkbenchContext(), getContextManager()));
		return description;
	}
}
