/*
 * Adapts the default component factory for compact embedded editors. Combos, spinners and text
 * fields lose their margins and borders and become transparent, keeping a 1-pixel gap on the left.
 * Icon buttons are plain opaque JButtons that are built directly here. A single shared instance
 * serves every caller.
 */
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
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.uitools.swing.Spinner;
import oracle.toplink.workbench.uitools.swing.TextField;

final class DialogComponentFactory extends ComponentFactoryWrapper
{
    private static final ComponentFactory INSTANCE = new DialogComponentFactory();

    private DialogComponentFactory()
    {
        super(DefaultComponentFactory.instance());
    }

    static ComponentFactory instance()
    {
        return INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Combo buildCombo()
    {
        Combo combo = super.buildCombo();
        combo.setBorder(BorderFactory.createEmptyBorder());
        // Assumes the combo's editor component is a JTextField.
        JTextField textField = (JTextField) combo.getEditor().getEditorComponent();
        updateTextField(textField);
        return combo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JButton buildIconButton()
    {
        // The button is built here rather than by the wrapped factory, so none of that factory's
        // button styling applies.
        JButton button = new JButton();
        button.setOpaque(true);
        UITools.installShowTopicId(button);
        return button;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Spinner buildSpinner()
    {
        Spinner spinner = super.buildSpinner();

        // Updates the text field of the spinner's number editor
        JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
        updateTextField(editor.getTextField());
        return spinner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TextField buildTextField()
    {
        TextField textField = super.buildTextField();
        updateTextField(textField);
        return textField;
    }

    private void updateTextField(JTextField textField)
    {
        textField.setMargin(new Insets(0, 0, 0, 0));
        // The 1-pixel left gap keeps text from touching the cell edge.
        textField.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
        textField.setOpaque(false);
    }
}
