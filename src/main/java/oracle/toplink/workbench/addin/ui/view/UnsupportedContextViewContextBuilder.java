/*
 * Builds view contexts for IDE contexts whose node URL is a Java archive or compressed file. The
 * result is an UnsupportedViewContext over a NodeHolder that wraps the context and its node, and
 * the selection holder argument is ignored.
 */
package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.node.NodeModel;

final class UnsupportedContextViewContextBuilder
    implements ViewContextBuilder
{
    private DocumentHolder<?> buildDocumentHolder(TopLinkView view)
    {
        Context context = view.getContext();
        return new NodeHolder(context, context.getNode());
    }

    public ViewContext buildViewContext(ApplicationContext applicationContext,
                                        TopLinkView view,
                                        ViewContextController controller,
                                        PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedApplicationNodeHolder)
    {
        return new UnsupportedViewContext(applicationContext, buildDocumentHolder(view), controller);
    }

    /**
     * Tests only the node's URL for an archive or compressed file, without the node class check
     * that isSupported adds.
     */
    public boolean canCreateViewContext(Context context)
    {
        Node node = context.getNode();
        return (JResource.isJavaArchive(node.getURL()) || JResource.isCompressedFile(node.getURL()));
    }

    public Class<? extends Editor> editorType()
    {
        return TopLinkEditor.class;
    }

    /**
     * Node classes are matched by exact identity, so subclasses of the four node types are not
     * supported. Example: a PersistenceNode whose URL is a Java archive scores 1.0. The same node
     * with a URL that is neither archive nor compressed gives NaN, as does a null node.
     */
    public float isSupported(Context context)
    {
        Node node = context.getNode();
        Class<?> nodeClass = ((node != null) ? node.getClass() : null);
        boolean supported = ((nodeClass == SessionsNode.class) ||
                             (nodeClass == MWProjectNode.class) ||
                             (nodeClass == PersistenceNode.class) ||
                             (nodeClass == ORMConfigurationNode.class));

        if (supported)
        {
            supported = (JResource.isJavaArchive(node.getURL()) || JResource.isCompressedFile(node.getURL()));
        }

        return (supported) ? 1.0f : Float.NaN;
    }
}
