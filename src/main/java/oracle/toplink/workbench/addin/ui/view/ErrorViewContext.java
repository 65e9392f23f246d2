package oracle.toplink.workbench.addin.ui.view;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;

/**
 * The {@link ViewContext} that is used when an error occurs. Its views show a message
 * instead of the actual panes, and selecting or editing always returns an error status.
 */
final class ErrorViewContext extends AbstractViewContext {

	/**
	 * The resource key that can be used to retrieve the icon that will represent the reason that
	 * prevents the view from being shown.
	 */
	private String iconKey;

	/**
	 * The resource key that can be used to retrieve the message to be displayed.
	 */
	private String messageKey;

	/**
	 * Creates a new <code>ErrorViewContext</code>.
	 *
	 * @param applicationContext The ApplicationContext that holds onto different application objects
	 * @param documentHolder The holder of information about the document that is wrapped by this context
	 * @param viewContextController The object that is responsible for keeping track of all the view contexts
	 * based on their documents (only one per document)
	 * @param messageKey The resource key that can be used to retrieve the message to be displayed
	 * @param iconKey The resource key that can be used to retrieve the icon that will represent the reason that
	 * prevents the view from being shown
	 */
	ErrorViewContext(ApplicationContext applicationContext,
	                 DocumentHolder<?> documentHolder,
	                 ViewContextController viewContextController,
	                 String messageKey,
	                 String iconKey) {

		// The base initialize asserts its three arguments; the two keys here are not checked.
		super(applicationContext, documentHolder, viewContextController);

		this.iconKey    = iconKey;
		this.messageKey = messageKey;
	}

	/**
	 * {@inheritDoc}
	 */
	public PaneHolder buildEditorHolder(TopLinkView editor) {
		log("buildEditorHolder()");
		return buildNoDocumentPaneHolder(editor);
	}

	/**
	 * {@inheritDoc}
	 */
	public PaneHolder buildExplorerHolder(TopLinkView explorer) {
		log("buildExplorerHolder()");
		return buildNoDocumentPaneHolder(explorer);
	}

	/**
	 * Builds a pane holder for the given view that will display the message explaining why
	 * the actual pane could not be shown.
	 *
	 * @param topLinkView The view used as a container for the pane
	 * @return A pane holder holding onto a visual component which shows the message
	 */
	private PaneHolder buildNoDocumentPaneHolder(TopLinkView topLinkView) {

		return new MessagePaneHolder(
			applicationContext(),
			topLinkView.getContext().getNode(),
			messageKey,
			iconKey
		);
	}

	/**
	 * Since it's an error context, the status is always an error.
	 */
	public oracle.toplink.workbench.utility.progress.Status selectNode(String... path) {
		// Both methods return a new error status each time, whatever arguments are given.
		return new BasicStatus(oracle.toplink.workbench.utility.progress.Status.ERROR, 0,
			"No selection can't occur due to an error encountered in the model, which means no tree can't be displayed.");
	}

	/**
	 * Since it's an error context, the status is always an error.
	 */
	public oracle.toplink.workbench.utility.progress.Status startEditing(NodeModel modelObject) {
		return new BasicStatus(oracle.toplink.workbench.utility.progress.Status.ERROR, 0,
				"No selection can't occur due to an error encountered in the model, which means no tree can't be displayed.");
	}
}
