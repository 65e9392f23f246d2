package oracle.toplink.workbench.addin.command;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.ExtensionManifest;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.wizard.Wizard;
import oracle.toplink.workbench.uitools.swing.DialogHeader;

/**
 * What a user does in the add-in's dialogs, for the tests of the jobs that go through them: a
 * wizard started as File &gt; New starts it, the dialog found by its title, a value typed in the
 * field of a label, the dialog's message read from its header, its buttons read and clicked.
 * Everything on the screen is read and changed on the event thread.
 */
public final class UserSteps {

	private UserSteps() {
		super();
	}

	/** Runs the call on the event thread and returns its result. */
	public static <T> T edt(Callable<T> call) throws Exception {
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

	/**
	 * Starts a new wizard of the manifest's class on the context, as the New Gallery does, and
	 * returns its dialog.
	 */
	public static JDialog startWizard(String wizardClassName, Context context, String title) throws Exception {
		Wizard wizard = ExtensionManifest.newInstance(wizardClassName, Wizard.class);
		SwingUtilities.invokeLater(() -> wizard.invoke(new Context(context)));
		return dialog(title);
	}

	/** The file's node, opened in the editor the add-in weighs highest for it, as File &gt; Open does. */
	public static Editor open(File file) throws Exception {
		Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file));
		return edt(() -> EditorManager.getEditorManager().openEditor(new OpenEditorOptions(Context.newIdeContext(node))));
	}

	public static void close(Editor editor) throws Exception {
		edt(() -> {
			EditorManager.getEditorManager().closeEditor(editor);
			return null;
		});
	}

	/** The first shown component of the type, waited for up to ten seconds. */
	public static <T extends Component> T find(Class<T> type) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			T found = edt(() -> {
				for (Window window : Window.getWindows()) {
					// the dialogs that show, and the IDE's main window, shown or not
					for (Component component : (window.isShowing() || (window instanceof Frame)) ? components(window) : List.<Component>of()) {
						if (type.isInstance(component) && shown(component)) {
							return type.cast(component);
						}
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** The showing dialog with the title, waited for up to ten seconds. */
	public static JDialog dialog(String title) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			JDialog dialog = edt(() -> {
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && (window instanceof JDialog) && title.equals(((JDialog) window).getTitle())) {
						return (JDialog) window;
					}
				}
				return null;
			});
			if (dialog != null) {
				return dialog;
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Cancels every dialog still showing (after a failed step), so the next test starts clean. */
	public static void closeDialogs() throws Exception {
		for (Window window : edt(() -> Window.getWindows())) {
			if (edt(() -> window.isShowing()) && (window instanceof JDialog)) {
				AbstractButton cancel = edt(() -> button(window, "Cancel"));
				SwingUtilities.invokeLater((cancel == null) ? window::dispose : () -> cancel.doClick(0));
			}
		}
		edt(() -> null);
	}

	/**
	 * Whether the component is visible in its window, shown or not (the tests do not show the
	 * IDE's main window, whose editors they use); on the event thread.
	 */
	private static boolean shown(Component component) {
		for (Component c = component; !(c instanceof Window); c = c.getParent()) {
			if ((c == null) || !c.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/** The components under the container, the container first; on the event thread. */
	private static List<Component> components(Container container) {
		List<Component> components = new ArrayList<Component>();
		components.add(container);
		for (Component child : container.getComponents()) {
			components.addAll((child instanceof Container) ? components((Container) child) : List.of(child));
		}
		return components;
	}

	/** The showing button with the text (mnemonic marks left out), or null; on the event thread. */
	private static AbstractButton button(Container container, String text) {
		for (Component component : components(container)) {
			if ((component instanceof AbstractButton) && shown(component)
				&& text.equals(String.valueOf(((AbstractButton) component).getText()).replace("&", ""))) {
				return (AbstractButton) component;
			}
		}
		return null;
	}

	/** The first showing component of the type after the label with the text; on the event thread. */
	private static <T extends Component> T after(Container container, String label, Class<T> type) {
		List<Component> components = components(container);
		for (int i = 0; i < components.size(); i++) {
			Component component = components.get(i);
			if ((component instanceof JLabel) && shown(component) && label.equals(((JLabel) component).getText())) {
				for (Component next : components.subList(i + 1, components.size())) {
					if (type.isInstance(next) && shown(next)) {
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

	/** Chooses the item of the label's combo box that shows the text. */
	public static void choose(Container container, String label, String text) throws Exception {
		edt(() -> {
			@SuppressWarnings("unchecked")
			JComboBox<Object> comboBox = after(container, label, JComboBox.class);
			for (int i = 0; i < comboBox.getItemCount(); i++) {
				Component shown = comboBox.getRenderer().getListCellRendererComponent(new JList<Object>(), comboBox.getItemAt(i), i, false, false);
				if (String.valueOf((shown instanceof JLabel) ? ((JLabel) shown).getText() : comboBox.getItemAt(i)).contains(text)) {
					comboBox.setSelectedIndex(i);
					return null;
				}
			}
			throw new AssertionError("no item " + text + " in " + label);
		});
	}

	/**
	 * Selects, in the tree of the label (expanded), the rows that show the names, and presses the
	 * first button after the tree (the shuttle that adds them).
	 */
	public static void shuttle(Container container, String label, String... names) throws Exception {
		JTree tree = edt(() -> after(container, label, JTree.class));
		// the tree loads a level when it is expanded
		for (int round = 0; round < 4; round++) {
			edt(() -> {
				for (int row = 0; row < tree.getRowCount(); row++) {
					tree.expandRow(row);
				}
				return null;
			});
			Thread.sleep(200);
		}
		edt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++) {
				Object value = tree.getPathForRow(row).getLastPathComponent();
				Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, false, false, row, false);
				if (List.of(names).contains((shown instanceof JLabel) ? ((JLabel) shown).getText() : String.valueOf(value))) {
					tree.addSelectionRow(row);
				}
			}
			List<Component> components = components(container);
			for (Component next : components.subList(components.indexOf(tree) + 1, components.size())) {
				if ((next.getClass() == JButton.class) && shown(next)) {
					((JButton) next).doClick(0);
					return null;
				}
			}
			throw new AssertionError("no button after the tree " + label);
		});
	}

	/** The message of the dialog's header: its first problem, or its description. */
	public static String message(Container container) throws Exception {
		return edt(() -> {
			for (Component component : components(container)) {
				if (component instanceof DialogHeader) {
					return ((DialogHeader) component).getHeaderDescription().replaceAll("<[^>]*>", "");
				}
			}
			throw new AssertionError("no header");
		});
	}

	public static boolean isEnabled(Container container, String buttonText) throws Exception {
		return edt(() -> button(container, buttonText).isEnabled());
	}

	/** Clicks the button later, so that a modal dialog it opens does not block the caller. */
	public static void click(Container container, String buttonText) throws Exception {
		AbstractButton button = edt(() -> button(container, buttonText));
		SwingUtilities.invokeLater(() -> button.doClick(0));
		edt(() -> null);
	}

	/** Clicks, later, the button whose tool tip has the text (in any case). */
	public static void clickTip(Container container, String toolTip) throws Exception {
		AbstractButton button = edt(() -> {
			for (Component component : components(container)) {
				if ((component instanceof AbstractButton) && shown(component)
					&& String.valueOf(((AbstractButton) component).getToolTipText()).toLowerCase().contains(toolTip.toLowerCase())) {
					return (AbstractButton) component;
				}
			}
			throw new AssertionError("no button with the tool tip " + toolTip);
		});
		SwingUtilities.invokeLater(() -> button.doClick(0));
		edt(() -> null);
	}

	/** Clicks, later, the first plain button after the label (the one beside its field). */
	public static void clickAfter(Container container, String label) throws Exception {
		AbstractButton button = edt(() -> {
			List<Component> components = components(container);
			for (int i = 0; i < components.size(); i++) {
				if ((components.get(i) instanceof JLabel) && label.equals(((JLabel) components.get(i)).getText())) {
					for (Component next : components.subList(i + 1, components.size())) {
						if ((next.getClass() == JButton.class) && shown(next)) {
							return (AbstractButton) next;
						}
					}
				}
			}
			throw new AssertionError("no button after " + label);
		});
		SwingUtilities.invokeLater(() -> button.doClick(0));
		edt(() -> null);
	}

	/** Cancels the dialog and waits until it is gone. */
	public static void cancel(JDialog dialog) throws Exception {
		click(dialog, "Cancel");
		for (long end = System.currentTimeMillis() + 10000; edt(() -> dialog.isShowing()); Thread.sleep(100)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("still showing: " + dialog.getTitle());
			}
		}
	}
}
