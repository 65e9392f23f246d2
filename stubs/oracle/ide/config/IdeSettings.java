package oracle.ide.config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.keyboard.KeyStrokeOptions;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;

/**
 * Stand-in for the IDE host's settings: the pages registered for the preferences dialog (a
 * dialog of pages the project properties show too), the key stroke options and settings data
 * kept by key.
 */
public class IdeSettings {

	private static final List<Navigable> registeredUI = new ArrayList<Navigable>();

	private final KeyStrokeOptions keyStrokeOptions = new KeyStrokeOptions();
	private final Map<String, Object> data = new HashMap<String, Object>();

	public IdeSettings() {
		super();
	}

	/**
	 * Adds a page (with its children) to the preferences dialog.
	 */
	public static synchronized void registerUI(Navigable navigable) {
		registeredUI.add(navigable);
	}

	public static synchronized List<Navigable> getRegisteredUI() {
		return Collections.unmodifiableList(new ArrayList<Navigable>(registeredUI));
	}

	public KeyStrokeOptions getKeyStrokeOptions() {
		return this.keyStrokeOptions;
	}

	public synchronized Object getData(String key) {
		return this.data.get(key);
	}

	public synchronized void setData(String key, Object value) {
		this.data.put(key, value);
	}

	/**
	 * Shows the preferences dialog: the registered pages, entered with the IDE's preferences as
	 * property storage, each time one is selected.
	 */
	public static void showPreferencesDialog(Window owner) {
		TraversableContext context = new TraversableContext();
		context.setPropertyStorage(Preferences.getPreferences());
		showPagesDialog(owner, "Preferences", new Dimension(900, 600), context, getRegisteredUI(), -1, false, null);
	}

	/**
	 * Shows a modal dialog of the pages in a tree (with their children); the page selected (the
	 * one at the first page's row, if any, when it opens) is shown on the right, entered with the
	 * context each time it is selected, or only the first time. OK asks every page shown to exit
	 * (a refusal keeps the dialog open) and then runs onOk; Cancel leaves all as it was.
	 */
	public static void showPagesDialog(Window owner, String title, Dimension size, TraversableContext context,
		List<Navigable> navigables, int firstPage, boolean enterOnce, Runnable onOk) {
		JDialog dialog = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
		JPanel pageContainer = new JPanel(new BorderLayout());
		context.putDesignTimeObject("navigable-ui-container", pageContainer);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(title);
		for (Navigable navigable : navigables) {
			root.add(treeNode(navigable));
		}
		JTree tree = new JTree(root);
		tree.setRootVisible(false);
		Map<Navigable, Traversable> pages = new LinkedHashMap<Navigable, Traversable>();
		tree.addTreeSelectionListener(e -> {
			Object selected = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
			if (!(selected instanceof Navigable)) {
				return;
			}
			Navigable navigable = (Navigable) selected;
			Traversable page = pages.get(navigable);
			try {
				boolean first = (page == null);
				if (first) {
					page = navigable.newTraversable();
					pages.put(navigable, page);
				}
				if (first || !enterOnce) {
					page.onEntry(context);
				}
				pageContainer.removeAll();
				pageContainer.add(page.getComponent(), BorderLayout.CENTER);
				pageContainer.revalidate();
				pageContainer.repaint();
			}
			catch (ReflectiveOperationException | RuntimeException exception) {
				FeedbackManager.reportException(exception);
			}
		});
		if (firstPage >= 0) {
			tree.setSelectionRow(firstPage);
		}
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			for (Traversable page : pages.values()) {
				try {
					page.onExit(context);
				}
				catch (TraversalException exception) {
					JOptionPane.showMessageDialog(dialog, exception.getMessage(), title, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			if (onOk != null) {
				onOk.run();
			}
			dialog.dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		dialog.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), pageContainer), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.setSize(size);
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	private static DefaultMutableTreeNode treeNode(Navigable navigable) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(navigable);
		for (Navigable child : navigable.getChildNavigables()) {
			node.add(treeNode(child));
		}
		return node;
	}
}
