package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.TextArea;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This dialog is used to edit a list of <code>String</code> values, one value
 * per line.
 */
@SuppressWarnings("nls")
final class StringArrayPropertyEditorDialog extends AbstractDialog<PropertyEditorStateObject<List<String>>> {

	/**
	 * The text area where the values are typed.
	 */
	private JTextArea inputArea;

	/**
	 * The context used to apply the result of this dialog.
	 */
	private PropertyInspectorContext propertyInspectorContext;

	/**
	 * Creates a new <code>StringArrayPropertyEditorDialog</code>.
	 *
	 * @param workbenchContext The context associated with the workbench and the
	 * current window
	 * @param stateObject The object holding onto the specific settings for the
	 * dialog
	 * @param propertyInspectorContext The context used to apply the result of
	 * this dialog
	 */
	StringArrayPropertyEditorDialog(WorkbenchContext workbenchContext,
	                                PropertyEditorStateObject<List<String>> stateObject,
	                                PropertyInspectorContext propertyInspectorContext) {

		// The inspector context is kept so that the result can be applied when the user confirms
		// with OK.
		super(workbenchContext, stateObject);
		this.propertyInspectorContext = propertyInspectorContext;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ComponentFactory buildComponentFactory() {
		return DialogComponentFactory.instance();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AbstractSubjectPane<PropertyEditorStateObject<List<String>>> buildMainPane() {
		return new DialogPane();
	}

	/**
	 * Turns the given text into a list of <code>String</code> by parsing the
	 * text and using the line separator as the delimiter. If no value was
	 * entered, then <code>null</code> is returned.
	 *
	 * @return The list of <code>String</code> as entered by the user or
	 * <code>null</code> if nothing was entered
	 */
	private List<String> convertTextAsList() {

		// Each line is a token. StringTokenizer skips consecutive separators, so blank lines never
		// produce a token.
		StringTokenizer tokenizer = new StringTokenizer(inputArea.getText(), StringTools.CR);
		List<String> items = new ArrayList<>();

		while (tokenizer.hasMoreTokens()) {

			String token = tokenizer.nextToken();

			// Empty tokens are dropped so that they never become list entries.
			if (!StringTools.stringIsEmpty(token)) {
				items.add(token);
			}
		}

		// An empty list is turned into null, so "nothing entered" is always reported as null and
		// never as an empty list.
		if (items.isEmpty()) {
			items = null;
		}

		return items;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String helpTopicId() {
		return "dialog.stringArrayPropertyEditor";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize() {
		super.initialize();
		setTitle(resourceRepository().getString("STRING_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE"));
		setDescription("STRING_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION");
		setDescriptionTitle("STRING_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Dimension initialSize() {

		Dimension size = super.initialSize();
		// The dialog is never smaller than 475 by 450. A larger size coming from the superclass is
		// kept.
		size.width = Math.max(size.width, 475);
		size.height = Math.max(size.height, 450);

		return size;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void okConfirmed() {
		// The state object is updated and the value applied before the superclass handles OK.
		// Swapping the order would let the dialog close before the edits are applied.
		updateStateObject();
		super.okConfirmed();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void prepareToShow() {
		// The text area is filled before the superclass shows the dialog, so the user never sees
		// it empty or stale.
		inputArea.setText(valueAsString());
		super.prepareToShow();
	}

	/**
	 * Updates the state object with the values currently being edited and
	 * applies them.
	 */
	private void updateStateObject() {

		// The old value has to be read before setValue replaces it, because applyValue receives
		// both the old and the new value.
		List<String> oldValue = subject().getValue();
		// This may be null when the user left no non-empty lines.
		List<String> newValue = convertTextAsList();

		subject().setValue(newValue);
		propertyInspectorContext.applyValue(oldValue, newValue);
	}

	/**
	 * Makes sure each <code>String</code> contained in the original value is
	 * on a separated line.
	 *
	 * @return The values, each on its own line, or an empty string if there is
	 * no value
	 */
	private String valueAsString() {

		StringBuilder sb = new StringBuilder();
		List<String> items = subject().getValue();

		// A null value shows an empty text area. This matches convertTextAsList, which turns an
		// empty area back into null.
		if (items == null) {
			return "";
		}

		for (int index = 0; index < items.size(); index++) {

			String item = items.get(index);
			sb.append(item);

			// A separator goes only between items, never after the last one. For example, ["a",
			// "b"] becomes "a", CR, "b".
			if ((index + 1) < items.size()) {
				sb.append(StringTools.CR);
			}
		}

		return sb.toString();
	}

	/**
	 * This pane is used to edit the list of <code>String</code> elements.
	 */
	private class DialogPane extends AbstractSubjectPane<PropertyEditorStateObject<List<String>>> {

		/**
		 * Creates a new <code>DialogPane</code>.
		 */
		private DialogPane() {
			super(StringArrayPropertyEditorDialog.this);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void initializeLayout() {

			// Main constraints
			GridBagConstraints constraints = new GridBagConstraints();

			// Description label
			JLabel label = buildLabel("STRING_ARRAY_PROPERTY_EDITOR_DIALOG_LABEL");
			constraints.gridx       = 0;
			constraints.gridy       = 0;
			constraints.gridwidth   = 1;
			constraints.gridheight  = 1;
			constraints.weightx     = 0.0;
			constraints.weighty     = 0.0;
			constraints.fill        = GridBagConstraints.NONE;
			constraints.anchor      = GridBagConstraints.LINE_START;
			constraints.insets      = new Insets(0, 0, 0, 0);

			add(label, constraints);

			// Input area
			inputArea = new TextArea();
			// Word wrapping is turned off so that each typed line maps to exactly one value.
			inputArea.setWrapStyleWord(false);

			constraints.gridx       = 0;
			constraints.gridy       = 1;
			constraints.gridwidth   = 1;
			constraints.gridheight  = 1;
			constraints.weightx     = 1.0;
			constraints.weighty     = 1.0;
			constraints.fill        = GridBagConstraints.BOTH;
			constraints.anchor      = GridBagConstraints.CENTER;
			constraints.insets      = new Insets(1, 0, 0, 0);

			add(buildScrollable(inputArea), constraints);

			// Finally set the labels
			label.setLabelFor(inputArea);
		}
	}
}
