/*
 * Declares the lookup keys for the relational automap wizard's display text as String constants.
 * RelationalAutomapResourceBundle uses each of them as the key of an English entry, so
 * ResourceBundle matches on the constant's value, not its name. As interface fields they are
 * implicitly public, static and final compile-time constants. Java copies such values into the
 * classes that read them, so a changed value needs those classes recompiled. The interface has no
 * public modifier, so only this package can use it.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

/**
 * Keys to the localizable strings.
 */
interface RelationalAutomapMessages {
	/**
	 * The six AssociatedTableDialog keys resolve to the dialog's list labels, its title and its
	 * description. Renaming a value here must keep it distinct from every other key, because the
	 * bundle can hold only one text per key.
	 */
	String AssociatedTableDialog_AvailableItemsLabel = "ASSOCIATED_TABLE_DIALOG_AVAILABLE_ITEMS_LABEL";
	String AssociatedTableDialog_PrimaryTableLabel = "ASSOCIATED_TABLE_DIALOG_PRIMARY_TABLE_LABEL";
	String AssociatedTableDialog_SelectedItemsLabel = "ASSOCIATED_TABLE_DIALOG_SELECTED_ITEMS_LABEL";
	String AssociatedTableDialog_Title = "ASSOCIATED_TABLE_DIALOG_TITLE";
	String AssociatedTableDialog_Description = "ASSOCIATED_TABLE_DIALOG_DESCRIPTION";
	String AssociatedTableDialog_DescriptionTitle = "ASSOCIATED_TABLE_DIALOG_DESCRIPTION_TITLE";

	/**
	 * Its English text holds a {0} slot, so the lookup returns a pattern to be formatted rather
	 * than finished text.
	 */
	String AssociationMorphedDescriptorChildNode_DisplayString = "ASSOCIATION_MORPHED_DESCRIPTOR_CHILD_NODE_DISPLAY_STRING";

	/**
	 * The chooser and the update button labels both carry a mnemonic ampersand in their English
	 * text ("&Primary Table:", "&Additional Tables...").
	 */
	String AssociationTableTreeCell_AssociatedTableChooser = "ASSOCIATION_TABLE_TREE_CELL_ASSOCIATED_TABLE_CHOOSER";
	String AssociationTableTreeCell_UpdateButton = "ASSOCIATION_TABLE_TREE_CELL_UPDATE_BUTTON";

	/**
	 * Each wizard page has the same three keys (Description, DescriptionTitle, PageTitle), and the
	 * same holds for the mapping-type, mapping-description and summary pages below. A new page
	 * should follow that trio so its entries line up.
	 */
	String AssociationWizardPane_Description = "ASSOCIATION_WIZARD_PANE_DESCRIPTION";
	String AssociationWizardPane_DescriptionTitle = "ASSOCIATION_WIZARD_PANE_DESCRIPTION_TITLE";
	String AssociationWizardPane_PageTitle = "ASSOCIATION_WIZARD_PANE_PAGE_TITLE";

	String DirectMappingChooserBuilder_DatabaseFieldChooser = "DIRECT_MAPPING_CHOOSER_BUILDER_DATABASE_FIELD_CHOOSER";

	/**
	 * The three many-to-many chooser keys are looked up separately, so each needs its own row in
	 * the bundle even where texts overlap.
	 */
	String ManyToManyMappingTreeCell_SourceReferenceChooser = "MANY_TO_MANY_MAPPING_TREE_CELL_SOURCE_REFERENCE_CHOOSER";
	String ManyToManyMappingTreeCell_TargetReferenceChooser = "MANY_TO_MANY_MAPPING_TREE_CELL_TARGET_REFERENCE_CHOOSER";
	String ManyToManyMappingTreeCell_RelationTableChooser = "MANY_TO_MANY_MAPPING_TREE_CELL_RELATION_TABLE_CHOOSER";

	String MappingTypeWizardPane_Description = "MAPPING_TYPE_WIZARD_PANE_DESCRIPTION";
	String MappingTypeWizardPane_DescriptionTitle = "MAPPING_TYPE_WIZARD_PANE_DESCRIPTION_TITLE";
	String MappingTypeWizardPane_PageTitle = "MAPPING_TYPE_WIZARD_PANE_PAGE_TITLE";

	String MappingDescriptionWizardPane_Description = "MAPPING_DESCRIPTION_WIZARD_PANE_DESCRIPTION";
	String MappingDescriptionWizardPane_DescriptionTitle = "MAPPING_DESCRIPTION_WIZARD_PANE_DESCRIPTION_TITLE";
	String MappingDescriptionWizardPane_PageTitle = "MAPPING_DESCRIPTION_WIZARD_PANE_PAGE_TITLE";

