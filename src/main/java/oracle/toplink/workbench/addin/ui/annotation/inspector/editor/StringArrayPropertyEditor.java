package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This property editor is responsible to edit the Annotation members whose
 * type is an array of <code>String</code>s.
 * <p>
 * The common array editor pane is displayed with an ellipsis button allowing
 * to open the string array dialog editor, which edits the individual entries,
 * one per line.
 */
final class StringArrayPropertyEditor extends AbstractPropertyEditor<PropertyEditorStateObject<List<String>>, List<String>> {

	/**
	 * Creates a new <code>StringArrayPropertyEditor</code>.
	 *
	 * @param workbenchContext The JavaBeans model context which allows to create
	 * various models tied in with the JavaBeans model.
	 * @param propertyDefinition The definition of this property
	 * @param inspectorContext The IDE's context
	 */
	StringArrayPropertyEditor(WorkbenchContext workbenchContext,
	                          StringArrayArgumentPropertyDefinition propertyDefinition,
	                          Context inspectorContext) {

		super(workbenchContext, propertyDefinition, inspectorContext);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	PropertyInspectorCellRendererAdapter<List<String>> buildCellRendererAdapter() {
		// Collection values are rendered with the shared array renderer, which takes its labels
		// from the resource repository.
		return new ArrayTableCellRenderer<>(resourceRepository());
	}

	/**
	 * Creates the string array editor used to edit a collection of strings in a
	 * dialog.
	 *
	 * @param contextAdapter An adapter used to interact with the property sheet
	 * and the Java model
	 * @param subject The object holding onto the value of the property being edited
	 * @param workbenchContext The JavaBeans model context provided information
	 * about the program's state
	 * @return The dialog capable of editing a collection of strings
	 */
	private StringArrayPropertyEditorDialog buildDialog(PropertyInspectorContext contextAdapter,
	                                                    PropertyEditorStateObject<List<String>> subject,
	                                                    WorkbenchContext workbenchContext) {

		// A new dialog is built each time it is launched, so it edits the subject as it is at that
		// moment.
		return new StringArrayPropertyEditorDialog(
			workbenchContext,
			subject,
			contextAdapter
		);
	}

	/**
	 * Creates the dialog launcher that will be responsible to launch the dialog
	 * editor to edit a collection of string literals.
	 *
	 * @return A new <code>DialogLauncher</code>
	 */
	private ArrayPropertyEditorPane.DialogLauncher<PropertyEditorStateObject<List<String>>> buildDialogLauncher() {
		return new ArrayPropertyEditorPane.DialogLauncher<PropertyEditorStateObject<List<String>>>() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public Status showDialog(PropertyEditorStateObject<List<String>> subject,
			                         WorkbenchContext workbenchContext,
			                         PropertyInspectorContext inspectorContext) {

				// Show the String array editor, any failure is reported as an error status
				try {
					StringArrayPropertyEditorDialog dialog = buildDialog(inspectorContext, subject, workbenchContext);
					dialog.showDialog();
					// OK is returned once showDialog returns, whether the user confirmed or
					// cancelled. Applying the value is left to the dialog through contextAdapter.
					return BasicStatus.OK_STATUS;
				}
				catch (Exception e) {
					// Any exception is turned into an error status with code 0 instead of
					// propagating into the pane.
					return new BasicStatus(Status.ERROR, 0, e, e.getMessage());
				}
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Component buildEditorPane(ComponentFactory componentFactory) {
		// The key passed here selects the "(Collection)" label that the pane shows in place of the
		// values.
		return new ArrayPropertyEditorPane<>(
			subjectHolder(),
			workbenchContextHolder(),
			componentFactory,
			buildDialogLauncher(),
			"STRING_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",
			inspectorContext()
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	PropertyEditorStateObject<List<String>> buildStateObject() {
		// The definition's default array is converted to a List so it matches the state object's
		// value type, and the current value starts unset.
		return new DefaultPropertyEditorStateObject<>(
			CollectionTools.list(getPropertyDefinition().getDefaultValue())
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	StringArrayArgumentPropertyDefinition getPropertyDefinition() {
		// The cast holds because the constructor only accepts a
		// StringArrayArgumentPropertyDefinition.
		return (StringArrayArgumentPropertyDefinition) super.getPropertyDefinition();
	}
}
