package oracle.toplink.workbench.addin.command;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * What a user sees and does in the program's windows, for the tests that open the add-in's
 * dialogs and wizards: the showing windows' components, found by the texts on screen, read and
 * used on the event thread.
 */
public final class Screen {

	private Screen() {
		super();
	}

	/** Runs the call on the event thread and returns its result. */
	public static <T> T edt(Callable<T> call) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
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

	/** The components of the container and all it holds, the container first. */
	public static List<Component> components(Container container) {
		List<Component> result = new ArrayList<Component>();
		result.add(container);
		for (Component child : container.getComponents()) {
			if (child instanceof Container) {
				result.addAll(components((Container) child));
			}
			else {
				result.add(child);
			}
		}
		return result;
	}

	/** The showing dialog whose title is the given one, waited for up to ten seconds. */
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

	/** Waits up to ten seconds for the condition (checked on the event thread). */
	public static void waitFor(Callable<Boolean> condition, String what) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			if (edt(condition)) {
				return;
			}
		}
		throw new AssertionError("waited for " + what);
	}

	/** The first showing component of the window that the filter takes. */
	public static <T extends Component> T find(Container window, Class<T> type, Predicate<T> filter) throws Exception {
		return edt(() -> {
			for (Component component : components(window)) {
				if (type.isInstance(component) && component.isShowing() && filter.test(type.cast(component))) {
					return type.cast(component);
				}
			}
			throw new AssertionError("no " + type.getSimpleName() + " in " + texts(window));
		});
	}

	/** The showing button of the window with the given text (mnemonic marks left out). */
	public static AbstractButton button(Container window, String text) throws Exception {
		return find(window, AbstractButton.class, b -> text.equals(String.valueOf(b.getText()).replace("&", "")));
	}

	/** Clicks the button as a user would, and waits until the click is handled. */
	public static void click(Container window, String text) throws Exception {
		AbstractButton button = button(window, text);
		SwingUtilities.invokeLater(() -> button.doClick(0));
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Types the text in the field that follows the label. */
	public static void type(Container window, String label, String text) throws Exception {
		edt(() -> {
			boolean afterLabel = false;
			for (Component component : components(window)) {
				if ((component instanceof JLabel) && label.equals(((JLabel) component).getText())) {
					afterLabel = true;
				}
				else if (afterLabel && (component instanceof JTextComponent) && component.isShowing()) {
					((JTextComponent) component).setText(text);
					return null;
				}
			}
			throw new AssertionError("no field after " + label + " in " + texts(window));
		});
	}

	/** The texts of the window's showing labels, buttons and fields. */
	public static List<String> texts(Container window) {
		List<String> result = new ArrayList<String>();
		for (Component component : components(window)) {
			String text = null;
			if (component instanceof JLabel) {
				text = ((JLabel) component).getText();
			}
			else if (component instanceof AbstractButton) {
				text = ((AbstractButton) component).getText();
			}
			else if (component instanceof JTextComponent) {
				text = ((JTextComponent) component).getText();
			}
			if ((text != null) && !text.isEmpty() && component.isShowing()) {
				result.add(text);
			}
		}
		return result;
	}
}
