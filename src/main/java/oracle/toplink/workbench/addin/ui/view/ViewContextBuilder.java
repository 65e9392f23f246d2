/*
 * Decides whether an IDE context can be handled and creates the matching ViewContext for a view.
 * isSupported returns a score, which the shown implementation sets to 1.0 or NaN, and editorType
 * names the editor class to use.
 */
package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

public interface ViewContextBuilder {

    ViewContext buildViewContext(ApplicationContext applicationContext,
                                 TopLinkView view,
                                 ViewContextController controller,
                                 PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedApplicationNodeHolder);

    boolean canCreateViewContext(Context context);

    Class<? extends Editor> editorType();

    float isSupported(Context context);
}
