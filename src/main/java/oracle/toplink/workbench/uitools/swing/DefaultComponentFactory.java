/*
 * Builds the workbench's Swing components, creating a new instance on every call. Most builders
 * pass the component to UITools.installShowTopicId before returning it; the label, label area,
 * root pane and titled pane builders do not. The password field, spinner, text area and text field
 * all register the same context menu builder, which the constructor creates once. The static
 * instance() method returns one shared factory.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.tree.CustomTree;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;

/**
 * The implementation of the {@link ComponentFactory}, which will be responsible
 * to build the custom user interface elements specific to TopLink.
 *
 */
public class DefaultComponentFactory implements ComponentFactory {

	/**
	 * Set once in the constructor and shared by every text-entry component this factory builds, so
	 * they all get their pop-up menus from the same builder.
	 */
	private ContextMenuBuilder<? extends JTextComponent> textContextMenuBuilder;
	/**
	 * Created during class initialization; this runs the constructor, and through it
	 * buildTextContextMenuBuilder, before instance() can return anything.
	 */
	private static final ComponentFactory INSTANCE = new DefaultComponentFactory();

	/**
	 * Creates a new <code>DefaultComponentFactory</code>.
	 */
	protected DefaultComponentFactory() {
		super();

		// Calls an overridable method from the constructor, so a subclass override runs before
		// that subclass's own fields are initialized and must not depend on them.
		textContextMenuBuilder = buildTextContextMenuBuilder();
	}

	/**
	 * Returns the shared instance of this factory.
	 *
	 * @return The singleton <code>DefaultComponentFactory</code>
	 */
	public static ComponentFactory instance() {
		return INSTANCE;
	}

	/**
	 * {@inheritDoc}
	 */
	public JCheckBox buildCheckBox() {
		JCheckBox checkBox = new JCheckBox();
		UITools.installShowTopicId(checkBox);
		return checkBox;
	}

	/**
	 * {@inheritDoc}
	 */
	public Combo buildCombo() {
		Combo combo = new Combo();
		UITools.installShowTopicId(combo);
		return combo;
	}

	/**
	 * {@inheritDoc}
	 */
	public CustomTree buildCustomTree() {
		CustomTree tree = new CustomTree();
		UITools.installShowTopicId(tree);
		return tree;
	}

	/**
	 * {@inheritDoc}
	 */
	public CustomTreeComboBox buildCustomTreeCombo(CachingComboBoxModel model) {
		CustomTreeComboBox combo = new CustomTreeComboBox(model);
		UITools.installShowTopicId(combo);
		return combo;
	}

	/**
	 * {@inheritDoc}
	 */
	public HtmlViewer buildHtmlViewer() {
		HtmlViewer htmlViewer = new HtmlViewer();
		UITools.installShowTopicId(htmlViewer);
		return htmlViewer;
	}

	/**
	 * {@inheritDoc}
	 */
	public JButton buildIconButton() {
		JButton button = new JButton();
		// The button UI is updated before the topic id hook is installed, and the hook is
		// installed on the finished button.
		UITools.updateButtonUI(button);
		UITools.installShowTopicId(button);
		return button;
	}

	/**
	 * {@inheritDoc}
	 */
	public JLabel buildLabel() {
		// Unlike most builders here, this returns a bare label with no show-topic-id hook.
		return new JLabel();
	}

	/**
	 * {@inheritDoc}
	 */
	public LabelArea buildLabelArea() {
		LabelArea labelArea = new LabelArea();
		// A label area gets no show-topic-id hook either; only its scrollable flag is set.
		labelArea.setScrollable(true);
		return labelArea;
	}

	/**
	 * {@inheritDoc}
	 */
	public List buildList() {
		List list = new List();
		UITools.installShowTopicId(list);
		return list;
	}

	/**
	 * {@inheritDoc}
	 */
	public PasswordField buildPasswordField() {
		PasswordField textField = new PasswordField();
		// Registers the shared builder on the field itself; the same builder instance is used by
		// buildSpinner, buildTextArea and buildTextField.
		textField.registerPopupMenuHolder(textContextMenuBuilder);
		UITools.installShowTopicId(textField);
		return textField;
	}

	/**
	 * {@inheritDoc}
	 */
	public JRadioButton buildRadioButton() {
		JRadioButton radioButton = new JRadioButton();
		UITools.installShowTopicId(radioButton);
		return radioButton;
	}

