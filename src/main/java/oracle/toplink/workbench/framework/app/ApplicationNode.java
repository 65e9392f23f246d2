package oracle.toplink.workbench.framework.app;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A node of the navigator: it wraps a model object and adds what the
 * application shows for it: display string, icon, problems, menus, tool bar
 * and properties pane. Nodes sort by their display strings.
 */
public interface ApplicationNode<T extends NodeModel>
	extends EditorNode<T>, AccessibleNode, Displayable<ApplicationNode<? extends NodeModel>>
{
	/** The property fired when the display string changes. */
	String DISPLAY_STRING_PROPERTY = "displayString";

	/** The property fired when the icon changes. */
	String ICON_PROPERTY = "icon";

	/** The property fired when the dirty flag changes. */
	String DIRTY_PROPERTY = "dirty";

	/** The list of the problems of the node and its descendants. */
	String BRANCH_APPLICATION_PROBLEMS_LIST = "branchApplicationProblems";

	/**
	 * Return the problems of the node and of its descendants.
	 */
	Iterator<ApplicationProblem> branchApplicationProblems();

	/**
	 * Return the menu of the node, associated with the specified context.
	 */
	GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext);

	/**
	 * Return the tool bar of the node, associated with the specified context.
	 */
	GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext);

	/**
	 * Return the descendant node (or this node) whose value is the specified
	 * value, or null if there is none.
	 */
	ApplicationNode<? extends NodeModel> descendantNodeForValue(Object value);

	/**
	 * This string is also the key nodes sort by.
	 */
	String displayString();

	/**
	 * The children of an application node are application nodes.
	 */
	ApplicationNode<? extends NodeModel> getChild(int index);

	/**
	 * The top-most application node above this node, or this node when its parent is not an
	 * application node.
	 */
	ApplicationNode<? extends NodeModel> getProjectRoot();

	/**
	 * This may be an expanded copy of the context the node was built with.
	 */
	WorkbenchContext getWorkbenchContext();

	/**
	 * Return whether the node or one of its descendants has problems.
	 */
	boolean hasBranchProblems();

	/**
	 * The default is the help manager's default topic.
	 */
	String helpTopicID();

	/**
	 * This icon carries a problem marker when the branch has problems.
	 */
	Icon icon();

	/**
	 * True when the model value's branch is dirty; false until the node is engaged.
	 */
	boolean isDirty();

	/**
	 * Return the plugin the node belongs to, if any.
	 */
	Plugin plugin();

	/**
	 * Return a properties pane editing the node.
	 */
	PropertiesPane<?> propertiesPane(WorkbenchContext workbenchContext, ComponentFactory componentFactory, EditorViewController editorViewController);

	/**
	 * Release the properties pane returned by <code>propertiesPane</code>.
	 */
	void releasePropertiesPane(PropertiesPane<?> propertiesPane);

}
