/*
 * Static helpers that build Swing widgets for the older panes, taking each text and its mnemonic
 * from a resource repository by key. They also bind a spinner or an editable combo box to value
 * models through handlers that show a default while no value is set. No state is kept between
 * calls, so the methods can be used in any order. The spinner and combo box helpers change the
 * components and aligners passed in as well as building new ones.
 */
package oracle.toplink.workbench.framework.uitools.old;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComboBoxEditorAdapter;
import oracle.toplink.workbench.uitools.swing.ComboBoxEditorWithDefault;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.NonCachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.SpinnerWithDefaultHandler;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.uitools.tree.CustomTreeSpinner;
import oracle.toplink.workbench.uitools.tree.CustomTreeTriStateCheckBox;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

/**
 * Builds the widgets of the older panes; their texts and mnemonics are
 * looked up by key in a resource repository.
 *
 * @deprecated the panes build their widgets with a <code>ComponentFactory</code>
 */
@Deprecated
public final class SwingComponentFactory {

	private SwingComponentFactory() {
		super();
		// Throwing even from this private constructor means a reflective call cannot create an
		// instance either; the class is only a holder of static methods.
		throw new UnsupportedOperationException();
	}

	/**
	 * Set the text and the mnemonic of the specified key on the button.
	 */
	public static void setTextFor(AbstractButton button, String key, ResourceRepository resourceRepository) {
		button.setText(resourceRepository.getString(key));
		int mnemonic = resourceRepository.getMnemonic(key);
		// A mnemonic of 0 is taken as "no mnemonic for this key": the text is still set, but the
		// button's mnemonic and displayed index are left as they were.
		if (mnemonic != 0) {
			button.setMnemonic(mnemonic);
			// Swing's setMnemonic moves the displayed index to the first matching character, so
			// the index from the repository must be applied after it; for a text with the mnemonic
			// letter twice, this picks which one is underlined.
			button.setDisplayedMnemonicIndex(resourceRepository.getMnemonicIndex(key));
		}
	}

	public static JButton buildButton(String key, ResourceRepository resourceRepository) {
		JButton button = new JButton();
		setTextFor(button, key, resourceRepository);
		return button;
	}

	public static JRadioButton buildRadioButton(String key, ButtonModel model, ResourceRepository resourceRepository) {
		JRadioButton radioButton = new JRadioButton();
		// The model goes in first because a button keeps its mnemonic in its model; setting the
		// text and mnemonic before this would put the mnemonic on the default model that is then
		// replaced.
		radioButton.setModel(model);
		setTextFor(radioButton, key, resourceRepository);
		return radioButton;
	}

	public static JLabel buildLabel(String key, ResourceRepository resourceRepository) {
		JLabel label = new JLabel(resourceRepository.getString(key));
		int mnemonic = resourceRepository.getMnemonic(key);
		if (mnemonic != 0) {
			// A label only shows its mnemonic; pressing it moves focus to the component given to
			// setLabelFor, which the caller must set, as the spinner helper below does.
			label.setDisplayedMnemonic(mnemonic);
			label.setDisplayedMnemonicIndex(resourceRepository.getMnemonicIndex(key));
		}
		return label;
	}

	/**
	 * Build a label area showing the (long) text of the specified key.
	 */
	public static LabelArea buildScrollableLabelArea(String key, ResourceRepository resourceRepository) {
		LabelArea labelArea = new LabelArea(resourceRepository.getString(key));
		labelArea.setScrollable(true);
		return labelArea;
	}

	/**
	 * Build a tabbed pane without the border around its content.
	 */
	public static JTabbedPane buildFlatTabbedPane() {
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.setBorder(null);
		return tabbedPane;
	}


	// ********** widgets of the custom trees **********

	public static CustomTreeComboBox buildCustomTreeSingleComboBox(NonCachingComboBoxModel model, CellRendererAdapter<?> cellRendererAdapter) {
		CustomTreeComboBox comboBox = new CustomTreeComboBox(model);
		comboBox.setRendererAdapter(cellRendererAdapter);
		return comboBox;
	}

