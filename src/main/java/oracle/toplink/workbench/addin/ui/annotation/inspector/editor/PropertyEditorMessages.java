/*
 * Holds the resource keys for the property editor user interface as string constants. Each value
 * is the constant's name written in upper case with underscores, and it is used to look up
 * localized text.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

/**
 * This holds onto all the localized strings of the property editor messages.
 *
 */
interface PropertyEditorMessages {

	/**
	 * Interface fields are implicitly public, static and final, so each entry is a compile-time
	 * constant usable anywhere in this package.
	 */
	String AnnotationArrayPropertyEditor_Collection_Label = "ANNOTATION_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL";

	String AnnotationArrayPropertyEditorDialog_Add_Button_ToolTip = "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_ADD_BUTTON_TOOLTIP";	
	String AnnotationArrayPropertyEditorDialog_Description_Title = "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE";
	String AnnotationArrayPropertyEditorDialog_Down_Button_ToolTip = "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_DOWN_BUTTON_TOOLTIP";
	String AnnotationArrayPropertyEditorDialog_Members_Label = "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_MEMBERS_LABEL";
	String AnnotationArrayPropertyEditorDialog_Properties_Label = "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_PROPERTIES_LABEL";
	String AnnotationArrayPropertyEditorDialog_Remove_Button_ToolTip = "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_REMOVE_BUTTON_TOOLTIP";	
	String AnnotationArrayPropertyEditorDialog_Title = "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE";
	String AnnotationArrayPropertyEditorDialog_Up_Button_ToolTip = "ANNOTATION_ARRAY_PROPERTY_EDITOR_DIALOG_UP_BUTTON_TOOLTIP";
	
	String ArrayPropertyEditorPane_BrowseButton_ToolTip = "ARRAY_PROPERTY_EDITOR_PANE_BROWSE_BUTTON_TOOLTIP";
	String ArrayTableCellRenderer_Collection_Label = "ARRAY_TABLE_CELL_RENDERER_COLLECTION_LABEL";

	/**
	 * Unlike every other key here, this value ends with an underscore, so it is not a complete key
	 * on its own.
	 */
	String BooleanPropertyEditorPane_Choice = "BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_";
	
	String ClassArrayPropertyEditor_Collection_Label = "CLASS_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL";

	String ClassArrayPropertyEditorDialog_Description = "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION";
	String ClassArrayPropertyEditorDialog_Title = "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE";
	
	String ClassArrayPropertyEditorDialogPane_Add_Button_ToolTip = "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_ADD_BUTTON_TOOLTIP";
	String ClassArrayPropertyEditorDialogPane_Classes_Label = "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_CLASSES_LABEL";
	String ClassArrayPropertyEditorDialogPane_Down_Button_ToolTip = "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_DOWN_BUTTON_TOOLTIP";
	String ClassArrayPropertyEditorDialogPane_Remove_Button_ToolTip = "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_REMOVE_BUTTON_TOOLTIP";
	String ClassArrayPropertyEditorDialogPane_Up_Button_ToolTip = "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_UP_BUTTON_TOOLTIP";
	
	String ClassPropertyEditorPane_Browse_ToolTip = "CLASS_PROPERTY_EDITOR_PANE_BROWSE_TOOLTIP";
	
	String ParameterPropertyEditor_Parameter_Label = "PARAMETER_PROPERTY_EDITOR_PARAMETER_LABEL";

	/**
	 * The parameter dialog passes these same key strings as literals instead of referencing these
	 * constants, so changing a value here also requires changing the literal in that dialog.
	 */
	String ParameterPropertyEditorDialog_Description = "PARAMETER_PROPERTY_EDITOR_DIALOG_DESCRIPTION";
	String ParameterPropertyEditorDialog_Description_Title = "PARAMETER_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE";
	String ParameterPropertyEditorDialog_Parameters_Label = "PARAMETER_PROPERTY_EDITOR_DIALOG_PARAMETERS_LABEL";
	String ParameterPropertyEditorDialog_Properties_Label = "PARAMETER_PROPERTY_EDITOR_DIALOG_PROPERTIES_LABEL";
	String ParameterPropertyEditorDialog_Title = "PARAMETER_PROPERTY_EDITOR_DIALOG_TITLE";

	String StringArrayPropertyEditor_Collection_Label = "STRING_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL";
	
	String StringArrayPropertyEditorDialog_Description = "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION";
	String StringArrayPropertyEditorDialog_Description_Title = "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION_TITLE";
	String StringArrayPropertyEditorDialog_Label = "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_LABEL";
	String StringArrayPropertyEditorDialog_Title = "STRING_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE";
}
