package oracle.toplink.workbench.scplugin.ui.login;

/**
 * This <code>interface</code> centralizes all the resource keys used by the
 * widgets in this package.
 */
interface LoginMessages
{
	// **************** CredentialsPane ***************************************

	/**
	 * The key used for the browse button of the encryption class of the credentials pane.
	 */
	public static final String CredentialsPane_EncryptionClass_Browse_Button = "CREDENTIALS_PANE_ENCRYPTION_CLASS_BROWSE_BUTTON";

	/**
	 * The key used for the encryption class default. The default value is displayed inside
	 * parenthesis.
	 */
	public static final String CredentialsPane_EncryptionClass_Default = "CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL_DEFAULT";

	/**
	 * The key for the label of the encryption class.
	 */
	public static final String CredentialsPane_EncryptionClass_Label = "CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL";

	/**
	 * The key for the label of the password.
	 */
	public static final String CredentialsPane_Password_Label = "CREDENTIALS_PANE_PASSWORD_LABEL";

	/**
	 * The key for the save password check box. Whether the password should be saved.
	 */
	public static final String CredentialsPane_SavePassword_CheckBox = "CREDENTIALS_PANE_SAVE_PASSWORD_CHECK_BOX";


	/**
	 * The key for the save user name check box. Whether the user name should be saved.
	 */
	public static final String CredentialsPane_SaveUserName_CheckBox = "CREDENTIALS_PANE_SAVE_USERNAME_CHECK_BOX";

	/**
	 * The key for the label of the user name.
	 */
	public static final String CredentialsPane_UserName_Label = "CREDENTIALS_PANE_USERNAME_LABEL";

	// **************** DatabaseConnectionPropertyPane ************************

	/**
	 * The key for the label of the choice allowing to choose between a data source or
	 * a JDBC driver.
	 */
	public static final String DatabaseConnectionPropertyPane_TransactionType_Label = "DATABASE_CONNECTION_PROPERTY_PANE_TRANSACTION_TYPE_LABEL";

	/**
	 * The key for the data source choice. This choice will show additional properties
	 * to allow to define a data source.
	 */
	public static final String DatabaseConnectionPropertyPane_TransactionType_DataSource = "DATABASE_CONNECTION_PROPERTY_PANE_TRANSACTION_TYPE_DATA_SOURCE";

	/**
	 * The key of the choice allowing to specify JDBC specific properties.
	 */
	public static final String DatabaseConnectionPropertyPane_TransactionType_JDBC = "DATABASE_CONNECTION_PROPERTY_PANE_TRANSACTION_TYPE_JDBC";

	// **************** DataSourcePropertyPane ********************************

	/**
	 * The prefix of the keys for the options of the lookup type choice.
	 */
	public static final String DataSourcePropertyPane_LookupType = "DATA_SOURCE_PROPERTY_PANE_LOOKUP_TYPE_";

	/**
	 * The key for the label of the lookup type.
	 */
	public static final String DataSourcePropertyPane_LookupType_Label = "DATA_SOURCE_PROPERTY_PANE_LOOKUP_TYPE_LABEL";

	/**
	 * The key for the label of the name of the Data Source.
	 */
	public static final String DataSourcePropertyPane_Name_Label = "DATA_SOURCE_PROPERTY_PANE_NAME_LABEL";

	// **************** EISConnectionPropertyPane *****************************

	/**
	 * The key for the label of the connection factory URL.
	 */
	public static final String EISConnectionPropertyPane_ConnectionFactoryURL_Label = "EIS_CONNECTION_PROPERTY_PANE_CONNECTION_FACTORY_URL_LABEL";

	/**
	 * The key for the tool tip of the browse button, which will open a dialog
	 * allowing to select a connection specification class.
	 */
	public static final String EISConnectionPropertyPane_ConnectionSpecificationClass_BrowseButton_ToolTip = "EIS_CONNECTION_PROPERTY_PANE_CONNECTION_SPECIFICATION_CLASS_BROWSE_BUTTON_TOOLTIP";

	/**
	 * The key for the label of the connection specification class.
	 */
	public static final String EISConnectionPropertyPane_ConnectionSpecificationClass_Label = "EIS_CONNECTION_PROPERTY_PANE_CONNECTION_SPECIFICATION_CLASS_LABEL";

	// **************** XMLConnectionPropertyPane *****************************

	/**
	 * The key for the label of the document preservation.
	 */
	public static final String XMLConnectionPropertyPane_DocumentPreservation_Label = "XML_CONNECTION_PROPERTY_PANE_DOCUMENT_PRESERVATION_LABEL";

	/**
	 * The prefix of the keys for the text of the document preservation types.
	 */
	public static final String XMLConnectionPropertyPane_DocumentPreservationType_Text = "XML_CONNECTION_PROPERTY_PANE_DOCUMENT_PRESERVATION_TYPE_TEXT_";

	/**
	 * The key for the label of the equal namespace resolver.
	 */
	public static final String XMLConnectionPropertyPane_EqualNamespaceResolver_Label = "XML_CONNECTION_PROPERTY_PANE_EQUAL_NAMESPACE_RESOLVER_LABEL";

	/**
	 * The key for the label of the default value of the equal namespace resolver.
	 */
	public static final String XMLConnectionPropertyPane_EqualNamespaceResolver_Label_Default = "XML_CONNECTION_PROPERTY_PANE_EQUAL_NAMESPACE_RESOLVER_LABEL_DEFAULT";

	/**
	 * The key for the label of the node ordering.
	 */
	public static final String XMLConnectionPropertyPane_NodeOrdering_Label = "XML_CONNECTION_PROPERTY_PANE_NODE_ORDERING_LABEL";

	/**
	 * The prefix of the keys for the text of the node ordering types.
	 */
	public static final String XMLConnectionPropertyPane_NodeOrderingType_Text = "XML_CONNECTION_PROPERTY_PANE_NODE_ORDERING_TEXT_";
}
