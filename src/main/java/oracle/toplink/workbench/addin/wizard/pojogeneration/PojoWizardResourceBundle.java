/*
 * Supplies the default English text for the wizard that creates Java objects from tables, as a
 * ListResourceBundle. ResourceBundle.getBundle creates the class reflectively, and
 * ListResourceBundle builds its lookup table from getContents on first use. Each key from
 * PojoWizardMessages then resolves to one string here. Locale variants such as the Japanese class
 * fall back to this bundle for any key they lack.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

import java.util.ListResourceBundle;

/**
 * Localized strings for wizard that generates POJOs based on tables.
 */
public final class PojoWizardResourceBundle extends ListResourceBundle {

    /**
     * Creates a <code>PojoWizardResourceBundle</code>.
     */
    public PojoWizardResourceBundle() {
        // ResourceBundle.getBundle needs a public no-argument constructor to create a class-based
        // bundle. Narrowing this constructor's access, or declaring only constructors that take
        // parameters, would stop the bundle loading by name.
        super();
    }

    /**
     * Overrides the protected superclass method with wider public access, which Java permits.
     * Every call builds and returns a fresh array rather than a shared one.
     */
    @Override
    public Object[][] getContents() {
        // Each row pairs a key with its text. A null key or value makes the superclass fail with a
        // NullPointerException when it loads the table, and the order of rows does not matter for
        // lookup. An ampersand marks the mnemonic letter of a label or button. The {0} in the
        // first description is a placeholder the caller must fill through message formatting;
        // getString returns the raw text, so unformatted braces would show literally.
        return new Object[][] {
            {PojoWizardMessages.PojoCreationFromTablesWizard_Description, "Launches the Create Java Objects from Tables wizard, with which you create Java objects and TopLink mappings from database tables.{0}{0}To enable this option, you must select a project in the Application Navigator."},
            {PojoWizardMessages.PojoCreationFromTablesWizard_Gallery_DisplayString, "Java Objects from Tables"},
            {PojoWizardMessages.PojoCreationFromTablesWizard_Title, "Create Java Objects from Tables"},
            {PojoWizardMessages.PojoConnectionWizardPane_Title, "Select Object-Relational TopLink Map"},
            {PojoWizardMessages.PojoDbObjectSourcePane_Description, "Choose the connection from which POJOs should be generated.  You can choose from the online database and the offline database associated with the TopLink Map."},
            {PojoWizardMessages.PojoDbObjectSourcePane_ConnectionDetails, "Connection Details"},
            {PojoWizardMessages.PojoDbObjectSourcePane_OfflineDbSource_RadioButton, "Offline &Database"},
            {PojoWizardMessages.PojoDbObjectSourcePane_OnlineDbSource_RadioButton, "&Online Database"},
            {PojoWizardMessages.PojoDbObjectSourcePane_Title, "Select Database Object Source"},
            {PojoWizardMessages.PojoDefaultPackageWizardPane_BrowseButton_ToolTip, "Show the package browser and select a package name"},
            {PojoWizardMessages.PojoDefaultPackageWizardPane_Description, "Specify the default package where the generated POJOs will be located."},
            {PojoWizardMessages.PojoDefaultPackageWizardPane_PackageName_Label, "&Package Name:"},
            {PojoWizardMessages.PojoDefaultPackageWizardPane_Title, "Specify Default Package"},
            {PojoWizardMessages.PojoTableImportWizardPane_Title, "Select Database Tables"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_ClassName_Column, "Class Name"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_GenerateAccessingMethods_CheckBox, "&Generate Accessing Methods"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_ObjectDetails_Label, "&Table And Class Names Associations:"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_TableName_Column, "Table Name"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_Title, "Specify Object Details"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_AvailableItems_Label, "&Potential Relationships:"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_CommandOnEntry_Name, "Calculating possible relationships..."},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_CommandOnEntry_Error, "An unexpected error was encountered while calculating the relationships."},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_Description, "Based on the foreign keys of the tables, some relationship mappings can be generated. Select the appropriate relationships below and indicate their types using the mapping buttons."},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_Deselect_ToolTip, "Remove Selected Relationships"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_DeselectAll_ToolTip, "Remove All Relationships"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_GenerateBidirectionalRelationships_CheckBox, "&Generate Bi-directional Relationships"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_Select_ToolTip, "Map As One to One"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_SelectedItems_Label, "&Selected Relationships:"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_SelectAll_ToolTip, "Map As One to Many"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_Title, "Specify Relationships to Generate"},
            {PojoWizardMessages.PojoSummaryWizardPane_DescriptionTitle, "You have completed the Java Objects from Tables wizard."},
            {PojoWizardMessages.PojoSummaryWizardPane_Multiple_Description, "Click Finish to create the following Java objects:"},
            {PojoWizardMessages.PojoSummaryWizardPane_Single_Description, "Click Finish to create the following Java object:"},
            {PojoWizardMessages.PojoSummaryWizardPane_Title, "Summary"},
        };
    }
}
