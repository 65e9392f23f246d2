package oracle.ide.navigator;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.ContentLevel;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

/**
 * Stand-in for the IDE host's navigator window: a tree of the open workspaces, their projects
 * and the projects' nodes and content (their content sets, listed at every level through the
 * content level filters). A right click shows the context menu the navigator manager's
 * listeners fill for the node; a double click runs their default action, else opens the node's
 * editor.
 */
public class NavigatorWindow extends View {

	private final NavigatorManager manager;
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Workspaces");
	private final DefaultTreeModel model = new DefaultTreeModel(this.root);
	private JTree tree;
	private JScrollPane scrollPane;
	private final Observer refresher = (observed, change) -> {
		if ((change.getMessageID() == UpdateMessage.CHILD_ADDED) || (change.getMessageID() == UpdateMessage.CHILD_REMOVED)) {
			refresh();
		}
	};

	NavigatorWindow(NavigatorManager manager) {
		super();
		this.manager = manager;
		refresh();
	}

	@Override
	public synchronized Component getGUI() {
		if (this.scrollPane == null) {
			this.tree = new JTree(this.model);
			this.tree.setRootVisible(false);
			this.tree.setShowsRootHandles(true);
			this.tree.setCellRenderer(new DefaultTreeCellRenderer() {
				@Override
				public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
						boolean leaf, int row, boolean focus) {
					super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
					Object element = ((DefaultMutableTreeNode) value).getUserObject();
					if (element instanceof Element) {
						setText(((Element) element).getShortLabel());
						if (((Element) element).getIcon() != null) {
							setIcon(((Element) element).getIcon());
						}
					}
					return this;
				}
			});
			this.tree.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					maybeShowMenu(e);
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					maybeShowMenu(e);
				}

