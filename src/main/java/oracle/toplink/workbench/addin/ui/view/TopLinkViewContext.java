/*
 * Builds and owns the navigator and editor panes for one TopLink document in the IDE, together
 * with the node manager that holds that document's project nodes. Construction creates a workbench
 * context, then a workspace view, then the project nodes supplied by the extension, and selects an
 * initial node. The explorer and editor pane holders both wrap views built by the shared workspace
 * view, and each falls back to an error pane on any throwable. Selection can be driven by a
 * display-string path or by a model object. Revert rebuilds the project nodes, and dispose removes
 * them once, leaving nodeManager null.
 */
package oracle.toplink.workbench.addin.ui.view;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.Collection;

import oracle.ide.Ide;
import oracle.ide.view.View;
import oracle.toplink.workbench.framework.NodeManager;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.AbstractWorkbenchContext;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.FrameworkNodeManager;
import oracle.toplink.workbench.framework.internal.NavigatorView;
import oracle.toplink.workbench.framework.internal.WorkspaceView;
import oracle.toplink.workbench.uitools.DefaultWaitCursor;
import oracle.toplink.workbench.uitools.WaitCursor;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

public abstract class TopLinkViewContext extends AbstractViewContext {

    /**
     * Holds this document's project nodes; set in initializeApplicationNodes and cleared by
     * dispose, so null means the context has been disposed.
     */
    private NodeManager nodeManager;
    /**
     * Selection holder supplied by the caller; handed to the workspace view and cleared when a
     * view is hidden or on revert.
     */
    private PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder;
    private TopLinkViewContextExtension topLinkViewContextExtension;
    private WorkbenchContext workbenchContext;
    private WorkspaceView workspaceView;

    protected TopLinkViewContext(ApplicationContext applicationContext,
            TopLinkViewContextExtension topLinkViewContextExtension,
            DocumentHolder<?> documentHolder,
            PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder,
            ViewContextController controller) {

        super(applicationContext, documentHolder, controller);

        initialize(topLinkViewContextExtension, selectedNodeHolder);
    }

    /**
     * Current project nodes, taken from the array the node manager returns for a null argument and
     * wrapped in a collection.
     */
    private Collection<ApplicationNode<? extends NodeModel>> applicationNodes() {
        return CollectionTools.collection(nodeManager.projectNodesFor(null));
    }

    /**
     * Asks the extension for a fresh set of project nodes for this document; used at construction
     * and by revert.
     */
    private Collection<ApplicationNode<? extends NodeModel>> buildApplicationNodes() {
        return CollectionTools.collection(topLinkViewContextExtension.buildApplicationNodes(
            workbenchContext,
            documentHolder()
        ));
    }

    /**
     * Creates the editor pane from the workspace view's editor view and registers it with the
     * given view. Any throwable, including errors, becomes a registered error pane instead of
     * propagating.
     */
    public final PaneHolder buildEditorHolder(TopLinkView editor) {
        log("buildEditorHolder()");

        try {
            PaneHolder paneHolder = new EditorViewPaneHolder(
                applicationContext(),
                workspaceView,
                workspaceView.buildEditorView()
            );
            registerPaneHolder(editor, paneHolder);
            return paneHolder;
        }
        catch (Throwable exception) {
            return buildErrorPaneHolder(editor, exception);
        }
    }

    /**
     * Registers an error pane for the view so the failure is shown in its place; the exception is
     * handed to the pane.
     */
    private PaneHolder buildErrorPaneHolder(TopLinkView view, Throwable exception) {
        log("buildErrorPaneHolder()");

        PaneHolder paneHolder = new ErrorPaneHolder(workbenchContext, exception);
        registerPaneHolder(view, paneHolder);
        return paneHolder;
    }

    /**
     * Builds the navigator view for the explorer's view site. Before wrapping it, an empty
     * navigator selection is filled with the initial node so the explorer opens with something
     * selected; any throwable yields an error pane.
     */
    public final PaneHolder buildExplorerHolder(TopLinkView explorer) {
        log("buildExplorerHolder()");

        try {
            NavigatorView navigatorView = workspaceView.buildExplorerView(explorer.getViewSite());
            NavigatorSelectionModel selectionModel = workbenchContext.getNavigatorSelectionModel();
            initializeExplorerSelection(selectionModel);
            PaneHolder paneHolder = new NavigatorViewPaneHolder(this, workspaceView, navigatorView);
            registerPaneHolder(explorer, paneHolder);
            return paneHolder;
        }
        catch (Throwable exception) {
            return buildErrorPaneHolder(explorer, exception);
        }
    }

