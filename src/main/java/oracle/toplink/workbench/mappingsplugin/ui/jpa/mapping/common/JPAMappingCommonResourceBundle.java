/*
 * Supplies the display text for the keys declared in JPAMappingCommonMessages, through
 * java.util.ListResourceBundle. getContents returns two-element rows, key first and text second.
 * ListResourceBundle reads these rows when it builds its key-to-value lookup, and after that
 * getString or getObject answers by key. Each complete key that the interface declares appears
 * here verbatim. The four GENERATED_VALUE_PANE_STRATEGY_ rows complete the interface's prefix
 * constant with a strategy name. Several texts hold {0} placeholders, which this class leaves
 * unfilled.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.util.ListResourceBundle;

/**
 * Localized strings for the common JPA mapping panes.
 */
public final class JPAMappingCommonResourceBundle extends ListResourceBundle {
	
	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	protected Object[][] getContents() {
		 
		// Each row must be exactly {key, value} with neither element null, because
		// ListResourceBundle rejects a null key or value with NullPointerException while building
		// its lookup. Row order has no effect on lookup, which goes through a map keyed by the
		// first element. If a key were listed twice, the later row's text would replace the
		// earlier one. A key missing from this array makes ResourceBundle.getString throw
		// MissingResourceException unless a parent bundle supplies it.
		Object[][] contents = {
		
			// JPAMappingCommonMessages.CascadeTypePane_All_CheckBox
			{	"CASCADE_TYPE_PANE_ALL_CHECK_BOX",
				"All"},
			
			// JPAMappingCommonMessages.CascadeTypePane_Custom_CheckBox
			{	"CASCADE_TYPE_PANE_CUSTOM_CHECK_BOX",
				"Custom"},
			
			// JPAMappingCommonMessages.CascadeTypePane_Default_CheckBox
			{	"CASCADE_TYPE_PANE_DEFAULT_CHECK_BOX",
				"Default"},
			
			// JPAMappingCommonMessages.CascadeTypePane_GroupBox
			{	"CASCADE_TYPE_PANE_GROUP_BOX",
				"Cascade Type"},
			
			// JPAMappingCommonMessages.CascadeTypePane_Merge_CheckBox
			{	"CASCADE_TYPE_PANE_MERGE_CHECK_BOX",
				"Merge"},
			
			// JPAMappingCommonMessages.CascadeTypePane_Persist_CheckBox
			{	"CASCADE_TYPE_PANE_PERSIST_CHECK_BOX",
				"Persist"},
			
			// JPAMappingCommonMessages.CascadeTypePane_Refresh_CheckBox
			{	"CASCADE_TYPE_PANE_REFRESH_CHECK_BOX",
				"Refresh"},
			
			// JPAMappingCommonMessages.CascadeTypePane_Remove_CheckBox
			{	"CASCADE_TYPE_PANE_REMOVE_CHECK_BOX",
				"Remove"},
			
			// JPAMappingCommonMessages.ColumnPane_Column_Label
			{	"COLUMN_PANE_COLUMN_LABEL",
				"Column:"},

			// JPAMappingCommonMessages.ConverterPane_Description1
			{   "CONVERTER_PANE_DESCRIPTION_1",
					"JPA allows direct mappings to specify a strategy for {0} returned by the database into domain model values at runtime."},

			// JPAMappingCommonMessages.ConverterPane_Description2
			{   "CONVERTER_PANE_DESCRIPTION_2",
				"converting values"},

			// JPAMappingCommonMessages.ConverterPane_Enumerated_RadioButton
			{   "CONVERTER_PANE_ENUMERATED_RADIO_BUTTON",
				"Enumerated"},

			// JPAMappingCommonMessages.ConverterPane_Lob_RadioButton
			{   "CONVERTER_PANE_LOB_RADIO_BUTTON",
				"Lob"},

			// JPAMappingCommonMessages.ConverterPane_NoConversion_RadioButton
			{   "CONVERTER_PANE_NO_CONVERSION_RADIO_BUTTON",
				"No Conversion"},

			// JPAMappingCommonMessages.ConverterPane_Temporal_RadioButton
			{   "CONVERTER_PANE_TEMPORAL_RADIO_BUTTON",
					"Temporal"},
			
			// JPAMappingCommonMessages.EnumeratedPane_None_RadioButton
			{	"ENUMERATED_PANE_NONE_RADIO_BUTTON",
				"None"},
			
			// JPAMappingCommonMessages.EnumeratedPane_Ordinal_RadioButton
			{	"ENUMERATED_PANE_ORDINAL_RADIO_BUTTON",
				"Ordinal"},
			
			// JPAMappingCommonMessages.EnumeratedPane_String_RadioButton
			{	"ENUMERATED_PANE_STRING_RADIO_BUTTON",
				"String"},

			// JPAMappingCommonMessages.FetchTypePane_Default_RadioButton
			{   "FETCH_TYPE_PANE_DEFAULT_RADIO_BUTTON",
				"Default ({0})"},

			// JPAMappingCommonMessages.FetchTypePane_Eager_RadioButton
			{   "FETCH_TYPE_PANE_EAGER_RADIOBUTTON",
				"Eager"},

			// JPAMappingCommonMessages.FetchTypePane_GroupGox
			{   "FETCH_TYPE_PANE_GROUP_BOX",
				"Fetch Type"},

			// JPAMappingCommonMessages.FetchTypePane_Lazy_RadioButton
			{   "FETCH_TYPE_PANE_LAZY_RADIOBUTTON",
					"Lazy"},
			
			// JPAMappingCommonMessages.GeneratedValuePane_GeneratorName_Label
			{	"GENERATED_VALUE_PANE_GENERATOR_NAME_LABEL",
				"Generator:"},
			
			// JPAMappingCommonMessages.GeneratedValuePane_Strategy + "AUTO"
			{	"GENERATED_VALUE_PANE_STRATEGY_AUTO",
				"Automatic"},
			
			// JPAMappingCommonMessages.GeneratedValuePane_Strategy_Default
			{	"GENERATED_VALUE_PANE_STRATEGY_DEFAULT",
				"Default ({0})"},
			
			// JPAMappingCommonMessages.GeneratedValuePane_Strategy_Label
			{	"GENERATED_VALUE_PANE_STRATEGY_LABEL",
				"Strategy:"},
			
			// JPAMappingCommonMessages.GeneratedValuePane_Strategy + "IDENTITY"
			{	"GENERATED_VALUE_PANE_STRATEGY_IDENTITY",
				"Identity"},
			
			// JPAMappingCommonMessages.GeneratedValuePane_Strategy + "SEQUENCE"
			{	"GENERATED_VALUE_PANE_STRATEGY_SEQUENCE",
				"Sequence"},
			
			// JPAMappingCommonMessages.GeneratedValuePane_Strategy + "TABLE"
			{	"GENERATED_VALUE_PANE_STRATEGY_TABLE",
				"Table"},
			
			// JPAMappingCommonMessages.GeneratedValuePane_UseGeneratedValue_CheckBox
			{	"GENERATED_VALUE_PANE_USE_GENERATED_VALUE_CHECK_BOX",
				"Use Generated Value"},
			
			// JPAMappingCommonMessages.JoinTablePane_Table_Label
			{	"JOIN_TABLE_PANE_TABLE_LABEL",
				"Table:"},
			
			// JPAMappingCommonMessages.MappedByPane_MappedBy_Label
			{	"MAPPED_BY_PANE_MAPPED_BY_LABEL",
				"Mapped By:"},
			
			// JPAMappingCommonMessages.OptionalPane_Optional_CheckBox
			{	"OPTIONAL_PANE_OPTIONAL_CHECKBOX",
				"Optional (Allows Null)"},
			
			// JPAMappingCommonMessages.OptionalPane_Optional_Default_CheckBox
			{	"OPTIONAL_PANE_OPTIONAL_DEFAULT_CHECKBOX",
				"Optional (Allows Null) ({0})"},

			// JPAMappingCommonMessages.OrderByPane_AddDialog_Description
			{   "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_DESCRIPTION",
				"Select the target entity's properties to specify the ordering of these elements."},

			// JPAMappingCommonMessages.OrderByPane_AddDialog_DescriptionTitle
			{   "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_DESCRIPTION_TITLE",
				"Select Properties for Ordering"},

			// JPAMappingCommonMessages.OrderByPane_AddDialog_Label
			{   "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_LABEL",
				"&Property Names:"},

			// JPAMappingCommonMessages.OrderByPane_AddDialog_Title
			{   "ORDER_BY_PANE_CUSTOM_ORDERING_ADD_DIALOG_TITLE",
				"Target Entity's Properties"},
			
			// JPAMappingCommonMessages.OrderByPane_CustomOrdering_Add_Button
			{	"ORDER_BY_PANE_CUSTOM_ORDERING_ADD_BUTTON",
				"Add Order By Item"},
			
			// JPAMappingCommonMessages.OrderByPane_CustomOrdering_Ascendant_Button
			{	"ORDER_BY_PANE_CUSTOM_ORDERING_ASCENDANT_BUTTON",
				"Use Ascending Order"},
			
			// JPAMappingCommonMessages.OrderByPane_CustomOrdering_CheckBox
			{	"ORDER_BY_PANE_CUSTOM_ORDERING_CHECKBOX",
				"Primary Key or Custom"},
			
			// JPAMappingCommonMessages.OrderByPane_CustomOrdering_Default
			{	"ORDER_BY_PANE_CUSTOM_ORDERING_DEFAULT",
				"Default ({0})"},
			
			// JPAMappingCommonMessages.OrderByPane_CustomOrdering_Descendant_Button
			{	"ORDER_BY_PANE_CUSTOM_ORDERING_DESCENDANT_BUTTON",
				"Use Descending Order"},
			
			// JPAMappingCommonMessages.OrderByPane_CustomOrdering_NoPropertyName
			{	"ORDER_BY_PANE_CUSTOM_ORDERING_NO_PROPERTY_NAME",
				"<no property name>"},
			
			// JPAMappingCommonMessages.OrderByPane_CustomOrdering_Remove_Button
			{	"ORDER_BY_PANE_CUSTOM_ORDERING_REMOVE_BUTTON",
				"Remove Order By Items"},
			
			// JPAMappingCommonMessages.OrderByPane_GroupBox
			{	"ORDER_BY_PANE_GROUP_BOX",
				"Order By"},
			
			// JPAMappingCommonMessages.OrderByPane_NoOrdering_CheckBox
			{	"ORDER_BY_PANE_NO_ORDERING_CHECKBOX",
				"None"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_InverseJoinColumns_AddButton
			{	"TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_ADD_BUTTON",
				"Create New Inverse Join Column"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_InverseJoinColumns_ChooserDialog_DescriptionTitle
			{	"TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE",
				"Create New Inverse Join Column"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_InverseJoinColumns_ChooserDialog_Description
			{	"TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION",
				"Select the source column of the inverse join column to create."},
			
			// JPAMappingCommonMessages.TableDefinitionPane_InverseJoinColumns_ChooserDialog_Title
			{	"TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE",
				"New Inverse Join Column"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_InverseJoinColumns_RemoveButton
			{	"TABLE_DEFINITION_PANE_INVERSE_JOIN_COLUMNS_REMOVE_BUTTON",
				"Remove Inverse Join Columns"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_JoinColumns_AddButton
			{	"TABLE_DEFINITION_PANE_JOIN_COLUMNS_ADD_BUTTON",
				"Create New Join Column"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_JoinColumns_ChooserDialog_DescriptionTitle
			{	"TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE",
				"Create New Join Column"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_JoinColumns_ChooserDialog_Description
			{	"TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION",
				"Select the source column of the join column to create."},
			
			// JPAMappingCommonMessages.TableDefinitionPane_JoinColumns_ChooserDialog_Title
			{	"TABLE_DEFINITION_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE",
				"New Join Column"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_JoinColumns_RemoveButton
			{	"TABLE_DEFINITION_PANE_JOIN_COLUMNS_REMOVE_BUTTON",
				"Remove Join Columns"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_JoinTable_InverseJoinColumns_GroupBox
			{	"TABLE_DEFINITION_PANE_JOIN_TABLE_INVERSE_JOIN_COLUMNS_GROUP_BOX",
				"Inverse Join Columns"},
			
			// JPAMappingCommonMessages.TableDefinitionPane_JoinTable_JoinColumns_GroupBox
			{	"TABLE_DEFINITION_PANE_JOIN_TABLE_JOIN_COLUMNS_GROUP_BOX",
				"Join Columns"},
			
			// JPAMappingCommonMessages.TargetEntityPane_TargetEntity_Label
			{	"TARGET_ENTITY_PANE_TARGET_ENTITY_LABEL",
				"Target Entity:"},
			
			// JPAMappingCommonMessages.TemporalTypePane_Date_RadioButton
			{	"TEMPORAL_TYPE_PANE_DATE_RADIO_BUTTON",
				"Date"},
			
			// JPAMappingCommonMessages.TemporalTypePane_GroupGox
			{	"TEMPORAL_TYPE_PANE_GROUP_BOX",
				"Temporal Type"},
			
			// JPAMappingCommonMessages.TemporalTypePane_None_RadioButton
			{	"TEMPORAL_TYPE_PANE_NONE_RADIO_BUTTON",
				"None"},
			
			// JPAMappingCommonMessages.TemporalTypePane_Time_RadioButton
			{	"TEMPORAL_TYPE_PANE_TIME_RADIO_BUTTON",
				"Time"},
			
			// JPAMappingCommonMessages.TemporalTypePane_Timestamp_RadioButton
			{	"TEMPORAL_TYPE_PANE_TIMESTAMP_RADIO_BUTTON",
				"Timestamp"},
		};

		// Every value here is a String, so getString succeeds for each key; a non-String value
		// would make getString throw ClassCastException. The texts with {0}, such as the Default
		// rows, the optional default and converter description 1, expect one argument from the
		// caller. For example, Default ({0}) formatted with Eager would read Default (Eager).
		return contents;
	}
}
