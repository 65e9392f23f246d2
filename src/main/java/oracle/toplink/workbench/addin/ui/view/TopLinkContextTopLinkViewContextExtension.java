/*
 * Supplies the model-specific behavior of a TopLink view context whose document holder is a
 * TopLinkContextHolder. It builds one root node through the plugin registered for the held
 * context's class, chooses the display text of nodes, hands out a one-time initial selection, and
 * reads preferences from the context. Each method that takes a DocumentHolder casts it to
 * TopLinkContextHolder, so any other holder type fails with a ClassCastException.
 */
package oracle.toplink.workbench.addin.ui.view;

import java.util.Iterator;

import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.DisplayStringDecorator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionsProject;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * <p/>
 * Handles the model-specific behavior within {@link
 * oracle.toplink.workbench.addin.ui.view.TopLinkViewContext
 * TopLinkViewContext}.
 * </p>
 */
final class TopLinkContextTopLinkViewContextExtension
	implements TopLinkViewContextExtension
{
	@Override
	public Iterator<ApplicationNode<? extends NodeModel>> buildApplicationNodes(
		WorkbenchContext workbenchContext,
		DocumentHolder<?> documentHolder
	) {
		TopLinkContextHolder topLinkContextHolder =
			(TopLinkContextHolder) documentHolder;

		TopLinkContext topLinkContext =
			topLinkContextHolder.topLinkContext();

		TopLinkAddin addin = (TopLinkAddin) workbenchContext.getApplicationContext().getApplication();
		// The plugin is looked up by the runtime class of the TopLinkContext, so each context
		// subclass maps to its own plugin.
		Plugin plugin = addin.getPlugin(topLinkContext.getClass());

        ApplicationNode<? extends NodeModel> node =
			plugin.buildNode(topLinkContext.getModelObject(), workbenchContext);

        // Only one root node is returned, built from the context's model object.
        return CollectionTools.singletonIterator(node);
    }

	@Override
	public DisplayStringDecorator<ApplicationNode<? extends NodeModel>>
		buildDisplayStringDecorator()
	{
		return new DisplayStringDecorator<ApplicationNode<? extends NodeModel>>() {
			@Override
			public String buildText(ApplicationNode<? extends NodeModel> node) {
				// Use the Node's display string when the root is a
				// persistence or sessions project
				NodeModel value = node.getValue();

				// Uses the node's own display string only when the root is a persistence or
				// sessions project. A null value or any other root falls back to the default
				// decorator.
				if (value != null && (value.getRoot() instanceof MWPersistenceProject || value.getRoot() instanceof MWSessionsProject)) {
					return node.displayString();
				}

				return DEFAULT_DECORATOR.buildText(node);
			}
		};
	}

	/**
	 * Nothing to release, since this extension holds no fields.
	 */
	@Override
	public void dispose(DocumentHolder<?> documentHolder) {
		// Do nothing
	}

	@Override
	public NodeModel getInitialSelectedItem(WorkbenchContext workbenchContext, DocumentHolder<?> documentHolder) {

		// Get the initial selected node
		TopLinkContextHolder topLinkContextHolder = (TopLinkContextHolder) documentHolder;
		// Unlike the other methods, this cast requires the held context to be a
		// TopLinkNodeContext.
		TopLinkNodeContext topLinkContext         = (TopLinkNodeContext) topLinkContextHolder.topLinkContext();
		// The item is read and then cleared on the context. Only the first call after it is set
		// returns it, and later calls return null until it is set again.
		NodeModel         initialSelectedNode   = topLinkContext.getInitialSelectedItem();

		// Clear the initial node
		topLinkContext.setInitialSelectedItem(null);

		// Return the selected node to select
		return initialSelectedNode;
	}

	@Override
	public Preferences getPreferences(WorkbenchContext workbenchContext, DocumentHolder<?> documentHolder) {
		TopLinkContextHolder topLinkContextHolder = (TopLinkContextHolder) documentHolder;
		// Preferences come from the held TopLinkContext. The workbench context argument is not
		// used.
		return topLinkContextHolder.topLinkContext().getPreferences();
	}
}
