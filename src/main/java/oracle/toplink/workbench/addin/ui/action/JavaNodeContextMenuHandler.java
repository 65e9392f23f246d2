/*
 * Supplies the context menu shown for a selected JDeveloper Java node: a single menu group holding
 * one action, which generates a sample Java client for the selected class.
 */
package oracle.toplink.workbench.addin.ui.action;

import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.ui.view.ViewContextManager;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;

/**
 * Build the context menu for a selected JDeveloper Java node.
 */
public final class JavaNodeContextMenuHandler
	extends AbstractContextMenuHandler
{

	public JavaNodeContextMenuHandler(
		TopLinkContextManager contextManager,
		ViewContextManager viewContextManager,
		WorkbenchContext context)
	{
		super(contextManager, viewContextManager, context);
	}
	
	/**
	 * @see AbstractContextMenuHandler#buildMenuDescription()
	 */
	@Override
	protected ComponentContainerDescription buildMenuDescription()
	{
		// A new action is built each time the menu description is built, and it shares this
		// handler's workbench context and TopLink context manager.
		MenuGroupDescription description = new MenuGroupDescription();
		description.add(new SampleJavaClientAction(this.getWorkbenchContext(), this.getContextManager()));
		return description;
	}
}
