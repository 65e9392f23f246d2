package oracle.toplink.workbench.addin.ui.view;

import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A {@link TopLinkViewContext} that wraps a {@link TopLinkContext} and builds its
 * menu description from the plugin registered for the context's type.
 */
public final class DefaultTopLinkViewContext extends TopLinkViewContext {

	/**
	 * Creates a new <code>DefaultTopLinkViewContext</code>.
	 *
	 * @param applicationContext The context holding onto various application objects
	 * @param contextExtension Wrapper about the customization this view context should perform
	 * @param documentHolder The holder of the {@link TopLinkContext} wrapped by this {@link ViewContext}
	 * @param selectedNodeHolder The holder of the selected node
	 * @param viewContextController The controller that will keep track of this context
	 */
	public DefaultTopLinkViewContext(ApplicationContext applicationContext,
	                                 TopLinkViewContextExtension contextExtension,
									 DocumentHolder<TopLinkContext> documentHolder,
									 PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder,
	                                 ViewContextController viewContextController) {

		super(
			applicationContext,
			contextExtension,
			documentHolder,
			selectedNodeHolder,
			viewContextController
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ComponentContainerDescription buildMenuDescription(Object topLinkContext) {

		// Callers must pass a TopLinkContext; any other type throws ClassCastException.
		TopLinkContext context = (TopLinkContext) topLinkContext;
		// Assumes the running application is the add-in; otherwise the cast fails.
		TopLinkAddin addin = (TopLinkAddin) applicationContext().getApplication();
		// The plugin is looked up by the context's runtime class, so a subclass needs its own
		// registration.
		Plugin plugin = addin.getPlugin(context.getClass());
		// The menu is built for the wrapped model object, not for the context itself.
		return plugin.buildMenuDescription(context.getModelObject(), workbenchContext());
	}
}
