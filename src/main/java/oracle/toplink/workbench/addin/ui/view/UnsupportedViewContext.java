/*
 * Gives the editor and the explorer the same message pane for the view's node, built from the
 * UNSUPPORTED_VIEW_CONTEXT_MESSAGE key and "warning". Every selection request returns an error
 * status because no node tree exists.
 */
package oracle.toplink.workbench.addin.ui.view;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Display an informative message for an unsupported context.
 */
@SuppressWarnings(value = "unchecked")
final class UnsupportedViewContext extends AbstractViewContext
{
    public UnsupportedViewContext(ApplicationContext applicationContext,
                                  DocumentHolder<?> documentHolder,
                                  ViewContextController controller)
    {
        super(applicationContext, documentHolder, controller);
    }

    public PaneHolder buildEditorHolder(TopLinkView editor)
    {
        log("buildEditorHolder()");
        return buildNoDocumentPaneHolder(editor);
    }

    public PaneHolder buildExplorerHolder(TopLinkView explorer)
    {
        log("buildExplorerHolder()");
        return buildNoDocumentPaneHolder(explorer);
    }

    /**
     * A new pane holder is built on each call and, unlike the panes in TopLinkViewContext, it is
     * not registered with the view.
     */
    private PaneHolder buildNoDocumentPaneHolder(TopLinkView view)
    {
        return new MessagePaneHolder(applicationContext(),
                                     view.getContext().getNode(),
                                     "UNSUPPORTED_VIEW_CONTEXT_MESSAGE",
                                     "warning"
        );
    }

    /**
     * Always fails, since there is no tree to select from.
     */
    public Status selectNode(String... nodePath)
    {
        return new BasicStatus(Status.ERROR, 0, "No selection can't occur because this does not show anything.");
    }

    public Status startEditing(NodeModel modelObject)
    {
        return new BasicStatus(Status.ERROR, 0, "No selection can't occur because this does not show anything.");
    }
}
