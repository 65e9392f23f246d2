package oracle.toplink.workbench.addin.ui.view;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * <p/>
 * Creates the view contexts of the TopLink views where the TopLink metamodel
 * is stored as
 * {@link oracle.toplink.workbench.addin.application.TopLinkContext TopLinkContexts}.
 * </p>
 * <p/>
 * The TopLink metamodel is available to each
 * {@link TopLinkEditor} and {@link TopLinkExplorer}.
 * </p>
 */
public final class TopLinkContextViewContextBuilder implements ViewContextBuilder {
	/**
	 * Responsible for keeping track of all the TopLinkContext instances
	 * added to the workbench.
	 */
	private final TopLinkContextManager contextManager;

	/**
	 * Creates a new <code>TopLinkContextViewContextBuilder</code>.
	 * 
	 * @param contextManager Keeps track of all the TopLinkContext instances
	 * added to the workbench
	 */
	public TopLinkContextViewContextBuilder(TopLinkContextManager contextManager) {
		// Fails fast on a missing manager, since every other method depends on it.
		super();
		Assert.isNotNull(contextManager, "The TopLinkContextManager cannot be null");
		this.contextManager = contextManager;
    }
	
	/**
	 * Creates the helper used to manage the TopLinkContext instance.
	 *
	 * @param topLinkContext The TopLinkContext hosted by the editor or
	 * explorer
	 * @return A new helper that will hold onto the TopLinkContext
	 */
	private TopLinkContextHolder buildDocumentHolder(TopLinkNodeContext topLinkContext) {
		return new TopLinkContextHolder(topLinkContext);
	}
	
	/**
	 * Builds a {@link TopLinkViewContextExtension} that is responsible for
	 * handling model-specific logic within the {@link TopLinkViewContext}.
	 *
	 * @return A new {@link TopLinkViewContextExtension}
	 */
	private TopLinkViewContextExtension buildTopLinkViewContextExtension() {
		return new TopLinkContextTopLinkViewContextExtension();
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.ViewContextBuilder#buildViewContext(oracle.toplink.workbench.framework.context.ApplicationContext, oracle.toplink.workbench.addin.ui.view.TopLinkView, oracle.toplink.workbench.addin.ui.view.ViewContextController, oracle.toplink.workbench.uitools.app.PropertyValueModel)
	 */
	@Override
	public ViewContext buildViewContext(
		ApplicationContext                                                                applicationContext,
		TopLinkView                                                                       topLinkView,
		ViewContextController                                                             viewContextController,
		PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder
	) {
		Context context = topLinkView.getContext();
		
		// The same project and node lookup as in canCreateViewContext, so callers are expected to
		// check that first; a null result fails in the holder's assertion.
		TopLinkNodeContext topLinkContext = contextManager.getContext(context.getProject(), context.getNode());
		
		ViewContext viewContext = new TopLinkContextTopLinkViewContext(
			applicationContext,
			buildTopLinkViewContextExtension(),
			contextManager,
			buildDocumentHolder(topLinkContext),
			selectedNodeHolder,
			viewContextController
		);
		
		return viewContext;	
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.ViewContextBuilder#canCreateViewContext(oracle.ide.Context)
	 */
	@Override
	public boolean canCreateViewContext(Context context) {		
		// A view context can be built only when the manager already holds a context for this
		// project and node.
		return contextManager.getContext(context.getProject(), context.getNode()) != null;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.ViewContextBuilder#editorType()
	 */
	@Override
	public Class<? extends Editor> editorType() {
		return TopLinkEditor.class;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.ui.view.ViewContextBuilder#isSupported(oracle.ide.Context)
	 */
	@Override
	public float isSupported(Context context) {
		// Only exact class matches count; subclasses of these node types are not supported.
		boolean nodeSupported = false;
		Node    node          = context.getNode();
		
		// A context without a node gives a null class, which matches none of the types and is
		// reported as unsupported.
		Class<?> nodeClass = (node != null) ? node.getClass() : null;
		
		nodeSupported =
			(nodeClass == SessionsNode.class);
		
		if (!nodeSupported) {
			nodeSupported =
				(nodeClass == MWProjectNode.class);
		}
		
		if (!nodeSupported) {
			nodeSupported = 
				(nodeClass == PersistenceNode.class);
		}

		if (!nodeSupported) {
			nodeSupported = 
				(nodeClass == ORMConfigurationNode.class);
		}

		// Documents inside archives or compressed files are not supported
		if (nodeSupported) {
			// Only reached when nodeSupported is true, so node is non-null here.
			URL url = node.getURL();
			nodeSupported = !JResource.isJavaArchive(url) && !JResource.isCompressedFile(url);
		}

		// 1.0 means fully supported; NaN signals no support rather than a low score.
		return (nodeSupported) ? 1.0f : Float.NaN;
	}
}
