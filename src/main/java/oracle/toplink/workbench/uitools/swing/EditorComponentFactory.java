/*
 * Builds preconfigured Swing components for editor panes through one shared factory instance. Each
 * build method creates a new component and most make it non-opaque or give it a white background.
 * Most also pass it to UITools.installShowTopicId. The password field, spinner, text area and text
 * field all register the same context menu builder, which the constructor creates once. A subclass
 * can supply a different builder by overriding buildTextContextMenuBuilder.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseWheelListener;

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
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import oracle.javatools.ui.plaf.FlatTabbedPaneUI;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.tree.CustomTree;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.utility.ClassTools;

public class EditorComponentFactory
	implements ComponentFactory
{
	/** The builder of the context menu installed on text components. */
	private ContextMenuBuilder<? extends JTextComponent> textContextMenuBuilder;

	/** The single shared instance of this factory. */
	private static final ComponentFactory INSTANCE = new EditorComponentFactory();

	protected EditorComponentFactory() {

		super();

		// Every text component this factory builds shares this one builder. An override of
		// buildTextContextMenuBuilder runs here, during construction, before the subclass's own
		// field initializers have run.
		this.textContextMenuBuilder = this.buildTextContextMenuBuilder();
	}

	/**
	 * Returns the same instance on every call; it is created when the class is initialized.
	 */
	public static ComponentFactory instance() {

		return INSTANCE;
	}

	public JCheckBox buildCheckBox() {

		JCheckBox checkBox = new JCheckBox();
		checkBox.setOpaque(false);
		UITools.installShowTopicId(checkBox);
		return checkBox;
	}

	public Combo buildCombo() {

		Combo combo = new Combo();
		// Unlike the other builders, this clears opacity on the combo's nested child components
		// too, because makeTransparent walks its whole child tree.
		this.makeTransparent(combo);
		UITools.installShowTopicId(combo);
		return combo;
	}

	public CustomTree buildCustomTree() {

		CustomTree tree = new CustomTree();
		tree.setOpaque(false);
		UITools.installShowTopicId(tree);
		return tree;
	}

	public CustomTreeComboBox buildCustomTreeCombo(final CachingComboBoxModel model) {

		// The given model goes straight to the combo; no opacity change is made here.
		CustomTreeComboBox combo = new CustomTreeComboBox(model);
		UITools.installShowTopicId(combo);
		return combo;
	}

	public HtmlViewer buildHtmlViewer() {

		HtmlViewer htmlViewer = new HtmlViewer();
		UITools.installShowTopicId(htmlViewer);
		return htmlViewer;
	}

	public JButton buildIconButton() {

		JButton button = new JButton();
		button.setOpaque(false);
		UITools.updateButtonUI(button);
		UITools.installShowTopicId(button);
		return button;
	}

	public JLabel buildLabel() {

		JLabel label = new JLabel();
		label.setOpaque(false);
		// The following enableEvents call goes through ClassTools by name because
		// Component.enableEvents is protected and cannot be called directly from this factory.
		UITools.installShowTopicId(label);

		// Enable mouse events on the label
		ClassTools.invokeMethod(label, "enableEvents", long.class, Long.valueOf(AWTEvent.MOUSE_EVENT_MASK));

		return label;
	}

	public LabelArea buildLabelArea() {

		// No help topic is installed on label areas, unlike most other builders.
		LabelArea labelArea = new LabelArea();
		labelArea.setScrollable(true);
		labelArea.setOpaque(false);
		return labelArea;
	}

	public List buildList() {

		List list = new List();
		list.setOpaque(false);
		list.setBackground(Color.WHITE);
		UITools.installShowTopicId(list);
		return list;
	}

	public PasswordField buildPasswordField() {

		PasswordField textField = new PasswordField();
		textField.setBackground(Color.WHITE);
		textField.registerPopupMenuHolder(this.textContextMenuBuilder);
		UITools.installShowTopicId(textField);
		return textField;
	}

	public JRadioButton buildRadioButton() {

		JRadioButton radioButton = new JRadioButton();
		radioButton.setOpaque(false);
		UITools.installShowTopicId(radioButton);
		return radioButton;
	}

	public JComponent buildRootPane() {

		JComponent container = new Pane(new GridBagLayout());
		container.setBorder(UITools.PANE_BORDER);
		return container;
	}

	public JScrollPane buildScrollable() {

		JScrollPane scrollPane = new ScrollPane();
		scrollPane.setOpaque(true);
		scrollPane.setBackground(Color.WHITE);
		scrollPane.getViewport().setOpaque(false);
		// Disabling wheel scrolling alone still leaves listeners that receive wheel events, hence
		// the removal loop below.
		scrollPane.setWheelScrollingEnabled(false);

		// Change the default scroll bar unit increment to 25
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(25);
		UITools.installShowTopicId(scrollPane);

		// With no wheel listener left, AWT delivers wheel events to the nearest ancestor that has
		// one, so an enclosing scroll pane scrolls instead of this one.
		for (MouseWheelListener listener : scrollPane.getMouseWheelListeners()) {
			scrollPane.removeMouseWheelListener(listener);
		}

		return scrollPane;
	}

	public Spinner buildSpinner() {

		Spinner spinner = new Spinner();
		spinner.registerPopupMenuHolder(this.textContextMenuBuilder);
		UITools.installShowTopicId(spinner);
		return spinner;
	}

	public JTabbedPane buildTabbedPane() {

		// Tabs sit on the left, and scroll layout keeps them in one run with scroll arrows rather
		// than wrapping into rows.
		JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.LEFT, JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedPane.setUI(new FlatTabbedPaneUI());
		UITools.installShowTopicId(tabbedPane);
		return tabbedPane;
	}

	public Table buildTable() {

		Table table = new Table();
		table.getTableHeader().setReorderingAllowed(false);
		// Dragging a column edge resizes only the adjacent column, so the total width stays fixed.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		table.setAutoscrolls(true);
		table.setBackground(Color.WHITE);
		table.setBorder(BorderFactory.createEmptyBorder());
		table.setGridColor(UITools.TAB_PANE_BACKGROUND);
		// A zero preferred viewport size replaces JTable's default, so an enclosing scroll pane
		// takes its size from the layout rather than from the table.
		table.setPreferredScrollableViewportSize(new Dimension(0, 0));
		// A keystroke on a cell starts editing and moves focus into the cell editor.
		table.setSurrendersFocusOnKeystroke(true);
		table.setUpdateSelectionOnSort(true);
		UITools.installShowTopicId(table);
		return table;
	}

	public TextArea buildTextArea() {

		TextArea textArea = new TextArea();
		textArea.setBackground(Color.WHITE);
		textArea.registerPopupMenuHolder(this.textContextMenuBuilder);

		// Add some cushion to the component's insets
		Insets margin = textArea.getMargin();
		textArea.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(UITools.PANE_BORDER_COLOR),
			BorderFactory.createEmptyBorder(margin.top, margin.left, margin.bottom, margin.right)
		));

		UITools.installShowTopicId(textArea);

		return textArea;
	}

	public JButton buildTextButton() {

		JButton button = new JButton();
		button.setOpaque(false);
		UITools.installShowTopicId(button);
		return button;
	}

	protected ContextMenuBuilder<? extends JTextComponent> buildTextContextMenuBuilder() {

		return new TextContextMenuBuilder();
	}

	public TextField buildTextField() {

		TextField textField = new TextField();
		textField.setBackground(Color.WHITE);
		textField.registerPopupMenuHolder(this.textContextMenuBuilder);
		UITools.installShowTopicId(textField);
		return textField;
	}

	public JComponent buildTitledPane(final String title) {

		// Unlike buildRootPane, no pane border is set here.
		return new TitledPane(new GridBagLayout(), title);
	}

	public JToggleButton buildToggleButton() {

		JToggleButton button = new JToggleButton();
		button.setOpaque(false);
		UITools.installShowTopicId(button);
		return button;
	}

	public Tree buildTree() {

		Tree tree = new Tree(null);
		tree.setOpaque(false);
		UITools.installShowTopicId(tree);
		return tree;
	}

	public TriStateCheckBox buildTriStateCheckBox() {

		TriStateCheckBox checkBox = new TriStateCheckBox();
		checkBox.setOpaque(false);
		UITools.installShowTopicId(checkBox);
		return checkBox;
	}

	/**
	 * Recurses depth first over JComponent children only. A plain AWT child is skipped along with
	 * everything beneath it.
	 */
	private void makeTransparent(final JComponent component) {

		component.setOpaque(false);

		for (Component child : component.getComponents()) {
			if (child instanceof JComponent) {
				makeTransparent((JComponent) child);
			}
		}
	}
}
