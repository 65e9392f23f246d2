package oracle.toplink.workbench.addin;

import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;

/**
 * Builds the description of a dynamically-generated menu for the given
 * node context.
 */
public interface DynamicMenuHandler {

	/**
	 * Called with the node context the menu is for; the returned description is used to build that
	 * menu's items.
	 */
	ComponentContainerDescription buildMenuDescription(TopLinkNodeContext context);

}
