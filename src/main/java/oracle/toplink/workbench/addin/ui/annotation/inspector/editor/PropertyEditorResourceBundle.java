/*
 * Supplies the default English text for the property editors of annotation members: labels, dialog
 * titles and descriptions, button tooltips and the True/False choices. Callers look each string up
 * by its key. The Japanese bundle in this package serves the same keys, and this base bundle backs
 * it for any key it lacks.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.util.ListResourceBundle;

/**
 * This bundle contains the resource necessary to build the UI for editing
 * non-primitive properties and their arrays.
 */
public final class PropertyEditorResourceBundle extends ListResourceBundle {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		// Each row pairs a key with its text. ListResourceBundle throws a NullPointerException if
		// either is null, and a repeated key keeps only the last row's text. A "{0}" slot takes
		// one argument, so formatting "{0} Collection Editor" with "Items" gives "Items Collection
		// Editor". The "&" comes before the letter picked as the label's mnemonic, as in
		// "&Members:" and "P&arameters:". Three collection labels and a renderer label share the
		// text "(Collection)" under different keys, so each can be changed on its own.
		Object[][] contents = {
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",                  "(Collection)" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_ADD_BUTTON_TOOLTIP",         "Add New Annotation" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE",          "{0} Collection Editor" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_DOWN_BUTTON_TOOLTIP",        "Move Selected Annotations Down The List" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_MEMBERS_LABEL",              "&Members:" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_PROPERTIES_LABEL",           "&Properties:" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_REMOVE_BUTTON_TOOLTIP",      "Remove Selected Annotations" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE",                      "Collection Editor" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_UP_BUTTON_TOOLTIP",          "Move Selected Annotations Up The List" },
			{ "ARRAY_PROPERTY_EDITOR_PANE_BROWSE_BUTTON_TOOLTIP",                   "Show the editor for this array of properties." },
			{ "ARRAY_TABLE_CELL_RENDERER_COLLECTION_LABEL",                         "(Collection)" },
			{ "BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_FALSE",                          "False" },
			{ "BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_TRUE",                           "True" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",                       "(Collection)" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION",                     "Edits the list of class names." },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE",                           "Class Collection Editor" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_ADD_BUTTON_TOOLTIP",         "Add New Class Entry" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_CLASSES_LABEL",              "&Classes:" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_DOWN_BUTTON_TOOLTIP",        "Move Selected Classes Down The List" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_REMOVE_BUTTON_TOOLTIP",      "Remove Selecetd Classes" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_UP_BUTTON_TOOLTIP",          "Move Selected Classes Up The List" },
			{ "CLASS_PROPERTY_EDITOR_PANE_BROWSE_TOOLTIP",                          "Browse the classes and select a class." },
			{ "PARAMETER_PROPERTY_EDITOR_PARAMETER_LABEL",                          "(Parameters)" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_DESCRIPTION",                       "Edits the properties for each parameter." },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE",                 "{0}() Parameters Editor" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_PARAMETERS_LABEL",                  "P&arameters:" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_PROPERTIES_LABEL",                  "&Properties:" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_TITLE",                             "Parameters Editor" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",                      "(Collection)" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION",                    "Creates or edits individual members of a collection, one per line." },
			{ "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE",              "String Collection Editor" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_LABEL",                          "&Properties:" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE",                          "String Collection Editor" }
		};

		// A new array is built on every call, but ListResourceBundle calls this method only once,
		// when the first lookup happens, and caches the pairs from then on. Changes to this table
		// therefore show up only in bundles loaded later.
		return contents;
	}
}
