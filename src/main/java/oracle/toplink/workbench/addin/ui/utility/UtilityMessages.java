/*
 * Holds the resource keys that the utility UI components look up, each mapped to its text in
 * UtilityResourceBundle. The constants are interface fields, so they are implicitly public static
 * final.
 */
package oracle.toplink.workbench.addin.ui.utility;

/**
 * "nls" suppresses the warnings about non-externalized string literals, since these literals are
 * the keys themselves.
 */
@SuppressWarnings("nls")
interface UtilityMessages {

    // **************** BrowseClassCommand ************************************
    String BrowseClassCommand_ErrorMessage                                      = "BROWSE_CLASS_COMMAND_ERROR_MESSAGE";

    // **************** ProgressMonitorHandler ********************************
    String ProgressMonitorHandler_CommandCancelled_Message                      = "PROGRESS_MONITOR_HANDLER_COMMAND_CANCELLED_MESSAGE";
    String ProgressMonitorHandler_Title                                         = "PROGRESS_MONITOR_HANDLER_TITLE";

    // **************** TopLinkMapChooserPane *********************************
    String TopLinkMapChooserPane_Label                                            = "TOPLINK_MAP_CHOOSER_PANE_LABEL";
    /**
     * Key for a pattern with three placeholders. TopLinkProjectContextCellRendererAdapter fills
     * them in order with the display name, the JDeveloper project label without its extension, and
     * the deployment XML path.
     */
    String TopLinkMapChooserPane_RendererText                                     = "TOPLINK_MAP_CHOOSER_PANE_RENDERER";

    // **************** TopLinkMapCreationPane *********************************
    String TopLinkMapCreationPane_New_Button                                      = "TOPLINK_MAP_CREATION_PANE_NEW_BUTTON";

    // **************** SourcePathPane ****************************************
	String SourcePathPane_New_Button_ToolTip                                      = "SOURCE_PATH_PANE_NEW_BUTTON_TOOLTIP";
	/**
	 * SourcePathPane passes these key strings as literals rather than through the constants, so
	 * the values here must stay equal to those literals.
	 */
	String SourcePathPane_FileChooser_Title                                       = "SOURCE_PATH_PANE_FILE_CHOOSER_TITLE";
    String SourcePathPane_SourcePath_Label                                        = "SOURCE_PATH_PANE_SOURCE_PATH_LABEL";
}
