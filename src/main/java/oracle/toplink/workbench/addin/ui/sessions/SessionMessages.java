/*
 * Holds the keys under which the session UI strings are stored in SessionResourceBundle and its
 * Japanese counterpart, so the bundles and their callers share one spelling of each key. Every
 * field is implicitly public, static and final because it is declared in an interface, and the
 * interface itself is visible only inside this package.
 */
package oracle.toplink.workbench.addin.ui.sessions;

/**
 * Internal interface used to store the resource bundle keys.
 */
interface SessionMessages {
	public static final String ServerPlatformCellRendererAdapter_CustomPlatform =
		"SERVER_PLATFORM_CELL_RENDERER_ADAPTER_CUSTOM_PLATFORM";

	public static final String ServerPlatformCellRendererAdapter_NoPlatform =
		"SERVER_PLATFORM_CELL_RENDERER_ADAPTER_NO_PLATFORM";

	/**
	 * Its value must stay equal to the literal key that SessionCellRendererAdapter passes to
	 * getString for a session with an empty display name, since that class spells the key out
	 * rather than using this constant.
	 */
	public static final String SessionCellRendererAdapter_NoName =
		"SESSION_CELL_RENDERER_ADAPTER_NO_NAME";

	public static final String SessionCellRendererAdapter_Text =
		"SESSION_CELL_RENDERER_ADAPTER_TEXT";

	public static final String SessionPane_Database_RadioButton =
		"SESSION_PANE_DATABASE_RADIO_BUTTON";

	public static final String SessionPane_DatabasePlatform_Default =
		"SESSION_PANE_DATABASE_PLATFORM_DEFAULT";

	public static final String SessionPane_DatabasePlatform_Label =
		"SESSION_PANE_DATABASE_PLATFORM_LABEL";

	public static final String SessionPane_DatabaseSession_RadioButton =
		"SESSION_PANE_DATABASE_SESSION_RADIO_BUTTON";

	public static final String SessionPane_DataSourceType_GroupBox =
		"SESSION_PANE_DATASOURCE_TYPE_GROUP_BOX";

	public static final String SessionPane_EIS_RadioButton =
		"SESSION_PANE_EIS_RADIO_BUTTON";

	public static final String SessionPane_EISPlatform_Label =
		"SESSION_PANE_EIS_PLATFORM_LABEL";

	/**
	 * Keys ending in an underscore are prefixes: the bundles append a platform suffix, so this
	 * plus ATTUNITY forms SESSION_PANE_EIS_PLATFORM_TEXT_ATTUNITY.
	 */
	public static final String SessionPane_EISPlatform_Text =
		"SESSION_PANE_EIS_PLATFORM_TEXT_";

	public static final String SessionPane_PrimaryProject_Label =
		"SESSION_PANE_PRIMARY_PROJECT_LABEL";

	public static final String SessionPane_ServerPlatform_Label =
		"SESSION_PANE_SERVER_PLATFORM_LABEL";

	public static final String SessionPane_ServerPlatform_Text =
		"SESSION_PANE_SERVER_PLATFORM_TEXT_";

	public static final String SessionPane_ServerSession_RadioButton =
		"SESSION_PANE_SERVER_SESSION_RADIO_BUTTON";

	public static final String SessionPane_SessionName_Label =
		"SESSION_PANE_SESSION_NAME_LABEL";

	public static final String SessionPane_XML_RadioButton =
		"SESSION_PANE_XML_RADIO_BUTTON";

	public static final String SessionPane_XMLPlatform_Label =
		"SESSION_PANE_XML_PLATFORM_LABEL";

	public static final String SessionPane_XMLPlatform_Text =
		"SESSION_PANE_XML_PLATFORM_TEXT_";
}
