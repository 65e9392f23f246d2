package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.ide.config.IdeSettings;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;
import oracle.ide.log.LogManager;
import oracle.ide.log.LogPage;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLFactory;
import oracle.ide.print.DocumentPrintFactory;
import oracle.ide.print.PrintManager;
import oracle.ide.view.View;
import oracle.jdeveloper.audit.AuditManager;
import oracle.jdeveloper.audit.service.Violation;
import oracle.jdeveloper.compiler.Translator;
import oracle.jdeveloper.compiler.UnifiedBuildSystem;
import oracle.ojc.interfaces.Storage;

/**
 * Stand-in for the IDE host's main window: a frame with the menu bar, the navigator and
 * structure pane on the left, the editors' tabs in the middle and the dock area below. Its
 * activation listeners hear when it gains or loses the focus; its dynamic menu listeners give
 * menus for the current context, rebuilt whenever the context changes. Its menus hold the host's
 * own commands (Save, Save All, Revert, Rename, Delete, Remove from Disk, Refresh, Make, Rebuild,
 * Audit, Context Help on F1).
 */
public class IdeMainWindow extends JFrame {

	public static final String ACTION_CATEGORY_VIEW = "View";

	private final Menubar menubar = new Menubar();
	private final List<IdeActivationListener> activationListeners = new CopyOnWriteArrayList<IdeActivationListener>();
	private final List<DynamicMenuListener> dynamicMenuListeners = new CopyOnWriteArrayList<DynamicMenuListener>();
	private final List<Component> dynamicComponents = new ArrayList<Component>();

