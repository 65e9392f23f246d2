package oracle.toplink.workbench.addin.ui.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import launcher.Launcher;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.toplink.workbench.framework.app.ApplicationNode;

/**
 * What the editor jobs' tests do as a user does: open a file in the editor the add-in
 * registered (as the launcher and File &gt; Open... do), read and click the structure pane's
 * tree of the TopLink editor, its nodes' context menus and the dialogs they open.
 */
final class EditorJobs {

	private EditorJobs() {
		super();
	}

	static <T> T edt(Callable<T> task) throws Exception {
		List<T> result = new ArrayList<T>();
		List<Exception> failure = new ArrayList<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(task.call());
			}
			catch (Exception e) {
				failure.add(e);
			}
		});
		if ( ! failure.isEmpty()) {
			throw failure.get(0);
		}
		return result.get(0);
	}

	/** Waits for the add-in's worker threads and the event queue. */
	static void idle() throws Exception {
		Launcher.waitForProjectOpening();
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	/** Writes a file of the project in the directory, before the project opens (as it found it). */
	static File write(File directory, String path, String text) throws Exception {
		File file = new File(directory, path);
		file.getParentFile().mkdirs();
		java.nio.file.Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/** Opens the file in its editor, in the active project, with the main window showing. */
	static Editor open(File file) throws Exception {
		Editor editor = edt(() -> {
			Ide.getMainWindow().setVisible(true);
			return EditorManager.getEditorManager().openEditor(new OpenEditorOptions(
				Context.newIdeContext(NodeFactory.findOrCreate(URLFactory.newFileURL(file)))));
		});
		idle();
		return editor;
	}

	static void closeAll() throws Exception {
		edt(() -> {
			EditorManager.getEditorManager().closeEditors(EditorManager.getEditorManager().getAllEditors());
			return null;
		});
	}

	/** The tree the structure pane shows for the current editor. */
	static JTree navigator() throws Exception {
		idle();
		return edt(() -> (JTree) find((Container) ExplorerManager.getExplorerManager().getExplorerWindow().getGUI(), JTree.class));
	}

	/** The display strings of the tree's rows, every row expanded. */
	static List<String> rows(JTree tree) throws Exception {
		for (int k = 0; k < 4; k++) {
			edt(() -> {
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.expandRow(i);
				}
				return null;
			});
			idle();
		}
		return edt(() -> {
			List<String> rows = new ArrayList<String>();
			for (int i = 0; i < tree.getRowCount(); i++) {
				rows.add(((ApplicationNode<?>) tree.getPathForRow(i).getLastPathComponent()).displayString());
			}
			return rows;
		});
	}

	static void select(JTree tree, String row) throws Exception {
		int index = rows(tree).indexOf(row);
		edt(() -> {
			tree.setSelectionRow(index);
			return null;
		});
		idle();
	}

	/** Right-clicks the row and clicks the item (a path through sub-menus) of its menu. */
	static void clickNodeMenu(JTree tree, String row, String... path) throws Exception {
		int index = rows(tree).indexOf(row);
		JPopupMenu menu = edt(() -> {
			Rectangle bounds = tree.getRowBounds(index);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON3_DOWN_MASK, bounds.x + 5, bounds.y + 5, 1, true, MouseEvent.BUTTON3));
			for (Window window : Window.getWindows()) {
				JPopupMenu popup = (JPopupMenu) find(window, JPopupMenu.class);
				if ((popup != null) && popup.isShowing()) {
					return popup;
				}
			}
			throw new AssertionError("no menu on " + row);
		});
		clickLater(menuItem(menu, path));
	}

	private static JMenuItem menuItem(MenuElement menu, String... path) {
		MenuElement current = menu;
		for (String text : path) {
			JMenuItem found = null;
			for (MenuElement element : current.getSubElements()) {
				if ((element instanceof JMenuItem) && text.equals(((JMenuItem) element).getText())) {
					found = (JMenuItem) element;
				}
			}
			if (found == null) {
				throw new AssertionError("no menu item " + text);
			}
			current = (found instanceof JMenu) ? ((JMenu) found).getPopupMenu() : found;
		}
		return (JMenuItem) current;
	}

	/** Clicks the item of the main window's menu bar (a path through its menus). */
	static void clickMenubar(String... path) throws Exception {
		clickLater(edt(() -> menuItem(Ide.getMainWindow().getJMenuBar(), path)));
	}

	/** Clicks later, so that a modal dialog the click opens does not block the test. */
	static void clickLater(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(() -> {
			javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
			button.doClick(0);
		});
		Thread.sleep(300);
	}

	/** The showing dialog, once it shows. */
	static JDialog dialog() throws Exception {
		for (int i = 0; i < 50; i++) {
			JDialog dialog = edt(() -> {
				for (Window window : Window.getWindows()) {
					if ((window instanceof JDialog) && window.isShowing()) {
						return (JDialog) window;
					}
				}
				return null;
			});
			if (dialog != null) {
				return dialog;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	/** Types the name in the dialog's text field and clicks its button. */
	static void answer(JDialog dialog, String name, String button) throws Exception {
		edt(() -> {
			if (name != null) {
				((JTextField) find(dialog, JTextField.class)).setText(name);
			}
			return null;
		});
		clickLater(edt(() -> {
			for (Component component : components(dialog)) {
				if ((component instanceof AbstractButton) && button.equals(((AbstractButton) component).getText().replace("&", "").trim())) {
					return (AbstractButton) component;
				}
			}
			throw new AssertionError("no button " + button);
		}));
		idle();
	}

	static Component find(Container root, Class<?> type) {
		for (Component component : components(root)) {
			if (type.isInstance(component)) {
				return component;
			}
		}
		return null;
	}

	static List<Component> components(Container root) {
		List<Component> components = new ArrayList<Component>();
		components.add(root);
		for (Component child : root.getComponents()) {
			if (child instanceof Container) {
				components.addAll(components((Container) child));
			}
			else {
				components.add(child);
			}
		}
		return components;
	}
}
