package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.Context;
import oracle.ide.view.View;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;

/**
 * A temporary view context that is used while waiting for the view to be built
 * in the background.
 */
final class ProgressViewContext extends AbstractViewContext {

	/**
	 * The message key that will be used to obtain the actual text shown
	 * by the message pane.
	 */
	private String messageKey;

	/**
	 * Creates a new <code>ProgressViewContext</code>.
	 *
	 * @param applicationContext The application context
	 * @param documentHolder Helper used for associating a document to a
	 * view context
	 * @param viewContextController The controller used to transition between
	 * view contexts
	 * @param messageKey The key used to obtain the actual message for this pane
	 */
	ProgressViewContext(ApplicationContext applicationContext,
	                    DocumentHolder<?> documentHolder,
	                    ViewContextController viewContextController,
	                    String messageKey) {
	                    
		super(applicationContext, documentHolder, viewContextController);
		this.messageKey = messageKey;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.AbstractViewContext#buildEditorHolder(oracle.toplink.workbench.addin.ui.view.TopLinkView)
	 */
	@Override
	public PaneHolder buildEditorHolder(TopLinkView editor) {
		// Both the editor and the explorer show the same wait message while the real view context
		// is built in the background.
		log("buildEditorHolder()");
		return buildProgressPaneHolder(editor);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.AbstractViewContext#buildExplorerHolder(oracle.toplink.workbench.addin.ui.view.TopLinkView)
	 */
	@Override
	public PaneHolder buildExplorerHolder(TopLinkView explorer) {
		log("buildExplorerHolder()");
		return buildProgressPaneHolder(explorer);
	}

	/**
	 * Uses the node of the view's own context, so the message pane is tied to the document being
	 * opened.
	 */
	private PaneHolder buildProgressPaneHolder(TopLinkView topLinkView) {
		return new MessagePaneHolder(
			applicationContext(),
			topLinkView.getContext().getNode(), 
			messageKey, 
			"wait"
		);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.AbstractViewContext#closed(oracle.ide.view.View)
	 */
	@Override
	public void closed(View view) {
		// After closing, the view gets the shared null view context so it no longer refers to this
		// temporary one.
		super.closed(view);
		TopLinkView topLinkView = (TopLinkView) view;
		topLinkView.setViewContext(NullViewContext.instance());
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.AbstractViewContext#isManagingDocument(oracle.ide.Context)
	 */
	@Override
	public boolean isManagingDocument(Context context) {
		// A progress context never claims a document, so lookups go to the view context that
		// replaces it.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.AbstractViewContext#selectNode(java.lang.String[])
	 */
	@Override
	public oracle.toplink.workbench.utility.progress.Status selectNode(String... nodePath) {
		// Selection is refused with an error status instead of an exception while the view is
		// still initializing.
		return new BasicStatus(oracle.toplink.workbench.utility.progress.Status.ERROR, 0, "No selection can't occur during initialization.");
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.AbstractViewContext#startEditing(oracle.toplink.workbench.utility.node.NodeModel)
	 */
	@Override
	public oracle.toplink.workbench.utility.progress.Status startEditing(NodeModel nodeModel) {
		return new BasicStatus(oracle.toplink.workbench.utility.progress.Status.ERROR, 0, "No selection can't occur during initialization.");
	}
}
