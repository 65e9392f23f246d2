/*
 * Japanese display text for the same keys as the default database bundle. The _ja suffix lets
 * ResourceBundle lookup choose this class for Japanese locales, with the default bundle as parent
 * for any key missing here.
 */
package oracle.toplink.workbench.addin.ui.database;

import java.util.ListResourceBundle;

public final class DatabaseResourceBundle_ja extends ListResourceBundle
{
	@Override
	public Object[][] getContents()
	{
		// Lists the same fifteen keys as the default bundle, so no lookup falls through to
		// English. Labels whose default text carries an & keep it here before a letter in
		// parentheses, for example (&C) for the connection label.
		Object[][] contents = 
		{
			{ DatabaseMessages.Generic_NoInformationAvailable, 										"(使用可能な情報なし)"			},
						
			{ DatabaseMessages.DatabaseConnectionDetailsPane_ConnectionURL_Label,					"接続文字列:"						},
			{ DatabaseMessages.DatabaseConnectionDetailsPane_DriverClassName_Label,					"ドライバ:"								},
			{ DatabaseMessages.DatabaseConnectionDetailsPane_UserName_Label, 						"ユーザー名:"							},
			{ "JDBC_CONNECTION_NAME_PANE_ADD_TOOLTIP",												"新規データベース接続の作成"		},
			{ "JDBC_CONNECTION_NAME_PANE_BROWSE_TOOLTIP",											"データベース接続の参照"			},
			{ "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_CUSTOM",									"(カスタム)"								},
			{ "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL",									"接続(&C):"							},
			{ "JDBC_CONNECTION_NAME_PANE_EDIT_TOOLTIP",												"選択したデータベース接続の編集"		},
			
			{ DatabaseMessages.OfflineDatabaseChooserPane_OfflineDatabase_Label,					"オフライン・データベース(&O):"					},
			{ DatabaseMessages.OfflineDatabaseChooserPane_OfflineDatabase_New_Button,				"新規オフライン・データベースの作成"			},
			{ DatabaseMessages.OfflineDatabaseChooserPane_PlatformName_Label,						"エミュレートするデータベース:"					},
			
			{ "READ_ONLY_JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL",							"接続:"							},
			
			{ DatabaseMessages.ReadOnlyOfflineDatabaseChooserPane_OfflineDatabase_Label,			"オフライン・データベース:"						},
			{ DatabaseMessages.ReadOnlyOfflineDatabaseChooserPane_PlatformName_Label,				"エミュレートするデータベース:"					},
		};
	    return contents;
	}
	
}