				@Override
				public void mouseClicked(MouseEvent e) {
					if ((e.getClickCount() == 2) && SwingUtilities.isLeftMouseButton(e)) {
						runDefaultAction();
					}
				}
			});
			this.scrollPane = new JScrollPane(this.tree);
		}
		return this.scrollPane;
	}

	/**
	 * Builds the tree again from the IDE's workspaces.
	 */
	public void refresh() {
		Runnable rebuild = () -> {
			this.root.removeAllChildren();
			for (Iterator<Workspace> workspaces = Ide.getWorkspaces().getChildren(); workspaces.hasNext(); ) {
				Workspace workspace = workspaces.next();
				workspace.attach(this.refresher);
				DefaultMutableTreeNode workspaceNode = new DefaultMutableTreeNode(workspace);
				this.root.add(workspaceNode);
				for (Project project : workspace.projects()) {
					project.attach(this.refresher);
					DefaultMutableTreeNode projectNode = new DefaultMutableTreeNode(project);
					workspaceNode.add(projectNode);
					List<Object> shown = new ArrayList<Object>();
					for (Iterator<?> children = project.getChildren(); children.hasNext(); ) {
						Object child = children.next();
						shown.add(child);
						projectNode.add(new DefaultMutableTreeNode(child));
					}
					addContent(projectNode, workspace, project, shown);
				}
			}
			this.model.reload();
			if (this.tree != null) {
				for (int i = 0; i < this.tree.getRowCount(); i++) {
					this.tree.expandRow(i);
				}
			}
		};
		if (SwingUtilities.isEventDispatchThread() || (this.tree == null)) {
			rebuild.run();
		}
		else {
			SwingUtilities.invokeLater(rebuild);
		}
	}

	/**
	 * Adds the elements listed at the roots of the project's content sets (folders with their
	 * children), except those shown already.
	 */
	private static void addContent(DefaultMutableTreeNode projectNode, Workspace workspace, Project project, List<Object> shown) {
		Context context = new Context(workspace, project);
		for (Object key : ProjectContent.getInstance(project).getContentSetList()) {
			for (Element element : ContentLevel.listDirectory(context, String.valueOf(key), "")) {
				if ((element == null) || shown.contains(element)) {
					continue;
				}
				shown.add(element);
				DefaultMutableTreeNode elementNode = new DefaultMutableTreeNode(element);
				projectNode.add(elementNode);
				if (element instanceof Folder) {
					addFolderContent(elementNode, context, String.valueOf(key), element);
				}
			}
		}
	}

	/**
	 * Adds what the folder holds, at every level, as the host's navigator lists it: a directory
	 * of the content set through the content level (so its filters edit every level, as they edit
	 * the roots), another folder by its children.
	 */
	private static void addFolderContent(DefaultMutableTreeNode folderNode, Context context, String contentSetKey, Element folder) {
		Iterator<?> children = (folder instanceof RelativeDirectoryContextFolder)
			? ContentLevel.listDirectory(context, contentSetKey, ((RelativeDirectoryContextFolder) folder).getRelativePath()).iterator()
			: folder.getChildren();
		while (children.hasNext()) {
			Object child = children.next();
			if (child == null) {
				continue;
			}
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
			folderNode.add(childNode);
			if (child instanceof Folder) {
				addFolderContent(childNode, context, contentSetKey, (Element) child);
			}
		}
	}

	/**
	 * The tree node showing the element (under the given tree node, or anywhere), or null.
	 */
	public TreeNode findTNode(Element element, TreeNode under) {
		DefaultMutableTreeNode start = (under instanceof DefaultMutableTreeNode) ? (DefaultMutableTreeNode) under : this.root;
		for (Enumeration<TreeNode> nodes = start.breadthFirstEnumeration(); nodes.hasMoreElements(); ) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.getUserObject() == element) {
				return node;
			}
		}
		return null;
	}

	/**
	 * The context of the selected tree node: its workspace, project and node.
	 */
	@Override
	public Context getContext() {
		Context context = Context.newIdeContext();
		TreePath path = (this.tree == null) ? null : this.tree.getSelectionPath();
		if (path != null) {
			for (Object part : path.getPath()) {
				Object element = ((DefaultMutableTreeNode) part).getUserObject();
				if (element instanceof Workspace) {
					context.setWorkspace((Workspace) element);
				}
				else if (element instanceof Project) {
					context.setProject((Project) element);
				}
				if (element instanceof Node) {
					context.setNode((Node) element);
					context.setElement((Node) element);
				}
			}
			context.setSelection(new Element[] {context.getElement()});
		}
		return context;
	}

	/**
	 * Shows and selects the context's node, adding it to the context's project when it isn't
	 * there.
	 */
	public void openContext(Context context) {
		Node node = context.getNode();
		Project project = context.getProject();
		if ((project != null) && (node != null) && (node != project) && !project.containsChild(node)) {
			project.add(node);
		}
		refresh();
		if ((this.tree != null) && (node != null)) {
			SwingUtilities.invokeLater(() -> {
				TreeNode treeNode = findTNode(node, null);
				if (treeNode != null) {
					TreePath path = new TreePath(((DefaultMutableTreeNode) treeNode).getPath());
					this.tree.setSelectionPath(path);
					this.tree.scrollPathToVisible(path);
				}
			});
		}
	}

	private void maybeShowMenu(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		TreePath path = this.tree.getPathForLocation(e.getX(), e.getY());
		if (path == null) {
			return;
		}
		this.tree.setSelectionPath(path);
		Context context = getContext();
		ContextMenu menu = this.manager.buildContextMenu(context.getElement());
		menu.show(context, this.tree, e.getX(), e.getY());
	}

	private void runDefaultAction() {
		Context context = getContext();
		Element element = context.getElement();
		if ((element == null) || this.manager.buildContextMenu(element).handleDefaultAction(context)) {
			return;
		}
		if ((element instanceof Node) && !(element instanceof Project) && !(element instanceof Workspace)) {
			EditorManager.getEditorManager().openEditor(new OpenEditorOptions(context));
		}
	}
}
