/*
 * Receives view lifecycle events and requests to open or close editors for a document;
 * NULL_VIEW_CONTEXT_CONTROLLER is a shared default instance.
 */
package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.view.View;

public interface ViewContextController
{
    static final ViewContextController NULL_VIEW_CONTEXT_CONTROLLER = new NullViewContextController();

    void activated(View view);

    void closed(View view);

    void closeEditors(DocumentHolder<?> documentHolder);

    void deactivated(View view);

    void openEditor(DocumentHolder<?> documentHolder);
}
