package oracle.jdeveloper.refactoring;

import java.awt.Component;

import javax.lang.model.SourceVersion;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Menubar;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;

/**
 * Stand-in for the IDE host's class refactorings as the user starts them: Refactor &gt; Rename...
 * and Move... on the Java class of the current context, also on a Java file's context menu in
 * the navigator. Each asks for the new name or package and runs the refactoring through the
 * refactoring manager (its listeners and URL handlers, the host's own part renaming the class in
 * its source).
 */
public final class RefactorCommands {

	private RefactorCommands() {
		super();
	}

	/**
	 * Puts the Refactor menu on a Java file's context menu in the navigator.
	 */
	public static void install() {
		NavigatorManager.getWorkspaceNavigatorManager().addContextMenuListener(new ContextMenuListener() {
			public void menuWillShow(ContextMenu contextMenu) {
				Context context = contextMenu.getContext();
				if (context.getElement() instanceof JavaSourceNode) {
					JMenu refactor = new JMenu("Refactor");
					refactor.add(item("Rename...", () -> rename(context)));
					refactor.add(item("Move...", () -> move(context)));
					contextMenu.add(refactor);
				}
			}

			public void menuWillHide(ContextMenu contextMenu) {
				// nothing to undo
			}

			public boolean handleDefaultAction(Context context) {
				return false;
			}
		}, JavaSourceNode.class);
	}

	/**
	 * The Refactor menu of the menu bar, on the main window's context (enabled on a Java file).
	 */
	public static void addMenu(Menubar menubar) {
		JMenu refactor = menubar.getJMenu("Refactor");
		JMenuItem rename = item("Rename...", () -> rename(Ide.getMainWindow().getContext()));
		JMenuItem move = item("Move...", () -> move(Ide.getMainWindow().getContext()));
		refactor.add(rename);
		refactor.add(move);
		refactor.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				boolean javaFile = Ide.getMainWindow().getContext().getNode() instanceof JavaSourceNode;
				rename.setEnabled(javaFile);
				move.setEnabled(javaFile);
			}

			public void menuDeselected(MenuEvent e) {
				// nothing to do
			}

			public void menuCanceled(MenuEvent e) {
				// nothing to do
			}
		});
	}

	private static JMenuItem item(String text, Runnable action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> action.run());
		return item;
	}

	/**
	 * The qualified name of the class of the context's Java file (its primary class).
	 */
	private static String className(JavaSourceNode node) {
		String simple = node.getSourceFile().replaceFirst("\\.java$", "");
		return node.getPackage().isEmpty() ? simple : node.getPackage() + "." + simple;
	}

	private static Project project(Context context) {
		return (context.getProject() != null) ? context.getProject() : Ide.getActiveProject();
	}

	/**
	 * Asks for the class's new name; a name that is empty, unchanged, not a Java name or taken
	 * is refused.
	 */
	static void rename(Context context) {
		if (!(context.getNode() instanceof JavaSourceNode)) {
			return;
		}
		String oldName = className((JavaSourceNode) context.getNode());
		String oldSimple = oldName.substring(oldName.lastIndexOf('.') + 1);
		Object answer = JOptionPane.showInputDialog(owner(), "New name of " + oldName + ":", "Rename Class", JOptionPane.PLAIN_MESSAGE, null, null, oldSimple);
		if (answer == null) {
			return;
		}
		String newSimple = answer.toString().trim();
		String prefix = oldName.substring(0, oldName.length() - oldSimple.length());
		if (refused(context, oldName, prefix + newSimple, SourceVersion.isName(newSimple) && !newSimple.contains("."))) {
			return;
		}
		refactor(context, oldName, prefix + newSimple);
	}

	/**
	 * Asks for the class's new package (empty: the default package).
	 */
	static void move(Context context) {
		if (!(context.getNode() instanceof JavaSourceNode)) {
			return;
		}
		String oldName = className((JavaSourceNode) context.getNode());
		String simple = oldName.substring(oldName.lastIndexOf('.') + 1);
		Object answer = JOptionPane.showInputDialog(owner(), "Move " + oldName + " to the package:", "Move Class", JOptionPane.PLAIN_MESSAGE, null, null, ((JavaSourceNode) context.getNode()).getPackage());
		if (answer == null) {
			return;
		}
		String newPackage = answer.toString().trim();
		String newName = newPackage.isEmpty() ? simple : newPackage + "." + simple;
		if (refused(context, oldName, newName, newPackage.isEmpty() || SourceVersion.isName(newPackage))) {
			return;
		}
		refactor(context, oldName, newName);
	}

	private static boolean refused(Context context, String oldName, String newName, boolean valid) {
		String problem = null;
		if (!valid) {
			problem = "\"" + newName + "\" is not a valid class name.";
		}
		else if (newName.equals(oldName)) {
			problem = "The new name is the class's name.";
		}
		else if (JavaClassRefactoringHandler.sourceURL(project(context), newName) != null) {
			problem = "The class " + newName + " exists already.";
		}
		if (problem != null) {
			JOptionPane.showMessageDialog(owner(), problem, "Refactor", JOptionPane.ERROR_MESSAGE);
		}
		return problem != null;
	}

	/**
	 * Moves (renames) the class through the refactoring manager; the navigator shows the file
	 * under its new name.
	 */
	public static void refactor(Context context, String oldName, String newName) {
		Project project = project(context);
		Context operationContext = new Context(context);
		operationContext.setProject(project);
		SearchOperation operation = new SearchOperation(operationContext, new MoveClassesCriteria(new String[] {oldName}, new String[] {newName}));
		RefactoringManager.getRefactoringManager().refactor(operation, project);
		if (Ide.getMainWindow() != null) {
			NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().refresh();
		}
	}

	private static Component owner() {
		return Ide.getMainWindow();
	}
}