    /**
     * Listener that ignores every event; startEditing attaches it to each visited project node's
     * children model during its search and detaches it afterward.
     */
    private ListChangeListener<Object> buildFakeListChangeListener() {
        return new ListChangeListener<Object>() {

            public void itemsAdded(ListChangeEvent<Object> event) {
                // not interested
            }

            public void itemsRemoved(ListChangeEvent<Object> event) {
                // not interested
            }

            public void itemsReplaced(ListChangeEvent<Object> event) {
                // not interested
            }

            public void listChanged(ListChangeEvent<Object> event) {
                // not interested
            }
        };
    }

    /**
     * The anonymous context reads workspaceView, nodeManager and the extension's preferences at
     * call time rather than capturing them. Its getters therefore follow later changes, and
     * getNodeManager returns null after dispose. The window is always the IDE main window, and the
     * wait cursor is the shared default instance.
     */
    private WorkbenchContext buildWorkbenchContext() {
        return new AbstractWorkbenchContext() {

            @Override
            public ApplicationContext getApplicationContext() {
                return TopLinkViewContext.this.applicationContext();
            }

            @Override
            public Window getCurrentWindow() {
                return Ide.getMainWindow();
            }

            @Override
            public NavigatorSelectionModel getNavigatorSelectionModel() {
                return workspaceView.navigatorSelectionModel();
            }

            @Override
            public NodeManager getNodeManager() {
                return nodeManager;
            }

            @Override
            public Preferences getPreferences() {
                return TopLinkViewContext.this.preferences();
            }

            @Override
            public Component getPropertiesPage() {
                return workspaceView.propertiesPage();
            }

            @Override
            public WaitCursor getWaitCursor() {
                return DefaultWaitCursor.instance();
            }
        };
    }

    /**
     * Needs workbenchContext to exist already; the decorator supplied by the extension controls
     * how node display strings appear.
     */
    private WorkspaceView buildWorkspaceView() {
        return new WorkspaceView(
            workbenchContext,
            selectedNodeHolder,
            topLinkViewContextExtension.buildDisplayStringDecorator()
        );
    }

    @Override
    public void dispose() {
        // A second call fails here because the first one nulled nodeManager.
        Assert.isNotNull(nodeManager, "Dispose can't be called more than once.");

        // Removes every current project node before the extension releases the document.
        for (ApplicationNode<? extends NodeModel> applicationNode : applicationNodes()) {
            nodeManager.removeProjectNode(applicationNode);
        }

        topLinkViewContextExtension.dispose(documentHolder());
        // Marks this context as disposed for the assertion above.
        nodeManager = null;
        super.dispose();
    }

    /**
     * Looks only at the direct children of parentNode and compares values by identity, not equals.
     * The scan runs from the last child down, so with duplicate values the highest index wins; it
     * returns null when no child matches.
     */
    private ApplicationNode<? extends NodeModel> findApplicationNode(ApplicationNode<? extends NodeModel> parentNode,
                                                                     NodeModel modelObject) {

        for (int index = parentNode.childrenSize(); --index >= 0; /* nothing */) {
            ApplicationNode<? extends NodeModel> childNode = parentNode.getChild(index);

            if (childNode.getValue() == modelObject) {
                return childNode;
            }
        }

        return null;
    }

    @Override
    public void hidden(View view) {
        super.hidden(view);
        // Clears the caller's selection holder after the superclass has handled the hide.
        selectedNodeHolder.setValue(null);
    }

    /**
     * Order matters: the workbench context must exist before the workspace view, and both before
     * the project nodes, because the initial selection is written into the workspace view's
     * holder. Until initializeApplicationNodes runs, the workbench context's getNodeManager
     * returns null.
     */
    private void initialize(TopLinkViewContextExtension topLinkViewContextExtension,
                            PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder) {

        this.topLinkViewContextExtension = topLinkViewContextExtension;
        this.selectedNodeHolder = selectedNodeHolder;
        workbenchContext = buildWorkbenchContext();
        workspaceView = buildWorkspaceView();
        initializeApplicationNodes();
    }

