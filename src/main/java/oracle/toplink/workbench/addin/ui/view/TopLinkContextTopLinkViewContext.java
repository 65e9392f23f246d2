package oracle.toplink.workbench.addin.ui.view;

import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextAdapter;
import oracle.toplink.workbench.addin.application.TopLinkContextListener;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * <p/>
 * View context behavior when the TopLink metamodel is stored as a
 * {@link oracle.toplink.workbench.addin.application.TopLinkContext TopLinkContext}.
 * </p>
 */
final class TopLinkContextTopLinkViewContext extends TopLinkViewContext {
	/**
	 * Keeps track of all the {@link TopLinkContext}s added to this workbench
	 * instance.
	 */
	private TopLinkContextManager contextManager;

	/**
	 * Listens to when a TopLinkContext has been reverted to revert this
	 * view context.
	 */
	private TopLinkContextListener topLinkContextListener;

	/**
	 * Creates a new <code>TopLinkContextTopLinkViewContext</code>.
	 *
	 * @param applicationContext The application context
	 * @param topLinkViewContextExtension The extension that provides some
	 * model logic to this context
	 * @param contextManager The manager used to add and remove TopLinkContext
	 * instances (not null)
	 * @param topLinkContextHolder The holder of the {@link TopLinkContext}
	 * @param selectedNodeHolder Holds onto the selected node
	 * @param viewContextController The controller used to transition between
	 * view contexts
	 */
	TopLinkContextTopLinkViewContext(
		ApplicationContext                                                                applicationContext,
		TopLinkViewContextExtension                                                       topLinkViewContextExtension,
		TopLinkContextManager                                                             contextManager,
		TopLinkContextHolder                                                              topLinkContextHolder,
		PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder,
		ViewContextController                                                             viewContextController
	) {
		super(
			applicationContext,
			topLinkViewContextExtension,
			topLinkContextHolder,
			selectedNodeHolder,
			viewContextController
		);
		initialize(contextManager);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.TopLinkViewContext#buildMenuDescription(java.lang.Object)
	 */
	@Override
	public ComponentContainerDescription buildMenuDescription(Object topLinkContext) {
		// The plugin is chosen by the runtime class of the TopLinkContext, which then builds the
		// menu for its model object.
		TopLinkContext context = (TopLinkContext) topLinkContext;
		TopLinkAddin addin = (TopLinkAddin) applicationContext().getApplication();

		Plugin plugin = addin.getPlugin(context.getClass());
		return plugin.buildMenuDescription(context.getModelObject(), workbenchContext());
	}

	private TopLinkContextListener buildTopLinkContextListener() {
		return new TopLinkContextAdapter() {

			@Override
            public void contextReverted(TopLinkContext topLinkContext) {
				// The manager notifies every registered listener, so only a revert of this view's
				// own TopLinkContext, matched by identity, reverts this view.
				if (TopLinkContextTopLinkViewContext.this.topLinkContext() == topLinkContext) {
					TopLinkContextTopLinkViewContext.this.revert();
				}
			}
		};
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.TopLinkViewContext#dispose()
	 */
	@Override
    public void dispose() {
		// Unregisters the listener added in initialize; without this the manager keeps this
		// disposed context alive and keeps sending it revert events.
		super.dispose();
		contextManager.removeTopLinkContextListener(topLinkContextListener);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.AbstractViewContext#documentHolder()
	 */
	@Override
	public TopLinkContextHolder documentHolder() {
		// The cast holds because the constructor only accepts a TopLinkContextHolder.
		return (TopLinkContextHolder) super.documentHolder();
	}

	/**
	 * Initializes this context by keeping track of the {@link TopLinkContext}.
	 * <p/>
	 * The listener is used to revert the document as a whole.
	 * 
	 * @param contextManager Responsible for managing all the TopLinkContexts
	 */
	private void initialize(TopLinkContextManager contextManager) {
		// Runs after the super constructor, so the listener exists only once the document holder
		// is set.
		Assert.isNotNull(contextManager, "The TopLinkContextManager cannot be null");

		this.contextManager = contextManager;

		this.topLinkContextListener = buildTopLinkContextListener();
		this.contextManager.addTopLinkContextListener(topLinkContextListener);
	}

	/**
	 * Returns the TopLinkContext.
	 * 
	 * @return The TopLinkContext held by the document holder
	 */
	TopLinkContext topLinkContext() {
		return documentHolder().topLinkContext();
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.TopLinkViewContext#toString(java.lang.StringBuilder)
	 */
	@Override
	protected void toString(StringBuilder writer) {
		writer.append(", TopLinkContext=");
		writer.append(topLinkContext());
	}
}
