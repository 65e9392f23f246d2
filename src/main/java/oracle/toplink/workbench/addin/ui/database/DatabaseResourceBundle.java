/*
 * Supplies the default English display text for the database pane keys as a list resource bundle.
 * Java's ResourceBundle lookup uses this class as the base bundle and falls back to it for any key
 * that a locale-specific bundle, such as the Japanese one, lacks.
 */
package oracle.toplink.workbench.addin.ui.database;

import java.util.ListResourceBundle;

public final class DatabaseResourceBundle extends ListResourceBundle
{
	@Override
	public Object[][] getContents()
	{
		// A new array of key/text pairs is built on each call. The keys must exactly match those
		// the panes request, including the literal connection-name pane keys that are not declared
		// in the messages interface.
		Object[][] contents = 
		{
			{ DatabaseMessages.Generic_NoInformationAvailable, 										"(No Information Available)"			},
						
			{ DatabaseMessages.DatabaseConnectionDetailsPane_ConnectionURL_Label,					"Connect String:"						},
			{ DatabaseMessages.DatabaseConnectionDetailsPane_DriverClassName_Label,					"Driver:"								},
			{ DatabaseMessages.DatabaseConnectionDetailsPane_UserName_Label, 						"User Name:"							},
			{ "JDBC_CONNECTION_NAME_PANE_ADD_TOOLTIP",												"Create New Database Connection"		},
			{ "JDBC_CONNECTION_NAME_PANE_BROWSE_TOOLTIP",											"Browse Database Connections"			},
			{ "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_CUSTOM",									"(Custom)"								},
			{ "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL",									"&Connection:"							},
			{ "JDBC_CONNECTION_NAME_PANE_EDIT_TOOLTIP",												"Edit Selected Database Connection"		},
			
			{ DatabaseMessages.OfflineDatabaseChooserPane_OfflineDatabase_Label,					"&Offline Database:"					},
			{ DatabaseMessages.OfflineDatabaseChooserPane_OfflineDatabase_New_Button,				"Create New Offline Database"			},
			{ DatabaseMessages.OfflineDatabaseChooserPane_PlatformName_Label,						"Database to Emulate:"					},
			
			{ "READ_ONLY_JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL",							"Connection:"							},
			
			{ DatabaseMessages.ReadOnlyOfflineDatabaseChooserPane_OfflineDatabase_Label,			"Offline Database:"						},
			{ DatabaseMessages.ReadOnlyOfflineDatabaseChooserPane_PlatformName_Label,				"Database to Emulate:"					},
		};
	    return contents;
	}
}