    private void initializeApplicationNodes() {
        // Each context creates its own manager, bound to the application from the application
        // context.
        nodeManager = new FrameworkNodeManager(applicationContext().getApplication());
        Collection<ApplicationNode<? extends NodeModel>> applicationNodes = this.buildApplicationNodes();

        for (ApplicationNode<? extends NodeModel> applicationNode : applicationNodes) {
            nodeManager.addProjectNode(applicationNode);
        }

        selectInitialNode(applicationNodes);
    }

    /**
     * Acts only when nothing is selected, so an existing selection is kept; it can set a null node
     * when there are no project nodes.
     */
    private void initializeExplorerSelection(NavigatorSelectionModel selectionModel) {
        if (selectionModel.getSelectedNodes().length == 0) {
            ApplicationNode<? extends NodeModel> node = initialNodeToSelect(applicationNodes());
            selectionModel.setSelectedNode(node);
        }
    }

    /**
     * Example: if the extension's initial item sits under the second project node, the first
     * project yields null, the second returns the matching descendant, and the loop stops. If no
     * project holds the item, or the item is null, the first project node is chosen; an empty
     * collection gives null.
     */
    private ApplicationNode<? extends NodeModel> initialNodeToSelect(Collection<ApplicationNode<? extends NodeModel>> applicationNodes) {
        NodeModel initialItem = this.initialSelectedItem();
        ApplicationNode<? extends NodeModel> nodeToSelect = null;

        // Locate the initial item in one of the application nodes
        if (initialItem != null) {
            for (ApplicationNode<? extends NodeModel> applicationNode : applicationNodes) {
                nodeToSelect = applicationNode.descendantNodeForValue(initialItem);

                if (nodeToSelect != null) {
                    break;
                }
            }
        }

        if ((nodeToSelect == null) && !applicationNodes.isEmpty()) {
            // Select the first application node...
            nodeToSelect = applicationNodes.iterator().next();
        }

        return nodeToSelect;
    }

    private NodeModel initialSelectedItem() {
        return topLinkViewContextExtension.getInitialSelectedItem(workbenchContext, documentHolder());
    }

    final NodeManager nodeManager() {
        return nodeManager;
    }

    /**
     * Asks the controller to open an editor on this context's document.
     */
    final void openEditor() {
        controller().openEditor(documentHolder());
    }

    /**
     * Preferences are supplied by the extension for this document and exposed through the
     * workbench context.
     */
    private Preferences preferences() {
        return topLinkViewContextExtension.getPreferences(workbenchContext, documentHolder());
    }

    public final ApplicationNode<? extends NodeModel> projectNode() {
        // Uses only the first project node and returns its project root; returns null when the
        // manager holds none.
        ApplicationNode<? extends NodeModel>[] nodes = nodeManager.projectNodesFor(null);
        return nodes.length == 0 ? null : nodes[0].getProjectRoot();
    }

    /**
     * Works like findApplicationNode but matches on display string through
     * CollectionTools.valuesAreEqual. It searches direct children only, last index first, and
     * returns null if no child has that name.
     */
    private ApplicationNode<? extends NodeModel> retrieveApplicationNodeNamed(ApplicationNode<? extends NodeModel> applicationNode, String displayString) {
        for (int index = applicationNode.childrenSize(); --index >= 0; /* nothing */) {
            ApplicationNode<? extends NodeModel> childNode = applicationNode.getChild(index);

            if (CollectionTools.valuesAreEqual(childNode.displayString(), displayString)) {
                return childNode;
            }
        }
        return null;
    }

    /**
     * Discards the current tree and selection and rebuilds the project nodes from the extension.
     * Both selection holders are cleared first so neither points at a removed node. Exceptions
     * from the extension propagate; otherwise the status is always OK.
     */
    public final Status revert() {
        log("revert()");

        selectedNodeHolder.setValue(null);
        workspaceView.selectedNodeHolder().setValue(null);

        for (ApplicationNode<? extends NodeModel> applicationNode : applicationNodes()) {
            nodeManager.removeProjectNode(applicationNode);
        }

        Collection<ApplicationNode<? extends NodeModel>> applicationNodes = buildApplicationNodes();

        for (ApplicationNode<? extends NodeModel> applicationNode : applicationNodes) {
            nodeManager.addProjectNode(applicationNode);
        }

        selectInitialNode(applicationNodes);
        return BasicStatus.OK_STATUS;
    }

