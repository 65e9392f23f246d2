package oracle.toplink.workbench.addin.ui.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.view.View;
import oracle.ide.view.ViewEvent;
import oracle.ide.view.ViewListener;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This manager is responsible for:
 * - Managing the ViewContext(s) which controls the JDeveloper views
 * - Handling and supporting the JDeveloper view lifecycle
 * - Informing the ViewContext(s) when to open/close their editor
 *
 * ViewContext is used to manage each JDeveloper view. Each TopLinkView asks
 * this manager for its ViewContext; an existing one managing the same document
 * is reused, otherwise a new one is created and registered. Each time a view
 * is activated, deactivated or closed, the event is passed to the registered
 * view listeners.
 */
public final class ViewContextManager {
    
    /**
     * The application specific manages all the TopLink application specific components
     */
    private ApplicationContext applicationContext;
    
    /**
     * The controller pass relevant information to the <code>ViewContext</code>
     */
    private ViewContextController controller;
    
    /**
     * The notifier that is told when documents are being opened, have been
     * opened or were removed
     */
    private ProgressNotifier progressNotifier;
    
    /**
     * The <code>ProgressViewContext</code> of each project (<code>Project</code>)
     * being opened; the value stays <code>null</code> until a view of that
     * project requests a <code>ViewContext</code>.
     */
    private Map<Project, ProgressViewContext> progressViewContexts;
    
    /**
     * The projects being opened. The value is the number of pending
     * "documents opening" notifications for that project.
     */
    private HashMap<Project, Integer> projects;

    /**
     * Used to track any node selected on from any editor
     */
    private PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder;
    
    /**
     * The cache of registered ViewContextBuilder that are used to create
     * the different ViewContext(s)
     */
    private Collection<ViewContextBuilder> viewContextBuilders;
    
    /**
     * The registered listeners for the views
     */
    private Collection<ViewListener> viewListeners;

    /**
     * The cache of registered ViewContext - thus all the views that are opened
     * are listed and should be managed differently
     */
    private List<ViewContext> viewContexts;

    /**
     * The ViewContext(s) created to display an error or warning message for
     * the views whose document could not be handled yet.
     */
    private Collection<ViewContext> unknownViewContexts;

    /**
     * Creates a new <code>ViewContextManager</code>.
     *
     * @param applicationContext The context used to manage all the
     * TopLink application specific components
     *
     * @param selectedNodeHolder The holder used to always get access to the
     * selected node, regardless of which project this selection is created
     */
    public ViewContextManager(ApplicationContext applicationContext,
                              PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder) {
        super();
        initialize(applicationContext, selectedNodeHolder);
    }

    /**
     * The view pointed by the given <code>TopLinkView</code> has been
     * activated. Fires a <code>ViewEvent</code> for that event.
     *
     * @param view The view that was activated
     */
    private void activated(View view) {
        fireViewEvent(new ViewEvent(view, 1));
    }

    /**
     * Registers a <code>ViewContextBuilder</code> so when the JDeveloper view
     * life cycle is processed it can be used to create the appropriate view
     *
     * @param viewContextBuilder The <code>ViewContextBuilder</code> to register
     * so it can be used to create a new <code>ViewContext</code>
     */
    public void addViewContextBuilder(ViewContextBuilder viewContextBuilder) {
        Assert.isNotNull(viewContextBuilder, "The ViewContextBuilder cannot be null");
        // Duplicates are rejected because each builder is weighed once per lookup.
        // registerViewContextBuilder below applies the same rules.
        Assert.isLegal(!viewContextBuilders.contains(viewContextBuilder), "The ViewContextBuilder cannot be registered twice");
        viewContextBuilders.add(viewContextBuilder);
    }

    /**
     * Adds the given listener in order to be notify each time a view is
     * selected (or any other information related to the opening and closing of
     * the views).
     *
     * @param viewListener The listener to register in order to be notified what
     * happens
     */
    public void addViewListener(ViewListener viewListener) {
        Assert.isNotNull(viewListener, "The ViewListener cannot be null");
        Assert.isLegal(!viewListeners.contains(viewListener), "The ViewListener cannot be registered twice");
        viewListeners.add(viewListener);
    }

    /**
     * Returns an <code>Iterator</code> around all the ViewContext(s)
     * registered as well as the ViewContext(s) that were created for the
     * TopLinkView(s) that couldn't be associated to a document yet.
     *
     * @return An iterator around a clone of the list containing all the
     * ViewContext(s) created or used
     */
    private Iterator<ViewContext> allViewContexts() {

        // Add all the registered ViewContext(s)
        Collection<ViewContext> copyViewContexts = new ArrayList<ViewContext>();
        // The copy lets callers dispose or remove contexts while iterating. The order is
        // registered, then error, then progress contexts, and viewContext(Context) returns the
        // first match in that order.
        copyViewContexts.addAll(viewContexts);

        // Add the unregistered ViewContext(s)
        copyViewContexts.addAll(unknownViewContexts);

        // Add all the ViewContext(s) managing a project being opened
        CollectionTools.addAll(copyViewContexts, progressViewContexts());

        return copyViewContexts.iterator();
    }

