/*
 * Resource keys used to look up display text for the database panes; each constant's value is a
 * key present in both the default and the Japanese resource bundles.
 */
package oracle.toplink.workbench.addin.ui.database;

interface DatabaseMessages 
{
	/**
	 * The keys for the connection-name pane are written as literals in the bundles and are not
	 * declared here.
	 */
	String OfflineDatabaseChooserPane_OfflineDatabase_Label = 					"OFFLINE_DATABASE_CHOOSER_PANE_OFFLINE_DATABASE_LABEL";
	String OfflineDatabaseChooserPane_PlatformName_Label = 					"OFFLINE_DATABASE_CHOOSER_PANE_PLATFORM_NAME_LABEL";
	String OfflineDatabaseChooserPane_OfflineDatabase_New_Button = 				"OFFLINE_DATABASE_CHOOSER_PANE_OFFLINE_DATABASE_NEW_BUTTON";

	String ReadOnlyOfflineDatabaseChooserPane_OfflineDatabase_Label =			"READ_ONLY_OFFLINE_DATABASE_CHOOSER_PANE_OFFLINE_DATABASE_LABEL";
	String ReadOnlyOfflineDatabaseChooserPane_PlatformName_Label =				"READ_ONLY_OFFLINE_DATABASE_CHOOSER_PANE_PLATFORM_NAME_LABEL";

	
	String DatabaseConnectionDetailsPane_UserName_Label	= 						"DATABASE_CONNECTION_DETAILS_PANE_USERNAME_LABEL";
	String DatabaseConnectionDetailsPane_DriverClassName_Label =				"DATABASE_CONNECTION_DETAILS_PANE_DRIVER_CLASS_NAME_LABEL";
	String DatabaseConnectionDetailsPane_ConnectionURL_Label =					"DATABASE_CONNECTION_DETAILS_PANE_CONNECTION_URL_LABEL";

	/**
	 * Shared fallback text shown by the connection details fields when no connection info is
	 * available.
	 */
	String Generic_NoInformationAvailable =										"GENERIC_NO_INFORMATION_AVAILABLE";
}
