/*
 * Supplies the framework's English UI strings as key/value pairs that ListResourceBundle looks up
 * by key. The key set is shared with the Japanese bundle, so a key that is added, renamed or
 * removed here needs the same change there. Values are raw text: a '&' before a letter marks its
 * mnemonic, and {0} marks an argument filled in by MessageFormat. In those formatted strings, two
 * quotes stand for one. Several keys hold the same text under different names, because each caller
 * looks up its own key.
 */
package oracle.toplink.workbench.framework.internal;

import java.util.ListResourceBundle;

/**
 * English strings for the workbench framework UI; the base bundle of
 * <code>FrameworkResourceBundle_ja</code>, with the same keys. A '&' marks the
 * mnemonic of the text that follows it. Messages with {0} go through
 * MessageFormat, so a literal single quote is written as two quotes.
 */
public final class FrameworkResourceBundle
	extends ListResourceBundle
{
	/**
	 * The table is built on each call, and ListResourceBundle reads it into its own lookup, so the
	 * order of the rows and the blank lines grouping them carry no meaning. Keys must be strings.
	 * BROWSE_BUTTON_1 through BROWSE_BUTTON_7 differ only in where the '&' falls, putting the
	 * mnemonic on each letter of Browse in turn; BROWSE_BUTTON itself has none.
	 */
	@Override
	protected Object[][] getContents() {
		// For example, PROBLEM_REPORT_ACTION_DIALOG_DESCRIPTION formatted with the name X reads
		// "The following problems were reported on 'X'.", because each doubled quote becomes one.
		// MULTI_SELECTION_PSEUDO_NODE_PANE_DESCRIPTION_1 is filled with the count of selected
		// nodes, so 3 gives "Lists the 3 nodes selected in the structure pane.". ACCESSIBLE_NODE
		// passes its argument through unchanged. The spaces padding the OK, Yes and No texts are
		// part of the text and widen those buttons.
		return new Object[][] {
			{"ADD_REMOVE_CHECK_LIST_PANE_UNCHECK_ALL_BUTTON_TEXT", "Uncheck All Items"},
			{"ADD_REMOVE_CHECK_LIST_PANE_CHECK_ALL_BUTTON_TEXT", "Check All Items"},
			{"CLASSPATH_PANE_ADD_CLASSPATH_ENTRY_DIALOG_TITLE", "Add Entries"},
			{"CLASSPATH_PANE_ADD_ENTRY_BUTTON_TOOLTIP", "Add New Entries"},
			{"CLASSPATH_PANE_ARCHIVE_FILES_FILE_FILTER", "Archive Files"},
			{"CLASSPATH_PANE_ADD_LIBRARY_BUTTON", "Add Library"},
			{"CLASSPATH_PANE_ADD_LIBRARY_DIALOG_TITLE", "Add Library"},
			{"CLASSPATH_PANE_MOVE_DOWN_BUTTON", "Move Classpath Entries Down"},
			{"CLASSPATH_PANE_MOVE_UP_BUTTON", "Move Classpath Entries Up"},
			{"CLASSPATH_PANE_NO_ENTRY", "(No Entry Specified)"},
			{"BOOLEAN_FALSE", "False"},
			{"BOOLEAN_TRUE", "True"},
			{"BROWSE_BUTTON", "Browse..."},
			{"BROWSE_BUTTON_1", "&Browse..."},
			{"BROWSE_BUTTON_2", "B&rowse..."},
			{"BROWSE_BUTTON_3", "Br&owse..."},
			{"BROWSE_BUTTON_4", "Bro&wse..."},
			{"BROWSE_BUTTON_5", "Brow&se..."},
			{"BROWSE_BUTTON_6", "Brows&e..."},
			{"BROWSE_BUTTON_7", "Browse&..."},

			{"ADD_REMOVE_PANE_ADD_BUTTON", "Create New Item"},
			{"ADD_REMOVE_PANE_DOWN_BUTTON", "Move Item Down"},
			{"ADD_REMOVE_PANE_GOTO_BUTTON", "Select the Item in the Structure Pane"},
			{"ADD_REMOVE_PANE_REMOVE_BUTTON", "Remove Item"},
			{"ADD_REMOVE_PANE_UP_BUTTON", "Move Item Up"},

			{"COMBO_BOX_WITH_DEFAULT_PANE_DEFAULT", "{0} (Default)"},

			{"DEFAULT_LIST_CHOOSER_DIALOG_TITLE", "Select Item"},
			{"DEFAULT_LIST_CHOOSER_DIALOG_TEXT_LABEL", "&Select Item (? = any character, * = any string):"},
			{"DEFAULT_LIST_CHOOSER_DIALOG_LIST_LABEL", "&Matching Items:"},

			{"ERROR_PANE_MESSAGE", "The content cannot be displayed because of an unexpected problem."},
			{"ERROR_PANE_HIDE_DETAILS_BUTTON", "<< Hide Details"},
			{"ERROR_PANE_SHOW_DETAILS_BUTTON", "Show Details >>"},
			{"ERROR_PANE_TITLE", "Error"},

			{"HTML_VIEWER_CONTEXT_MENU_COPY_LINK_MENU_ITEM", "Copy &Link"},
			{"HTML_VIEWER_CONTEXT_MENU_OPEN_EXTERNAL_MENU_ITEM", "Open &External"},
			{"HTML_VIEWER_CONTEXT_MENU_OPEN_MENU_ITEM", "&Open"},

			{"ORACLE_HELP_ACTION_TEXT", "&Help Topics"},
			{"ORACLE_HELP_ACTION_TOOL_TIP", "Show the help topic of this node"},

			{"MULTIPLE_CLASS_CHOOSER_PANE_AVAILABLE_CLASSES_LABEL", "&Available Classes:"},
			{"MULTIPLE_CLASS_CHOOSER_PANE_DESELECT_BUTTON_TOOLTIP", "Remove the Selected Classes from the List"},
			{"MULTIPLE_CLASS_CHOOSER_PANE_DESELECT_ALL_BUTTON_TOOLTIP", "Remove All the Classes from the List"},
			{"MULTIPLE_CLASS_CHOOSER_PANE_PROJECT_AND_LIBRARIES_LABEL", "&Project and Libraries:"},
			{"MULTIPLE_CLASS_CHOOSER_PANE_SELECT_ALL_BUTTON_TOOLTIP", "Add All the Classes to the List"},
			{"MULTIPLE_CLASS_CHOOSER_PANE_SELECT_BUTTON_TOOLTIP", "Add the Selected Classes to the List"},
			{"MULTIPLE_CLASS_CHOOSER_PANE_SELECTED_CLASSES_LABEL", "&Selected Classes:"},
			{"MULTIPLE_CLASS_CHOOSER_PANE_DEFAULT_PACKAGE", "(Default)"},

			{"MULTI_SELECTION_PSEUDO_NODE_PANE_DESCRIPTION_1", "Lists the {0} nodes selected in the structure pane."},
			{"MULTI_SELECTION_PSEUDO_NODE_PANE_DESCRIPTION_2", "TopLink"},
			{"MULTI_SELECTION_PSEUDO_NODE_PANE_GROUP_BOX", "Selected Nodes"},
			{"MULTI_SELECTION_PSEUDO_NODE_TEXT", "Multiple Selection"},

			{"PROBLEMS_PROPERTY_DIALOG_CODE_LABEL", "&Code:"},
			{"PROBLEMS_PROPERTY_DIALOG_DESCRIPTION_LABEL", "&Description:"},
			{"PROBLEMS_PROPERTY_DIALOG_ERROR_DESCRIPTION", "Shows the information related to the problem."},
			{"PROBLEMS_PROPERTY_DIALOG_ERROR_DESCRIPTION_TITLE", "Problem Properties"},
			{"PROBLEMS_PROPERTY_DIALOG_ERROR_TITLE", "Problem Properties"},
			{"PROBLEMS_PROPERTY_DIALOG_LOCATION_LABEL", "&Location:"},
			{"PROBLEMS_PROPERTY_DIALOG_SEVERITY_ERROR", "Error"},
			{"PROBLEMS_PROPERTY_DIALOG_SEVERITY_LABEL", "&Severity:"},
			{"PROBLEMS_PROPERTY_DIALOG_SEVERITY_WARNING", "Warning"},
			{"PROBLEMS_PROPERTY_DIALOG_WARNING_DESCRIPTION", "Shows the information related to the warning."},
			{"PROBLEMS_PROPERTY_DIALOG_WARNING_DESCRIPTION_TITLE", "Warning Properties"},
			{"PROBLEMS_PROPERTY_DIALOG_WARNING_TITLE", "Warning Properties"},

			{"PROBLEM_REPORT_ACTION_TEXT", "Problem Report..."},
			{"PROBLEM_REPORT_ACTION_DIALOG_DESCRIPTION", "The following problems were reported on ''{0}''."},
			{"PROBLEM_REPORT_ACTION_DIALOG_TITLE", "TopLink Problem Report"},

			{"PROBLEMS_VIEW_CLOSE_ACTION_TEXT", "C&lose"},
			{"PROBLEMS_VIEW_COPY_ACTION_TEXT", "&Copy"},
			{"PROBLEMS_VIEW_GOTO_ACTION_TEXT", "&Go to Source"},
			{"PROBLEMS_VIEW_PROPERTIES_ACTION_TEXT", "&Properties..."},
			{"PROBLEMS_VIEW_QUICK_FIX_ACTION_TEXT", "&Quick Fix"},
			{"PROBLEMS_VIEW_SELECT_ALL_ACTION_TEXT", "Select &All"},
			{"PROBLEMS_VIEW_HELP_ACTION_TEXT", "&Help"},

			{"QUICK_FIX_DIALOG_DESCRIPTION", "Select the quick fix that best fixes the problem."},
			{"QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "Quick Fix"},
			{"QUICK_FIX_DIALOG_TITLE", "Quick Fix"},
			{"QUICK_FIX_PANE_DESCRIPTION_LABEL", "&Problem Description:"},
			{"QUICK_FIX_PANE_QUICK_FIX_DESCRIPTION_LABEL", "Fix &Description:"},
			{"QUICK_FIX_PANE_QUICK_FIX_DESCRIPTION_NOTHING_SELECTED", "(No Quick Fix Selected)"},
			{"QUICK_FIX_PANE_QUICK_FIXES_LABEL", "&Fixes"},

			{"TABBED_PROPERTIES_PAGE_COMPONENT_WRAPPER_LABEL", "Initializing the pane..."},

			{"TRI_STATE_BOOLEAN_CELL_RENDERER_ADAPTER_UNDEFINED", "Undefined"},
			{"TRI_STATE_BOOLEAN_CELL_RENDERER_ADAPTER_TRUE", "True"},
			{"TRI_STATE_BOOLEAN_CELL_RENDERER_ADAPTER_FALSE", "False"},

			{"VALIDATION_EMPTY_INVALID_EMPTY", "A value must be specified."},

			{"COMMENT_LABEL", "Description"},

			{"MISSING_DEFAULT_HELP_SET", "The default help set file was not found on the classpath or is invalid: \"{0}\". Help is not available."},
			{"LOCAL_FILE_PREFERENCE_EMPTY", "No local help set file is specified. Help uses the default help set file. Check the help settings in \"Preferences\"."},
			{"LOCAL_FILE_PREFERENCE_INVALID", "The local help set file is invalid: \"{0}\". Help uses the default help set file. Check the help settings in \"Preferences\"."},
			{"INVALID_DEFAULT_HELP_SET", "The default help set file is invalid: \"{0}\". Help is not available."},
			{"LOCAL_FAILED", "Loading the local help set file failed. Help is available but uses the default help set file. {0} Check the help settings in \"Preferences\"."},
			{"HELP_INITIALIZATION_ERROR", "Help cannot be initialized. Check the help settings in \"Preferences\" and make sure the selected help location is available. {0}The help system cannot be used."},
			{"LOCALIZED_FILE_NOT_FOUND", "No localized help JAR was found for the system locale, English is used by default"},

			{"VALIDATION_EXCEPTION", "An exception occurred while validating the model: ''{0}''"},

			{"DIALOG.OK_BUTTON_TEXT", "     OK     "},
			{"DIALOG.CANCEL_BUTTON_TEXT", "Cancel"},
			{"ABSTRACT_DIALOG_HELP_BUTTON_TEXT", "  &Help  "},
			{"TEXT_AREA_DIALOG.COPY_BUTTON_TEXT", "&Copy"},

			{"NEW_NAME_DIALOG.EMPTY_VALUE", "A value must be specified."},
			{"NEW_NAME_DIALOG.ORIGINAL_VALUE", "This is the original value, use another value."},
			{"NEW_NAME_DIALOG.DUPLICATE_VALUE", "The value is already used."},
			{"NEW_NAME_DIALOG.ILLEGAL_VALUE", "The value is not allowed."},

			{"CLASS_CHOOSER_BROWSE_BUTTON", "&Browse..."},
			{"CLASS_CHOOSER_DIALOG.TITLE", "Select Class"},
			{"CLASS_CHOOSER_DIALOG.TEXT_FIELD_LABEL", "Select &Class (? = any character, * = any string):"},
			{"CLASS_CHOOSER_DIALOG.CLASS_LIST_BOX_LABEL", "&Matching Classes:"},
			{"CLASS_CHOOSER_DIALOG.PACKAGE_LIST_BOX_LABEL", "&Packages:"},
			{"selectClasses.title", "Select Classes"},

			{"PROBLEMS_LABEL", "&Problems"},
			{"PROBLEMS_MISSING_MESSAGE", "<Problem message missing>"},
			{"PROBLEM_CODE", "Code"},
			{"PROBLEM_MESSAGE", "Message"},
			{"PROBLEM_NODE", "Node"},

			{"ACCESSIBLE_NODE", "{0}"},
			{"HELP_POPUP", "&Help"},

			{"MULTIPLE_LIST_CHOOSER_PANE_AVAILABLE_ITEMS_LABEL", "&Available Items:"},
			{"MULTIPLE_LIST_CHOOSER_PANE_ADD_ALL_SELECTED_ITEMS_BUTTON_TOOLIP", "Move all the items from the available list to the selected list"},
			{"MULTIPLE_LIST_CHOOSER_PANE_ADD_ALL_DESELECTED_ITEMS_BUTTON_TOOLIP", "Move all the items from the selected list to the available list"},
			{"MULTIPLE_LIST_CHOOSER_PANE_ADD_DESELECTED_ITEMS_BUTTON_TOOLIP", "Add the selected items from the selected list to the available list"},
			{"MULTIPLE_LIST_CHOOSER_PANE_ADD_SELECTED_ITEMS_BUTTON_TOOLIP", "Add the selected items from the available list to the selected list"},
			{"MULTIPLE_LIST_CHOOSER_PANE_SELECTED_ITEMS_LABEL", "&Selected Items:"},

			{"OptionPane.okButtonText", "      OK      "},
			{"OptionPane.yesButtonText", "      &Yes      "},
			{"OptionPane.noButtonText", "      &No      "},

			{"AVAILABLE_ITEMS_LIST_BOX_LABEL", "Available Items:"},
			{"SELECTED_ITEMS_LIST_BOX_LABEL", "Selected Items:"},
			{"ADD_SELECTED_ITEMS_BUTTON.toolTipText", "Add the Selected Items"},
			{"REMOVE_SELECTED_ITEMS_BUTTON.toolTipText", "Remove the Selected Items"},

			{"FILECHOOSER_MAKE_RELATIVE_CHECKBOX", "&Make Relative to {0}"},

			{"ADD_BUTTON", "Add..."},
			{"REMOVE_BUTTON", "Remove"},
			{"RENAME_BUTTON", "Re&name"},

			{"ACCESSIBLE_CHECKLIST_CHECKBOX_CHECKED", "Check box checked"},
			{"ACCESSIBLE_CHECKLIST_CHECKBOX_NOT_CHECKED", "Check box not checked"},

			{"DONT_SHOW_THIS_AGAIN_CHECK_BOX", "Save this &response and do not ask again"},

			{"NONE_SELECTED", "<None Selected>"},
		};
	}

}