    /**
     * This menu description is used when the given context is associated to
     * a visible <code>TopLinkView</code>.
     *
     * @param context The <code>Context</code> containing information
     * about the opened view
     *
     * @param topLinkContext Additional information, which is different for each
     * specialized context
     *
     * @return The <code>ComponentContainerDescription</code> describing which
     * menu item should appear
     */
    public ComponentContainerDescription buildMenuDescription(Context context, Object topLinkContext) {
        ViewContext viewContext = viewContext(context);

        // Without a ViewContext for the context, an empty menu group is returned instead of null.
        if (viewContext == null) {
            return new MenuGroupDescription();
        }

        return viewContext.buildMenuDescription(topLinkContext);
    }
        
    /**
     * Builds the key used to retrieve the proper message string, the key will
     * be based on the type of the given <code>node</code>.
     *
     * @param node The node from which we need a message
     *
     * @param messageKey The default key used to build the final message key
     *
     * @return The new key that will be used to resolve the proper message
     */
    private String buildMessageKey(Node node, String messageKey) {
        StringBuilder sb = new StringBuilder(messageKey);
                
        if (node instanceof MWProjectNode) {
            // Node types not listed here leave the default key unchanged; the first matching type
            // decides the suffix.
            sb.append("_TOPLINK_MAP");
        }
        else if (node instanceof SessionsNode) {
            sb.append("_SESSIONS");
        }
        else if (node instanceof PersistenceNode) {
            sb.append("_PERSISTENCE");
        }
        else if (node instanceof ORMConfigurationNode) {
            sb.append("_ORM");
        }
                
        return sb.toString();
    }

    /**
     * Creates a new holder for the given context and document.
     *
     * @param context The context identifying the JDeveloper project and
     * document
     *
     * @param document The document to hold
     *
     * @return A new NodeHolder using the given context and document
     */
    private NodeHolder buildNodeHolder(Context context, Node document) {
        return new NodeHolder(context, document);
    }

    /**
     * Creates a notifier that forwards the document opening and removal
     * notifications to this manager.
     *
     * @return A new ProgressNotifier
     */
    private ProgressNotifier buildProgressNotifier() {
        return new ProgressNotifier() {

            @Override
            public void documentOpened(Context context) {
                ViewContextManager.this.documentOpened(context);
            }

            @Override
            public void documentRemoved(Context context) {
                ViewContextManager.this.documentRemoved(context);
            }

            @Override
            public void documentsOpened(Context context) {
                ViewContextManager.this.documentsOpened(context);
            }

            @Override
            public void documentsOpening(Context context) {
                ViewContextManager.this.documentsOpening(context);
            }
        };
    }
    
    /**
     * Creates the <code>ViewContext</code> that is managing a progress view,
     * which is only used when a whole project is opening.
     *
     * @param context The JDeveloper context that points to the file currently
     * being opened
     *
     * @param view The TopLinkView that managed this Context and this ViewContext
     * 
     * @return The progress ViewContext of the project
     */
    private ViewContext buildProgressViewContext(Context context, TopLinkView view) {
        
        Project project = context.getProject();
        ProgressViewContext progressViewContext;
        
        progressViewContext = progressViewContexts.get(project);
        
        // A single progress ViewContext is shared by all the views of a project while it opens.
        // The message key is built from the node of the first view that reached here.
        if (progressViewContext == null) {
            progressViewContext = new ProgressViewContext(
                applicationContext,
                buildNodeHolder(context, project),
                controller,
                buildMessageKey(context.getNode(), "PROGRESS_VIEW_CONTEXT_MESSAGE")
            );
            
            progressViewContexts.put(project, progressViewContext);
        }
        
        return progressViewContext;
    }

    /**
     * Creates the <code>ViewContext</code> that will create an error view,
     * which is a blank view displaying an error message, or a warning if the
     * project is not opened.
     *
     * @param context The JDeveloper context that points to the file currently
     * being opened
     *
     * @return The new error ViewContext
     */
    private ViewContext buildUnknownViewContext(Context context) {

        Node node = context.getNode();
        String iconKey;
        String messageKey;
        
        // An open project whose document cannot be handled gets an error. A project that is not
        // yet open gets only a warning.
        if (context.getProject().isOpen()) {
            iconKey    = "error";
            messageKey = buildMessageKey(node, "NO_DOCUMENT_VIEW_CONTEXT_MESSAGE");
        }
        else {
            iconKey    = "warning";
            messageKey = buildMessageKey(node, "NO_DOCUMENT_VIEW_CONTEXT_PROJECT_NOT_OPENED_MESSAGE");
        }
                
        ViewContext viewContext = new ErrorViewContext(
            applicationContext,
            buildNodeHolder(context, node),
            controller,
            messageKey,
            iconKey
        );
                
        // It is kept in the unknown list so a later documentOpened or documentsOpening for the
        // same project and workspace can replace it.
        unknownViewContexts.add(viewContext);
        return viewContext;
    }

    /**
     * Creates a <code>ViewContext</code> using a specific
     * <code>ViewContextBuilder</code>.
     *
     * @param topLinkView The view requesting for a <code>ViewContext</code>
     * 
     * @return The new <code>ViewContext</code> that will be controlling the
     * given <code>TopLinkView</code>
     */
    private ViewContext buildViewContext(TopLinkView topLinkView) {

        log("buildViewContext() : " + topLinkView.getNode().getLongLabel());

        Context context = topLinkView.getContext();
        Project project = context.getProject();

        ViewContextBuilder viewContextBuilder = findViewContextBuilder(context);
        
        // The context is not supported
        if (!viewContextBuilder.canCreateViewContext(context)) {
            
            // The project is still being opened
            if (progressViewContexts.containsKey(project)) {
                return buildProgressViewContext(context, topLinkView);
            }
                    
            return buildUnknownViewContext(context);
        }
            
        return buildViewContext(topLinkView, viewContextBuilder);
    }

