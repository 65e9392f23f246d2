package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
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
import javax.swing.WindowConstants;

import oracle.ide.config.IdeSettings;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeActions;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLFactory;
import oracle.ide.print.DocumentPrintFactory;
import oracle.ide.print.PrintManager;

/**
 * Stand-in for the IDE host's main window: a frame with the menu bar, the navigator and
 * structure pane on the left, the editors' tabs in the middle and the dock area below. Its
 * activation listeners hear when it gains or loses the focus; its dynamic menu listeners give
 * menus for the current context, rebuilt whenever the context changes.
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
		oracle.ide.cmd.ProjectCommands.addToolsMenuItems(this.menubar.getJMenu("Tools"));
		oracle.jdeveloper.refactoring.RefactorCommands.addMenu(this.menubar);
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
	 * Rebuilds the dynamic menus of the menu bar from the listeners, for the current context.
	 */
	public void contextChanged() {
		javax.swing.SwingUtilities.invokeLater(() -> {
			JMenuBar bar = this.menubar.getGUI();
			for (Component component : this.dynamicComponents) {
				bar.remove(component);
			}
			this.dynamicComponents.clear();
			Context context = getContext();
			for (DynamicMenuListener listener : this.dynamicMenuListeners) {
				JComponent[] components = listener.gatherDynamicActions(context);
				if (components != null) {
					for (JComponent component : components) {
						if (component != null) {
							bar.add(component);
							this.dynamicComponents.add(component);
						}
					}
				}
			}
			bar.revalidate();
			bar.repaint();
		});
	}
}