	/**
	 * {@inheritDoc}
	 */
	public JComponent buildRootPane() {
		// The pane uses GridBagLayout, so callers must add children with GridBagConstraints.
		return new Pane(new GridBagLayout());
	}

	/**
	 * {@inheritDoc}
	 */
	public JScrollPane buildScrollable() {

		JScrollPane scrollPane = new JScrollPane();

		// The scroll pane paints an opaque white background, and the viewport below is made
		// transparent so that white shows through around any view that does not fill it.
		scrollPane.setOpaque(true);
		scrollPane.setBackground(Color.WHITE);

		scrollPane.getViewport().setOpaque(false);

		// make scrollbar move by increments of 25 when arrow is clicked
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(25);

		UITools.installShowTopicId(scrollPane);

		return scrollPane;
	}

	/**
	 * {@inheritDoc}
	 */
	public Spinner buildSpinner() {
		Spinner spinner = new Spinner();
		spinner.registerPopupMenuHolder(textContextMenuBuilder);
		UITools.installShowTopicId(spinner);
		return spinner;
	}

	/**
	 * {@inheritDoc}
	 */
	public JTabbedPane buildTabbedPane() {
		JTabbedPane tabbedPane = new JTabbedPane();
		UITools.installShowTopicId(tabbedPane);
		return tabbedPane;
	}

	/**
	 * {@inheritDoc}
	 */
	public Table buildTable() {

		Table table = new Table();

		table.getTableHeader().setReorderingAllowed(false);
		// When a column edge is dragged, only the adjacent column gives or takes width, so the
		// table's total width stays the same.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		table.setAutoscrolls(true);
		table.setBorder(BorderFactory.createEmptyBorder());
		table.setGridColor(UITools.TAB_PANE_BACKGROUND);
		// A 0 by 0 preferred viewport size means the table requests no space from an enclosing
		// scroll pane, leaving its visible size to the surrounding layout.
		table.setPreferredScrollableViewportSize(new Dimension(0, 0));
		table.setSurrendersFocusOnKeystroke(true);
		table.setUpdateSelectionOnSort(true);

		UITools.installShowTopicId(table);

		return table;
	}

	/**
	 * {@inheritDoc}
	 */
	public TextArea buildTextArea() {
		TextArea textArea = new TextArea();
		textArea.registerPopupMenuHolder(textContextMenuBuilder);
		UITools.installShowTopicId(textArea);
		return textArea;
	}

	/**
	 * {@inheritDoc}
	 */
	public JButton buildTextButton() {
		JButton button = new JButton();
		UITools.installShowTopicId(button);
		return button;
	}

	/**
	 * Creates the {@link ContextMenuBuilder} that will be used to create the
	 * pop-up menu shown on a right-click, or through the key stroke.
	 *
	 * @return The new {@link ContextMenuBuilder} responsible to build the pop-up
	 * menu of the {@link JTextComponent} component
	 */
	protected ContextMenuBuilder<? extends JTextComponent> buildTextContextMenuBuilder() {
		// Default builder for text component pop-up menus; subclasses override this to supply a
		// different menu for all text-entry components.
		return new TextContextMenuBuilder();
	}

	/**
	 * {@inheritDoc}
	 */
	public TextField buildTextField() {
		TextField textField = new TextField();
		textField.registerPopupMenuHolder(textContextMenuBuilder);
		UITools.installShowTopicId(textField);
		return textField;
	}

	/**
	 * {@inheritDoc}
	 */
	public JComponent buildTitledPane(String title) {
		// The title is passed through to the titled pane, whose content also uses GridBagLayout.
		return new TitledPane(new GridBagLayout(), title);
	}

	/**
	 * {@inheritDoc}
	 */
	public JToggleButton buildToggleButton() {
		JToggleButton button = new JToggleButton();
		UITools.installShowTopicId(button);
		return button;
	}

	/**
	 * {@inheritDoc}
	 */
	public Tree buildTree() {
		Tree tree = new Tree(null);
		UITools.installShowTopicId(tree);
		return tree;
	}

	/**
	 * {@inheritDoc}
	 */
	public TriStateCheckBox buildTriStateCheckBox() {
		TriStateCheckBox checkBox = new TriStateCheckBox();
		UITools.installShowTopicId(checkBox);
		return checkBox;
	}
}