	/**
	 * These three keys name context-menu action texts for summary tree nodes rather than labels.
	 */
	String SummaryMappingNode_EditMappingDescriptionAction_Text = "SUMMARY_MAPPING_NODE_EDIT_MAPPING_DESCRIPTION_ACTION_TEXT";
	String SummaryMappingNode_EditMappingTypeAction_Text = "SUMMARY_MAPPING_NODE_EDIT_MAPPING_TYPE_ACTION_TEXT";
	String SummaryTableDescriptorNode_EditPrimaryTableAction_Text = "SUMMARY_TABLE_DESCRIPTOR_NODE_EDIT_PRIMARY_TABLE_ACTION_TEXT";

	String SummaryWizardPane_Description = "SUMMARY_WIZARD_PANE_DESCRIPTION";
	String SummaryWizardPane_DescriptionTitle = "SUMMARY_WIZARD_PANE_DESCRIPTION_TITLE";
	String SummaryWizardPane_PageTitle = "SUMMARY_WIZARD_PANE_PAGE_TITLE";

	/**
	 * This value does not follow the upper-case spelling of the constant's name, so refer to it
	 * through this constant rather than retyping the string.
	 */
	String TableReferenceMappingTreeCell_ReferenceChooser = "TABLE_REFERENCE_DESCRIPTOR_TREE_CELL_REFERENCE_LABEL";

	String DirectMapMappingDescriptionTreeCell_DirectValueFieldChooser = "DIRECT_MAP_MAPPING_DESCRIPTION_TREE_CELL_DIRECT_VALUE_FIELD_CHOOSER";
	String DirectMapMappingDescriptionTreeCell_TargetTableChooser = "DIRECT_MAP_MAPPING_DESCRIPTION_TREE_CELL_TARGET_TABLE_CHOOSER";

	String DirectCollectionMappingDescriptionTreeCell_DirectValueColumnChooser = "DIRECT_COLLECTION_MAPPING_DESCRIPTION_TREE_CELL_DIRECT_VALUE_COLUMN_CHOOSER";

	String TypeConversionMappingDescriptionTreeCell_AttributeTypeChooser = "TYPE_CONVERSION_MAPPING_DESCRIPTION_TREE_CELL_ATTRIBUTE_TYPE_CHOOSER";
	String TypeConversionMappingDescriptionTreeCell_DataTypeChooser = "TYPE_CONVERSION_MAPPING_DESCRIPTION_TREE_CELL_DATA_TYPE_CHOOSER";

	String VariableOneToOneMappingTreeCell_ClassIndicatorFieldChooser = "VARIABLE_ONE_TO_ONE_MAPPING_TREE_CELL_CLASS_INDICATOR_FIELD_CHOOSER";

	/**
	 * Twelve of these fourteen summary keys map to label prefixes ending in a colon and a space.
	 * MorphedDescriptor and NoneSelected map to full phrases that stand alone.
	 */
	String SummaryCellRendererAdapter_AssociatedTables = "SUMMARY_CELL_RENDERER_ADAPTER_ASSOCIATED_TABLES";
	String SummaryCellRendererAdapter_AttributeType = "SUMMARY_CELL_RENDERER_ADAPTER_ATTRIBUTE_TYPE";
	String SummaryCellRendererAdapter_DataType = "SUMMARY_CELL_RENDERER_ADAPTER_DATA_TYPE";
	String SummaryCellRendererAdapter_DatabaseField = "SUMMARY_CELL_RENDERER_ADAPTER_DATABASE_FIELD";
	String SummaryCellRendererAdapter_DirectValueField = "SUMMARY_CELL_RENDERER_ADAPTER_DIRECT_VALUE_FIELD";
	String SummaryCellRendererAdapter_MapAs = "SUMMARY_CELL_RENDERER_ADAPTER_MAP_AS";
	String SummaryCellRendererAdapter_MorphedDescriptor = "SUMMARY_CELL_RENDERER_ADAPTER_MORPHED_DESCRIPTOR";
	String SummaryCellRendererAdapter_NoneSelected = "SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED";
	String SummaryCellRendererAdapter_PrimaryTable = "SUMMARY_CELL_RENDERER_ADAPTER_PRIMARY_TABLE";
	String SummaryCellRendererAdapter_Reference = "SUMMARY_CELL_RENDERER_ADAPTER_REFERENCE";
	String SummaryCellRendererAdapter_ReferenceDescriptor = "SUMMARY_CELL_RENDERER_ADAPTER_REFERENCE_DESCRIPTOR";
	String SummaryCellRendererAdapter_RelationTable = "SUMMARY_CELL_RENDERER_ADAPTER_RELATION_TABLE";
	String SummaryCellRendererAdapter_SourceReference = "SUMMARY_CELL_RENDERER_ADAPTER_SOURCE_REFERENCE";
	String SummaryCellRendererAdapter_TargetReference = "SUMMARY_CELL_RENDERER_ADAPTER_TARGET_REFERENCE";
}
