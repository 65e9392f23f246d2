/*
 * Defines the key strings that the common JPA mapping panes use to look up their display text in
 * JPAMappingCommonResourceBundle. The string value of each constant is the lookup key; its field
 * name is not. Every constant except GeneratedValuePane_Strategy has a row with the identical key
 * in that bundle's getContents. That one constant is a prefix, and a strategy name is appended to
 * it before lookup. Changing a value here without changing the matching bundle row leaves that key
 * with no row in the bundle.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

/**
 * Interface fields are implicitly public, static and final, so each entry is a compile-time String
 * constant. The interface itself has no access modifier, so only types in this package can refer
 * to these keys.
 */
interface JPAMappingCommonMessages {

	String CascadeTypePane_All_CheckBox = "CASCADE_TYPE_PANE_ALL_CHECK_BOX";
	
	String CascadeTypePane_Custom_CheckBox = "CASCADE_TYPE_PANE_CUSTOM_CHECK_BOX";
	
	String CascadeTypePane_Default_CheckBox = "CASCADE_TYPE_PANE_DEFAULT_CHECK_BOX";
	
	String CascadeTypePane_GroupBox = "CASCADE_TYPE_PANE_GROUP_BOX";
	
	String CascadeTypePane_Merge_CheckBox = "CASCADE_TYPE_PANE_MERGE_CHECK_BOX";
	
	String CascadeTypePane_Persist_CheckBox = "CASCADE_TYPE_PANE_PERSIST_CHECK_BOX";
	
	String CascadeTypePane_Refresh_CheckBox = "CASCADE_TYPE_PANE_REFRESH_CHECK_BOX";
	
	String CascadeTypePane_Remove_CheckBox = "CASCADE_TYPE_PANE_REMOVE_CHECK_BOX";
	
	String ColumnPane_Column_Label = "COLUMN_PANE_COLUMN_LABEL";

	/**
	 * The bundle text for this key holds a {0} slot, and the bundle does not fill it; the caller
	 * must supply the value before the text is shown.
	 */
	String ConverterPane_Description1 = "CONVERTER_PANE_DESCRIPTION_1";

	String ConverterPane_Description2 = "CONVERTER_PANE_DESCRIPTION_2";

	String ConverterPane_Enumerated_RadioButton = "CONVERTER_PANE_ENUMERATED_RADIO_BUTTON";

	String ConverterPane_Lob_RadioButton = "CONVERTER_PANE_LOB_RADIO_BUTTON";

	String ConverterPane_NoConversion_RadioButton = "CONVERTER_PANE_NO_CONVERSION_RADIO_BUTTON";

	String ConverterPane_Temporal_RadioButton = "CONVERTER_PANE_TEMPORAL_RADIO_BUTTON";
	
	String EnumeratedPane_None_RadioButton = "ENUMERATED_PANE_NONE_RADIO_BUTTON";
	
	String EnumeratedPane_Ordinal_RadioButton = "ENUMERATED_PANE_ORDINAL_RADIO_BUTTON";
	
	String EnumeratedPane_String_RadioButton = "ENUMERATED_PANE_STRING_RADIO_BUTTON";

	/**
	 * Its bundle text is Default ({0}), so the caller supplies the shown value; in
	 * java.text.MessageFormat style, an argument of Lazy would give Default (Lazy).
	 */
	String FetchTypePane_Default_RadioButton = "FETCH_TYPE_PANE_DEFAULT_RADIO_BUTTON";

	/**
	 * This key ends in RADIOBUTTON with no underscore, unlike the Default key above. The bundle
	 * row uses the same spelling, so the two must change together.
	 */
	String FetchTypePane_Eager_RadioButton = "FETCH_TYPE_PANE_EAGER_RADIOBUTTON";

	/**
	 * Lookups go by the value, which ends in GROUP_BOX, so the field's own spelling plays no part
	 * in finding the bundle row.
	 */
	String FetchTypePane_GroupGox = "FETCH_TYPE_PANE_GROUP_BOX";

	/**
	 * Spelled RADIOBUTTON like the Eager key; the bundle row matches that spelling exactly.
	 */
	String FetchTypePane_Lazy_RadioButton = "FETCH_TYPE_PANE_LAZY_RADIOBUTTON";
	
	String GeneratedValuePane_GeneratorName_Label = "GENERATED_VALUE_PANE_GENERATOR_NAME_LABEL";
	
	/**
	 * This is a prefix, not a complete key: the trailing underscore lets a strategy name be
	 * appended. For example, this value plus AUTO gives GENERATED_VALUE_PANE_STRATEGY_AUTO, whose
	 * bundle text is Automatic. The bundle holds rows for AUTO, IDENTITY, SEQUENCE and TABLE.
	 */
	String GeneratedValuePane_Strategy = "GENERATED_VALUE_PANE_STRATEGY_";
	
	/**
	 * This key shares the prefix above, so the prefix plus DEFAULT yields exactly this key.
	 */
	String GeneratedValuePane_Strategy_Default = "GENERATED_VALUE_PANE_STRATEGY_DEFAULT";
	
	String GeneratedValuePane_Strategy_Label = "GENERATED_VALUE_PANE_STRATEGY_LABEL";
	
