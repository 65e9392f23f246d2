/*
 * Supplies the document-specific parts a TopLinkViewContext needs: the project nodes to show, a
 * display string decorator for the workspace view, the initially selected model item, the
 * preferences, and cleanup when the context is disposed. Each document-bound call receives the
 * document holder, and three of them also receive the workbench context.
 */
package oracle.toplink.workbench.addin.ui.view;

import java.util.Iterator;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.DisplayStringDecorator;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

public interface TopLinkViewContextExtension
{
    Iterator<ApplicationNode<? extends NodeModel>> buildApplicationNodes(WorkbenchContext context, DocumentHolder<?> documentHolder);

    DisplayStringDecorator<ApplicationNode<? extends NodeModel>> buildDisplayStringDecorator();

    void dispose(DocumentHolder<?> documentHolder);

    NodeModel getInitialSelectedItem(WorkbenchContext context, DocumentHolder<?> documentHolder);

    Preferences getPreferences(WorkbenchContext context, DocumentHolder<?> documentHolder);

}
