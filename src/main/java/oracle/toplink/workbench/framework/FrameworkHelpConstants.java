/*
 * Help topic ID strings for the framework's dialogs and panes, grouped by component. Editing a
 * value changes the topic a component is tied to, while the constant name stays the same for
 * callers.
 */
package oracle.toplink.workbench.framework;

/**
 * Help topic IDs used by the framework.
 */
public interface FrameworkHelpConstants {
	public static final String DefaultListChooserDialog = "default";

	public static final String Dialog_MultipleClassChooser = "dialog.mutipleClassChooser";
	public static final String MultipleClassChooserPane = "mutipleClassChooserPanel";
	public static final String MultipleClassChooserPane_Available = "mutipleClassChooserPanel.available";
	public static final String MultipleClassChooserPane_Selected = "mutipleClassChooserPanel.selected";

	public static final String ProblemPropertyDialog = "dialog.problemProperty";
	public static final String ProblemsReport = "dialog.problemReport";

	public static final String ProblemsView = "problemsPane";

	public static final String QuickFixDialog = "dialog.quickFix";
}