    /**
     * Creates a <code>ViewContext</code> using a specific
     * <code>ViewContextBuilder</code>.
     *
     * @param topLinkView The view requesting for a <code>ViewContext</code>
     *
     * @param viewContextBuilder The factory used to create the
     * <code>ViewContext</code> to be returned
     * 
     * @return The new <code>ViewContext</code> that will be controlling the
     * given <code>TopLinkView</code>
     */
    private ViewContext buildViewContext(TopLinkView topLinkView, ViewContextBuilder viewContextBuilder) {
        
        ViewContext viewContext = viewContextBuilder.buildViewContext(
            applicationContext,
            topLinkView,
            controller,
            selectedNodeHolder
        );
        
        viewContexts.add(viewContext);
        return viewContext;
    }

    /**
     * Creates the controller that forwards the events of the
     * <code>ViewContext</code>s to the corresponding methods of this manager.
     *
     * @return A new <code>ViewContextController</code>
     */
    private ViewContextController buildViewContextController() {
        return new ViewContextController() {

            @Override
            public void activated(View view) {
                ViewContextManager.this.activated(view);
            }

            @Override
            public void closed(View view) {
                ViewContextManager.this.closed(view);
            }

            @Override
            public void closeEditors(DocumentHolder<?> documentHolder) {
                ViewContextManager.this.closeEditors(documentHolder);
            }

            @Override
            public void deactivated(View view) {
                ViewContextManager.this.deactivated(view);
            }

            @Override
            public void openEditor(DocumentHolder<?> documentHolder) {
                ViewContextManager.this.openEditor(documentHolder.context());
            }
        };
    }

    /**
     * The view pointed by the given <code>TopLinkView</code> has been closed.
     * Fires a <code>ViewEvent</code> for that event.
     *
     * @param view The view that was closed
     */
    private void closed(View view) {
        
        ViewContext viewContext = viewContext((TopLinkView) view);

        // A view whose document no longer has a ViewContext, for example after documentRemoved
        // already disposed it, produces no close event at all.
        if (viewContext == null) {
            return;
        }

        // Remove the ViewContext if no other TopLinkView is using it
        if (viewContext.viewCount() == 0) {
            removeViewContext(viewContext);
        }

        fireViewEvent(new ViewEvent(view, 3));
    }

    /**
     * Closes the editors opened on the document of the given holder.
     *
     * @param documentHolder The document holder containing the document being
     * closed
     */
    private void closeEditors(DocumentHolder<?> documentHolder) {
        closeEditors(documentHolder.document());
    }

    /**
     * Closes, asynchronously, all the editors opened on the given document.
     *
     * @param document The document owning all the editors to be closed
     */
    public void closeEditors(final Node document) {
        log("closeEditors() : document=" + document.getLongLabel());

        // Close all the editors that was open for the document
        UITools.asyncExec(new Runnable() {
            @Override
            public void run() {
                closeEditorsImp(document);
            }
        });
    }

    /**
     * Closes all the editors opened on the given document.
     *
     * @param document The document owning all the editors to be closed
     */
    private void closeEditorsImp(Node document) {
        
        // Retrieve all the editor for the JDeveloper document
        List<Editor> openedEditors = EditorManager.getEditorManager().getAllEditors();
        Vector<Editor> editors = new Vector<Editor>();
            
        // Keep the editors for the given document
        for (Editor editor : openedEditors) {

            // Node identity is compared, not equality, so only editors opened on this exact node
            // instance are closed.
            if (editor.getContext().getNode() == document) {
                editors.add(editor);
            }
        }

        // Now close all the editors opened on the document
        if (!editors.isEmpty()) {
            log("closeEditorsImp()");
            // The editors are passed as a Vector collected beforehand, so the editor manager's own
            // list is not modified while it is being iterated.
            EditorManager.getEditorManager().closeEditors(editors);
        }
        else {
            log("closeEditorsImp() : No editors were opened");
        }
    }

    /**
     * The view pointed by the given <code>TopLinkView</code> has been
     * deactivated. Fires a <code>ViewEvent</code> for that event.
     *
     * @param view The view that was deactivated
     */
    private void deactivated(View view) {
        fireViewEvent(new ViewEvent(view, 2));
    }

    /**
     * Resets everything.
     */
    void dispose() {
        log("dispose()");
        // This only runs when unit tests are enabled. The clean-up runs synchronously on the UI
        // thread, matching where ViewContexts are created and disposed.
        Assert.isLegal(Assert.UNIT_TESTS, "This method can only be called by the unit-tests");
        UITools.syncExec(new Runnable() {
            @Override
            public void run() {
                disposeImp();
            }
        });
    }

    private void disposeImp() {

        // Clean-up the registered ViewContext(s)
        Iterator<ViewContext> iter = allViewContexts();

        while (iter.hasNext())
        {
            ViewContext viewContext = iter.next();
            // Every context is disposed before the caches are cleared, working on a copy so the
            // lists stay intact during the loop.
            viewContext.dispose();
        }
        
        
        // Clean-up the caches
        projects.clear();
        viewContexts.clear();
        viewListeners.clear();
        unknownViewContexts.clear();
        progressViewContexts.clear();
        
        // The view-context builders are not cleared, so builders registered earlier stay in use
        // after a reset.
        selectedNodeHolder.setValue(null);
    }

