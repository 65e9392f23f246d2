package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.ComponentFactoryWrapper;
import oracle.toplink.workbench.uitools.swing.EditorComponentFactory;
import oracle.toplink.workbench.uitools.swing.Spinner;
import oracle.toplink.workbench.uitools.swing.TextField;

/**
 * This factory is responsible to customize the creation of the widgets used as
 * editors for the Annotation properties.
 */
final class PropertyInspectorComponentFactory extends ComponentFactoryWrapper {

	/**
	 * The singleton instance of this factory.
	 */
	private static final ComponentFactory INSTANCE = new PropertyInspectorComponentFactory();

	/**
	 * Creates a new <code>PropertyInspectorComponentFactory</code>.
	 */
	private PropertyInspectorComponentFactory() {
		super(EditorComponentFactory.instance());
	}

	/**
	 * Returns the singleton instance of this widget factory.
	 *
	 * @return The singleton instance
	 */
	static ComponentFactory instance() {
		return INSTANCE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Combo buildCombo() {
		Combo combo = super.buildCombo();
		// The UPDATER client property tags widgets built by this factory, and the same tag goes on
		// spinners and text fields.
		combo.putClientProperty(PropertyEditorPane.UPDATER, PropertyEditorPane.UPDATER);

		// put an instance on the text field so the parent knows that this instance was created here
		JTextField textField = (JTextField) combo.getEditor().getEditorComponent();
		// The factory singleton is used as both key and value, so the parent can tell that this
		// editor field came from here.
		textField.putClientProperty(instance(), instance());

		return combo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JButton buildIconButton() {
		JButton iconButton = new JButton();
		// The button is built directly rather than by the wrapped factory, so none of the
		// delegate's button customisation applies to it.
		iconButton.setOpaque(true);

		UITools.installShowTopicId(iconButton);

		return iconButton;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Spinner buildSpinner() {
		Spinner spinner = super.buildSpinner();
		spinner.putClientProperty(PropertyEditorPane.UPDATER, PropertyEditorPane.UPDATER);

		// Customize the field used to edit the value
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
		JTextField field = editor.getTextField();
		// Zero margin plus a one-pixel left border lets the spinner's text fit inside a table cell
		// row.
		field.setMargin(new Insets(0, 0, 0, 0));
		field.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
		// The inner text field is tagged as well, because it is the component that receives focus
		// and edits, not the spinner itself.
		field.putClientProperty(PropertyEditorPane.UPDATER, PropertyEditorPane.UPDATER);

		return spinner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TextField buildTextField() {
		TextField textField = super.buildTextField();
		textField.putClientProperty(PropertyEditorPane.UPDATER, PropertyEditorPane.UPDATER);
		// The field is transparent so the cell or row background shows through it.
		textField.setOpaque(false);
		return textField;
	}
}
