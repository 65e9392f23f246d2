package oracle.ide.navigator;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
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
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.ContentLevel;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.view.View;

/**
 * Stand-in for the IDE host's navigator window: a tree of the open workspaces, their projects
 * and the projects' nodes and content (their content sets, listed at every level through the
 * content level filters), rebuilt when a project's children or structure change (a child removed
 * is taken out of the tree). A right click shows the context menu the navigator manager's
 * listeners fill for the node, then the host's own items (Rename, Delete, Remove from Disk) run
 * through their controllers; a double click runs their default action, else opens the node's
 * editor.
 */
public class NavigatorWindow extends View {

	private final NavigatorManager manager;
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Workspaces");
	private final DefaultTreeModel model = new DefaultTreeModel(this.root);
	private JTree tree;
	private JScrollPane scrollPane;
	private final Observer refresher = (observed, change) -> {
		if ((change.getMessageID() == UpdateMessage.CHILD_REMOVED) && (change.getContents() != null)) {
			SwingUtilities.invokeLater(() -> drop(observed, change.getContents()));
		}
		else if ((change.getMessageID() == UpdateMessage.CHILD_ADDED) || (change.getMessageID() == UpdateMessage.CHILD_REMOVED)
				|| (change.getMessageID() == UpdateMessage.STRUCTURE_CHANGED)) {
			// rebuilt after the handler that sent the message has done its work (a context is
			// disposed after its node is removed)
			SwingUtilities.invokeLater(this::refresh);
		}
	};
	private final Observer cached = (observed, change) -> {
		if (change.getMessageID() == NodeFactory.NODE_CACHED) {
			SwingUtilities.invokeLater(() -> listIfNew((Node) observed));
		}
	};
	private final ContextMenuListener hostItems = new ContextMenuListener() {
		public void menuWillShow(ContextMenu contextMenu) {
			if (contextMenu.getGUI().getComponentCount() > 0) {
				contextMenu.add(new JPopupMenu.Separator());
			}
			for (JMenuItem item : hostItems(contextMenu.getContext())) {
				contextMenu.add(item);
			}
		}

		public void menuWillHide(ContextMenu contextMenu) {
			// nothing to tear down
		}

		public boolean handleDefaultAction(Context context) {
			return false;
		}
	};

	NavigatorWindow(NavigatorManager manager) {
		super();
		this.manager = manager;
		NodeFactory.attach(this.cached, Node.class);
		refresh();
	}

	/**
	 * Lists a document made in a project's folder (a new map, say) that the tree does not show yet.
	 */
	private void listIfNew(Node node) {
		if ((node.getURL() == null) || !URLFileSystem.exists(node.getURL()) || (findTNode(node, null) != null)) {
			return;
		}
		for (Iterator<Workspace> workspaces = Ide.getWorkspaces().getChildren(); workspaces.hasNext(); ) {
			for (Project project : workspaces.next().projects()) {
				if (URLFileSystem.isBaseURLFor(URLFileSystem.getParent(project.getURL()), node.getURL())) {
					refresh();
					return;
				}
			}
		}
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
	 * Takes the child out of the tree under the parent's tree node (where it is shown there).
	 */
	private void drop(Object parent, Object child) {
		TreeNode parentNode = (parent instanceof Element) ? findTNode((Element) parent, null) : null;
		if (parentNode == null) {
			return;
		}
		List<DefaultMutableTreeNode> shown = new ArrayList<DefaultMutableTreeNode>();
		for (Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) parentNode).breadthFirstEnumeration(); nodes.hasMoreElements(); ) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if ((node != parentNode) && (node.getUserObject() == child)) {
				shown.add(node);
			}
		}
		for (DefaultMutableTreeNode node : shown) {
			this.model.removeNodeFromParent(node);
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
	 * The elements the tree shows under the element's tree node, at every level.
	 */
	public List<Element> elementsUnder(Element element) {
		List<Element> elements = new ArrayList<Element>();
		TreeNode start = findTNode(element, null);
		if (start != null) {
			for (Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) start).breadthFirstEnumeration(); nodes.hasMoreElements(); ) {
				Object shown = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
				if ((shown instanceof Element) && (shown != element)) {
					elements.add((Element) shown);
				}
			}
		}
		return elements;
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
		menu.addContextMenuListener(this.hostItems);
		menu.show(context, this.tree, e.getX(), e.getY());
	}

	/**
	 * The host's own items of the right-click menu, after the add-ins' items: the IDE's commands
	 * on the selection, run through the controllers registered for their command ids.
	 */
	private static List<JMenuItem> hostItems(Context context) {
		List<JMenuItem> items = new ArrayList<JMenuItem>();
		items.add(commandItem("Rename...", IdeActions.RENAME_CMD_ID, context));
		items.add(commandItem("Delete", IdeActions.DELETE_CMD_ID, context));
		items.add(commandItem("Remove from Disk", IdeActions.ERASE_CMD_ID, context));
		return items;
	}

	/**
	 * A menu item running the IDE action of the command id on the context.
	 */
	private static JMenuItem commandItem(String text, int commandId, Context context) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> IdeAction.get(commandId).performAction(context));
		return item;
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
