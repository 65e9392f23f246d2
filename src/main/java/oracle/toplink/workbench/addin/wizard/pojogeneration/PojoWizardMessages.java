/*
 * Holds the lookup keys that the wizard's resource bundles map to displayed text. ResourceBundle
 * matches on each constant's string value, not on its Java name, and both bundles in this package
 * index their entries through these same constants. The interface is package-private, so only code
 * in this package can use the keys. The constants are compile-time String constants, so their
 * values are copied into the classes that reference them, and changing a value means recompiling
 * those classes.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

/**
 * Keys to the localized strings found in the generation wizard resource bundle.
 */
interface PojoWizardMessages {

    // ******** Resource Bundle Keys ********

    String PojoConnectionWizardPane_Title                                              = "POJO_CONNECTION_WIZARD_PANE_TITLE";
    /**
     * Keys for the wizard as a whole: its gallery description, its gallery display name and its
     * window title. In both bundles the description text carries a {0} placeholder.
     */
    String PojoCreationFromTablesWizard_Description                                    = "POJO_CREATION_FROM_TABLES_WIZARD_DESCRIPTION";
    String PojoCreationFromTablesWizard_Gallery_DisplayString                          = "POJO_CREATION_FROM_TABLES_WIZARD_GALLERY_DISPLAY_STRING";
    String PojoCreationFromTablesWizard_Title                                          = "POJO_CREATION_FROM_TABLES_WIZARD_TITLE";
    /**
     * Keys for the pane that chooses between the online and the offline database as the source of
     * tables. The two radio-button texts mark a mnemonic letter with an ampersand.
     */
    String PojoDbObjectSourcePane_ConnectionDetails                                    = "POJO_DB_OBJECT_SOURCE_PANE_CONNECTION_DETAILS";
    String PojoDbObjectSourcePane_Description                                          = "POJO_DB_OBJECT_SOURCE_PANE_DESCRIPTION";
    String PojoDbObjectSourcePane_OfflineDbSource_RadioButton                          = "POJO_DB_OBJECT_SOURCE_PANE_OFFLINE_DB_SOURCE_RADIO_BUTTON";
    String PojoDbObjectSourcePane_OnlineDbSource_RadioButton                           = "POJO_DB_OBJECT_SOURCE_PANE_ONLINE_DB_SOURCE_RADIO_BUTTON";
    String PojoDbObjectSourcePane_Title                                                = "POJO_DB_OBJECT_SOURCE_PANE_TITLE";
    /**
     * Keys for the default package pane: its title, its description, the package name label and
     * the browse-button tooltip.
     */
    String PojoDefaultPackageWizardPane_BrowseButton_ToolTip                           = "POJO_DEFAULT_PACKAGE_WIZARD_PANE_BROWSE_BUTTON_TOOLTIP";
    String PojoDefaultPackageWizardPane_Description                                    = "POJO_DEFAULT_PACKAGE_WIZARD_PANE_DESCRIPTION";
    String PojoDefaultPackageWizardPane_PackageName_Label                              = "POJO_DEFAULT_PACKAGE_WIZARD_PANE_PACKAGE_NAME_LABEL";
    String PojoDefaultPackageWizardPane_Title                                          = "POJO_DEFAULT_PACKAGE_WIZARD_PANE_TITLE";
    /**
     * Keys for the pane that pairs each table name with a class name in a two-column table and
     * offers to generate accessing methods.
     */
    String PojoObjectDetailsWizardPane_ClassName_Column                                = "POJO_OBJECT_DETAILS_WIZARD_PANE_CLASS_NAME_COLUMN";
    String PojoObjectDetailsWizardPane_GenerateAccessingMethods_CheckBox               = "POJO_OBJECT_DETAILS_WIZARD_PANE_GENERATE_ACCESSING_METHODS_CHECKBOX";
    String PojoObjectDetailsWizardPane_ObjectDetails_Label                             = "POJO_OBJECT_DETAILS_WIZARD_PANE_OBJECT_DETAILS_LABEL";
    String PojoObjectDetailsWizardPane_TableName_Column                                = "POJO_OBJECT_DETAILS_WIZARD_PANE_TABLE_NAME_COLUMN";
    String PojoObjectDetailsWizardPane_Title                                           = "POJO_OBJECT_DETAILS_WIZARD_PANE_TITLE";
    String PojoRelationshipSelectionWizardPane_AvailableItems_Label                    = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_AVAILABLE_ITEMS_LABEL";
    /**
     * Per the bundle values, this pair supplies two texts: the progress text shown while possible
     * relationships are calculated, and the message for an unexpected failure during that
     * calculation.
     */
    String PojoRelationshipSelectionWizardPane_CommandOnEntry_Error                    = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_COMMAND_ON_ENTRY_ERROR";
    String PojoRelationshipSelectionWizardPane_CommandOnEntry_Name                     = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_COMMAND_ON_ENTRY_NAME";
    String PojoRelationshipSelectionWizardPane_Description                             = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_DESCRIPTION";
    String PojoRelationshipSelectionWizardPane_Deselect_ToolTip                        = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_DESELECT_TOOLTIP";
    String PojoRelationshipSelectionWizardPane_DeselectAll_ToolTip                     = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_DESELECT_ALL_TOOLTIP";
    String PojoRelationshipSelectionWizardPane_GenerateBidirectionalRelationships_CheckBox = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_GENERATE_BIDIRECTIONAL_RELATIONSHIP_CHECBOX";
    /**
     * In both bundles the value under Select reads as mapping one to one, and the value under
     * SelectAll reads as mapping one to many, so these constant names do not describe the
     * displayed text.
     */
    String PojoRelationshipSelectionWizardPane_Select_ToolTip                          = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_SELECT_TOOLTIP";
    String PojoRelationshipSelectionWizardPane_SelectAll_ToolTip                       = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_SELECT_ALL_TOOLTIP";
    String PojoRelationshipSelectionWizardPane_SelectedItems_Label                     = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_SELECTED_ITEMS_LABEL";
    String PojoRelationshipSelectionWizardPane_Title                                   = "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_TITLE";
    /**
     * Summary pane keys. The Single and Multiple descriptions let the caller pick wording by how
     * many objects will be created, although the Japanese bundle gives both keys the same text.
     */
    String PojoSummaryWizardPane_DescriptionTitle                                      = "POJO_SUMMARY_WIZARD_PANE_DESCRIPTION_TITLE";
    String PojoSummaryWizardPane_Multiple_Description                                  = "POJO_SUMMARY_WIZARD_PANE_MULTIPLE_DESCRIPTION";
    String PojoSummaryWizardPane_Single_Description                                    = "POJO_SUMMARY_WIZARD_PANE_SINGLE_DESCRIPTION";
    String PojoSummaryWizardPane_Title                                                 = "POJO_SUMMARY_WIZARD_PANE_TITLE";
    /**
     * Title key for the table selection pane. It is declared last here but sits among the
     * object-details rows in the bundles, and the order has no effect on lookup.
     */
    String PojoTableImportWizardPane_Title                                             = "POJO_TABLE_IMPORT_WIZARD_PANE_TITLE";
}
