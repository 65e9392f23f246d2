/*
 * Contract between a TopLink editor or explorer view and the document it shows. It builds the
 * panes for each view, tracks the views registered against it, and receives IDE view lifecycle
 * callbacks. It also drives the node tree through selection by display-string path or model
 * object, and through revert and dispose.
 */
package oracle.toplink.workbench.addin.ui.view;

import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.view.View;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.Status;

public interface ViewContext {

    void activated(View view);

    PaneHolder buildEditorHolder(TopLinkView editor);

    PaneHolder buildExplorerHolder(TopLinkView explorer);

    ComponentContainerDescription buildMenuDescription(Object selectedNode);

    void closed(View view);

    void deactivated(View view);

    void dispose();

    DocumentHolder<?> documentHolder();

    void hidden(View view);

    boolean isManagingDocument(Context context);

    ApplicationNode<? extends NodeModel> projectNode();

    void register(TopLinkView view);

    Status revert();

    Status selectNode(String... nodePath);

    void shown(View view);

    Status startEditing(NodeModel modelObject);

    void unregister(TopLinkView view);

    int viewCount();

    Iterator<TopLinkView> views();
}
