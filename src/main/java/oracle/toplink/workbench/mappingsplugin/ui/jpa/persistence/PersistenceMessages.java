/*
 * Holds the string keys that the persistence configuration screens in this package refer to by
 * name: one String constant for each label, button, tooltip, tab, dialog text, group box and list
 * choice. There are no methods and no state beyond these constants. Code in the same package names
 * a field, for example PersistenceUnitTabbedPane_General_Tab, and gets its fixed string. The
 * interface has no public modifier, so only this package can see it. Each value is a compile-time
 * constant, so the compiler copies the string into every class that reads it, and a changed value
 * only reaches those classes once they are recompiled.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

/**
 * Under the Java language rules every field declared in an interface is implicitly public, static
 * and final. The explicit final on each line therefore changes nothing, and no key can be
 * reassigned at run time. Because the interface itself is package-private, classes outside this
 * package cannot reach these fields even though the fields are public. A class that implemented
 * the interface would get every constant in its scope without qualification. The constants are
 * grouped by the owner named before the first underscore, and the groups are listed in roughly
 * alphabetical name order.
 */
interface PersistenceMessages 
{
	/**
	 * Names mostly take the form Owner_Part_Kind. The value is that name with each camel-case word
	 * split off by an underscore and upper-cased, so
	 * DataSourceConnectionPane_DatabasePlatform_BrowseButton becomes
	 * DATASOURCE_CONNECTION_PANE_DATABASE_PLATFORM_BROWSE_BUTTON. The rule is not exact, because
	 * DataSource here becomes DATASOURCE as a single word. To find where a key is used or defined,
	 * search for its value rather than rebuilding the value from the constant name.
	 */
	final String DataSourceConnectionPane_DatabasePlatform_BrowseButton = "DATASOURCE_CONNECTION_PANE_DATABASE_PLATFORM_BROWSE_BUTTON";
	/**
	 * The default choice of the database platform list shares the
	 * DATASOURCE_CONNECTION_PANE_DATABASE_PLATFORM_ prefix with the label and browse button keys,
	 * so all keys about that one setting sort together by value.
	 */
	final String DataSourceConnectionPane_DatabasePlatform_Choice_Default = "DATASOURCE_CONNECTION_PANE_DATABASE_PLATFORM_CHOICE_DEFAULT";
	final String DataSourceConnectionPane_DatabasePlatform_Label = "DATASOURCE_CONNECTION_PANE_DATABASE_PLATFORM_LABEL";
	final String DataSourceConnectionPane_Datasource_Label = "DATASOURCE_CONNECTION_PANE_DATASOURCE_LABEL";
	final String DataSourceConnectionPane_DevelopmentDatabase_Label = "DATASOURCE_CONNECTION_PANE_DEVELOPMENT_DATABASE_LABEL";
	/**
	 * The JTA and non-JTA data sources each have a Label key and a Property_Label key. Within each
	 * pair the two values differ only by the inserted PROPERTY word, and because the values are
	 * distinct strings, each key in a pair can carry its own text.
	 */
	final String DataSourceConnectionPane_JTADatasource_Label = "DATASOURCE_CONNECTION_PANE_JTA_DATASOURCE_LABEL";
	final String DataSourceConnectionPane_JTADatasourceProperty_Label = "DATASOURCE_CONNECTION_PANE_JTA_DATASOURCE_PROPERTY_LABEL";
	final String DataSourceConnectionPane_NonJTADatasource_Label = "DATASOURCE_CONNECTION_PANE_NON_JTA_DATASOURCE_LABEL";
	final String DataSourceConnectionPane_NonJTADatasourceProperty_Label = "DATASOURCE_CONNECTION_PANE_NON_JTA_DATASOURCE_PROPERTY_LABEL";
	/**
	 * Checkbox keys in this group spell CHECKBOX as one word, while several later panes spell it
	 * CHECK_BOX. The two spellings are different strings, so a value copied from another pane's
	 * pattern may not match.
	 */
	final String DataSourceConnectionPane_UseNativeSQL_CheckBox = "DATASOURCE_CONNECTION_PANE_USE_NATIVE_SQL_CHECKBOX";
	/**
	 * The value is the checkbox key just above with _DEFAULT appended. Every CheckBox_Default
	 * constant in this interface is built this way from the constant directly before it. If the
	 * first value of a pair is renamed, the second has to change with it to keep the pair aligned.
	 */
	final String DataSourceConnectionPane_UseNativeSQL_CheckBox_Default = "DATASOURCE_CONNECTION_PANE_USE_NATIVE_SQL_CHECKBOX_DEFAULT";
	/**
	 * Actions here get a Text key and a ToolTip key. The new and rename persistence unit actions
	 * further down use the same two suffixes, and their values end in _TEXT and _TOOLTIP.
	 */
	final String DeletePersistenceUnitAction_Text = "DELETE_PERSISTENCE_UNIT_ACTION_TEXT";
	final String DeletePersistenceUnitAction_ToolTip = "DELETE_PERSISTENCE_UNIT_ACTION_TOOLTIP";
	/**
	 * Unlike the other keys in this dialog group, the browse tooltip belongs to a button inside
	 * the dialog, so its value keeps the CUSTOMIZER_CLASS part before BROWSE_BUTTON_TOOLTIP.
	 */
	final String EntityCustomizerDialog_CustomizerClass_BrowseButton_ToolTip = "ENTITY_CUSTOMIZER_DIALOG_CUSTOMIZER_CLASS_BROWSE_BUTTON_TOOLTIP";
	final String EntityCustomizerDialog_CustomizerClass_Label = "ENTITY_CUSTOMIZER_DIALOG_CUSTOMIZER_CLASS_LABEL";
	/**
	 * Dialog keys come as a Title, a Description and a separate DescriptionTitle. The same trio
	 * appears for the new persistence unit dialog, the rename dialog, the class chooser of the
	 * mapped classes pane and the add dialog of the mapping descriptor pane.
	 */
	final String EntityCustomizerDialog_Description = "ENTITY_CUSTOMIZER_DIALOG_DESCRIPTION";
	final String EntityCustomizerDialog_DescriptionTitle = "ENTITY_CUSTOMIZER_DIALOG_DESCRIPTION_TITLE";
	final String EntityCustomizerDialog_Entity_Label = "ENTITY_CUSTOMIZER_DIALOG_ENTITY_LABEL";
	final String EntityCustomizerDialog_Title = "ENTITY_CUSTOMIZER_DIALOG_TITLE";
	/**
	 * The two bind-parameter keys follow the CheckBox and CheckBox_Default pairing described
	 * above, here under the JDBC_CONNECTION_PANE_ prefix.
	 */
	final String JDBCConnectionPane_BindParameters_CheckBox = "JDBC_CONNECTION_PANE_BIND_PARAMETERS_CHECKBOX";
	final String JDBCConnectionPane_BindParameters_CheckBox_Default = "JDBC_CONNECTION_PANE_BIND_PARAMETERS_CHECKBOX_DEFAULT";
	final String JDBCConnectionPane_Connection_Label = "JDBC_CONNECTION_PANE_CONNECTION_LABEL";
	/**
	 * The statement cache size label is the only key in this group without a paired default or
	 * choice entry.
	 */
	final String JDBCConnectionPane_StatementCacheSize_Label = "JDBC_CONNECTION_PANE_STATEMENT_CACHE_SIZE_LABEL";
	final String JPAMappingDescriptorPane_Add_Button = "JPA_MAPPING_DESCRIPTOR_PANE_ADD_BUTTON";
	/**
	 * In the add dialog keys the Dialog part of the name becomes _DIALOG_ in the value, between
	 * ADD and the kind of text. The value therefore reads as a key of the add button's dialog, not
	 * of the pane itself.
	 */
	final String JPAMappingDescriptorPane_Add_Dialog_Description = "JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_DESCRIPTION";
	final String JPAMappingDescriptorPane_Add_Dialog_DescriptionTitle = "JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_DESCRIPTION_TITLE";
	final String JPAMappingDescriptorPane_Add_Dialog_Label = "JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_LABEL";
	final String JPAMappingDescriptorPane_Add_Dialog_Title = "JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_TITLE";
	final String JPAMappingDescriptorPane_Description_GroupBox = "JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_GROUP_BOX";
	/**
	 * In the names, numbered description keys end in a bare digit, for example Description1. In
	 * the values an underscore comes before the digit, so Description1 maps to ..._DESCRIPTION_1.
	 * The logging pane is the only group below that goes up to a third description.
	 */
	final String JPAMappingDescriptorPane_Description1 = "JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_1";
	final String JPAMappingDescriptorPane_Description2 = "JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_2";
	/**
	 * This value spells ECLIPSELINK as one word and CHECK_BOX as two. Both differ from a plain
	 * upper-casing of the name, which would give ECLIPSE_LINK and CHECKBOX.
	 */
	final String JPAMappingDescriptorPane_ExcludeEclipseLinkOrm_CheckBox = "JPA_MAPPING_DESCRIPTOR_PANE_EXCLUDE_ECLIPSELINK_ORM_CHECK_BOX";
	final String JPAMappingDescriptorPane_ExcludeEclipseLinkOrm_CheckBox_Default = "JPA_MAPPING_DESCRIPTOR_PANE_EXCLUDE_ECLIPSELINK_ORM_CHECK_BOX_DEFAULT";
	/**
	 * Goto, New, Add and Remove button keys for this pane are separate entries with distinct
	 * values, so each button can carry its own text.
	 */
	final String JPAMappingDescriptorPane_Goto_Button = "JPA_MAPPING_DESCRIPTOR_PANE_GOTO_BUTTON";
	final String JPAMappingDescriptorPane_GroupBox = "JPA_MAPPING_DESCRIPTOR_PANE_GROUP_BOX";
	final String JPAMappingDescriptorPane_New_Button = "JPA_MAPPING_DESCRIPTOR_PANE_NEW_BUTTON";
	/**
	 * NoName keys exist for several owners: this pane, the general configuration pane and the
	 * persistence unit node. Each has its own value, so the placeholder for an unnamed item can
	 * read differently in each place.
	 */
	final String JPAMappingDescriptorPane_NoName = "JPA_MAPPING_DESCRIPTOR_PANE_NO_NAME";
	final String JPAMappingDescriptorPane_OrmSchemaValidation_CheckBox = "JPA_MAPPING_DESCRIPTOR_PANE_ORM_SCHEMA_VALIDATION_CHECK_BOX";
	final String JPAMappingDescriptorPane_OrmSchemaValidation_CheckBox_Default = "JPA_MAPPING_DESCRIPTOR_PANE_ORM_SCHEMA_VALIDATION_CHECK_BOX_DEFAULT";
	final String JPAMappingDescriptorPane_Remove_Button = "JPA_MAPPING_DESCRIPTOR_PANE_REMOVE_BUTTON";
	/**
	 * This constant has no Part or Kind segment in its name. Its value stops at a trailing
	 * underscore, which is the shape of a prefix rather than of a whole key like its neighbours.
	 * Any text appended to it would have to produce one of the full METADATA_PRECEDENCE_PANE_
	 * keys.
	 */
	final String MetadataPrecedencePane = "METADATA_PRECEDENCE_PANE_";
	/**
	 * NotDefined is spelled with the singular Annotation, while the description and radio button
	 * keys that follow use Annotations. The values keep that difference, ANNOTATION_NOT_DEFINED
	 * versus ANNOTATIONS_.
	 */
	final String MetadataPrecedencePane_Annotation_NotDefined = "METADATA_PRECEDENCE_PANE_ANNOTATION_NOT_DEFINED";
	final String MetadataPrecedencePane_Annotations_Description = "METADATA_PRECEDENCE_PANE_ANNOTATIONS_DESCRIPTION";
	/**
	 * The radio button values spell RADIOBUTTON as one word for the annotations, custom and
	 * mapping XML options alike.
	 */
	final String MetadataPrecedencePane_Annotations_RadioButton = "METADATA_PRECEDENCE_PANE_ANNOTATIONS_RADIOBUTTON";
	/**
	 * The two category keys split the precedence settings into mapped class and mapping groups
	 * under one CATEGORY_ segment of the value.
	 */
	final String MetadataPrecedencePane_Category_MappedClass = "METADATA_PRECEDENCE_PANE_CATEGORY_MAPPED_CLASS";
	final String MetadataPrecedencePane_Category_Mapping = "METADATA_PRECEDENCE_PANE_CATEGORY_MAPPING";
	final String MetadataPrecedencePane_Custom_Description = "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION";
	/**
	 * The custom description is split into four keys: the description itself plus annotation,
	 * setting and XML parts. All of their values begin with
	 * METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_, so they sort together by value.
	 */
	final String MetadataPrecedencePane_Custom_Description_Annotation = "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_ANNOTATION";
	final String MetadataPrecedencePane_Custom_Description_Description = "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_DESCRIPTION";
	final String MetadataPrecedencePane_Custom_Description_Setting = "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_SETTING";
	final String MetadataPrecedencePane_Custom_Description_XML = "METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_XML";
	final String MetadataPrecedencePane_Custom_RadioButton = "METADATA_PRECEDENCE_PANE_CUSTOM_RADIOBUTTON";
	final String MetadataPrecedencePane_MappingXML_Description = "METADATA_PRECEDENCE_PANE_MAPPING_XML_DESCRIPTION";
	final String MetadataPrecedencePane_MappingXML_RadioButton = "METADATA_PRECEDENCE_PANE_MAPPING_XML_RADIOBUTTON";
	/**
	 * New persistence unit keys cover both the action, through Text and ToolTip, and its dialog,
	 * through Title, Description and DescriptionTitle. Both groups share the NEW_PERSISTENCE_UNIT_
	 * prefix but differ in the next word, ACTION or DIALOG.
	 */
	final String NewPersistenceUnitAction_Text = "NEW_PERSISTENCE_UNIT_ACTION_TEXT";
	final String NewPersistenceUnitAction_ToolTip = "NEW_PERSISTENCE_UNIT_ACTION_TOOLTIP";
	final String NewPersistenceUnitDialog_Description = "NEW_PERSISTENCE_UNIT_DIALOG_DESCRIPTION";
	final String NewPersistenceUnitDialog_DescriptionTitle = "NEW_PERSISTENCE_UNIT_DIALOG_DESCRIPTION_TITLE";
	final String NewPersistenceUnitDialog_Title = "NEW_PERSISTENCE_UNIT_DIALOG_TITLE";
	/**
	 * The container node has one Text key. The persistence node below adds a read-only variant
	 * with a separate value.
	 */
	final String OrmContainerNode_Text = "ORM_CONTAINER_NODE_TEXT";
	/**
	 * The general pane's buttons, Add, Edit, Goto and Remove, each get one key. Unlike the mapping
	 * descriptor pane, this group has an Edit key but no New key.
	 */
	final String PersistenceConfigurationGeneralPane_Add_Button = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_ADD_BUTTON";
	final String PersistenceConfigurationGeneralPane_DescriptionLabel = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_DESCRIPTION_LABEL";
	final String PersistenceConfigurationGeneralPane_Edit_Button = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_EDIT_BUTTON";
	final String PersistenceConfigurationGeneralPane_Goto_Button = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_GOTO_BUTTON";
	/**
	 * The list pane keys insert LIST_PANE into the value after the general pane prefix, which
	 * separates the list's own description and group box from the pane-level description label.
	 */
	final String PersistenceConfigurationGeneralPane_ListPane_Description1 = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_DESCRIPTION_1";
	final String PersistenceConfigurationGeneralPane_ListPane_Description2 = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_DESCRIPTION_2";
	final String PersistenceConfigurationGeneralPane_ListPane_GroupBox = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_GROUP_BOX";
	final String PersistenceConfigurationGeneralPane_NoName = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_NO_NAME";
	final String PersistenceConfigurationGeneralPane_Remove_Button = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_BUTTON";
	/**
	 * The remove confirmation has four keys: a message and a title for one selected item, and a
	 * message and a title for several. The single and multiple wording can therefore differ in
	 * both the body and the caption.
	 */
	final String PersistenceConfigurationGeneralPane_RemovePromptMulti_Message = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_MULTI_MESSAGE";
	final String PersistenceConfigurationGeneralPane_RemovePromptMulti_Title = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_MULTI_TITLE";
	final String PersistenceConfigurationGeneralPane_RemovePromptSingle_Message = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_SINGLE_MESSAGE";
	final String PersistenceConfigurationGeneralPane_RemovePromptSingle_Title = "PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_SINGLE_TITLE";
	/**
	 * Tab keys for the configuration editor end in _TAB.
	 */
	final String PersistenceConfigurationTabbedPane_General_Tab = "PERSISTENCE_CONFIGURATION_TABBED_PANE_GENERAL_TAB";
	/**
	 * The name ends in MetadataPrecedence_Message, but the value ends in
	 * METADATA_PRECEDENCE_TAB_MESSAGE. The extra TAB ties the message to the tab key on the next
	 * line, and the persistence unit tabbed pane repeats the same naming.
	 */
	final String PersistenceConfigurationTabbedPane_MetadataPrecedence_Message = "PERSISTENCE_CONFIGURATION_TABBED_PANE_METADATA_PRECEDENCE_TAB_MESSAGE";
	final String PersistenceConfigurationTabbedPane_MetadataPrecedence_Tab = "PERSISTENCE_CONFIGURATION_TABBED_PANE_METADATA_PRECEDENCE_TAB";
	/**
	 * This metadata precedence description pair belongs to the persistence-level pane and is
	 * distinct from the persistence unit metadata precedence pair further down, even though the
	 * text after the prefix is the same.
	 */
	final String PersistenceMetadataPrecedencePane_Description1 = "PERSISTENCE_METADATA_PRECEDENCE_PANE_DESCRIPTION_1";
	final String PersistenceMetadataPrecedencePane_Description2 = "PERSISTENCE_METADATA_PRECEDENCE_PANE_DESCRIPTION_2";
	final String PersistenceNode_Text = "PERSISTENCE_NODE_TEXT";
	/**
	 * The read-only variant is the key above with _READ_ONLY appended, so each node state has its
	 * own entry.
	 */
	final String PersistenceNode_Text_ReadOnly = "PERSISTENCE_NODE_TEXT_READ_ONLY";
	/**
	 * The caching pane has only its two description keys in this interface.
	 */
	final String PersistenceUnitCachingPane_Description1 = "PERSISTENCE_UNIT_CACHING_PANE_DESCRIPTION_1";
	final String PersistenceUnitCachingPane_Description2 = "PERSISTENCE_UNIT_CACHING_PANE_DESCRIPTION_2";
	/**
	 * Classpath pane buttons cover Browse, Library, Remove, Up and Down. Up and Down are separate
	 * keys, so the two ordering buttons can carry different text.
	 */
	final String PersistenceUnitClasspathPane_Browse_Button = "PERSISTENCE_UNIT_CLASSPATH_PANE_BROWSE_BUTTON";
	final String PersistenceUnitClasspathPane_Description1 = "PERSISTENCE_UNIT_CLASSPATH_PANE_DESCRIPTION_1";
	final String PersistenceUnitClasspathPane_Description2 = "PERSISTENCE_UNIT_CLASSPATH_PANE_DESCRIPTION_2";
	final String PersistenceUnitClasspathPane_Down_Button = "PERSISTENCE_UNIT_CLASSPATH_PANE_DOWN_BUTTON";
	final String PersistenceUnitClasspathPane_GroupBox = "PERSISTENCE_UNIT_CLASSPATH_PANE_GROUP_BOX";
	final String PersistenceUnitClasspathPane_Library_Button = "PERSISTENCE_UNIT_CLASSPATH_PANE_LIBRARY_BUTTON";
	final String PersistenceUnitClasspathPane_Remove_Button = "PERSISTENCE_UNIT_CLASSPATH_PANE_REMOVE_BUTTON";
	final String PersistenceUnitClasspathPane_Up_Button = "PERSISTENCE_UNIT_CLASSPATH_PANE_UP_BUTTON";
	/**
	 * The connection choices cover Default, JTA, None and ResourceLocal as four separate keys.
	 */
	final String PersistenceUnitConnectionPane_Choice_Default = "PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_DEFAULT";
	final String PersistenceUnitConnectionPane_Choice_JTA = "PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_JTA";
	/**
	 * This value is the same string as PersistenceUnitConnectionUsagePane_ProxyType_Choice_None
	 * further down, not one built from this constant's own name. Both constants therefore lead to
	 * one and the same entry, and changing the text behind that entry changes both at once.
	 */
	final String PersistenceUnitConnectionPane_Choice_None = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_PROXY_TYPE_CHOICE_NONE";
	final String PersistenceUnitConnectionPane_Choice_ResourceLocal = "PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_RESOURCE_LOCAL";
	/**
	 * The connection pane's group boxes each get their own key: connection usage, data source,
	 * general, JDBC connection and JTA properties. Their values all end in _GROUP_BOX.
	 */
	final String PersistenceUnitConnectionPane_ConnectionUsage_GroupBox = "PERSISTENCE_UNIT_CONNECTION_PANE_CONNECTION_USAGE_GROUP_BOX";
	final String PersistenceUnitConnectionPane_DataSource_GroupBox = "PERSISTENCE_UNIT_CONNECTION_PANE_DATASOURCE_GROUP_BOX";
	final String PersistenceUnitConnectionPane_Description1 = "PERSISTENCE_UNIT_CONNECTION_PANE_DESCRIPTION_1";
	final String PersistenceUnitConnectionPane_Description2 = "PERSISTENCE_UNIT_CONNECTION_PANE_DESCRIPTION_2";
	/**
	 * The exclusive connection mode label sits under the connection pane prefix, while the
	 * exclusive connection choices and the laziness checkbox use the connection usage pane prefix.
	 */
	final String PersistenceUnitConnectionPane_ExclusiveConnectionMode_Label = "PERSISTENCE_UNIT_CONNECTION_PANE_EXCLUSIVE_CONNECTION_MODE_LABEL";
	final String PersistenceUnitConnectionPane_General_GroupBox = "PERSISTENCE_UNIT_CONNECTION_PANE_GENERAL_GROUP_BOX";
	final String PersistenceUnitConnectionPane_JDBCConnection_GroupBox = "PERSISTENCE_UNIT_CONNECTION_PANE_JDBC_CONNECTION_GROUP_BOX";
	final String PersistenceUnitConnectionPane_JTAProperties_GroupBox = "PERSISTENCE_UNIT_CONNECTION_PANE_JTA_PROPERTIES_GROUP_BOX";
	/**
	 * The server platform list has a browse button key, a label key and one choice key per entry,
	 * including a None entry. Each choice value ends with the entry's own words, and version
	 * digits are kept with an underscore before them.
	 */
	final String PersistenceUnitConnectionPane_ServerPlatform_BrowseButton = "PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_BROWSE_BUTTON";
	final String PersistenceUnitConnectionPane_ServerPlatform_Choice_None = "PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_NONE";
	final String PersistenceUnitConnectionPane_ServerPlatform_Choice_OC4J = "PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_OC4J";
	final String PersistenceUnitConnectionPane_ServerPlatform_Choice_SunAS9 = "PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_SUN_AS_9";
	final String PersistenceUnitConnectionPane_ServerPlatform_Choice_WebLogic_10 = "PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_WEBLOGIC_10";
	final String PersistenceUnitConnectionPane_ServerPlatform_Choice_WebLogic_9 = "PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_WEBLOGIC_9";
	final String PersistenceUnitConnectionPane_ServerPlatform_Choice_WebSphere_6_1 = "PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_WEBSPHERE_6_1";
	final String PersistenceUnitConnectionPane_ServerPlatform_Label = "PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_LABEL";
	final String PersistenceUnitConnectionPane_TransactionType_Label = "PERSISTENCE_UNIT_CONNECTION_PANE_TRANSACTION_TYPE_LABEL";
	/**
	 * The default choice here has no PROXY_TYPE or EXCLUSIVE_CONNECTION_MODE part in its value, so
	 * it is not tied by its value to either of those lists.
	 */
	final String PersistenceUnitConnectionUsagePane_Choice_Default = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_DEFAULT";
	final String PersistenceUnitConnectionUsagePane_ExclusiveConnectionIsLazy_CheckBox = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_IS_LAZY_CHECKBOX";
	final String PersistenceUnitConnectionUsagePane_ExclusiveConnectionIsLazy_CheckBox_Default = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_IS_LAZY_CHECKBOX_DEFAULT";
	/**
	 * Like the metadata precedence prefix above, this value ends in a trailing underscore after
	 * CHOICE, and a separate _DEFAULT key follows it. The value only becomes a complete key in the
	 * DEFAULT form on the next line, or once further text is appended.
	 */
	final String PersistenceUnitConnectionUsagePane_ExclusiveConnectionMode_Choice = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_MODE_CHOICE_";
	final String PersistenceUnitConnectionUsagePane_ExclusiveConnectionMode_Choice_Default = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_MODE_CHOICE_DEFAULT";
	/**
	 * The certificate, distinguished name and user name proxy choices have values that read
	 * PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_ without PROXY_TYPE, while the None choice
	 * keeps PROXY_TYPE_CHOICE_NONE. The value, not the constant name, is what has to match any
	 * text entry.
	 */
	final String PersistenceUnitConnectionUsagePane_ProxyType_Choice_Certificate = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_CERTIFICATE";
	final String PersistenceUnitConnectionUsagePane_ProxyType_Choice_DistinguishedName = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_DISTINGUISHED_NAME";
	final String PersistenceUnitConnectionUsagePane_ProxyType_Choice_None = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_PROXY_TYPE_CHOICE_NONE";
	final String PersistenceUnitConnectionUsagePane_ProxyType_Choice_UserName = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_USER_NAME";
	/**
	 * Proxy type has both a Label and a Property_Label key, mirroring the pairing used for the JTA
	 * and non-JTA data sources.
	 */
	final String PersistenceUnitConnectionUsagePane_ProxyType_Label = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_PROXY_TYPE_LABEL";
	final String PersistenceUnitConnectionUsagePane_ProxyTypeProperty_Label = "PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_PROXY_TYPE_PROPERTY_LABEL";
	/**
	 * Despite the ConnectionUsagePane part of the name, the value starts with
	 * PERSISTENCE_UNIT_CONNECTION_PANE_. It therefore sits next to the connection pane's
	 * transaction type label key by value, not next to the usage pane keys.
	 */
	final String PersistenceUnitConnectionUsagePane_TransactionTypeProperty_Label = "PERSISTENCE_UNIT_CONNECTION_PANE_TRANSACTION_TYPE_PROPERTY_LABEL";
	/**
	 * The change-provider prompt has a message key and a title key. Only the provider setting in
	 * this general pane has such a pair here.
	 */
	final String PersistenceUnitGeneralGeneralPane_ChangePersistenceProvider_Message = "PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_CHANGE_PERSISTENCE_PROVIDER_MESSAGE";
	final String PersistenceUnitGeneralGeneralPane_ChangePersistenceProvider_Title = "PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_CHANGE_PERSISTENCE_PROVIDER_TITLE";
	/**
	 * The value repeats GENERAL_GENERAL, matching the GeneralGeneral in the name. Dropping one
	 * GENERAL would produce a key that none of these constants hold.
	 */
	final String PersistenceUnitGeneralGeneralPane_General_GroupBox = "PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_GENERAL_GROUP_BOX";
	final String PersistenceUnitGeneralGeneralPane_PersistenceProvider_Label = "PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_PERSISTENCE_PROVIDER_LABEL";
	final String PersistenceUnitGeneralPane_Description1 = "PERSISTENCE_UNIT_GENERAL_PANE_DESCRIPTION_1";
	final String PersistenceUnitGeneralPane_Description2 = "PERSISTENCE_UNIT_GENERAL_PANE_DESCRIPTION_2";
	/**
	 * Both the logging pane and the general pane of the later group have a DefaultPackage key,
	 * each with its own value.
	 */
	final String PersistenceUnitLoggingPane_DefaultPackage = "PERSISTENCE_UNIT_LOGGING_PANE_DEFAULT_PACKAGE";
	final String PersistenceUnitLoggingPane_Description1 = "PERSISTENCE_UNIT_LOGGING_PANE_DESCRIPTION_1";
	final String PersistenceUnitLoggingPane_Description2 = "PERSISTENCE_UNIT_LOGGING_PANE_DESCRIPTION_2";
	final String PersistenceUnitLoggingPane_Description3 = "PERSISTENCE_UNIT_LOGGING_PANE_DESCRIPTION_3";
	/**
	 * From here on the logging pane's checkboxes use the one-word CHECKBOX spelling, each with a
	 * _DEFAULT partner.
	 */
	final String PersistenceUnitLoggingPane_Exceptions_CheckBox = "PERSISTENCE_UNIT_LOGGING_PANE_EXCEPTIONS_CHECKBOX";
	final String PersistenceUnitLoggingPane_Exceptions_CheckBox_Default = "PERSISTENCE_UNIT_LOGGING_PANE_EXCEPTIONS_CHECKBOX_DEFAULT";
	final String PersistenceUnitLoggingPane_IncludeLogEntries_Label = "PERSISTENCE_UNIT_LOGGING_PANE_INCLUDE_LOG_ENTRIES_LABEL";
	final String PersistenceUnitLoggingPane_LogFile_BrowseButton = "PERSISTENCE_UNIT_LOGGING_PANE_LOG_FILE_BROWSE_BUTTON";
	final String PersistenceUnitLoggingPane_LogFile_Label = "PERSISTENCE_UNIT_LOGGING_PANE_LOG_FILE_LABEL";
	final String PersistenceUnitLoggingPane_Logger_BrowseButton = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_BROWSE_BUTTON";
	/**
	 * The logger list has a Default choice and two further choices whose values end in
	 * _ECLIPSELINK, as their names do.
	 */
	final String PersistenceUnitLoggingPane_Logger_Choice_Default = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_DEFAULT";
	final String PersistenceUnitLoggingPane_Logger_Choice_DefaultLogger_EclipseLink = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_DEFAULT_LOGGER_ECLIPSELINK";
	final String PersistenceUnitLoggingPane_Logger_Choice_JavaLogger_EclipseLink = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_JAVA_LOGGER_ECLIPSELINK";
	final String PersistenceUnitLoggingPane_Logger_Label = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_LABEL";
	/**
	 * The logging level choices are Off, Severe, Warning, Info, Config, Fine, Finer, Finest and
	 * All, which are the level names of java.util.logging, plus a Default entry. In this file they
	 * are listed alphabetically by name, not by level.
	 */
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_All = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_ALL";	
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Config = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_CONFIG";
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Default = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_DEFAULT";
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Fine = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINE";
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Finer = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINER";
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Finest = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINEST";
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Info = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_INFO";
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Off = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_OFF";
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Severe = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_SEVERE";
	final String PersistenceUnitLoggingPane_LoggingLevel_Choice_Warning = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_WARNING";
	/**
	 * The label value says LOG_LEVEL while the choice values say LOGGING_LEVEL, so the label key
	 * is not a prefix of the choice keys.
	 */
	final String PersistenceUnitLoggingPane_LogLevel_Label = "PERSISTENCE_UNIT_LOGGING_PANE_LOG_LEVEL_LABEL";
	final String PersistenceUnitLoggingPane_ThreadIdentifier_CheckBox = "PERSISTENCE_UNIT_LOGGING_PANE_THREAD_IDENTIFIER_CHECKBOX";
	final String PersistenceUnitLoggingPane_ThreadIdentifier_CheckBox_Default = "PERSISTENCE_UNIT_LOGGING_PANE_THREAD_IDENTIFIER_CHECKBOX_DEFAULT";
	final String PersistenceUnitLoggingPane_Timestamp_CheckBox = "PERSISTENCE_UNIT_LOGGING_PANE_TIMESTAMP_CHECKBOX";
	final String PersistenceUnitLoggingPane_Timestamp_CheckBox_Default = "PERSISTENCE_UNIT_LOGGING_PANE_TIMESTAMP_CHECKBOX_DEFAULT";
	final String PersistenceUnitLoggingPane_TopLinkSessionIdentifier_CheckBox = "PERSISTENCE_UNIT_LOGGING_PANE_TOPLINK_SESSION_IDENTIFIER_CHECKBOX";
	final String PersistenceUnitLoggingPane_TopLinkSessionIdentifier_CheckBox_Default = "PERSISTENCE_UNIT_LOGGING_PANE_TOPLINK_SESSION_IDENTIFIER_CHECKBOX_DEFAULT";
	/**
	 * The mapped classes pane has Add, Goto, Refresh and Remove button keys, plus the three-part
	 * class chooser text.
	 */
	final String PersistenceUnitMappedClassesPane_Add_Button = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_ADD_BUTTON";
	final String PersistenceUnitMappedClassesPane_ClassChooser_Description = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_DESCRIPTION";
	final String PersistenceUnitMappedClassesPane_ClassChooser_DescriptionTitle = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_DESCRIPTION_TITLE";
	final String PersistenceUnitMappedClassesPane_ClassChooser_Title = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_TITLE";
	final String PersistenceUnitMappedClassesPane_Description1 = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_DESCRIPTION_1";
	final String PersistenceUnitMappedClassesPane_Description2 = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_DESCRIPTION_2";
	final String PersistenceUnitMappedClassesPane_EntityClasses_GroupBox = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GROUP_BOX";
	/**
	 * The name says ExcludedEntityClasses, but the value says EXCLUDED_UNLISTED_CLASSES. Look the
	 * key up by the value.
	 */
	final String PersistenceUnitMappedClassesPane_ExcludedEntityClasses_CheckBox = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_EXCLUDED_UNLISTED_CLASSES_CHECKBOX";
	final String PersistenceUnitMappedClassesPane_Goto_Button = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_GOTO_BUTTON";
	final String PersistenceUnitMappedClassesPane_Refresh_Button = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_REFRESH_BUTTON";
	final String PersistenceUnitMappedClassesPane_Remove_Button = "PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_REMOVE_BUTTON";
	final String PersistenceUnitMetadataPrecedencePane_Description1 = "PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_DESCRIPTION_1";
	final String PersistenceUnitMetadataPrecedencePane_Description2 = "PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_DESCRIPTION_2";
	/**
	 * Like the excluded classes checkbox, the override checkbox has no _Default partner in this
	 * interface.
	 */
	final String PersistenceUnitMetadataPrecedencePane_Override_CheckBox = "PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_OVERRIDE_CHECKBOX";
	/**
	 * The node has NoName and Title keys but no read-only variant, unlike the persistence node
	 * above.
	 */
	final String PersistenceUnitNode_NoName = "PERSISTENCE_UNIT_NODE_NO_NAME";
	final String PersistenceUnitNode_Title = "PERSISTENCE_UNIT_NODE_TITLE";
	final String PersistenceUnitProfilerPane_GroupBox = "PERSISTENCE_UNIT_PROFILER_PANE_GROUP_BOX";		
	/**
	 * Choice_None and Choice_NoProfiler are separate keys with different values, so they can carry
	 * different text even though their names are close.
	 */
	final String PersistenceUnitProfilerPane_Profiler_Choice_None = "PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_NONE";
	final String PersistenceUnitProfilerPane_Profiler_Choice_NoProfiler = "PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_NO_PROFILER";
	final String PersistenceUnitProfilerPane_Profiler_Choice_PerformanceProfiler = "PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_PERFORMANCE_PROFILER";
	final String PersistenceUnitProfilerPane_Profiler_Choice_QueryMonitor = "PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_QUERY_MONITOR";
	final String PersistenceUnitProfilerPane_Profiler_Label = "PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_LABEL";
	/**
	 * The properties pane has Add and Remove buttons, a Label and two description keys.
	 */
	final String PersistenceUnitPropertiesPane_Add_Button = "PERSISTENCE_UNIT_PROPERTIES_PANE_ADD_BUTTON";
	final String PersistenceUnitPropertiesPane_Description1 = "PERSISTENCE_UNIT_PROPERTIES_PANE_DESCRIPTION_1";
	final String PersistenceUnitPropertiesPane_Description2 = "PERSISTENCE_UNIT_PROPERTIES_PANE_DESCRIPTION_2";
	final String PersistenceUnitPropertiesPane_Label = "PERSISTENCE_UNIT_PROPERTIES_PANE_LABEL";
	final String PersistenceUnitPropertiesPane_Remove_Button = "PERSISTENCE_UNIT_PROPERTIES_PANE_REMOVE_BUTTON";
	/**
	 * The create DDL label spells FILE_NAME as two words. The drop DDL label further down spells
	 * FILENAME as one.
	 */
	final String PersistenceUnitSchemaGenerationPane_CreateDDLFileName_Label = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_CREATE_DDL_FILE_NAME_LABEL";
	final String PersistenceUnitSchemaGenerationPane_DDLGenerationLocation_BrowseButton = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_LOCATION_BROWSE_BUTTON";
	final String PersistenceUnitSchemaGenerationPane_DDLGenerationLocation_Label = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_LOCATION_LABEL";
	/**
	 * The DDL generation type choices are CreateTables, DropAndCreateTables, None and Default,
	 * each with its own value.
	 */
	final String PersistenceUnitSchemaGenerationPane_DDLGenerationType_Choice_CreateTables = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_CREATE_TABLES";
	final String PersistenceUnitSchemaGenerationPane_DDLGenerationType_Choice_Default = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_DEFAULT";
	final String PersistenceUnitSchemaGenerationPane_DDLGenerationType_Choice_DropAndCreateTables = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_DROP_AND_CREATE_TABLES";
	final String PersistenceUnitSchemaGenerationPane_DDLGenerationType_Choice_None = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_NONE";
	final String PersistenceUnitSchemaGenerationPane_DDLGenerationType_Label = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_LABEL";
	final String PersistenceUnitSchemaGenerationPane_Description1 = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DESCRIPTION_1";
	final String PersistenceUnitSchemaGenerationPane_Description2 = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DESCRIPTION_2";
	/**
	 * FILENAME is written as one word here, so the create and drop file name labels do not share a
	 * suffix.
	 */
	final String PersistenceUnitSchemaGenerationPane_DropDDLFileName_Label = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DROP_DDL_FILENAME_LABEL";
	/**
	 * The output mode choices are Both, Database, SQLScript, None and Default. SQLScript becomes
	 * SQL_SCRIPT in the value.
	 */
	final String PersistenceUnitSchemaGenerationPane_OutputMode_Choice_Both = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_BOTH";
	final String PersistenceUnitSchemaGenerationPane_OutputMode_Choice_Database = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_DATABASE";
	final String PersistenceUnitSchemaGenerationPane_OutputMode_Choice_Default = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_DEFAULT";
	final String PersistenceUnitSchemaGenerationPane_OutputMode_Choice_None = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_NONE";
	final String PersistenceUnitSchemaGenerationPane_OutputMode_Choice_SQLScript = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_SQL_SCRIPT";
	final String PersistenceUnitSchemaGenerationPane_OutputMode_Label = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_LABEL";
	/**
	 * There is one tab key per tab of this tabbed pane. The metadata precedence tab also has a
	 * Message key whose value adds TAB_MESSAGE, as the configuration tabbed pane does.
	 */
	final String PersistenceUnitTabbedPane_Caching_Tab = "PERSISTENCE_UNIT_TABBED_PANE_CACHING_TAB";
	final String PersistenceUnitTabbedPane_Connection_Tab = "PERSISTENCE_UNIT_TABBED_PANE_CONNECTION_TAB";
	final String PersistenceUnitTabbedPane_General_Tab = "PERSISTENCE_UNIT_TABBED_PANE_GENERAL_TAB";
	final String PersistenceUnitTabbedPane_Logging_Tab = "PERSISTENCE_UNIT_TABBED_PANE_LOGGING_TAB";
	final String PersistenceUnitTabbedPane_MetadataPrecedence_Message = "PERSISTENCE_UNIT_TABBED_PANE_METADATA_PRECEDENCE_TAB_MESSAGE";
	final String PersistenceUnitTabbedPane_MetadataPrecedence_Tab = "PERSISTENCE_UNIT_TABBED_PANE_METADATA_PRECEDENCE_TAB";
	final String PersistenceUnitTabbedPane_Properties_Tab = "PERSISTENCE_UNIT_TABBED_PANE_PROPERTIES_TAB";
	final String PersistenceUnitTabbedPane_SchemaGeneration_Tab = "PERSISTENCE_UNIT_TABBED_PANE_SCHEMA_GENERATION_TAB";
	final String PersistenceUnitTabbedPane_TopLink_Tab = "PERSISTENCE_UNIT_TABBED_PANE_TOPLINK_TAB";
	/**
	 * The customization checkboxes spell CHECK_BOX with an underscore, and each has a _Default
	 * partner built the same way as the other pairs.
	 */
	final String PersistenceUnitTopLinkCustomizationPane_AllowZeroId_CheckBox = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ALLOW_ZERO_ID_CHECK_BOX";
	final String PersistenceUnitTopLinkCustomizationPane_AllowZeroId_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ALLOW_ZERO_ID_CHECK_BOX_DEFAULT";
	final String PersistenceUnitTopLinkCustomizationPane_CloseEntityManagerOnCommit_CheckBox = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_CLOSE_ENTITY_MANAGER_ON_COMMIT_CHECK_BOX";
	final String PersistenceUnitTopLinkCustomizationPane_CloseEntityManagerOnCommit_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_CLOSE_ENTITY_MANAGER_ON_COMMIT_CHECK_BOX_DEFAULT";
	/**
	 * Two flush lists live in this pane. The entity manager list has Auto, Commit and None. The
	 * plain FlushMode list has Drop, DropInvalidate, Merge and None. The two None choices have
	 * different values, so neither list's None entry is shared with the other.
	 */
	final String PersistenceUnitTopLinkCustomizationPane_EntityManagerFlushMode_Choice_Auto = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_AUTO";
	final String PersistenceUnitTopLinkCustomizationPane_EntityManagerFlushMode_Choice_Commit = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_COMMIT";
	final String PersistenceUnitTopLinkCustomizationPane_EntityManagerFlushMode_Choice_None = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_NONE";
	final String PersistenceUnitTopLinkCustomizationPane_EntityManagerFlushMode_Label = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_LABEL";
	final String PersistenceUnitTopLinkCustomizationPane_FlushMode_Choice_Drop = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_DROP";
	final String PersistenceUnitTopLinkCustomizationPane_FlushMode_Choice_DropInvalidate = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_DROP_INVALIDATE";
	final String PersistenceUnitTopLinkCustomizationPane_FlushMode_Choice_Merge = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_MERGE";
	final String PersistenceUnitTopLinkCustomizationPane_FlushMode_Choice_None = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_NONE";
	final String PersistenceUnitTopLinkCustomizationPane_FlushMode_Label = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_LABEL";
	final String PersistenceUnitTopLinkCustomizationPane_GroupBox = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_GROUP_BOX";
	final String PersistenceUnitTopLinkCustomizationPane_JoinExistingTransaction_CheckBox = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_JOIN_EXISTING_TRANSACTION_CHECK_BOX";
	final String PersistenceUnitTopLinkCustomizationPane_JoinExistingTransaction_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_JOIN_EXISTING_TRANSACTION_CHECK_BOX_DEFAULT";
	final String PersistenceUnitTopLinkCustomizationPane_NativeQueryUppercaseColumns_CheckBox = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_NATIVE_QUERY_UPPERCASE_COLUMNS_CHECK_BOX";
	final String PersistenceUnitTopLinkCustomizationPane_NativeQueryUppercaseColumns_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_NATIVE_QUERY_UPPERCASE_COLUMNS_CHECK_BOX_DEFAULT";
	final String PersistenceUnitTopLinkCustomizationPane_PersistOnCommit_CheckBox = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PERSIST_ON_COMMIT_CHECK_BOX";
	final String PersistenceUnitTopLinkCustomizationPane_PersistOnCommit_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PERSIST_ON_COMMIT_CHECK_BOX_DEFAULT";
	/**
	 * The pessimistic lock timeout has only a label key, with no choices or default in this
	 * interface.
	 */
	final String PersistenceUnitTopLinkCustomizationPane_PessimisticLockTimeout_Label = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PESSIMISTIC_LOCK_TIMEOUT_LABEL";
	/**
	 * The reference mode choices are ForceWeak, Hard, Weak and None. ForceWeak becomes FORCE_WEAK
	 * in the value.
	 */
	final String PersistenceUnitTopLinkCustomizationPane_ReferenceMode_Choice_ForceWeak = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_FORCE_WEAK";
	final String PersistenceUnitTopLinkCustomizationPane_ReferenceMode_Choice_Hard = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_HARD";
	final String PersistenceUnitTopLinkCustomizationPane_ReferenceMode_Choice_None = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_NONE";
	final String PersistenceUnitTopLinkCustomizationPane_ReferenceMode_Choice_Weak = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_WEAK";
	final String PersistenceUnitTopLinkCustomizationPane_ReferenceMode_Label = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_LABEL";
	final String PersistenceUnitTopLinkCustomizationPane_TemporalsAreMutable_CheckBox = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_TEMPORALS_ARE_MUTABLE_CHECK_BOX";
	final String PersistenceUnitTopLinkCustomizationPane_TemporalsAreMutable_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_TEMPORALS_ARE_MUTABLE_CHECK_BOX_DEFAULT";
	final String PersistenceUnitTopLinkCustomizationPane_ValidateExistence_CheckBox = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_VALIDATE_EXISTENCE_CHECK_BOX";
	final String PersistenceUnitTopLinkCustomizationPane_ValidateExistence_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_VALIDATE_EXISTENCE_CHECK_BOX_DEFAULT";
	/**
	 * The batch writing choices are Buffered, JDBC, OracleJDBC and Default. OracleJDBC becomes
	 * ORACLE_JDBC in the value.
	 */
	final String PersistenceUnitTopLinkGeneralPane_BatchWriting_Choice_Buffered = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_BUFFERED";
	final String PersistenceUnitTopLinkGeneralPane_BatchWriting_Choice_Default = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_DEFAULT";
	final String PersistenceUnitTopLinkGeneralPane_BatchWriting_Choice_JDBC = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_JDBC";
	final String PersistenceUnitTopLinkGeneralPane_BatchWriting_Choice_OracleJDBC = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_ORACLE_JDBC";
	final String PersistenceUnitTopLinkGeneralPane_BatchWriting_Label = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_LABEL";
	/**
	 * The choice values use TYPE in place of the CHOICE used in the names, so
	 * BYTE_CODE_ENHANCEMENT_TYPE_DYNAMIC, _NONE and _STATIC belong together. The label value ends
	 * in _LABEL without TYPE.
	 */
	final String PersistenceUnitTopLinkGeneralPane_ByteCodeEnhancement_Choice_Dynamic = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BYTE_CODE_ENHANCEMENT_TYPE_DYNAMIC";
	final String PersistenceUnitTopLinkGeneralPane_ByteCodeEnhancement_Choice_None = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BYTE_CODE_ENHANCEMENT_TYPE_NONE";
	final String PersistenceUnitTopLinkGeneralPane_ByteCodeEnhancement_Choice_Static = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BYTE_CODE_ENHANCEMENT_TYPE_STATIC";
	final String PersistenceUnitTopLinkGeneralPane_ByteCodeEnhancement_Label = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BYTE_CODE_ENHANCEMENT_LABEL";
	final String PersistenceUnitTopLinkGeneralPane_DefaultPackage = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_DEFAULT_PACKAGE";
	/**
	 * The entity customizer list has Add, Remove and Label keys plus two table column keys, but no
	 * Goto key. The exception handler, session customizer and session listener lists below each
	 * have Add, Goto, Remove and Label.
	 */
	final String PersistenceUnitTopLinkGeneralPane_EntityCustomizerClasses_Add_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_ADD_BUTTON";
	final String PersistenceUnitTopLinkGeneralPane_EntityCustomizerClasses_Label = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_LABEL";
	final String PersistenceUnitTopLinkGeneralPane_EntityCustomizerClasses_Remove_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_REMOVE_BUTTON";
	/**
	 * The trailing //$NON-NLS-1$ comment is the usual marker telling string-externalization
	 * tooling that the first string on the line is not meant for translation. It has no effect on
	 * compilation, and most other lines in this interface have no such marker.
	 */
	final String PersistenceUnitTopLinkGeneralPane_EntityCustomizerTable_CustomizerClass_Column = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_TABLE_CUSTOMIZER_CLASS_COLUMN"; //$NON-NLS-1$
	final String PersistenceUnitTopLinkGeneralPane_EntityCustomizerTable_EntityName_Column = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_TABLE_ENTITY_NAME_COLUMN"; //$NON-NLS-1$
	final String PersistenceUnitTopLinkGeneralPane_ExceptionHandlerClasses_Add_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_ADD_BUTTON";
	final String PersistenceUnitTopLinkGeneralPane_ExceptionHandlerClasses_Goto_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_GOTO_BUTTON";
	final String PersistenceUnitTopLinkGeneralPane_ExceptionHandlerClasses_Label = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_LABEL";
	final String PersistenceUnitTopLinkGeneralPane_ExceptionHandlerClasses_Remove_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_REMOVE_BUTTON";
	/**
	 * Group_Box is split with an underscore in the name, unlike GroupBox elsewhere. The value
	 * still reads GROUP_BOX, as the other group box values do.
	 */
	final String PersistenceUnitTopLinkGeneralPane_Group_Box = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_GROUP_BOX";
	final String PersistenceUnitTopLinkGeneralPane_SessionCustomizerClasses_Add_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_ADD_BUTTON";
	final String PersistenceUnitTopLinkGeneralPane_SessionCustomizerClasses_Goto_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_GOTO_BUTTON";
	final String PersistenceUnitTopLinkGeneralPane_SessionCustomizerClasses_Label = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_LABEL";
	final String PersistenceUnitTopLinkGeneralPane_SessionCustomizerClasses_Remove_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_REMOVE_BUTTON";
	final String PersistenceUnitTopLinkGeneralPane_SessionListenerClasses_Add_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_ADD_BUTTON";
	final String PersistenceUnitTopLinkGeneralPane_SessionListenerClasses_Goto_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_GOTO_BUTTON";
	final String PersistenceUnitTopLinkGeneralPane_SessionListenerClasses_Label = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_LABEL";
	final String PersistenceUnitTopLinkGeneralPane_SessionListenerClasses_Remove_Button = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_REMOVE_BUTTON";
	/**
	 * The table qualifier has a label key only.
	 */
	final String PersistenceUnitTopLinkGeneralPane_TableQualifier_Label = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_TABLE_QUALIFIER_LABEL";
	final String PersistenceUnitTopLinkGeneralPane_ThrowsException_CheckBox = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_THROWS_EXCEPTION_CHECKBOX";
	final String PersistenceUnitTopLinkGeneralPane_ThrowsException_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_THROWS_EXCEPTION_CHECKBOX_DEFAULT";
	final String PersistenceUnitTopLinkGeneralPane_ValidateOnly_CheckBox = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_VALIDATE_ONLY_CHECKBOX";
	final String PersistenceUnitTopLinkGeneralPane_ValidateOnly_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_VALIDATE_ONLY_CHECKBOX_DEFAULT";
	/**
	 * The copy-descriptor-queries checkbox and its _Default partner use the one-word CHECKBOX
	 * spelling, unlike the customization pane above.
	 */
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_CopyDescriptorQueriesToSession_CheckBox = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_COPY_DESCRIPTOR_QUERIES_TO_SESSION_CHECKBOX";
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_CopyDescriptorQueriesToSession_CheckBox_Default = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_COPY_DESCRIPTOR_QUERIES_TO_SESSION_CHECKBOX_DEFAULT";
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_GroupBox = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_GROUP_BOX";
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_SessionConfigurationFile_BrowseButton = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_CONFIGURATION_FILE_BROWSE_BUTTON";
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_SessionConfigurationFile_Label = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_CONFIGURATION_FILE_LABEL";
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_SessionName_Label = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_NAME_LABEL";
	/**
	 * The sessions file filter has three keys: its description, plus a description and a title for
	 * the error case. The error pair lets the failure message and its caption be worded
	 * separately.
	 */
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_TopLinkSessions_FileFilter_Description = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_DESCRIPTION";
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_TopLinkSessions_FileFilter_Error_Description = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_ERROR_DESCRIPTION";
	final String PersistenceUnitTopLinkMappingMetadataOverridePane_TopLinkSessions_FileFilter_Error_Title = "PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_ERROR_TITLE";
	/**
	 * The pane has two description keys, matching the numbered pattern used by the other panes.
	 */
	final String PersistenceUnitTopLinkPane_Description1 = "PERSISTENCE_UNIT_TOPLINK_PANE_DESCRIPTION_1";
	final String PersistenceUnitTopLinkPane_Description2 = "PERSISTENCE_UNIT_TOPLINK_PANE_DESCRIPTION_2";
	/**
	 * The read connection keys add a Shared checkbox with a _Default partner to the group box,
	 * minimum and maximum keys. The write connection group at the end has only the group box,
	 * minimum and maximum.
	 */
	final String ReadConnectionPane_GroupBox = "READ_CONNECTION_PANE_GROUP_BOX";
	final String ReadConnectionPane_Maximum_Label = "READ_CONNECTION_PANE_MAXIMUM_LABEL";
	final String ReadConnectionPane_Minimum_Label = "READ_CONNECTION_PANE_MINIMUM_LABEL";
	final String ReadConnectionPane_Shared_CheckBox = "READ_CONNECTION_PANE_SHARED_CHECKBOX";
	final String ReadConnectionPane_Shared_CheckBox_Default = "READ_CONNECTION_PANE_SHARED_CHECKBOX_DEFAULT";
	/**
	 * The rename action combines the dialog trio plus a Label with the Text and ToolTip pair used
	 * by the other actions. All six values begin with RENAME_PERSISTENCE_UNIT_ACTION_.
	 */
	final String RenamePersistenceUnitAction_Dialog_Description = "RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_DESCRIPTION";
	final String RenamePersistenceUnitAction_Dialog_DescriptionTitle = "RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_DESCRIPTION_TITLE";
	final String RenamePersistenceUnitAction_Dialog_Label = "RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_LABEL";
	final String RenamePersistenceUnitAction_Dialog_Title = "RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_TITLE";
	final String RenamePersistenceUnitAction_Text = "RENAME_PERSISTENCE_UNIT_ACTION_TEXT";
	final String RenamePersistenceUnitAction_ToolTip = "RENAME_PERSISTENCE_UNIT_ACTION_TOOLTIP";
	/**
	 * This is the write connection counterpart of the read connection keys above, without a Shared
	 * checkbox. Its values begin with WRITE_CONNECTION_PANE_.
	 */
	final String WriteConnectionPane_GroupBox = "WRITE_CONNECTION_PANE_GROUP_BOX";
	final String WriteConnectionPane_Maximum_Label = "WRITE_CONNECTION_PANE_MAXIMUM_LABEL";
	final String WriteConnectionPane_Minimum_Label = "WRITE_CONNECTION_PANE_MINIMUM_LABEL";
}
