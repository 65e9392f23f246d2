package oracle.toplink.workbench.addin.command;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import launcher.Launcher;
import oracle.ide.Context;
import oracle.ide.ExtensionManifest;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLFactory;
import oracle.ide.wizard.Wizard;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.uitools.swing.DialogHeader;

/**
 * What a user sees and does on the program's screen, for the tests that work through it:
 * files opened in their editors, wizards started as File &gt; New starts them, windows and
 * dialogs found by their titles, their components by the texts shown, values typed, buttons,
 * menus and tree rows clicked, waiting for what the program shows. Everything on the screen is
 * read and changed on the event thread.
 */
public final class Screen {

	private Screen() {
		super();
	}

	/** Runs the call on the event thread (at once when called there) and returns its result. */
	public static <T> T edt(Callable<T> call) throws Exception {
		// invokeAndWait cannot be called from the event thread itself, so there the call runs
		// directly.
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		AtomicReference<T> result = new AtomicReference<T>();
		// Exceptions thrown on the event thread are carried back and rethrown on the calling
		// thread.
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			}
			catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Waits for the add-in's worker threads and the event queue. */
	public static void idle() throws Exception {
		Launcher.waitForProjectOpening();
		// Each empty invokeAndWait returns only after everything queued before it. Three rounds
		// also let events posted by those events run, two levels deep.
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	/**
	 * Waits up to ten seconds until the event thread finds what is asked (not null, not false,
	 * no failed assertion), and returns it.
	 */
	public static <T> T waitFor(String what, Callable<T> find) throws Exception {
		// Polls every 100 ms for up to 10000 ms. A null or FALSE result, or an assertion failure
		// before the deadline, is retried. After the deadline the last assertion failure is
		// rethrown as it stands, so its message shows.
		for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(100)) {
			try {
				T found = edt(find);
				if ((found != null) && !Boolean.FALSE.equals(found)) {
					return found;
				}
			}
			catch (AssertionError notYet) {
				if (System.currentTimeMillis() > end) {
					throw notYet;
				}
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + what);
			}
		}
	}

	/**
	 * The file's node opened in the editor the add-ins weigh highest for it, as File &gt; Open
	 * does, with the main window showing as the launcher shows it.
	 */
	public static Editor open(File file) throws Exception {
		return open(Context.newIdeContext(NodeFactory.findOrCreate(URLFactory.newFileURL(file))));
	}

	/** The context's node opened in its editor, with the main window showing. */
	public static Editor open(Context context) throws Exception {
		Editor editor = edt(() -> {
			// The main window is made visible before the editor opens.
			Ide.getMainWindow().setVisible(true);
			return EditorManager.getEditorManager().openEditor(new OpenEditorOptions(context));
		});
		// Lets the editor finish opening before it is returned.
		idle();
		return editor;
	}

	public static void close(Editor editor) throws Exception {
		edt(() -> {
			EditorManager.getEditorManager().closeEditor(editor);
			return null;
		});
	}

	public static void closeEditors() throws Exception {
		edt(() -> {
			EditorManager.getEditorManager().closeEditors(EditorManager.getEditorManager().getAllEditors());
			return null;
		});
	}

	/**
	 * Starts a new wizard of the manifest's class on the context, as the New Gallery does, and
	 * returns its dialog.
	 */
	public static JDialog startWizard(String wizardClassName, Context context, String title) throws Exception {
		Wizard wizard = ExtensionManifest.newInstance(wizardClassName, Wizard.class);
		// Invoked later because the wizard's modal dialog would otherwise block this thread. The
		// dialog is then waited for by its title.
		SwingUtilities.invokeLater(() -> wizard.invoke(new Context(context)));
		return dialog(title);
	}

	/** The showing window of the type whose title starts with the text, or null. */
	public static <T extends Window> T showing(Class<T> type, String title) throws Exception {
		return edt(() -> {
			for (Window window : Window.getWindows()) {
				// Only dialogs and frames have titles. Other windows give "null", so an empty
				// title matches every showing window of the type.
				String shown = (window instanceof Dialog) ? ((Dialog) window).getTitle() : (window instanceof Frame) ? ((Frame) window).getTitle() : null;
				if (type.isInstance(window) && window.isShowing() && String.valueOf(shown).startsWith(title)) {
					return type.cast(window);
				}
			}
			return null;
		});
	}

	/** The showing dialog whose title starts with the text, waited for. */
	public static JDialog dialog(String title) throws Exception {
		return waitFor("the dialog " + title, () -> showing(JDialog.class, title));
	}

	/** The showing dialog with a button of the text, waited for. */
	public static JDialog dialogWith(String buttonText) throws Exception {
		return waitFor("a dialog with " + buttonText, () -> {
			for (Window window : Window.getWindows()) {
				if ((window instanceof JDialog) && window.isShowing() && (first(window, AbstractButton.class, b -> hasText(b, buttonText)) != null)) {
					return (JDialog) window;
				}
			}
			return null;
		});
	}

	/** Cancels every dialog still showing (after a failed step), so the next test starts clean. */
	public static void closeDialogs() throws Exception {
		// The clicks are posted later so that a dialog's modal loop cannot block this loop. A
		// dialog without a Cancel button is disposed instead.
		for (Window window : edt(() -> Window.getWindows())) {
			if (edt(() -> window.isShowing()) && (window instanceof JDialog)) {
				AbstractButton cancel = edt(() -> first(window, AbstractButton.class, b -> hasText(b, "Cancel")));
				SwingUtilities.invokeLater((cancel == null) ? window::dispose : () -> cancel.doClick(0));
			}
		}
		// Returns only after the posted clicks and disposals have run.
		edt(() -> null);
	}

	/** Cancels the dialog and waits until it is gone. */
	public static void cancel(JDialog dialog) throws Exception {
		click(dialog, "Cancel");
		// A Boolean result of FALSE is retried, so this returns once the dialog no longer shows.
		waitFor("closed: " + dialog.getTitle(), () -> !dialog.isShowing());
	}

	/** The components under the root (a menu's items too), the root first; on the event thread. */
	public static List<Component> components(Component root) {
		List<Component> components = new ArrayList<Component>();
		components.add(root);
		// A menu keeps its items in its popup rather than as children, so getMenuComponents is
		// used for it.
		Component[] children = (root instanceof JMenu) ? ((JMenu) root).getMenuComponents()
			: (root instanceof Container) ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children) {
			// Depth first, so components come in the order their containers hold them. The after
			// methods rely on this order.
			components.addAll(components(child));
		}
		return components;
	}

	/**
	 * Whether the component is visible up to the root or its window, shown or not (the main
	 * window's parts are used before it shows); on the event thread.
	 */
	private static boolean shown(Component component, Component root) {
		// The root and the window are not checked themselves. A null parent means the component is
		// not attached, so it counts as hidden.
		for (Component c = component; (c != root) && !(c instanceof Window); c = c.getParent()) {
			if ((c == null) || !c.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/** The first shown component of the type under the root that the filter takes, or null. */
	private static <T extends Component> T first(Component root, Class<T> type, Predicate<T> filter) {
		for (Component component : components(root)) {
			if (type.isInstance(component) && shown(component, root) && filter.test(type.cast(component))) {
				return type.cast(component);
			}
		}
		return null;
	}

	/** The first shown component of the type under the root that the filter takes. */
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> filter) throws Exception {
		return edt(() -> {
			T found = first(root, type, filter);
			if (found == null) {
				throw new AssertionError("no " + type.getSimpleName() + " in " + texts(root));
			}
			return found;
		});
	}

	/** The first shown component of the type in the showing dialogs or the main window, waited for. */
	public static <T extends Component> T find(Class<T> type) throws Exception {
		return waitFor("a " + type.getSimpleName(), () -> {
			for (Window window : Window.getWindows()) {
				// Frames are searched even when not showing, so the main window's parts can be
				// found early.
				T found = (window.isShowing() || (window instanceof Frame)) ? first(window, type, c -> true) : null;
				if (found != null) {
					return found;
				}
			}
			return null;
		});
	}

	private static boolean hasText(AbstractButton button, String text) {
		// The "&" mnemonic mark is removed and the text trimmed. A null text becomes "null".
		return text.equals(String.valueOf(button.getText()).replace("&", "").trim());
	}

	/** The shown button (or menu item) of the text, its mnemonic mark left out. */
	public static AbstractButton button(Component root, String text) throws Exception {
		return find(root, AbstractButton.class, b -> hasText(b, text));
	}

	public static boolean isEnabled(Container container, String buttonText) throws Exception {
		return edt(() -> button(container, buttonText).isEnabled());
	}

	/** The texts of the shown labels, buttons and fields. */
	public static List<String> texts(Component root) throws Exception {
		return edt(() -> {
			List<String> result = new ArrayList<String>();
			for (Component component : components(root)) {
				String text = (component instanceof JLabel) ? ((JLabel) component).getText()
					: (component instanceof AbstractButton) ? ((AbstractButton) component).getText()
					: (component instanceof JTextComponent) ? ((JTextComponent) component).getText() : null;
				if ((text != null) && !text.isEmpty() && shown(component, root)) {
					result.add(text);
				}
			}
			return result;
		});
	}

	/** The message of the dialog's header: its first problem, or its description. */
	public static String message(Container container) throws Exception {
		// HTML tags in the header text are stripped.
		return find(container, DialogHeader.class, h -> true).getHeaderDescription().replaceAll("<[^>]*>", "");
	}

	/** The first shown component of the type after the label with the text; on the event thread. */
	private static <T extends Component> T after(Container container, String label, Class<T> type) {
		return after(container, label, type, c -> true);
	}

	/** The first shown component of the type after the label that the filter takes; on the event thread. */
	private static <T extends Component> T after(Container container, String label, Class<T> type, Predicate<T> filter) {
		List<Component> components = components(container);
		for (int i = 0; i < components.size(); i++) {
			Component component = components.get(i);
			// The label text must match exactly. The search then goes on from the label in
			// component order.
			if ((component instanceof JLabel) && shown(component, container) && label.equals(((JLabel) component).getText())) {
				for (Component next : components.subList(i + 1, components.size())) {
					if (type.isInstance(next) && shown(next, container) && filter.test(type.cast(next))) {
						return type.cast(next);
					}
				}
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " after " + label);
	}

	/** Types the text in the field of the label, as the user replaces what it holds. */
	public static void type(Container container, String label, String text) throws Exception {
		edt(() -> {
			after(container, label, JTextComponent.class).setText(text);
			return null;
		});
	}

	/**
	 * Clicks the button later, so that a modal dialog it opens does not block the caller, and
	 * lets the event thread run what the click queued there.
	 */
	public static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(() -> {
			// Clearing the menu selection closes any open menu before the click.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			button.doClick(0);
		});
		// The first call returns after the queued click has run; the second lets what the click
		// queued run. A modal dialog's loop keeps the queue moving, so neither call blocks.
		edt(() -> null);
		edt(() -> null);
	}

	/** Clicks, later, the button of the text. */
	public static void click(Container container, String buttonText) throws Exception {
		click(button(container, buttonText));
	}

	/** Clicks, later, the button whose tool tip has the text (in any case). */
	public static void clickTip(Container container, String toolTip) throws Exception {
		click(find(container, AbstractButton.class, b -> String.valueOf(b.getToolTipText()).toLowerCase().contains(toolTip.toLowerCase())));
	}

	/** Clicks, later, the first plain button after the label (the one beside its field). */
	public static void clickAfter(Container container, String label) throws Exception {
		// Only the exact class JButton counts, so subclasses are skipped.
		click(edt(() -> after(container, label, JButton.class, b -> b.getClass() == JButton.class)));
	}

	/** The item of the menu (a path through its sub-menus). */
	private static JMenuItem menuItem(MenuElement menu, String... path) {
		MenuElement current = menu;
		for (String text : path) {
			JMenuItem found = null;
			for (MenuElement element : current.getSubElements()) {
				// The first item with the text wins, and later items with the same text are
				// ignored.
				if ((found == null) && (element instanceof JMenuItem) && text.equals(((JMenuItem) element).getText())) {
					found = (JMenuItem) element;
				}
			}
			if (found == null) {
				throw new AssertionError("no menu item " + text);
			}
			// A sub-menu's items are sub-elements of its popup, so the walk goes through that
			// popup.
			current = (found instanceof JMenu) ? ((JMenu) found).getPopupMenu() : found;
		}
		// The path must end at a plain item, because a path ending at a sub-menu leaves its popup
		// here.
		return (JMenuItem) current;
	}

	/** The item of the main window's menu bar (a path through its menus). */
	public static JMenuItem menuItem(String... path) throws Exception {
		return edt(() -> menuItem(Ide.getMainWindow().getJMenuBar(), path));
	}

	/** Clicks the item of the main window's menu bar (a path through its menus). */
	public static void clickMenu(String... path) throws Exception {
		click(menuItem(path));
	}

	/**
	 * Clicks the item of the navigator's context menu on the context's node, as the user
	 * right-clicks the node (the menu shown over the main window).
	 */
	public static void clickContextMenu(Context context, String item) throws Exception {
		click(edt(() -> {
			Ide.getMainWindow().setVisible(true);
			ContextMenu menu = NavigatorManager.getWorkspaceNavigatorManager().buildContextMenu(context.getNode());
			// Shown at 0,0 over the content pane, which needs the main window visible.
			menu.show(context, Ide.getMainWindow().getContentPane(), 0, 0);
			return button(menu.getGUI(), item);
		}));
	}

	/** Types the name (if any) in the text field of the dialog that has the button, and clicks it. */
	public static void answer(String name, String button) throws Exception {
		JDialog dialog = dialogWith(button);
		if (name != null) {
			edt(() -> {
				find(dialog, JTextField.class, f -> true).setText(name);
				return null;
			});
		}
		click(dialog, button);
		idle();
	}

	/** The tree the structure pane shows for the current editor. */
	public static JTree navigator() throws Exception {
		idle();
		return find(ExplorerManager.getExplorerManager().getExplorerWindow().getGUI(), JTree.class, t -> true);
	}

	/** Expands every row of the tree, letting it load each level. */
	public static void expand(JTree tree) throws Exception {
		// Rows of a level exist only once the tree has loaded the level above, so each of the four
		// rounds expands the rows known by then.
		for (int round = 0; round < 4; round++) {
			edt(() -> {
				for (int row = 0; row < tree.getRowCount(); row++) {
					tree.expandRow(row);
				}
				return null;
			});
			idle();
		}
	}

	/** The display strings of the structure pane tree's rows, every row expanded. */
	public static List<String> rows(JTree tree) throws Exception {
		expand(tree);
		return edt(() -> {
			List<String> rows = new ArrayList<String>();
			for (int i = 0; i < tree.getRowCount(); i++) {
				// Every row is taken to be an ApplicationNode.
				rows.add(((ApplicationNode<?>) tree.getPathForRow(i).getLastPathComponent()).displayString());
			}
			return rows;
		});
	}

	/** Selects the row of the structure pane's tree. */
	public static void select(JTree tree, String row) throws Exception {
		// The row must be present; indexOf gives -1 otherwise.
		int index = rows(tree).indexOf(row);
		edt(() -> {
			tree.setSelectionRow(index);
			return null;
		});
		idle();
	}

	/** The text the tree shows on the row; on the event thread. */
	public static String row(JTree tree, int row) {
		Object value = tree.getPathForRow(row).getLastPathComponent();
		// Uses the renderer's text, as the user sees it, rather than the value's own string.
		Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, false, false, row, false);
		return (shown instanceof JLabel) ? ((JLabel) shown).getText() : String.valueOf(value);
	}

	/** Right-clicks the row and clicks the item (a path through sub-menus) of its menu. */
	public static void clickNodeMenu(JTree tree, String row, String... path) throws Exception {
		int index = rows(tree).indexOf(row);
		click(edt(() -> {
			Rectangle bounds = tree.getRowBounds(index);
			// A right-button press flagged as a popup trigger, 5 pixels into the row, opens the
			// row's menu.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON3_DOWN_MASK, bounds.x + 5, bounds.y + 5, 1, true, MouseEvent.BUTTON3));
			for (Window window : Window.getWindows()) {
				JPopupMenu popup = first(window, JPopupMenu.class, p -> p.isShowing());
				if (popup != null) {
					return menuItem(popup, path);
				}
			}
			throw new AssertionError("no menu on " + row);
		}));
	}

	/**
	 * Selects, in the tree of the label (expanded), the rows that show the names, and presses the
	 * first button after the tree (the shuttle that adds them).
	 */
	public static void shuttle(Container container, String label, String... names) throws Exception {
		JTree tree = edt(() -> after(container, label, JTree.class));
		expand(tree);
		edt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++) {
				// The names are compared exactly with the renderer's text.
				if (List.of(names).contains(row(tree, row))) {
					tree.addSelectionRow(row);
				}
			}
			return null;
		});
		click(edt(() -> {
			List<Component> components = components(container);
			for (Component next : components.subList(components.indexOf(tree) + 1, components.size())) {
				// The shuttle is the first plain JButton after the tree in component order.
				if ((next.getClass() == JButton.class) && shown(next, container)) {
					return (JButton) next;
				}
			}
			throw new AssertionError("no button after the tree " + label);
		}));
	}
}
