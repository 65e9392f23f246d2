package oracle.ide.dialogs;

import java.io.File;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import oracle.ide.Context;
import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's dialog utilities.
 */
public final class DialogUtil {

	private DialogUtil() {
		super();
	}

	/**
	 * Adds buttons to the file chooser that go to the context's workspace and project
	 * directories.
	 */
	public static void addShortcutButtons(JFileChooser fileChooser, Context context) {
		JPanel shortcuts = new JPanel();
		shortcuts.setLayout(new BoxLayout(shortcuts, BoxLayout.Y_AXIS));
		if ((context != null) && (context.getWorkspace() != null)) {
			shortcuts.add(shortcut(fileChooser, "Application", context.getWorkspace().getURL()));
		}
		if ((context != null) && (context.getProject() != null)) {
			shortcuts.add(shortcut(fileChooser, "Project", context.getProject().getURL()));
		}
		if (shortcuts.getComponentCount() > 0) {
			fileChooser.setAccessory(shortcuts);
		}
	}

	private static JButton shortcut(JFileChooser fileChooser, String label, URL nodeURL) {
		JButton button = new JButton(label);
		URL directory = (nodeURL == null) ? null : URLFileSystem.getParent(nodeURL);
		button.setEnabled(directory != null);
		button.addActionListener(e -> fileChooser.setCurrentDirectory(new File(URLFileSystem.getPlatformPathName(directory))));
		return button;
	}
}
