package oracle.toplink.workbench.framework.internal;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This view contains a tree of nodes (<code>NavigatorView</code>)
 * and a few panes that depend on the tree's selection model, such as the
 * <code>EditorView</code>.
 *
 * @see NavigatorView
 * @see EditorView
 */
public final class WorkspaceView {

    /**
     * The decorator used to build the display strings of the nodes.
     */
    private DisplayStringDecorator<ApplicationNode<? extends NodeModel>> displayStringDecorator;
    /**
     * The <code>EditorView</code>s showing the selected node's properties.
     */
    private Collection<EditorView> editorViews;

    /**
     * The empty selection pseudo node to use when there is no selection within
     * the workspace.
     */
    private ApplicationNode<? extends NodeModel> emptySelectionNode;
    /**
     * The current selected <code>Node</code>.
     */
    private PropertyValueModel<ApplicationNode<? extends NodeModel>> internalSelectedNodeHolder;
    /**
     * The pseudo node to use when multiple nodes are selected.
     */
    private MultiSelectionPseudoNode multiSelectionNode;
    /**
     * The member used to enumerate over the different navigator views.
     */
    private Collection<NavigatorView> navigatorViews;
    /**
     * The <code>ValueModel</code> used to propagate the selected node when a
     * different view is selected.
     */
    private PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder;

    /**
     * The <code>NavigatorSelectionModel</code>.
     */
    private NavigatorView.SelectionModel selectionModel;

    /**
     * The <code>WorkbenchContext</code> provides access to all the various
     * managers required to use the framework.
     */
    private WorkbenchContext workbenchContext;

    /**
     * Creates a new <code>WorkspaceView</code>.
     *
     * @param workbenchContext The <code>WorkbenchContext</code> that provides
     * access to the different managers provided by the framework
     * @param selectedNodeHolder A <code>ValueModel</code> to use to propagate
     * the selected node when a different view is selected
     */
    public WorkspaceView(WorkbenchContext workbenchContext,
            PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder,
            DisplayStringDecorator<ApplicationNode<? extends NodeModel>> displayStringDecorator) {

        super();
        initialize(workbenchContext, selectedNodeHolder, displayStringDecorator);
    }

    /**
     * Notifies this view that it has just been selected by the view browser.
     *
     */
    public void activated() {
        log("activated()");
        // Publishes this workspace's own last selection again, because while another view was
        // selected the shared holder may have been given a different node.
        selectedNodeHolder.setValue(internalSelectedNodeHolder.getValue());
    }

    /**
     * Creates a new <code>EditorView</code> that will be responsible to display
     * the selected node's properties.
     *
     * @return A new <code>EditorView</code>
     */
    public EditorView buildEditorView() {
        log("buildEditorView()");

        // Every editor view follows the internal holder, so it tracks this workspace's selection
        // and not the shared holder.
        EditorView editorView = new EditorView(internalSelectedNodeHolder, workbenchContext);
        editorViews.add(editorView);
        return editorView;
    }

    /**
     * Creates a new <code>NavigatorView</code> that shares this view's
     * selection model.
     *
     * @return A new <code>NavigatorView</code>
     */
    public NavigatorView buildExplorerView(final ViewSite viewSite) {
        log("buildExplorerView()");
        // All navigator views share one selection model, so a selection made in any of them
        // reaches this view through the single listener added in initialize().
        NavigatorView navigatorView = new NavigatorView(workbenchContext, selectionModel, viewSite, displayStringDecorator);
        navigatorViews.add(navigatorView);
        return navigatorView;
    }

