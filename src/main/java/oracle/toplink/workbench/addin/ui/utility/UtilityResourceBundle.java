/*
 * Supplies the English text for every key declared in UtilityMessages, as a ListResourceBundle.
 * Each key is paired with its string, and getContents hands those pairs to the ResourceBundle
 * lookup machinery.
 */
package oracle.toplink.workbench.addin.ui.utility;

import java.util.ListResourceBundle;

/**
 * Contains all the resource strings used by the utility UI components.
 *
 *
 * @see UtilityMessages
 *
 */
@SuppressWarnings("nls")
public final class UtilityResourceBundle extends ListResourceBundle {

    /**
     * @return The collection of resource keys&mdash;{@link UtilityMessages} for
     * this bundle&mdash;and their associated value.
     */
    public Object[][] getContents() {

        // Each row is a two-element {key, value} pair, with the key taken from UtilityMessages. A
        // key that has no row here makes a lookup through ResourceBundle fail with
        // MissingResourceException. The renderer pattern keeps its placeholders {0}, {1} and {2}
        // in the order its caller supplies the arguments.
        Object[][] contents = {

            //***************** BrowseClassCommand ****************************
            {
                UtilityMessages.BrowseClassCommand_ErrorMessage,
                "An unexpected error was encountered."
            },

            //***************** ProgressMonitorHandler ************************
            {
                UtilityMessages.ProgressMonitorHandler_CommandCancelled_Message,
                "The operation is been cancelled..."
            },
            {
                UtilityMessages.ProgressMonitorHandler_Title,
                "Progress"
            },

            //***************** TopLinkMapChooserPane *************************
            {
                UtilityMessages.TopLinkMapChooserPane_Label,
                "&TopLink Map:"
            },
            {
                UtilityMessages.TopLinkMapChooserPane_RendererText,
                "{0} - {1} - {2}", // TopLinkwXYZ - Project - c:\mypro\META-INF\toplink-ejb-jar.xml
            },

            //***************** TopLinkMapCreationPane ************************
            {
                UtilityMessages.TopLinkMapCreationPane_New_Button,
                "Create New TopLink Map"
            },

            //***************** SourcePathPane ********************************
            {
                UtilityMessages.SourcePathPane_New_Button_ToolTip,
                "Create Or Add Source Path"
            },
            {
                UtilityMessages.SourcePathPane_FileChooser_Title,
                "Choose Directory"
            },
            {
                UtilityMessages.SourcePathPane_SourcePath_Label,
                "&Source Path:"
            },
        };

        // A new array is built and returned on each call to getContents.
        return contents;
    }
}