	String GeneratedValuePane_UseGeneratedValue_CheckBox = "GENERATED_VALUE_PANE_USE_GENERATED_VALUE_CHECK_BOX";
	
	String JoinTablePane_Table_Label = "JOIN_TABLE_PANE_TABLE_LABEL";
	
	String MappedByPane_MappedBy_Label = "MAPPED_BY_PANE_MAPPED_BY_LABEL";
	
	String OptionalPane_Optional_CheckBox = "OPTIONAL_PANE_OPTIONAL_CHECKBOX";
	
	/**
	 * Unlike the plain Optional key, its bundle text adds a ({0}) slot after the label, and the
	 * caller must fill it.
	 */
	String OptionalPane_Optional_Default_CheckBox = "OPTIONAL_PANE_OPTIONAL_DEFAULT_CHECKBOX";
	
	/**
	 * This key and the other three AddDialog keys contain a CUSTOM_ORDERING segment that their
	 * field names leave out, so the key cannot be derived from the field name.
	 */
	String OrderByPane_AddDialog_Description = "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_DESCRIPTION";

	String OrderByPane_AddDialog_DescriptionTitle = "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_DESCRIPTION_TITLE";

	String OrderByPane_AddDialog_Label = "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_LABEL";

	String OrderByPane_AddDialog_Title = "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_TITLE";
	
	String OrderByPane_CustomOrdering_Add_Button = "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_BUTTON";
	
	String OrderByPane_CustomOrdering_Ascendant_Button = "ORDER_BY_PANE_CUSTOM_ORDERING_ASCENDANT_BUTTON";
	
	String OrderByPane_CustomOrdering_CheckBox = "ORDER_BY_PANE_CUSTOM_ORDERING_CHECKBOX";

	String OrderByPane_CustomOrdering_Default = "ORDER_BY_PANE_CUSTOM_ORDERING_DEFAULT";

	String OrderByPane_CustomOrdering_Descendant_Button = "ORDER_BY_PANE_CUSTOM_ORDERING_DESCENDANT_BUTTON";
	
	String OrderByPane_CustomOrdering_NoPropertyName = "ORDER_BY_PANE_CUSTOM_ORDERING_NO_PROPERTY_NAME";
	
	String OrderByPane_CustomOrdering_Remove_Button = "ORDER_BY_PANE_CUSTOM_ORDERING_REMOVE_BUTTON";
	
	String OrderByPane_GroupBox = "ORDER_BY_PANE_GROUP_BOX";
	
	String OrderByPane_NoOrdering_CheckBox = "ORDER_BY_PANE_NO_ORDERING_CHECKBOX";
	
	/**
	 * Each InverseJoinColumns key here has a JoinColumns counterpart below that differs only by
	 * the INVERSE_ segment.
	 */
	String TableDefinitionPane_InverseJoinColumns_AddButton = "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_ADD_BUTTON";

	String TableDefinitionPane_InverseJoinColumns_ChooserDialog_Description = "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";

	String TableDefinitionPane_InverseJoinColumns_ChooserDialog_DescriptionTitle = "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";

	String TableDefinitionPane_InverseJoinColumns_ChooserDialog_Title = "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";

	String TableDefinitionPane_InverseJoinColumns_RemoveButton = "TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_REMOVE_BUTTON";

	String TableDefinitionPane_JoinColumns_AddButton = "TABLE_DEFINITION_PANE_JOIN_COLUMNS_ADD_BUTTON";

	String TableDefinitionPane_JoinColumns_ChooserDialog_Description = "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";

	String TableDefinitionPane_JoinColumns_ChooserDialog_DescriptionTitle = "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";

	String TableDefinitionPane_JoinColumns_ChooserDialog_Title = "TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";

	String TableDefinitionPane_JoinColumns_RemoveButton = "TABLE_DEFINITION_PANE_JOIN_COLUMNS_REMOVE_BUTTON";

	String TableDefinitionPane_JoinTable_InverseJoinColumns_GroupBox = "TABLE_DEFINITION_PANE_JOIN_TABLE_INVERSE_JOIN_COLUMNS_GROUP_BOX";

	String TableDefinitionPane_JoinTable_JoinColumns_GroupBox = "TABLE_DEFINITION_PANE_JOIN_TABLE_JOIN_COLUMNS_GROUP_BOX";

	String TargetEntityPane_TargetEntity_Label = "TARGET_ENTITY_PANE_TARGET_ENTITY_LABEL";
	
	String TemporalTypePane_Date_RadioButton = "TEMPORAL_TYPE_PANE_DATE_RADIO_BUTTON";

	/**
	 * As with the fetch-type group box, the key ends in GROUP_BOX whatever the field is called.
	 */
	String TemporalTypePane_GroupGox = "TEMPORAL_TYPE_PANE_GROUP_BOX";

	String TemporalTypePane_None_RadioButton = "TEMPORAL_TYPE_PANE_NONE_RADIO_BUTTON";

	String TemporalTypePane_Time_RadioButton = "TEMPORAL_TYPE_PANE_TIME_RADIO_BUTTON";

	String TemporalTypePane_Timestamp_RadioButton = "TEMPORAL_TYPE_PANE_TIMESTAMP_RADIO_BUTTON";
}