    /**
     * Updates the views waiting for the document pointed by the given context
     * now that it has been opened.
     *
     * @param context The context pointing to a file in JDeveloper project.
     */
    private void documentOpened(Context context) {
        synchronized (this) {
            log("documentOpened() : " + context.getProject().getLongLabel());

            // The progress views of this document are updated first. Error contexts of the same
            // project and workspace are then rebuilt.
            updateProgressViewContext(context);
            updateUnknownViewContexts(context);
        }
    }

    /**
     * Notifies this manager that the given JDeveloper document has been
     * removed, its editors are closed and its <code>ViewContext</code> removed.
     *
     * @param context The context pointing to the document that was removed
     */
    private void documentRemoved(Context context) {
        synchronized (this) {
            log("documentRemoved() : " + context.getProject().getLongLabel());
            
            // Find the holder of the document being removed
            final DocumentHolder<?> documentHolder = findDocumentHolder(context.getProject(), context.getNode());
                        
            if (documentHolder != null) {
                final Node document = documentHolder.document();
                               
                // Editors are closed and the context removed later on the UI thread, outside this
                // lock. The holder and document are captured now so the work does not depend on
                // the manager's state at that time.
                UITools.asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        closeEditorsImp(document);
                        // This runs after the editors are closed.
                        // removeViewContext(DocumentHolder) looks the context up again and ignores
                        // it if it has already gone.
                        removeViewContext(documentHolder);
                    }
                });
            }
        }
    }

    /**
     * Notifies the <code>ViewContext</code> associated to the project being
     * opened that the opening of the project is done, thus everything is ready.
     *
     * @param context The Context that can retrieve the project, which will be
     * used to retrieve the <code>ViewContext</code> tied to that project and
     * controlling the currently edited document
     */
    private void documentsOpened(Context context) {
        synchronized (this) {
            Project project = context.getProject();

            log("documentsOpened() : " + project.getLongLabel());

            // Decrements the pending count recorded by documentsOpening. The entry must exist: a
            // documentsOpened without a prior documentsOpening for the same project unboxes null
            // and throws a NullPointerException.
            projects.put(project, projects.get(project) - 1);
            updateProgressViewContexts(project);
        }
    }

    /**
     * Notifies the <code>ViewContext</code> associated to the project being
     * opened that the project is getting ready to be opened.
     *
     * @param context The Context that can retrieve the project, which will be
     * used to retrieve the <code>ViewContext</code> tied to that project and
     * controlling the currently edited document
     */
    private void documentsOpening(Context context) {
        synchronized (this) {        
            Project project = context.getProject();

            log("documentsOpening() : " + project.getLongLabel());

            Integer projectCount = projects.get(project);
            
            if (projectCount == null) {
                projectCount = Integer.valueOf(0);
            }
                    
            projects.put(project, projectCount + 1);
            // Registers the project with a null progress ViewContext. The key alone marks the
            // project as being opened, which is what buildViewContext tests with containsKey. The
            // context itself is only created when a view of the project asks for one. A second
            // documentsOpening for the same project keeps any progress ViewContext already built.
            if (!progressViewContexts.containsKey(project)) {
                progressViewContexts.put(project, null);
            }
            // Error contexts created before the project started opening are rebuilt now, so their
            // views switch to the shared progress context.
            updateUnknownViewContexts(context);
        }
    }

    /**
     * Finds the <code>DocumentHolder</code> associated with the given project
     * and document.
     *
     * @param project The <code>Project</code> owning the given document
     *
     * @param document The <code>Document</code> from which a
     * <code>DocumentHolder</code> will be located
     *
     * @return Either the holder of the given document from the given project
     * or <code>null</code> if none was found
     */
    private DocumentHolder<?> findDocumentHolder(Project project, Node document) {

        for (ViewContext viewContext : viewContexts) {
            DocumentHolder<?> documentHolder = viewContext.documentHolder();

            if ((documentHolder != null) &&
                (documentHolder.context().getProject() == project) &&
                (documentHolder.document() == document)) {

                return documentHolder;
            }
        }

        return null;
    }
    
    /**
     * Retrieves the builder with the highest weight for the given context.
     *
     * @param context The context pointing to a file in the JDeveloper project.
     * 
     * @return The builder that claims to be the best for creating the view used
     * to display the content of the document pointed to by the context
     */
    private ViewContextBuilder findViewContextBuilder(Context context) {
        
        // The initial weight is -1, so any builder returning a weight of 0 or more is chosen. A
        // NaN weight never compares greater, so a builder returning NaN is never selected. When
        // several builders return the same weight, the first registered one wins. The result is
        // null only when no builder returns a weight above -1.
        float weight = -1;
        ViewContextBuilder viewContextBuilder = null;

        for (ViewContextBuilder vcb : viewContextBuilders) {
            float builderWeight = vcb.isSupported(context);

            if (builderWeight > weight) {
                weight               = builderWeight;
                viewContextBuilder   = vcb;
            }
        }
        
        return viewContextBuilder;
    }

    /**
     * Takes the given <code>ViewEvent</code> and delivers it to all registered
     * view listeners.
     *
     * @param e The event to deliver to all listening view listeners
     */
    private void fireViewEvent(ViewEvent e) {

        int eventType = e.getID();

        // Listeners are iterated over a copy, so a listener may add or remove listeners during
        // delivery without disturbing this loop.
        for (ViewListener listener : CollectionTools.collection(viewListeners.iterator())) {
        
            switch (eventType) {
                // Activated
                case 1:
                    listener.viewActivated(e);
                    break;

                // Deactivated
                case 2:
                    listener.viewDeactivated(e);
                    break;
                
                // Closed
                case 3:
                    listener.viewClosed(e);
                    break;
                
                default:
                    Assert.fail("The event type is unknown: " + eventType);
            }
        }
    }

    /**
     * Returns the application specific context.
     *
     * @return The TopLink specific context
     */
    ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Returns the controller given to all the <code>ViewContext</code>s in
     * order to notify this manager about their events.
     * 
     * @return The common <code>ViewContextController</code> used by all the
     * registered <code>ViewContext</code>
     */
    ViewContextController getController() {
        return controller;
    }

    /**
     * Returns the weight of the first builder supporting the given context.
     *
     * @param context The <code>Context</code> used to get more information
     *
     * @return The weight, or <code>NaN</code> if no builder supports the context
     */
    public float getEditorWeight(Context context) {
        // This is not a best-weight search: it returns the first non-NaN weight in registration
        // order. The unsupported-context builder is registered first in initialize, so its answer
        // wins whenever it is not NaN.
        for (ViewContextBuilder viewContextBuilder : viewContextBuilders) {

            float weight = viewContextBuilder.isSupported(context);

            if (!Float.isNaN(weight)) {
                return weight;
            }
        }

        return Float.NaN;
    }

    /**
     * Returns the weight of the first builder supporting the given context.
     *
     * @param context The <code>Context</code> used to get more information
     *
     * @return The weight, or <code>NaN</code> if no builder supports the context
     */
    public float getExplorerWeight(Context context) {
        for (ViewContextBuilder viewContextBuilder : viewContextBuilders) {

            float weight = viewContextBuilder.isSupported(context);

            if (!Float.isNaN(weight)) {
                return weight;
            }
        }

        return Float.NaN;
    }

    /**
     * Returns the <code>ProgressNotifier</code> to be notified when documents
     * are being opened, have been opened or were removed.
     *
     * @return The <code>ProgressNotifier</code> of this manager
     */
    public ProgressNotifier getProgressNotifier() {
        return progressNotifier;
    }

    /**
     * Retrieves the project node used as the root node to present the
     * component containment hierarchy.
     *
     * @param context The JDeveloper context that points to the project's node
     *
     * @return The project node of the <code>ViewContext</code> managing the
     * document, or <code>null</code> if none was found
     */
    public ApplicationNode<? extends NodeModel> getProjectNode(Context context) {
        for (ViewContext viewContext : viewContexts) {
            if (viewContext.isManagingDocument(context)) {
                return viewContext.projectNode();
            }
        }

        return null;
    }

    /**
     * Retrieves the <code>ViewContext</code> associated to the given
     * <code>TopLinkView</code>, which is controlling that view and all the
     * other views that can be associated to that view. If there is no
     * <code>ViewContext</code> controlling the given view, a new one is created.
     *
     * @param topLinkView The view requesting for a <code>ViewContext</code>
     * 
     * @return The <code>ViewContext</code> controlling the given view.
     */
    public ViewContext getViewContext(TopLinkView topLinkView) {
        // Lookup and creation happen under the same lock as the notifier callbacks, so a view
        // cannot be given a ViewContext while the maps are being changed.
        synchronized (this) {
            log("getViewContext()");
            return getViewContextNotSynchronized(topLinkView);
        }
    }

    /**
     * Retrieves the <code>ViewContext</code> associated to the given
     * <code>TopLinkView</code>, which is controlling that view and all the
     * other views that can be associated to that view. If there is no
     * <code>ViewContext</code> controlling the given view, a new one is created.
     *
     * @param topLinkView The view requesting for a <code>ViewContext</code>
     * 
     * @return The <code>ViewContext</code> controlling the given view.
     */
    private ViewContext getViewContextNotSynchronized(TopLinkView topLinkView) {

        ViewContext viewContext = viewContext(topLinkView);

        // Create a new ViewContext
        if (viewContext == null) {
            viewContext = buildViewContext(topLinkView);
        }

        return viewContext;
    }

    /**
     * Initializes this manager.
     *
     * @param applicationContext The context used to manage all the
     * TopLink application specific components
     *
     * @param selectedNodeHolder The holder used to always get access to the
     * selected node, regardless of which project this selection is created
     */
    private void initialize(ApplicationContext applicationContext,
                            PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder)
    {
        Assert.isNotNull(applicationContext, "The ApplicationContext cannot be null");
        Assert.isNotNull(selectedNodeHolder, "The selectedNodeHolder cannot be null");
            
        this.applicationContext         = applicationContext;
        this.selectedNodeHolder         = selectedNodeHolder;
            
        viewListeners                   = new ArrayList<ViewListener>();
        viewContexts                    = new ArrayList<ViewContext>();
        viewContextBuilders             = new ArrayList<ViewContextBuilder>();
        unknownViewContexts             = new ArrayList<ViewContext>();
        progressViewContexts            = new HashMap<Project, ProgressViewContext>();
        projects                        = new HashMap<Project, Integer>();
        progressNotifier                = buildProgressNotifier();
        controller                      = buildViewContextController();

        // Register the builder used for the contexts that are not supported
        viewContextBuilders.add(new UnsupportedContextViewContextBuilder());
    }

    /**
     * This method if only used for debugging purpose. It prints to the logger
     * the information associated to the given message.
     *
     * @param message The message detailing this event
     */
    private void log(String message) {

        if (Tracing.booleanDebugOption("/debug/ui/view")) {
            StringBuilder sb = new StringBuilder();
            sb.append("   ViewContextManager.");
            sb.append(message);

            Tracing.log(sb);
        }
    }

    /**
     * Opens, synchronously on the UI thread, an editor on the given document.
     *
     * @param context The context pointing to the document to open
     *
     * @return OK if the editor was successfully opened, an ERROR if a problem
     * occurred
     */
    public oracle.toplink.workbench.utility.progress.Status openEditor(final Context context) {

        // A one-element array lets the runnable hand back its result. syncExec waits for the
        // runnable, so the slot is filled before it is read.
        final oracle.toplink.workbench.utility.progress.Status[] status = new oracle.toplink.workbench.utility.progress.Status[1];

        UITools.syncExec(new Runnable() {
            @Override
            public void run() {
                status[0] = openEditorImp(context);
            }
        });

        return status[0];
    }

    /**
     * Opens an editor on the given document, using the editor type of the
     * best <code>ViewContextBuilder</code>.
     *
     * @param context The context pointing to the document to open
     *
     * @return OK if the editor was successfully opened, an ERROR if no builder
     * was found
     */
    public oracle.toplink.workbench.utility.progress.Status openEditorImp(Context context) {
        
        ViewContextBuilder viewContextBuilder = findViewContextBuilder(context);
        
        // The builder is null only when no registered builder returns a weight above -1.
        if (viewContextBuilder != null) {
            OpenEditorOptions options = new OpenEditorOptions(context, viewContextBuilder.editorType());
            // The flag value is passed through unchanged to OpenEditorOptions.
            options.setFlags(5);
            EditorManager.getEditorManager().openEditor(options);
            
            return BasicStatus.OK_STATUS;
        }
        
        return BasicStatus.ERROR_STATUS;
    }

    /**
     * Returns an <code>Iterator</code> around the existing progress
     * <code>ViewContext</code>s.
     *
     * @return A new <code>Iterator</code> around the existing progress
     * <code>ViewContext</code> registered.
     */
    private Iterator<ProgressViewContext> progressViewContexts() {
        
        return new FilteringIterator<ProgressViewContext>(progressViewContexts.values().iterator()) {
            @Override
            protected boolean accept(ProgressViewContext viewContext) {
                // Skips projects that are opening but for which no view has yet requested a
                // progress ViewContext.
                return viewContext != null;
            }
        };
    }

    /**
     * Registers the given factory as one of the registered
     * <code>ViewContextBuilder</code>.
     *
     * @param viewContextBuilder The factory to register for building views
     */
    public void registerViewContextBuilder(ViewContextBuilder viewContextBuilder) {
        Assert.isNotNull(viewContextBuilder, "The ViewContextBuilder cannot be null");
        Assert.isLegal(!viewContextBuilders.contains(viewContextBuilder), "The ViewContextBuilder cannot be added twice");
        viewContextBuilders.add(viewContextBuilder);
    }

    /**
     * Removes the <code>ViewContext</code> managing the context of the given
     * document holder.
     *
     * @param documentHolder The holder whose context identifies the
     * <code>ViewContext</code> to remove
     */
    void removeViewContext(DocumentHolder<?> documentHolder) {
        ViewContext viewContext = viewContext(documentHolder.context());

        if (viewContext != null) {
            removeViewContext(viewContext);
        }
    }

    /**
     * Disposes the given <code>ViewContext</code> and removes it from this
     * manager.
     *
     * @param viewContext The ViewContext to remove
     */
    private void removeViewContext(ViewContext viewContext) {
        Assert.isNotNull(viewContext, "ViewContext cannot be null");
        viewContext.dispose();
            
        // A ViewContext may live in either list. Progress ViewContexts are in neither, so passing
        // one here fails the assertion after it has already been disposed.
        if (viewContexts.contains(viewContext)) {
            viewContexts.remove(viewContext);
        }
        else if (unknownViewContexts.contains(viewContext)) {
            unknownViewContexts.remove(viewContext);
        }
        else {
            Assert.fail("The ViewContext is not registered with this manager: " + viewContext);
        }
    }

    /**
     * Removes the given factory from the registered
     * <code>ViewContextBuilder</code>.
     *
     * @param viewContextBuilder The factory to remove from the list
     */
    public void removeViewContextBuilder(ViewContextBuilder viewContextBuilder) {
        Assert.isNotNull(viewContextBuilder, "The ViewContextBuilder cannot be null");
        Assert.isLegal(viewContextBuilders.contains(viewContextBuilder), "The ViewContextBuilder is not registered or is already unregistered.");
        viewContextBuilders.remove(viewContextBuilder);
    }

    /**
     * Removes the given listener from the list of registered listeners.
     *
     * @param viewListener The listener to remove from the list
     */
    public void removeViewListener(ViewListener viewListener) {
        Assert.isNotNull(viewListener, "The ViewListener cannot be null");
        Assert.isLegal(viewListeners.contains(viewListener), "The ViewListener is not registered or is already unregistered.");
        viewListeners.remove(viewListener);
    }

    /**
     * Reverts the changes made to the associated document.
     *
     * @param context The context pointing to the document to revert
     *
     * @return OK, the default, if no ViewContext manages the document, else the
     * status returned by the ViewContext
     */
    public oracle.toplink.workbench.utility.progress.Status revert(Context context) {
        
        ViewContext viewContext = viewContext(context);
        // Starts as OK, so a context with no ViewContext reverts to OK without touching the UI
        // thread.
        final oracle.toplink.workbench.utility.progress.Status[] status = { BasicStatus.OK_STATUS };
        
        if (viewContext != null) {
            final ViewContext viewContext1 = viewContext;
            
            UITools.syncExec(new Runnable() {
                @Override
                public void run() {
                    status[0] = viewContext1.revert();
                }
            });
        }
        
        return status[0];
    }

    /**
     * Selects a node from the tree view to be shown in the detail view.
     *
     * @param project The JDeveloper project to use
     * @param paths The string paths used to find the node to select
     * @return The status of the operation.
     */
    public oracle.toplink.workbench.utility.progress.Status selectNode(final Project project, final String... paths) {

        final oracle.toplink.workbench.utility.progress.Status[] statusList = new oracle.toplink.workbench.utility.progress.Status[1];

        UITools.syncExec(new Runnable() {
            @Override
            public void run() {
                statusList[0] = selectNodeImp(project, paths);
            }
        });

        return statusList[0];
    }

    /**
     * Selects a node from the tree view to be shown in the detail view.
     *
     * @param project The JDeveloper project to use
     * @param paths The string paths used to find the node to select
     * @return The status of the operation.
     */
    private oracle.toplink.workbench.utility.progress.Status selectNodeImp(Project project, String... paths) {

        oracle.toplink.workbench.utility.progress.Status status = BasicStatus.OK_STATUS;

        for (ViewContext viewContext : viewContexts) {
            // The first ViewContext of the project that selects successfully ends the search.
            // Otherwise the status of the last failing attempt is kept.
            if (viewContext.documentHolder().context().getProject() == project) {
                status = viewContext.selectNode(paths);
                if (status.isOK()) {
                    return status;
                }
            }
        }

        // An OK status here means no ViewContext of the project was tried, and that is reported as
        // an error.
        if (status.isOK()) {

            // Always return an error status when an OK status is still set
            status = new BasicStatus(oracle.toplink.workbench.utility.progress.Status.ERROR,
                          0,
                                     "No structure pane could be found using the provided information. JDeveloper project = " +
                                     project + ", paths = " + Arrays.toString(paths));
        }

        return status;
    }
    
    /**
     * Starts editing the requested model object: opens the editor and then,
     * after a short delay, asks the <code>ViewContext</code>s to edit it.
     * @param context The context identifying the model being edited
     * @param modelObject The model node being requested for edit.
     */
    public void startEditing(final Context context, final NodeModel modelObject) {

        UITools.asyncExec(new Runnable() {
            @Override
            public void run() {
                openEditorImp(context);
            }
        });

        // Give the editor that was just opened time to set up the view context
        new Thread() {
            @Override
            public void run() {
                try {
                    // A fixed 250 ms delay lets the editor opened above register its ViewContext
                    // first. If it is slower, startEditingImp finds no matching context and
                    // nothing is edited. An interrupt only shortens the wait.
                    Thread.sleep(250);
                } catch (Exception e) {
                }
                // Both steps are queued on the UI thread. The sleep runs on a separate thread so
                // the caller and the UI thread are not blocked.
                UITools.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        startEditingImp(context, modelObject);
                    }
                });
            }
        }.start();
    }

    /**
     * Starts editing the requested model object with the first
     * <code>ViewContext</code> of the same project and workspace that succeeds.
     * @param context The context identifying the model being edited
     * @param modelObject The model node being requested for edit.
     */
    private void startEditingImp(Context context, NodeModel modelObject) {

        // Only the first ViewContext of the same project and workspace that returns OK edits the
        // object; later ones are not asked.
        for (ViewContext viewContext : viewContexts) {

            DocumentHolder<?> documentHolder = viewContext.documentHolder();

            Context documentContext = documentHolder.context();

            if ((documentContext.getProject()   == context.getProject()) &&
                (documentContext.getWorkspace() == context.getWorkspace())) {

                oracle.toplink.workbench.utility.progress.Status status = viewContext.startEditing(modelObject);

                if (status.isOK()) {
                    break;
                }
            }
        }
    }

    /**
     * Returns the String representation of this manager, which is basically the
     * String representation of its various caches, holding the various objects
     * it groups together.
     *
     * @return The string representation of this manager
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringTools.buildToStringFor(this));
        sb.append(", viewContexts=");
        sb.append(viewContexts);
        sb.append(", progressViewContexts=");
        sb.append(progressViewContexts);
        sb.append(", unknownViewContexts=");
        sb.append(unknownViewContexts);

        return sb.toString();
    }

    /**
     * Returns an <code>Iterator</code> around a clone of the list containing
     * the unknown ViewContext(s).
     *
     * @return An iterator around a clone of the unknown ViewContext(s)
     */
    private Iterator<ViewContext> unknownViewContexts() {
        return new CloneIterator<ViewContext>(unknownViewContexts);
    }

    /**
     * Updates the <code>TopLinkView</code>s of the given document that are
     * managed by the progress <code>ViewContext</code> of its project.
     *
     * @param context A JDeveloper context identifying a JDeveloper document
     */
    private void updateProgressViewContext(Context context) {
        ProgressViewContext progressViewContext = progressViewContexts.get(context.getProject());

        if (progressViewContext != null) {
            updateProgressViewContext(progressViewContext, context.getNode());
        }
    }

    /**
     * Gives the <code>TopLinkView</code>s of the given document, managed by
     * the given progress <code>ViewContext</code>, their new
     * <code>ViewContext</code>.
     *
     * @param progressViewContext The progress ViewContext managing the views
     *
     * @param document The document of the views to update
     */
    private void updateProgressViewContext(ProgressViewContext progressViewContext, Node document) {

        Collection<TopLinkView> topLinkViews = progressViewContext.views(document);

        for (TopLinkView topLinkView : topLinkViews) {
            // The progress ViewContext is still registered here, so a document that is still
            // unsupported finds the same progress context again. Views of a supported document get
            // a newly built or reused ViewContext.
            ViewContext viewContext = getViewContextNotSynchronized(topLinkView);
            topLinkView.setViewContext(viewContext);
        }
    }

    /**
     * If the given project is no longer being opened, the views of its
     * <code>ProgressViewContext</code> are given their new
     * <code>ViewContext</code>.
     * 
     * @param project The project that was opened
     */
    private void updateProgressViewContexts(Project project) {

        // Only when the last pending "documents opening" notification for the project has been
        // matched does the project leave the opening state; with two pending notifications (count
        // 2), the first documentsOpened drops it to 1 and returns here, the second drops it to 0
        // and continues. The count is unboxed, so a project with no entry here throws a
        // NullPointerException.
        if (projects.get(project) > 0) {
            return;
        }
        else {
            projects.remove(project);
        }

        // Removing the entry ends the opening state for buildViewContext, so the views updated
        // below get a real or error ViewContext instead of the progress one again. The value is
        // null when no view asked for a ViewContext while the project was opening.
        ProgressViewContext progressViewContext = progressViewContexts.remove(project);

        if (progressViewContext != null) {
            updateViewContext(progressViewContext);
        }
    }

    /**
     * Removes the unknown <code>ViewContext</code>s of the same project and
     * workspace as the given context and gives their views a new
     * <code>ViewContext</code>.
     *
     * @param context The context defining the pending ViewContext
     */
    private void updateUnknownViewContexts(Context context) {

        Iterator<ViewContext> iter = unknownViewContexts();

        while (iter.hasNext()) {
            ViewContext viewContext = iter.next();
            Context documentContext = viewContext.documentHolder().context();

            if ((documentContext.getProject() == context.getProject()) &&
                (documentContext.getWorkspace() == context.getWorkspace())) {

                // Removing from the live collection while iterating is allowed because the
                // iterator walks a clone. The context must leave the unknown list before its views
                // are rebuilt; otherwise getViewContextNotSynchronized would find and reuse this
                // same error context through allViewContexts.
                unknownViewContexts.remove(viewContext);
                updateViewContext(viewContext);
            }
        }
    }

    /**
     * Gives each view managed by the given ViewContext its new
     * <code>ViewContext</code>.
     *
     * @param viewContext The ViewContext whose views are updated
     */
    private void updateViewContext(ViewContext viewContext) {
        
        log("updateViewContext() : " + viewContext.documentHolder().document().getLongLabel());

        Iterator<TopLinkView> topLinkViews = viewContext.views();

        while (topLinkViews.hasNext()) {
            TopLinkView topLinkView = topLinkViews.next();
            // This looks the view up again. Because the old context has already been taken out of
            // the collections searched by viewContext, a new one is built, or an existing one
            // managing the same document is reused.
            ViewContext newViewContext = getViewContextNotSynchronized(topLinkView);
            topLinkView.setViewContext(newViewContext);
        }
    }

    /**
     * Finds the <code>ViewContext</code> managing the document of the given
     * context.
     * 
     * @param context A JDeveloper context identifying a JDeveloper document
     *
     * @return The ViewContext managing the document, or <code>null</code> if
     * none was found
     */
    ViewContext viewContext(Context context) {
        Iterator<ViewContext> viewContexts = allViewContexts();

        while (viewContexts.hasNext()) {
            ViewContext viewContext = viewContexts.next();

            if (viewContext.isManagingDocument(context)){
                return viewContext;
            }
        }

        return null;
    }

    /**
     * Finds the <code>ViewContext</code> managing the document of the given
     * <code>TopLinkView</code>.
     *
     * @param view The <code>TopLinkView</code> whose context is used
     * 
     * @return The ViewContext managing the document, or <code>null</code> if
     * none was found
     */
    ViewContext viewContext(TopLinkView view) {
        return viewContext(view.getContext());
    }

    /**
     * Returns an <code>Iterator</code> around a clone of the list containing
     * all the TopLink specific <code>ViewContextBuilder</code> registered.
     *
     * @return An Iterator around the registered ViewContextBuilder
     */
    Iterator<ViewContextBuilder> viewContextBuilders() {
        return new CloneIterator<ViewContextBuilder>(viewContextBuilders);
    }
}
