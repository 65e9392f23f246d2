/*
 * Supplies the Japanese text for the same property editor strings, keyed exactly like the base
 * bundle. ResourceBundle selects it for the Japanese locale. Any key it lacks falls back to the
 * base bundle, which is its parent.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.util.ListResourceBundle;

/**
 * This bundle contains the resource necessary to build the UI for editing
 * non-primitive properties and their arrays.
 */
public final class PropertyEditorResourceBundle_ja extends ListResourceBundle {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		Object[][] contents = {
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",                  "(\u30b3\u30ec\u30af\u30b7\u30e7\u30f3)" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_ADD_BUTTON_TOOLTIP",         "\u65b0\u898f\u6ce8\u91c8\u306e\u8ffd\u52a0" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE",          "{0}\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u30fb\u30a8\u30c7\u30a3\u30bf" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_DOWN_BUTTON_TOOLTIP",        "\u9078\u629e\u3055\u308c\u305f\u6ce8\u91c8\u306e\u7e70\u4e0b\u3052" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_MEMBERS_LABEL",              "\u30e1\u30f3\u30d0\u30fc(&M):" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_PROPERTIES_LABEL",           "\u30d7\u30ed\u30d1\u30c6\u30a3(&P):" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_REMOVE_BUTTON_TOOLTIP",      "\u9078\u629e\u3055\u308c\u305f\u6ce8\u91c8\u306e\u524a\u9664" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE",                      "\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u30fb\u30a8\u30c7\u30a3\u30bf" },
			{ "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_UP_BUTTON_TOOLTIP",          "\u9078\u629e\u3055\u308c\u305f\u6ce8\u91c8\u306e\u7e70\u4e0a\u3052" },
			{ "ARRAY_PROPERTY_EDITOR_PANE_BROWSE_BUTTON_TOOLTIP",                   "\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u3053\u306e\u914d\u5217\u306e\u30a8\u30c7\u30a3\u30bf\u3092\u8868\u793a\u3057\u307e\u3059\u3002" },
			{ "ARRAY_TABLE_CELL_RENDERER_COLLECTION_LABEL",                         "(\u30b3\u30ec\u30af\u30b7\u30e7\u30f3)" },
			{ "BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_FALSE",                          "False" },
			{ "BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_TRUE",                           "True" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",                       "(\u30b3\u30ec\u30af\u30b7\u30e7\u30f3)" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION",                     "\u30af\u30e9\u30b9\u540d\u306e\u30ea\u30b9\u30c8\u3092\u7de8\u96c6\u3057\u307e\u3059\u3002" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE",                           "\u30af\u30e9\u30b9\u30fb\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u30fb\u30a8\u30c7\u30a3\u30bf" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_ADD_BUTTON_TOOLTIP",         "\u65b0\u898f\u30af\u30e9\u30b9\u30fb\u30a8\u30f3\u30c8\u30ea\u306e\u8ffd\u52a0" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_CLASSES_LABEL",              "\u30af\u30e9\u30b9(&C):" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_DOWN_BUTTON_TOOLTIP",        "\u9078\u629e\u3057\u305f\u30af\u30e9\u30b9\u306e\u7e70\u4e0b\u3052" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_REMOVE_BUTTON_TOOLTIP",      "\u9078\u629e\u3057\u305f\u30af\u30e9\u30b9\u306e\u524a\u9664" },
			{ "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_UP_BUTTON_TOOLTIP",          "\u9078\u629e\u3057\u305f\u30af\u30e9\u30b9\u306e\u7e70\u4e0a\u3052" },
			{ "CLASS_PROPERTY_EDITOR_PANE_BROWSE_TOOLTIP",                          "\u30af\u30e9\u30b9\u3092\u53c2\u7167\u3057\u3001\u30af\u30e9\u30b9\u3092\u9078\u629e\u3057\u307e\u3059\u3002" },
			{ "PARAMETER_PROPERTY_EDITOR_PARAMETER_LABEL",                          "(\u30d1\u30e9\u30e1\u30fc\u30bf)" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_DESCRIPTION",                       "\u5404\u30d1\u30e9\u30e1\u30fc\u30bf\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u7de8\u96c6\u3057\u307e\u3059\u3002" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE",                 "{0}()\u30d1\u30e9\u30e1\u30fc\u30bf\u30fb\u30a8\u30c7\u30a3\u30bf" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_PARAMETERS_LABEL",                  "\u30d1\u30e9\u30e1\u30fc\u30bf(&A):" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_PROPERTIES_LABEL",                  "\u30d7\u30ed\u30d1\u30c6\u30a3(&P):" },
			{ "PARAMETER_PROPERTY_EDITOR_DIALOG_TITLE",                             "\u30d1\u30e9\u30e1\u30fc\u30bf\u30fb\u30a8\u30c7\u30a3\u30bf" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",                      "(\u30b3\u30ec\u30af\u30b7\u30e7\u30f3)" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION",                    "\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u306e\u500b\u3005\u306e\u30e1\u30f3\u30d0\u30fc(1\u884c\u306b1\u3064)\u3092\u4f5c\u6210\u307e\u305f\u306f\u7de8\u96c6\u3057\u307e\u3059\u3002" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE",              "\u6587\u5b57\u5217\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u30fb\u30a8\u30c7\u30a3\u30bf" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_LABEL",                          "\u30d7\u30ed\u30d1\u30c6\u30a3(&P):" },
			{ "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE",                          "\u6587\u5b57\u5217\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u30fb\u30a8\u30c7\u30a3\u30bf" }
		};

		// ListResourceBundle caches the returned pairs after its first lookup, so this array is
		// built only once per loaded bundle.
		return contents;
	}
}