	public static CustomTreeTriStateCheckBox buildCustomTreeTriStateCheckBox(String text, TriStateCheckBox.TriStateButtonModel model) {
		// The constructor takes the model first and the text second, the reverse of this method's
		// parameters.
		return new CustomTreeTriStateCheckBox(model, text);
	}

	/**
	 * Build the label followed by a spinner editing the number held, showing
	 * the default number when none is set; the label and the spinner are
	 * aligned by the specified aligners.
	 */
	public static JComponent buildCustomTreeLabeledSpinnerNumber(JLabel label,
	                                                             ValueModel<?> subjectHolder,
	                                                             PropertyValueModel<Integer> valueHolder,
	                                                             ValueModel<Integer> defaultValueHolder,
	                                                             int minimum,
	                                                             int maximum,
	                                                             int stepSize,
	                                                             int columns,
	                                                             ComponentAligner leftAligner,
	                                                             ComponentAligner rightAligner) {
		CustomTreeSpinner spinner = new CustomTreeSpinner();
		// No reference to the handler is kept here; it is created only for what its constructor
		// does with the spinner and the holders. The minimum and maximum are boxed because the
		// handler is typed on Integer.
		new SpinnerWithDefaultHandler<Integer>(spinner, subjectHolder, valueHolder, defaultValueHolder, Integer.valueOf(minimum), Integer.valueOf(maximum));
		// The column count can only be set when the editor is a default editor exposing its text
		// field; with any other editor the columns argument is ignored, e.g. columns of 4 then has
		// no effect.
		if (spinner.getEditor() instanceof JSpinner.DefaultEditor) {
			JFormattedTextField textField = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
			textField.setColumns(columns);
		}
		label.setLabelFor(spinner);
		// The label and the spinner go to separate aligners so that rows built by separate calls
		// sharing the same two aligners line up as two columns.
		leftAligner.add(label);
		rightAligner.add(spinner);
		JPanel container = new JPanel(new BorderLayout(5, 0));
		// Not opaque, so the background of the parent shows through around the label and the
		// spinner.
		container.setOpaque(false);
		container.add(label, BorderLayout.LINE_START);
		container.add(spinner, BorderLayout.CENTER);
		return container;
	}


	// ********** combo box editors **********

	public static void installComboBoxEditorWithDefault(JComboBox comboBox,
	                                                    ValueModel<?> subjectHolder,
	                                                    PropertyValueModel<String> valueHolder,
	                                                    ValueModel<String> defaultValueHolder,
	                                                    BidiStringConverter<?> editorValueConverter,
	                                                    Object nullValue) {
		// Same as the full form with no cell renderer adapter for the editor.
		installComboBoxEditorWithDefault(comboBox, subjectHolder, valueHolder, defaultValueHolder, editorValueConverter, nullValue, null);
	}

	/**
	 * Make the combo box editable, its editor showing the default value when
	 * no value is set.
	 */
	public static void installComboBoxEditorWithDefault(JComboBox comboBox,
	                                                    ValueModel<?> subjectHolder,
	                                                    PropertyValueModel<String> valueHolder,
	                                                    ValueModel<String> defaultValueHolder,
	                                                    BidiStringConverter<?> editorValueConverter,
	                                                    Object nullValue,
	                                                    CellRendererAdapter<String> cellRendererAdapter) {
		comboBox.setEditable(true);
		// The combo box's current editor is wrapped by the editor with default, which takes the
		// fixed default converter; the caller's converter is used only by the outer adapter.
		ComboBoxEditorWithDefault editorWithDefault = new ComboBoxEditorWithDefault(
			comboBox.getEditor(),
			subjectHolder,
			valueHolder,
			defaultValueHolder,
			cellRendererAdapter,
			BidiStringConverter.DEFAULT_INSTANCE
		);
		// The adapter is installed as the new editor, so the original editor ends up two layers
		// deep. A caller passing null as the null value gets the shared NULL_VALUE marker, so the
		// adapter never receives null as its marker.
		comboBox.setEditor(new ComboBoxEditorAdapter(
			editorWithDefault,
			editorValueConverter,
			(nullValue == null) ? NoneSelectedCellRendererAdapter.NULL_VALUE : nullValue
		));
	}

}