	IdeMainWindow() {
		super(Ide.getProgramName());
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		buildMenus();
		setJMenuBar(this.menubar.getGUI());

		JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
			NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().getGUI(),
			ExplorerManager.getExplorerManager().getExplorerWindow().getGUI());
		left.setResizeWeight(0.5);
		JSplitPane center = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
			EditorManager.getEditorManager().getGUI(),
			DockStation.getDockStation().getGUI());
		center.setResizeWeight(0.8);
		JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, center);
		main.setResizeWeight(0.25);
		getContentPane().add(main, BorderLayout.CENTER);
		setSize(new Dimension(1200, 800));

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowActivated(WindowEvent e) {
				for (IdeActivationListener listener : IdeMainWindow.this.activationListeners) {
					listener.activated(new IdeActivationEvent(IdeMainWindow.this));
				}
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
				for (IdeActivationListener listener : IdeMainWindow.this.activationListeners) {
					listener.deactivated(new IdeActivationEvent(IdeMainWindow.this));
				}
			}
		});
	}

	private void buildMenus() {
		JMenu file = this.menubar.getJMenu("File");
		file.add(oracle.ide.gallery.NewGallery.getGallery().buildNewMenu());
		JMenuItem offlineDatabase = new JMenuItem("Offline Database...");
		offlineDatabase.addActionListener(e -> oracle.jdeveloper.offlinedb.wizard.ImportFromConnection.createProvider(getContext()));
		file.add(offlineDatabase);
		JMenuItem open = new JMenuItem("Open...");
		open.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				if (oracle.ide.cmd.ProjectCommands.isProjectFile(chooser.getSelectedFile())) {
					oracle.ide.cmd.ProjectCommands.openProject(chooser.getSelectedFile());
					return;
				}
				Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(chooser.getSelectedFile()));
				if (node != null) {
					EditorManager.getEditorManager().openEditor(new oracle.ide.editor.OpenEditorOptions(Context.newIdeContext(node)));
				}
			}
		});
		file.add(open);
		JMenuItem close = new JMenuItem("Close");
		close.addActionListener(e -> {
			Editor editor = EditorManager.getEditorManager().getCurrentEditor();
			if (editor != null) {
				EditorManager.getEditorManager().closeEditor(editor);
			}
		});
		file.add(close);
		oracle.ide.cmd.ProjectCommands.addFileMenuItems(file);
		file.add(oracle.ideri.importexport.ImportExportManager.getManager().buildImportMenu());
		JMenuItem print = new JMenuItem("Print...");
		print.addActionListener(e -> {
			Editor editor = EditorManager.getEditorManager().getCurrentEditor();
			DocumentPrintFactory factory = (editor == null) ? null : PrintManager.getPrintManager().getDocumentPrintFactory(editor);
			Context context = getContext();
			if ((factory != null) && factory.isPrintingEnabled(context)) {
				factory.create(context);
				PrintManager.getPrintManager().print();
			}
		});
		file.add(print);
		addFileCommands(file);
		JMenuItem exit = new JMenuItem("Exit");
		exit.addActionListener(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)));
		file.add(exit);

		JMenu edit = this.menubar.getJMenu("Edit");
		edit.add(new JMenuItem(IdeActions.getEditCutAction()));
		edit.add(new JMenuItem(IdeActions.getEditCopyAction()));
		edit.add(new JMenuItem(IdeActions.getEditPasteAction()));
		edit.add(new JMenuItem(IdeActions.getEditSelectAllAction()));
		JMenuItem inspector = new JMenuItem("Property Inspector");
		inspector.addActionListener(e -> oracle.ide.inspector.PropertyInspector.show(getContext()));
		this.menubar.getJMenu("View").add(inspector);
		JMenuItem preferences = new JMenuItem("Preferences...");
		preferences.addActionListener(e -> IdeSettings.showPreferencesDialog(this));
		this.menubar.getJMenu("Tools").add(preferences);
		addCommandMenus();
		oracle.ide.cmd.ProjectCommands.addToolsMenuItems(this.menubar.getJMenu("Tools"));
		oracle.jdeveloper.refactoring.RefactorCommands.addMenu(this.menubar);
	}

	/**
	 * File &gt; Save and Revert on the current context's node, Save All on every changed node and
	 * project; Rename and Remove from Disk on the navigator's selection, through the controllers of
	 * their command ids.
	 */
	private void addFileCommands(JMenu file) {
		JMenuItem save = new JMenuItem("Save");
		save.addActionListener(e -> save(getContext().getNode()));
		file.add(save);
		JMenuItem saveAll = new JMenuItem("Save All");
		saveAll.addActionListener(e -> {
			for (Node node : NodeFactory.getCachedNodes()) {
				if (node.isDirty()) {
					save(node);
				}
			}
			for (Workspace workspace : Ide.getWorkspaces().workspaces()) {
				for (Project project : workspace.projects()) {
					if (project.isDirty()) {
						save(project);
					}
				}
			}
		});
		file.add(saveAll);
		JMenuItem revert = new JMenuItem("Revert");
		revert.addActionListener(e -> {
			Node node = getContext().getNode();
			try {
				if (node != null) {
					node.revert();
				}
			}
			catch (IOException ex) {
				FeedbackManager.reportException(ex);
			}
		});
		file.add(revert);
		file.add(commandItem("Rename...", IdeActions.RENAME_CMD_ID));
		file.add(commandItem("Remove from Disk", IdeActions.ERASE_CMD_ID));
	}

	private static void save(Node node) {
		try {
			if (node != null) {
				node.save();
			}
		}
		catch (IOException e) {
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Edit &gt; Delete and View &gt; Refresh on the navigator's selection, through the controllers of
	 * their command ids; Build &gt; Make, Rebuild and Audit;
	 * Help &gt; Context Help (F1) for the focused view.
	 */
	private void addCommandMenus() {
		this.menubar.getJMenu("Edit").add(commandItem("Delete", IdeActions.DELETE_CMD_ID));
		this.menubar.getJMenu("View").add(commandItem("Refresh", IdeActions.REFRESH_CMD_ID));
		JMenu build = this.menubar.getJMenu("Build");
		JMenuItem make = new JMenuItem("Make");
		make.addActionListener(e -> build(false));
		build.add(make);
		JMenuItem rebuild = new JMenuItem("Rebuild");
		rebuild.addActionListener(e -> build(true));
		build.add(rebuild);
		JMenuItem audit = new JMenuItem("Audit");
		audit.addActionListener(e -> audit(selectionContext()));
		build.add(audit);
		JMenuItem help = new JMenuItem("Context Help");
		help.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		help.addActionListener(e -> {
			View view = focusedView();
			HelpInfo info = (view == null) ? null : view.getHelpInfo();
			if (info != null) {
				HelpSystem.getHelpSystem().showHelp(info);
			}
		});
		this.menubar.getJMenu("Help").add(help);
	}

	/**
	 * A menu item running the IDE action of the command id on the navigator's selection.
	 */
	private JMenuItem commandItem(String text, int commandId) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> IdeAction.get(commandId).performAction(selectionContext()));
		return item;
	}

	/**
	 * The context of the navigator's selection, else the current context.
	 */
	private Context selectionContext() {
		Context context = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().getContext();
		return (context.getElement() != null) ? context : getContext();
	}

	/**
	 * Builds the selected project (else the active one) with the build system's translators; the
	 * messages go to the log.
	 */
	private void build(boolean rebuild) {
		Project project = selectionContext().getProject();
		if (project == null) {
			project = Ide.getActiveProject();
		}
		LogPage log = LogManager.getLogManager().getMsgPage();
		LogManager.getLogManager().showLog();
		String title = (rebuild ? "Rebuild of " : "Make of ") + project.getShortLabel();
		Translator.Log messages = new Translator.Log() {
			public void error(Storage storage, int line, int column, int code, String message) {
				log.log(storage.getName() + ":" + line + ": error: " + message);
			}

			public void warning(Storage storage, int line, int column, int code, String message) {
				log.log(storage.getName() + ":" + line + ": warning: " + message);
			}
		};
		try {
			int failed = UnifiedBuildSystem.getInstance().build(project, rebuild, messages);
			log.log(title + ((failed == 0) ? " done" : " failed (" + failed + ")"));
		}
		catch (IOException e) {
			log.log(title + " failed: " + e.getMessage());
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Audits the context's node (a project: the nodes the navigator shows in it) with the
	 * registered audit providers and lists the problems found in the log.
	 */
	private static void audit(Context context) {
		List<Node> nodes = new ArrayList<Node>();
		if (context.getNode() instanceof Project) {
			for (Element element : NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().elementsUnder(context.getNode())) {
				if ((element instanceof Node) && (((Node) element).getURL() != null)) {
					nodes.add((Node) element);
				}
			}
		}
		else if (context.getNode() != null) {
			nodes.add(context.getNode());
		}
		LogPage log = LogManager.getLogManager().getMsgPage();
		LogManager.getLogManager().showLog();
		int problems = 0;
		for (Node node : nodes) {
			Context nodeContext = new Context(context);
			nodeContext.setNode(node);
			nodeContext.setElement(node);
			try {
				for (Violation violation : AuditManager.getAuditManager().audit(nodeContext, node, node.getURL())) {
					log.log(node.getShortLabel() + ": " + violation);
					problems++;
				}
			}
			catch (Exception e) {
				log.log(node.getShortLabel() + ": audit failed: " + e);
				FeedbackManager.reportException(e);
			}
		}
		log.log("Audit of " + ((context.getNode() == null) ? "" : context.getNode().getShortLabel()) + ": " + problems + " problem(s)");
	}

	/**
	 * The view (an editor, the navigator, the explorer or a docked window) holding the focus;
	 * with the focus in none of them, the current editor.
	 */
	private static View focusedView() {
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		List<View> views = new ArrayList<View>(EditorManager.getEditorManager().getAllEditors());
		views.add(NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow());
		views.add(ExplorerManager.getExplorerManager().getExplorerWindow().getExplorer());
		views.addAll(DockStation.getDockStation().getDockables());
		for (View view : views) {
			Component gui = (view == null) ? null : view.getGUI();
			if ((focused != null) && (gui != null) && SwingUtilities.isDescendingFrom(focused, gui)) {
				return view;
			}
		}
		return EditorManager.getEditorManager().getCurrentEditor();
	}

	public Menubar getMenubar() {
		return this.menubar;
	}

	public void addIdeActivationListener(IdeActivationListener listener) {
		this.activationListeners.add(listener);
	}


	public void addDynamicMenuListener(DynamicMenuListener listener) {
		this.dynamicMenuListeners.add(listener);
		contextChanged();
	}


	/**
	 * The context of the current editor, else of the navigator's selection; with nothing
	 * selected, its node is the project (else the workspace).
	 */
	public Context getContext() {
		Editor editor = EditorManager.getEditorManager().getCurrentEditor();
		if ((editor != null) && (editor.getContext() != null)) {
			return new Context(editor.getContext());
		}
		Context context = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().getContext();
		if (context.getNode() == null) {
			context.setNode((context.getProject() != null) ? context.getProject() : context.getWorkspace());
		}
		return context;
	}

	/**
	 * The menu the current editor names by its "menu_id" attribute (its title, "&amp;" before
	 * the mnemonic), which holds the dynamic menus while the editor is current; null when the
	 * editor names none.
	 */
	private static JMenu buildEditorMenu() {
		Editor editor = EditorManager.getEditorManager().getCurrentEditor();
		Object id = (editor == null) ? null : editor.getEditorAttribute("menu_id");
		if (!(id instanceof String)) {
			return null;
		}
		String title = (String) id;
		int index = title.indexOf('&');
		JMenu menu = new JMenu((index < 0) ? title : title.substring(0, index) + title.substring(index + 1));
		if ((index >= 0) && (index + 1 < title.length())) {
			menu.setMnemonic(title.charAt(index + 1));
			menu.setDisplayedMnemonicIndex(index);
		}
		return menu;
	}

	/**
	 * Rebuilds the dynamic menus of the menu bar from the listeners, for the current context
	 * (in the current editor's menu, when it names one).
	 */
	public void contextChanged() {
		javax.swing.SwingUtilities.invokeLater(() -> {
			JMenuBar bar = this.menubar.getGUI();
			for (Component component : this.dynamicComponents) {
				bar.remove(component);
			}
			this.dynamicComponents.clear();
			Context context = getContext();
			JMenu editorMenu = buildEditorMenu();
			for (DynamicMenuListener listener : this.dynamicMenuListeners) {
				JComponent[] components = listener.gatherDynamicActions(context);
				if (components != null) {
					for (JComponent component : components) {
						if (component == null) {
							continue;
						}
						if (editorMenu != null) {
							editorMenu.add(component);
						}
						else {
							bar.add(component);
							this.dynamicComponents.add(component);
						}
					}
				}
			}
			if ((editorMenu != null) && (editorMenu.getMenuComponentCount() > 0)) {
				bar.add(editorMenu);
				this.dynamicComponents.add(editorMenu);
			}
			bar.revalidate();
			bar.repaint();
		});
	}
}