    /**
     * Reads the workspace view's holder, not the holder passed to the constructor.
     */
    final ApplicationNode<? extends NodeModel> selectedNode() {
        return workspaceView.selectedNodeHolder().getValue();
    }

    /**
     * Writes into the workspace view's holder directly, whereas selectNode and startEditing go
     * through the navigator selection model.
     */
    private void selectInitialNode(Collection<ApplicationNode<? extends NodeModel>> applicationNodes) {
        ApplicationNode<? extends NodeModel> initialNodeToSelect = initialNodeToSelect(applicationNodes);
        workspaceView.selectedNodeHolder().setValue(initialNodeToSelect);
    }

    /**
     * Example with path {"Proj", "Descriptors", "Employee"}: for a project named "Proj", index 0
     * matches and its child "Descriptors" is fetched. Index 1 matches that child and fetches
     * "Employee", and index 2 matches with nothing more to fetch, so the loop breaks with Employee
     * selected. A one-element path compares only the project's own name. The path must hold at
     * least one name, and with no projects the error status is returned.
     */
    public final Status selectNode(String... nodePath) {
        ApplicationNode<? extends NodeModel> nodeToSelect = null;

        project_loop:
        for (ApplicationNode<? extends NodeModel> applicationNode : applicationNodes()) {
            // nodeToSelect is reset for every project, and the loop stops at the first project
            // whose path matches.
            nodeToSelect = applicationNode;

            if (nodePath.length > 1) {
                for (int index = 0; index < nodePath.length; index++) {
                    String displayString = nodePath[index];

                    // Only the project name at index 0 can fail here; each later node was just
                    // fetched by this same display string.
                    if (CollectionTools.valuesAreEqual(nodeToSelect.displayString(), displayString)) {
                        // This node matches the value provided in the node path
                        if (index + 1 < nodePath.length) {
                            nodeToSelect = retrieveApplicationNodeNamed(nodeToSelect, nodePath[index + 1]);
                        }
                    }
                    else {
                        nodeToSelect = null;
                    }

                    // A missing or unmatched node moves on to the next project; if it was the last one,
                    // nodeToSelect stays null and an error is reported below.
                    if (nodeToSelect == null) {
                        continue project_loop;
                    }
                }
            }
            else if (CollectionTools.valuesAreDifferent(nodeToSelect.displayString(), nodePath[0])) {
                // An unmatched project moves on to the next one, as with a longer path.
                nodeToSelect = null;
                continue;
            }

            // Reached only for a matching project, so the search ends at the first match.
            break;
        }

        if (nodeToSelect == null) {
            return new BasicStatus(Status.ERROR, 0, "Could not select " + Arrays.toString(nodePath));
        }

        workspaceView.navigatorSelectionModel().setSelectedNode(nodeToSelect);
        return BasicStatus.OK_STATUS;
    }

    @Override
    public void shown(View view) {
        super.shown(view);
        // Lets the workspace view react to being shown, after the superclass bookkeeping.
        workspaceView.activated();
    }

    /**
     * Searches only the direct children of each project node for modelObject and stops at the
     * first project that holds it. The do-nothing listener stays on each visited project's
     * children model during the search and is removed from every project node afterward, whether
     * or not a node was found.
     */
    public Status startEditing(NodeModel modelObject) {
        ApplicationNode<? extends NodeModel> nodeToSelect = null;
        ListChangeListener<?> listener = buildFakeListChangeListener();

        for (ApplicationNode<? extends NodeModel> applicationNode : applicationNodes()) {
            applicationNode.getChildrenModel().addListChangeListener(listener);
            nodeToSelect = findApplicationNode(applicationNode, modelObject);

            if (nodeToSelect != null) {
                break;
            }
        }

        if (nodeToSelect != null) {
            workspaceView.navigatorSelectionModel().setSelectedNode(nodeToSelect);
        }

        for (ApplicationNode<? extends NodeModel> applicationNode : applicationNodes()) {
            applicationNode.getChildrenModel().removeListChangeListener(listener);
        }

        if (nodeToSelect != null) {
            return BasicStatus.OK_STATUS;
        }

        // The message uses modelObject's display string, so modelObject must not be null on this
        // path.
        return new BasicStatus(Status.ERROR, 0, "Could not select " + modelObject.displayString());
    }

    final WorkbenchContext workbenchContext() {
        return workbenchContext;
    }
}
