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
import oracle.toplink.workbench.utility.Assert;

/**
 * This {@link ComponentFactory} wraps another one and delegates every build
 * method to it, so subclasses only need to override the methods they want to
 * change.
 */
public abstract class ComponentFactoryWrapper implements ComponentFactory {

	/**
	 * The delegate {@link ComponentFactory}, which will be responsible to build
	 * custom user interface elements.
	 */
	private final ComponentFactory componentFactory;

	/**
	 * Creates a new <code>ComponentFactoryWrapper</code>
	 *
	 * @param componentFactory The delegate {@link ComponentFactory}, which will
	 * be responsible to build custom user interface elements
	 */
	protected ComponentFactoryWrapper(ComponentFactory componentFactory) {
		super();

		// The delegate is checked once here and never reassigned, so every build method below can
		// call it without a null check.
		Assert.isNotNull(componentFactory, "The delegate ComponentFactory cannot be null.");
		this.componentFactory = componentFactory;
	}

	/**
	 * {@inheritDoc}
	 */
	public JCheckBox buildCheckBox() {
		// Each build method forwards unchanged; a subclass overriding one method leaves all the
		// others building exactly what the delegate builds.
		return componentFactory.buildCheckBox();
	}

	/**
	 * {@inheritDoc}
	 */
	public Combo buildCombo() {
		return componentFactory.buildCombo();
	}

	/**
	 * {@inheritDoc}
	 */
	public CustomTree buildCustomTree() {
		return componentFactory.buildCustomTree();
	}

	/**
	 * {@inheritDoc}
	 */
	public CustomTreeComboBox buildCustomTreeCombo(CachingComboBoxModel model) {
		// The model is passed through untouched, so any null handling is left to the delegate.
		return componentFactory.buildCustomTreeCombo(model);
	}

	/**
	 * {@inheritDoc}
	 */
	public HtmlViewer buildHtmlViewer() {
		return componentFactory.buildHtmlViewer();
	}

	/**
	 * {@inheritDoc}
	 */
	public JButton buildIconButton() {
		return componentFactory.buildIconButton();
	}

	/**
	 * {@inheritDoc}
	 */
	public JLabel buildLabel() {
		return componentFactory.buildLabel();
	}

	/**
	 * {@inheritDoc}
	 */
	public LabelArea buildLabelArea() {
		return componentFactory.buildLabelArea();
	}

	/**
	 * {@inheritDoc}
	 */
	public List buildList() {
		return componentFactory.buildList();
	}

	/**
	 * {@inheritDoc}
	 */
	public PasswordField buildPasswordField() {
		return componentFactory.buildPasswordField();
	}

	/**
	 * {@inheritDoc}
	 */
	public JRadioButton buildRadioButton() {
		return componentFactory.buildRadioButton();
	}

	/**
	 * {@inheritDoc}
	 */
	public JComponent buildRootPane() {
		// Root and titled panes are returned as plain JComponent, so overrides may return any
		// component type, not only the delegate's.
		return componentFactory.buildRootPane();
	}

	/**
	 * {@inheritDoc}
	 */
	public JScrollPane buildScrollable() {
		return componentFactory.buildScrollable();
	}

	/**
	 * {@inheritDoc}
	 */
	public Spinner buildSpinner() {
		return componentFactory.buildSpinner();
	}

	/**
	 * {@inheritDoc}
	 */
	public JTabbedPane buildTabbedPane() {
		return componentFactory.buildTabbedPane();
	}

	/**
	 * {@inheritDoc}
	 */
	public Table buildTable() {
		return componentFactory.buildTable();
	}

	/**
	 * {@inheritDoc}
	 */
	public TextArea buildTextArea() {
		return componentFactory.buildTextArea();
	}

	/**
	 * {@inheritDoc}
	 */
	public JButton buildTextButton() {
		return componentFactory.buildTextButton();
	}

	/**
	 * {@inheritDoc}
	 */
	public TextField buildTextField() {
		return componentFactory.buildTextField();
	}

	/**
	 * {@inheritDoc}
	 */
	public JComponent buildTitledPane(String title) {
		// The title is forwarded as given, including null or empty text.
		return componentFactory.buildTitledPane(title);
	}

	/**
	 * {@inheritDoc}
	 */
	public JToggleButton buildToggleButton() {
		return componentFactory.buildToggleButton();
	}

	/**
	 * {@inheritDoc}
	 */
	public Tree buildTree() {
		return componentFactory.buildTree();
	}

	/**
	 * {@inheritDoc}
	 */
	public TriStateCheckBox buildTriStateCheckBox() {
		return componentFactory.buildTriStateCheckBox();
	}
}
