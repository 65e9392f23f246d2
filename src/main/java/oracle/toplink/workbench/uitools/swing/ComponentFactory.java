package oracle.toplink.workbench.uitools.swing;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

import oracle.toplink.workbench.uitools.tree.CustomTree;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;

/**
 * Builds the components of the panes, so every pane of a window gets
 * components with the same look and behavior (e.g. those of an editor, see
 * <code>EditorComponentFactory</code>).
 */
public interface ComponentFactory {

	/**
	 * Builds a new check box.
	 */
	JCheckBox buildCheckBox();

	/**
	 * Builds a new combo.
	 */
	Combo buildCombo();

	/**
	 * Builds a new custom tree.
	 */
	CustomTree buildCustomTree();

	/**
	 * Builds a new custom tree combo showing the given model.
	 */
	CustomTreeComboBox buildCustomTreeCombo(CachingComboBoxModel model);

	/**
	 * Builds a new html viewer.
	 */
	HtmlViewer buildHtmlViewer();

	/**
	 * Builds a new icon button.
	 */
	JButton buildIconButton();

	/**
	 * Builds a new label.
	 */
	JLabel buildLabel();

	/**
	 * Builds a new label area.
	 */
	LabelArea buildLabelArea();

	/**
	 * Builds a new list.
	 */
	List buildList();

	/**
	 * Builds a new password field.
	 */
	PasswordField buildPasswordField();

	/**
	 * Builds a new radio button.
	 */
	JRadioButton buildRadioButton();

	/**
	 * Builds a new root pane.
	 */
	JComponent buildRootPane();

	/**
	 * Builds a new scrollable.
	 */
	JScrollPane buildScrollable();

	/**
	 * Builds a new spinner.
	 */
	Spinner buildSpinner();

	/**
	 * Builds a new tabbed pane.
	 */
	JTabbedPane buildTabbedPane();

	/**
	 * Builds a new table.
	 */
	Table buildTable();

	/**
	 * Builds a new text area.
	 */
	TextArea buildTextArea();

	/**
	 * Builds a new text button.
	 */
	JButton buildTextButton();

	/**
	 * Builds a new text field.
	 */
	TextField buildTextField();

	/**
	 * Builds a new titled pane with the given title.
	 */
	JComponent buildTitledPane(String title);

	/**
	 * Builds a new toggle button.
	 */
	JToggleButton buildToggleButton();

	/**
	 * Builds a new tree.
	 */
	Tree buildTree();

	/**
	 * Builds a new tri state check box.
	 */
	TriStateCheckBox buildTriStateCheckBox();
}
