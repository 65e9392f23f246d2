/*
 * String keys for the automap plugin's messages, named after the class and element that use them.
 * Each constant's value is the key itself, not the text that is shown.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

/**
 * This interface contains only the messages used by the plugin.
 */
@SuppressWarnings("nls")
public interface AutomapMessages {

	String AbstractView_CollapseAllAction_ToolTip = "ABSTRACT_VIEW_COLLAPSE_ALL_ACTION_TOOLTIP";
	String AbstractView_ExpandAllAction_ToolTip = "ABSTRACT_VIEW_EXPAND_ALL_ACTION_TOOLTIP";
	String AbstractView_SmartExpandAction_ToolTip = "ABSTRACT_VIEW_SMART_EXPAND_ACTION_TOOLTIP";
	String AutomapWizard_Title = "AUTOMAP_WIZARD_TITLE";
	String AutomapWizard_Command_Name = "AUTOMAP_WIZARD_COMMAND_NAME";
	String AutomapWizard_Command_Error = "AUTOMAP_WIZARD_COMMAND_ERROR";
	String AutomapWizardPane_Command_Name = "AUTOMAP_WIZARD_PANE_COMMAND_NAME";
	String AutomapWizardPane_Command_Error = "AUTOMAP_WIZARD_PANE_COMMAND_ERROR";
    String MapAsTreeCell_MapAsChooser = "MAP_AS_TREE_CELL_MAP_AS_CHOOSER";
    /**
     * The value begins with REFERENCE_DESCRIPTOR rather than the constant's own prefix, so search
     * by the value when looking for this entry.
     */
    String ReferenceMappingTreeCell_ReferenceDescriptorLabel = "REFERENCE_DESCRIPTOR_TREE_CELL_REFERENCE_DESCRIPTOR_LABEL";
}
