package oracle.toplink.workbench.addin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;

/**
 * What the job tests see and do on the IDE stand-in's screen: editors opened as the IDE opens a
 * file, components found by their text, buttons clicked, waiting for what the program shows.
 */
final class Screen {

	private Screen() {
		super();
	}

	/** Runs the call on the event thread and returns its result. */
	static <T> T onUIThread(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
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

	/** The file's node, opened in the editor the add-ins weigh highest for it. */
	static Editor open(File file) throws Exception {
		Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file));
		return onUIThread(() -> EditorManager.getEditorManager().openEditor(new OpenEditorOptions(Context.newIdeContext(node))));
	}

	static void close(Editor editor) throws Exception {
		onUIThread(() -> {
			EditorManager.getEditorManager().closeEditor(editor);
			return null;
		});
	}

	/** Waits (up to 10 seconds) until the event thread finds what is asked, and returns it. */
	static <T> T waitFor(String what, Callable<T> find) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			T found = onUIThread(find);
			if ((found != null) && !Boolean.FALSE.equals(found)) {
				return found;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not shown: " + what);
			}
			Thread.sleep(100);
		}
	}

	/** The showing dialog with the title, or (for null) with a button showing the text. */
	static JDialog dialog(String title, String buttonText) throws Exception {
		return waitFor("the dialog " + title + " " + buttonText, () -> {
			for (Window window : Window.getWindows()) {
				if ((window instanceof JDialog) && window.isShowing()
					&& ((title == null) ? (button(window, buttonText) != null) : title.equals(((JDialog) window).getTitle()))) {
					return (JDialog) window;
				}
			}
			return null;
		});
	}

	/** The components under the root (a menu's items too); call on the event thread. */
	static List<Component> components(Component root) {
		List<Component> components = new ArrayList<Component>();
		components.add(root);
		Component[] children = (root instanceof JMenu) ? ((JMenu) root).getMenuComponents()
			: (root instanceof Container) ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children) {
			components.addAll(components(child));
		}
		return components;
	}

	/** The first component of the type under the root that passes the test; on the event thread. */
	static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		for (Component component : components(root)) {
			if (type.isInstance(component) && test.test(type.cast(component))) {
				return type.cast(component);
			}
		}
		return null;
	}

	/** The button or menu item showing the text (without its mnemonic mark); on the event thread. */
	static AbstractButton button(Component root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(String.valueOf(b.getText()).replace("&", "")));
	}

	/**
	 * Clicks the button later, so that a modal dialog it opens does not block the caller, and
	 * lets the event thread run what the click queued there.
	 */
	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(() -> button.doClick(0));
		onUIThread(() -> null);
		onUIThread(() -> null);
	}

	/** The text the tree shows on the row; on the event thread. */
	static String row(JTree tree, int row) {
		Object value = tree.getPathForRow(row).getLastPathComponent();
		Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, false, false, row, false);
		return (shown instanceof JLabel) ? ((JLabel) shown).getText() : String.valueOf(value);
	}
}
