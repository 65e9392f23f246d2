package oracle.toplink.workbench.addin.ui.sessions;

import java.util.ListResourceBundle;

/**
 * <code>SessionResourceBundle_ja</code> contains all the GUI strings for the
 * session dialog (Japanese).
 */
public final class SessionResourceBundle_ja
	extends ListResourceBundle
{

	// ********** ListResourceBundle implementation **********

	@Override
    @SuppressWarnings("nls")
    protected Object[][] getContents() {
		// Returns the shared static array itself. When adding a key, add it to
		// SessionResourceBundle as well: a key present only here is missing for other locales,
		// while a key present only in the default bundle shows the default text to Japanese users.
		// The mnemonic letters match the default bundle's, e.g. (&M) for the name label, (&F) for
		// each platform label and (&O) for the server platform label, so keyboard access stays the
		// same across locales; {0} in the database-platform default entry is again the formatting
		// placeholder.
		return CONTENTS;
	}


	// ********** internal content constants **********

	private static final Object[][] CONTENTS = new Object[][] {
		// ********** SessionCellRendererAdapter
		{SessionMessages.SessionCellRendererAdapter_NoName,
			"(\u540d\u524d\u306e\u6307\u5b9a\u306a\u3057)"
		},

		// ********** SessionPane
		{SessionMessages.SessionPane_DatabasePlatform_Label,
			"\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0(&F):"
		},
		{SessionMessages.SessionPane_DatabasePlatform_Default,
			"{0}(\u30c7\u30d5\u30a9\u30eb\u30c8)"
		},
		{SessionMessages.SessionPane_Database_RadioButton,
			"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9(&A)"
		},
		{SessionMessages.SessionPane_DatabaseSession_RadioButton,
			"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30bb\u30c3\u30b7\u30e7\u30f3(&D)"
		},
		{SessionMessages.SessionPane_DataSourceType_GroupBox,
			"\u30c7\u30fc\u30bf\u30bd\u30fc\u30b9\u30fb\u30bf\u30a4\u30d7"
		},
		{SessionMessages.SessionPane_EIS_RadioButton,
			"EIS(&E)"
		},
		{SessionMessages.SessionPane_EISPlatform_Label,
			"\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0(&F):"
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
			"XML\u30d5\u30a1\u30a4\u30eb"
		},
		{SessionMessages.SessionPane_PrimaryProject_Label,
			"\u30d7\u30e9\u30a4\u30de\u30ea\u30fb\u30d7\u30ed\u30b8\u30a7\u30af\u30c8(&R):"
		},
		{SessionMessages.SessionPane_ServerPlatform_Label,
			"\u30b5\u30fc\u30d0\u30fc\u30fb\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0(&O):"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "CUSTOM",
			"\u30ab\u30b9\u30bf\u30e0"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "JBOSS",
			"JBoss"
		},
		{SessionMessages.SessionPane_ServerPlatform_Text + "NONE",
			"\u306A\u3057"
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
			"\u4e0d\u660e"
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
			"\u30B5\u30FC\u30D0\u30FC\u30FB\u30BB\u30C3\u30b7\u30e7\u30f3(&V)"
		},
		{SessionMessages.SessionPane_SessionName_Label,
			"\u540D\u524D(&M):"
		},

		// ********** SessionPane
		{SessionMessages.SessionPane_XMLPlatform_Label,
			"\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0(&F):"
		},
		{SessionMessages.SessionPane_XMLPlatform_Text + "DOM",
			"Document Object Model (DOM)"
		},
		{SessionMessages.SessionPane_XMLPlatform_Text + "SAX",
			"Simple API for XML (SAX)"
		},
		{SessionMessages.SessionPane_XML_RadioButton,
			"XML(&X)"
		}
	};
}