    /**
     * Creates the <code>TreeSelectionListener</code> that forwards the
     * navigator's selected nodes to this view.
     */
    private TreeSelectionListener buildTreeSelectionListener() {
        return new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                log("TreeSelectionListener.valueChanged()");

                // The cast assumes the event comes from a NavigatorSelectionModel. This listener
                // is only added to the shared selection model.
                ApplicationNode<? extends NodeModel>[] selectedNodes = ((NavigatorSelectionModel) event.getSource()).getSelectedNodes();
                selectedNodesChanged(selectedNodes);
            }
        };
    }

    /**
     * Returns an <code>Iterator</code> over the <code>EditorView</code>s
     * associated with this <code>WorkspaceView</code>.
     *
     * @return An <code>Iterator</code> over the <code>EditorView</code>s
     */
    public Iterator<EditorView> editorViews() {
        return new CloneIterator<EditorView>(editorViews);
    }

    /**
     * Returns the number of <code>EditorView</code>s associated with this
     * <code>WorkspaceView</code>.
     *
     * @return The <code>EditorView</code>s associated with this
     * <code>WorkspaceView</code>
     */
    public int editorViewsSize() {
        return editorViews.size();
    }

    /**
     * Initializes this <code>WorkspaceView</code>.
     *
     * @param context The <code>WorkbenchContext</code> that provides access to
     * the various managers
     * @param selectedNodeHolder The <code>ValueModel</code> that will be used to
     * propagate the selected node when a different view is selected
     */
    private void initialize(WorkbenchContext context,
            PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder,
            DisplayStringDecorator<ApplicationNode<? extends NodeModel>> displayStringDecorator) {

        workbenchContext = context;
        this.selectedNodeHolder = selectedNodeHolder;
        this.displayStringDecorator = displayStringDecorator;

        navigatorViews         = new ArrayList<NavigatorView>();
        editorViews           = new ArrayList<EditorView>();
        multiSelectionNode    = new MultiSelectionPseudoNode(context);
        emptySelectionNode    = new EmptySelectionPseudoNode(context);
        // The holder starts on the empty selection pseudo node, so it holds a node even before
        // anything is selected. The pseudo nodes are therefore created first.
        internalSelectedNodeHolder = new SimplePropertyValueModel<ApplicationNode<? extends NodeModel>>(emptySelectionNode);

        // The listener is added last, after the pseudo nodes and holders it updates exist.
        selectionModel = new NavigatorView.SelectionModel();
        selectionModel.addTreeSelectionListener(buildTreeSelectionListener());
    }

    /**
     * Writes the given message.
     *
     * @param message The message to write to the log
     */
    private void log(String message) {

        if (Tracing.booleanDebugOption("/debug/ui/view")) {
            Tracing.log("      WorkspaceView." + message);
        }
    }

    /**
     * Returns the <code>NavigatorSelectionModel</code> that is shared by all the
     * <code>NavigatorView</code>s that belong to this <code>WorkspaceView</code>.
     *
     * @return The <code>NavigatorSelectionModel</code> used by the <code>NavigatorView</code>s
     */
    public NavigatorSelectionModel navigatorSelectionModel() {
        return selectionModel;
    }

    /**
     * Returns an <code>Iterator</code> over the <code>NavigatorView</code>s
     * associated with this <code>WorkspaceView</code>.
     *
     * @return An <code>Iterator</code> over the <code>NavigatorView</code>s
     */
    public Iterator<NavigatorView> navigatorViews() {
        return new CloneIterator<NavigatorView>(navigatorViews);
    }

    /**
     * Returns the number of <code>NavigatorView</code>s associated with this
     * <code>WorkspaceView</code>.
     *
     * @return The <code>NavigatorView</code>s associated with this
     * <code>WorkspaceView</code>
     */
    public int navigatorViewsSize() {
        return navigatorViews.size();
    }

    /**
     * Returns the AWT components that is showing the selected node's properties.
     * This could be empty or showing a pseudo node.
     *
     * @return The UI showing the selected node's properties
     */
    public Component propertiesPage() {

        // Returns null when there is no editor view. When there are several, only the first one
        // added is used.
        if (editorViews.isEmpty()) {
            return null;
        }

        return editorViews.iterator().next().propertiesPage();
    }

    /**
     * Removes the given <code>EditorView</code> from this <code>WorkspaceView</code>.
     *
     * @param editorView The <code>EditorView</code> to remove
     */
    public void removeEditor(EditorView editorView) {
        log("removeEditor()");
        // The view is closed before it is removed. A view that was never added is still closed,
        // and the remove call then has no effect.
        editorView.close();
        editorViews.remove(editorView);
    }

    /**
     * Removes the given <code>NavigatorView</code> from this <code>WorkspaceView</code>.
     *
     * @param navigatorView The <code>NavigatorView</code> to remove
     */
    public void removeExplorer(NavigatorView navigatorView) {
        log("removeExplorer()");
        // The view is closed before it is removed. A view that was never added is still closed,
        // and the remove call then has no effect.
        navigatorView.close();
        navigatorViews.remove(navigatorView);
    }

    /**
     * Returns the <code>ValueModel</code> that contains the selected node. 
     *
     * @return The <code>ValueModel</code> that contains the selected node
     */
    public PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder() {
        // Returns the internal holder, not the one given to the constructor. It keeps this
        // workspace's selection even while another view is active.
        return internalSelectedNodeHolder;
    }

    /**
     * The selection of the <code>NavigatorView</code> has changed.
     *
     * @param selectedNodes The new list of selected <code>ApplicationNode</code>s
     */
    @SuppressWarnings("unchecked")
    private void selectedNodesChanged(ApplicationNode<? extends NodeModel>[] selectedNodes) {
        log("selectedNodesChanged()");

        ApplicationNode<? extends NodeModel> selectedNode;

        // Zero nodes map to the empty pseudo node, one node to itself, and more to the
        // multi-selection node. For example, selecting 3 nodes gives all 3 to the multi-selection
        // node, which then becomes the selected node.
        switch (selectedNodes.length) {
            case 0: {
                // The multi-selection node is cleared so it does not keep nodes from an earlier
                // multi-selection.
                multiSelectionNode.setSelectedNodes(new ApplicationNode[0]);
                selectedNode = emptySelectionNode;
                break;
            }
            case 1: {
                // Cleared here too, so a single selection leaves no stale nodes in the
                // multi-selection node.
                multiSelectionNode.setSelectedNodes(new ApplicationNode[0]);
                selectedNode = selectedNodes[0];
                break;
            }
            default: {
                multiSelectionNode.setSelectedNodes(selectedNodes);
                selectedNode = multiSelectionNode;
                break;
            }
        }

        // Both holders always receive the same node. The internal one is set first, so the editor
        // views of this workspace are updated before the shared holder.
        internalSelectedNodeHolder.setValue(selectedNode);
        selectedNodeHolder.setValue(selectedNode);
    }
}
