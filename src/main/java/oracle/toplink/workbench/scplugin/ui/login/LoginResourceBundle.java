/*
 * Holds the English text for every key in LoginMessages as ListResourceBundle key/value rows. Some
 * keys are a shared prefix joined with a suffix such as "STRING" or "NONE", so a lookup must build
 * the same prefix-plus-suffix string to find them. The CredentialsPane_EncryptionClass_Default
 * text contains a {0} placeholder, which gets a value only when the caller formats it with an
 * argument; read as-is, it stays literal.
 */
package oracle.toplink.workbench.scplugin.ui.login;

import java.util.ListResourceBundle;

/**
 * This <code>ResourceBundle</code> contains all translation used by the widget
 * located in this package.
 */
public final class LoginResourceBundle extends ListResourceBundle {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		// Each row is a two-element array, key first, text second; ListResourceBundle reads this
		// array when it loads the bundle and looks values up by key. A key that is spelled
		// differently here than in the lookup, such as a suffix in another case, finds no row.
		return new Object[][] {

			{ LoginMessages.CredentialsPane_EncryptionClass_Browse_Button,
				"Browse Encryption Class"
			},

			{ LoginMessages.CredentialsPane_EncryptionClass_Default,
				"Default ({0})"
			},

			{ LoginMessages.CredentialsPane_EncryptionClass_Label,
				"Encryption Class:"
			},

			{ LoginMessages.CredentialsPane_Password_Label,
				"Password:"
			},

			{ LoginMessages.CredentialsPane_SavePassword_CheckBox,
				"Save Password"
			},

			{ LoginMessages.CredentialsPane_SaveUserName_CheckBox,
				"Save User Name"
			},

			{ LoginMessages.CredentialsPane_UserName_Label,
				"User Name:"
			},

			{ LoginMessages.DatabaseConnectionPropertyPane_TransactionType_Label,
				"Transaction Type:"
			},

			{ LoginMessages.DatabaseConnectionPropertyPane_TransactionType_DataSource,
				"Managed Data Source"
			},

			{ LoginMessages.DatabaseConnectionPropertyPane_TransactionType_JDBC,
				"JDBC"
			},

			{ LoginMessages.DataSourcePropertyPane_LookupType + "COMPOSITE_NAME",
				"Composite Name"
			},

			{ LoginMessages.DataSourcePropertyPane_LookupType + "COMPOUND_NAME",
				"Compound Name"
			},

			{ LoginMessages.DataSourcePropertyPane_LookupType + "DEFAULT",
				"Default (Composite Name)"
			},

			{ LoginMessages.DataSourcePropertyPane_LookupType_Label,
				"Lookup Type:"
			},

			{ LoginMessages.DataSourcePropertyPane_LookupType + "STRING",
				"String"
			},

			{ LoginMessages.DataSourcePropertyPane_Name_Label,
				"Data Source Name:"
			},

			{ LoginMessages.EISConnectionPropertyPane_ConnectionFactoryURL_Label,
				"Connection Factory URL:"
			},

			{ LoginMessages.EISConnectionPropertyPane_ConnectionSpecificationClass_BrowseButton_ToolTip,
				"Browse the classes and select a connection specification class."
			},

			{ LoginMessages.EISConnectionPropertyPane_ConnectionSpecificationClass_Label,
				"Connection Specification Class:"
			},

			{ LoginMessages.XMLConnectionPropertyPane_DocumentPreservation_Label,
				"Document Preservation:"
			},

			{ LoginMessages.XMLConnectionPropertyPane_DocumentPreservationType_Text + "DESCRIPTOR_LEVEL",
				"Descriptor Level"
			},

			{ LoginMessages.XMLConnectionPropertyPane_DocumentPreservationType_Text + "NONE",
				"No Preservation"
			},

			{ LoginMessages.XMLConnectionPropertyPane_DocumentPreservationType_Text + "XML_BINDER",
				"XML Binder"
			},

			{ LoginMessages.XMLConnectionPropertyPane_EqualNamespaceResolver_Label,
				"Equal Namespace Resolver"
			},

			{ LoginMessages.XMLConnectionPropertyPane_EqualNamespaceResolver_Label_Default,
				"Equal Namespace Resolver (True)"
			},

			{ LoginMessages.XMLConnectionPropertyPane_NodeOrdering_Label,
				"Node Ordering:"
			},

			{ LoginMessages.XMLConnectionPropertyPane_NodeOrderingType_Text + "APPEND_NEW_ELEMENTS",
				"Append New Elements"
			},

			{ LoginMessages.XMLConnectionPropertyPane_NodeOrderingType_Text + "IGNORE_NEW_ELEMENTS",
				"Ignore New Elements"
			},

			{ LoginMessages.XMLConnectionPropertyPane_NodeOrderingType_Text + "RELATIVE_POSITION",
				"Relative Position"
			},
		};
	}
}
