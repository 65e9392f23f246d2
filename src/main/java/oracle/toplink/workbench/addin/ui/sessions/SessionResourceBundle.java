/*
 * Supplies the default-locale strings for the session UI as a ListResourceBundle, pairing each
 * SessionMessages key with its display text. ResourceBundle.getBundle uses this class for the base
 * name and as the parent of locale-specific bundles such as SessionResourceBundle_ja, so a key
 * missing there resolves here. Each row of CONTENTS is a two-element array, key first and text
 * second. Platform rows build their key by joining a prefix constant and a suffix:
 * SessionPane_ServerPlatform_Text + "JBOSS" gives SESSION_PANE_SERVER_PLATFORM_TEXT_JBOSS, which
 * maps to JBoss. WEBSPHERE_6_1 and WEBSPHERE_6_1_ are distinct keys that map to the same text.
 */
package oracle.toplink.workbench.addin.ui.sessions;

import java.util.ListResourceBundle;

/**
 * <code>SessionResourceBundle</code> contains all the GUI strings for the
 * session dialog (default locale).
 */
public final class SessionResourceBundle
	extends ListResourceBundle
{

	// ********** ListResourceBundle implementation **********

	@Override
    @SuppressWarnings("nls")
    protected Object[][] getContents() {
		// Returns the shared static array itself rather than a copy; ListResourceBundle reads it
		// to build its key lookup, so any change to the set of strings belongs in CONTENTS. An '&'
		// in a value comes before the letter used as the mnemonic, as in Na&me:, and {0} in the
		// database-platform default text is a placeholder for a formatting argument, so "{0}
		// (Default)" with the argument X renders as "X (Default)".
		return CONTENTS;
	}


	// ********** internal content constants **********

	private static final Object[][] CONTENTS = new Object[][] {

		// ********** SessionCellRendererAdapter
		{SessionMessages.SessionCellRendererAdapter_NoName,
			"(name not specified)"
		},

		// ********** SessionPane
		{SessionMessages.SessionPane_DatabasePlatform_Label,
			"Plat&form:"
		},
		{SessionMessages.SessionPane_DatabasePlatform_Default,
			"{0} (Default)"
		},
		{SessionMessages.SessionPane_Database_RadioButton,
			"D&atabase"
		},
		{SessionMessages.SessionPane_DatabaseSession_RadioButton,
			"&Database Session"
		},
		{SessionMessages.SessionPane_DataSourceType_GroupBox,
			"Data Source Type"
		},
		{SessionMessages.SessionPane_EIS_RadioButton,
			"&EIS"
		},
		{SessionMessages.SessionPane_EISPlatform_Label,
			"Plat&form:"
		},
		{SessionMessages.SessionPane_EISPlatform_Text + "ATTUNITY",
			"Attunity Connect"
		},
		{SessionMessages.SessionPane_EISPlatform_Text + "BLACKBOX",
			"Sun Blackbox"
		},
		{SessionMessages.SessionPane_EISPlatform_Text + "IBM_MQSERIES",
			"IBM MQSeries"
		},
		{SessionMessages.SessionPane_EISPlatform_Text + "JMS",
			"JMS"
		},
		{SessionMessages.SessionPane_EISPlatform_Text + "ORACLE_AQ",
			"Oracle AQ"
		},
		{SessionMessages.SessionPane_EISPlatform_Text + "XML_FILE",
			"XML File"
		},
		{SessionMessages.SessionPane_PrimaryProject_Label,
			"P&rimary Project:"
		},
		{SessionMessages.SessionPane_ServerPlatform_Label,
			"Server Platf&orm:"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "CUSTOM",
			"Custom"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "JBOSS",
			"JBoss"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "NONE",
			"None"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "OC4J",
			"OC4J"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "OC4J_9_0_2",
			"OC4J 9.0.2"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "OC4J_9_0_3",
			"OC4J 9.0.3"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "OC4J_9_0_4",
			"OC4J 9.0.4"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "OC4J_10_1_2",
			"OC4J 10.1.2"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "OC4J_10_1_3",
			"OC4J 10.1.3"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "OC4J_11_1_1",
			"OC4J 11.1.1"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "SUN_AS_9",
			"Sun AS 9"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "UNKNOWN",
			"Unknown"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBLOGIC_6_1",
			"WebLogic 6.1"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBLOGIC_7_0",
			"WebLogic 7.0"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBLOGIC_8_1",
			"WebLogic 8.1"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBLOGIC_9",
			"WebLogic 9"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBLOGIC_10",
			"WebLogic 10"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBSPHERE_4_0",
			"WebSphere 4.0"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBSPHERE_5_0",
			"WebSphere 5.0"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBSPHERE_5_1",
			"WebSphere 5.1"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBSPHERE_6_0",
			"WebSphere 6.0"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBSPHERE_6_1",
			"WebSphere 6.1"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBSPHERE_6_1_",
		"WebSphere 6.1"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "WEBSPHERE_7",
			"WebSphere 7"
		},


		{SessionMessages.SessionPane_ServerSession_RadioButton,
			"Ser&ver Session"
		},
		{SessionMessages.SessionPane_SessionName_Label,
			"Na&me:"
		},

		// ********** SessionPane
		{SessionMessages.SessionPane_XMLPlatform_Label,
			"Plat&form:"
		},
		{SessionMessages.SessionPane_XMLPlatform_Text + "DOM",
			"Document Object Model (DOM)"
		},
		{SessionMessages.SessionPane_XMLPlatform_Text + "SAX",
			"Simple API for XML (SAX)"
		},
		{SessionMessages.SessionPane_XML_RadioButton,
			"&XML"
		}
	};
}
