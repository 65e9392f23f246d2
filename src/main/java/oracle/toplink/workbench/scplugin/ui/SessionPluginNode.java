package oracle.toplink.workbench.scplugin.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.PluginApplicationNode;
import oracle.toplink.workbench.mappingsmodel.sessions.MWPersistenceModel;
import oracle.toplink.workbench.scplugin.SessionsPlugin;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Abstract base class of all Session nodes.
 */
public abstract class SessionPluginNode<T extends MWPersistenceModel>
    extends PluginApplicationNode<T>
{
    /**
     * Creates a <code>SessionPluginNode</code> with the specified persistence model object
     * to listen to and a reference to the parent node.
     * 
     * @param application the persistence model object
     * @param parent the parent node
     */
    protected SessionPluginNode(SessionPluginNode<? extends MWPersistenceModel> parent, T application) {
        // This constructor passes the arguments to the superclass in the reverse order of its own
        // parameters.
        super(application, parent);
    }

    /**
     * Creates a <code>SessionPluginNode</code> with the specified persistence model object
     * to listen to and a reference to the parent node.
     * 
     * @param application the persistence model object
     * @param parent the parent node
     * @param plugin the plug-in to which this node belongs
     * @param workbenchContext the <code>WorkbenchContext</code> used to obtain resources
     */
    protected SessionPluginNode(TreeNodeValueModel<? extends NodeModel> parent, T application,
                                SessionsPlugin plugin, WorkbenchContext workbenchContext)
    {
        // Used for a node whose parent is a general tree value model, which therefore needs the
        // plug-in and context passed explicitly.
        super(application, parent, plugin, workbenchContext);
    }

    /**
     * Adds the display string property names to the given list.
     * 
     * @param displayStringPropertyNames The list of property names
     */
    protected void addDisplayStringPropertyNamesTo(List<String> displayStringPropertyNames) {
        // Do nothing by default
    }

    /**
     * Builds the <code>Action</code> used to delete this node from the tree.
     *
     * @param context The context to use when building this <code>Action</code>
     * @return The <code>Action</code> used to delete this node
     */
    protected abstract FrameworkAction buildDeleteNodeAction(WorkbenchContext context);
    
    /**
     * Builds the menu to display for this node.
     *
     * @param context The context to use when building the menu descriptions
     * @return The menu description for this node
     */
    public GroupContainerDescription buildMenuDescription(WorkbenchContext context) {

        // The local context replaces the given one, so all menu actions below are built against
        // it.
        context = buildLocalWorkbenchContext(context);
        RootMenuDescription desc = new RootMenuDescription();
        // Rename and delete share one menu group, and help is added as a separate group after it.
        MenuGroupDescription deleteRenameGroup = new MenuGroupDescription();
        deleteRenameGroup.add(buildRenameNodeAction(context));
        deleteRenameGroup.add(buildDeleteNodeAction(context));
        desc.add(deleteRenameGroup);
        desc.add(buildHelpMenuGroup(context));
        return desc;
    }

    /**
     * Builds the <code>Action</code> used to change the name of this node.
     *
     * @param context The context to use when building this <code>Action</code>
     * @return The <code>Action</code> used to change this node's name
     */
    protected abstract FrameworkAction buildRenameNodeAction(WorkbenchContext context);

    /*
     * Session nodes have an empty tool bar.
     */
    public GroupContainerDescription buildToolBarDescription(WorkbenchContext context) {
        return new ToolBarDescription();
    }

    /**
     * Final so subclasses contribute names only through addDisplayStringPropertyNamesTo; an empty
     * list yields an empty array.
     */
    @Override
    final protected String[] displayStringPropertyNames() {
        List<String> displayStringPropertyNames = new ArrayList<String>();
        addDisplayStringPropertyNamesTo(displayStringPropertyNames);

        return CollectionTools.array(String.class, displayStringPropertyNames);
    }

    /**
     * Returns the <code>Action</code> used to delete this node from the tree.
     *
     * @param context The context to use when getting this <code>Action</code>
     * @return The <code>Action</code> used to delete this node
     */
    protected FrameworkAction getDeleteNodeAction(WorkbenchContext context) {
        return buildDeleteNodeAction(context);
    }

    /**
     * The cast holds because the constructor that takes a plug-in accepts only a SessionsPlugin.
     */
    public SessionsPlugin plugin() {
        return (SessionsPlugin) super.plugin();
    }

    /**
     * Returns the <code>Action</code> used to change the name of this node.
     *
     * @param context The context to use when getting this <code>Action</code>
     * @return The <code>Action</code> used to change this node's name
     */
    protected FrameworkAction getRenameNodeAction(WorkbenchContext context) {
        return buildRenameNodeAction(context);
    }
}
