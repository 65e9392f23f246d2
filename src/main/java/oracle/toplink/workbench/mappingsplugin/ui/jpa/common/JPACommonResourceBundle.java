/*
 * Supplies English display text for the keys in JPACommonMessages by returning key/text pairs from
 * getContents. ListResourceBundle calls getContents and indexes the rows by key, so getString with
 * a constant's value returns the paired string. Texts containing {0} are patterns whose argument
 * slot is filled when they are formatted. Rows keyed by bare strings can be reached only by
 * passing those exact strings. The class is final, so no subclass can override its table.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common;

import java.util.ListResourceBundle;

/**
 * Common UI resource bundle.
 */
public final class JPACommonResourceBundle extends ListResourceBundle {

	/**
	 * {@inheritDoc}
	 */
	@Override
    @SuppressWarnings("nls")
	protected Object[][] getContents() {

        // Each row is a two-element array with the key first and the text second.
        // ListResourceBundle throws NullPointerException for a null key or value when it builds
        // its lookup. Row order does not matter, except that a key repeated later would replace
        // the earlier text. The '&' in labels such as '&Name:' is stored as part of the text.
        // Under MessageFormat, ''{0}'' turns each doubled quote into one literal quote, so the
        // argument Help renders as 'Help'.
        Object[][] contents = {

            // ----------------------------------------------------------------
            // 'EntityListenersPane' resources
            {JPACommonMessages.EntityListenersPane_AddButton,
             "Add an Entity Listener"},

            {JPACommonMessages.EntityListenersPane_Description,
             "The callback methods may have any name and has a return of void. " +
             "If the callback methods are defined on the entity, they have to " +
             "take no parameters. If they are defined on an entity listener " +
             "class, they have to have a single defined parameter of type that " +
             "is compatible with the entity type, either as the entity class, " +
             "a superclass (including <code>Object</code>) or an interface " +
             "implemented by the entity."},

            {JPACommonMessages.EntityListenersPane_GotoButton,
             "Go to the Selected Entity Listener"},

            {JPACommonMessages.EntityListenersPane_PersistEventsLabel,
             "Persist Events"},

            {JPACommonMessages.EntityListenersPane_PostLabel,
             "Post:"},

            {JPACommonMessages.EntityListenersPane_PostLoadLabel,
             "Post Load:"},

            {JPACommonMessages.EntityListenersPane_PreLabel,
             "Pre:"},

            {JPACommonMessages.EntityListenersPane_RemoveButton,
             "Remove Entity Listeners"},

            {JPACommonMessages.EntityListenersPane_RemoveEventsLabel,
             "Remove Events"},

            {JPACommonMessages.EntityListenersPane_UpdateEventsLabel,
             "Update Events"},

            // ----------------------------------------------------------------
            // 'GeneratorsPane' resources
            {JPACommonMessages.GeneratorsPane_Description1,
             "Defines generators that use a dadatabase sequence or a table to " +
             "generate identifiers. See ''{0}'' for more information."},

            {JPACommonMessages.GeneratorsPane_Description2,
             "Generators"},

            {JPACommonMessages.GeneratorsPane_Sequence_GroupBox,
             "Sequence"},

            {JPACommonMessages.GeneratorsPane_Table_GroupBox,
             "Table"},

             // ---------------------------------------------------------------
             // 'GeneratorsTablePropertiesPage' resources
             {"GENERATORS_TABLE_PROPERTIES_PAGE_RENAME_BUTTON",
             "Rename..."},

            // ----------------------------------------------------------------
            // 'JoinColumnsPane' resources
            {JPACommonMessages.JoinColumnsPane_AddColumnPairDialog_Label,
             "&Columns:"},

            {JPACommonMessages.JoinColumnsPane_SourceColumn_Column,
             "Source Column"},

            {JPACommonMessages.JoinColumnsPane_TargetColumn_Column,
             "Target Column"},

            // ----------------------------------------------------------------
            // 'SequenceGeneratorPane' resources
            {JPACommonMessages.SequenceGeneratorPane_AddButton,
             "Create New Sequence Generator"},

            {JPACommonMessages.SequenceGeneratorPane_EditSequenceGeneratorDialog_Label,
             "&Name:"},

            // The key values of these two constants are crossed over
            {JPACommonMessages.SequenceGeneratorPane_EditSequenceGeneratorDialog_DescriptionTitle,
             "Specify a new name for the sequence generator."},

            {JPACommonMessages.SequenceGeneratorPane_EditSequenceGeneratorDialog_Description,
             "Rename Sequence Generator"},

            {JPACommonMessages.SequenceGeneratorPane_EditSequenceGeneratorDialog_Title,
             "Edit Sequence Generator"},

            {JPACommonMessages.SequenceGeneratorPane_DefaultNewNameDialog_Description,
             "Specify the name of the sequence generator. A sequence " +
             "generator defines a primary key generator that may be " +
             "referenced by name when a generator element is specified."},

            {JPACommonMessages.SequenceGeneratorPane_DefaultNewNameDialog_DescriptionTitle,
             "Create New Sequence Generator"},

            {JPACommonMessages.SequenceGeneratorPane_DefaultNewNameDialog_Label,
             "&Name:"},

            {JPACommonMessages.SequenceGeneratorPane_DefaultNewNameDialog_Title,
             "New Sequence Generator"},

            {JPACommonMessages.SequenceGeneratorPane_NoName,
             "(name not specified)"},

            {JPACommonMessages.SequenceGeneratorPane_RemoveButton,
             "Remove Sequence Generators"},

            {JPACommonMessages.SequenceGeneratorPane_Rename_Button,
             "Rename Selected Sequence Generator"},

            // ----------------------------------------------------------------
            // 'SequenceGeneratorPropertyPane' resources
            {JPACommonMessages.SequenceGeneratorPropertyPane_AllocationSize_Label,
             "Allocation Size:"},

            {"SEQUENCE_GENERATOR_PROPERTY_PANE_RENAME_BUTTON",
             "Rename..."},

            {JPACommonMessages.SequenceGeneratorPropertyPane_SequenceName_Label,
             "Sequence:"},

            {JPACommonMessages.SequenceGeneratorPropertyPane_InitialValue_Label,
             "Initial Value:"},

            // ----------------------------------------------------------------
            // 'TableGeneratorPane' resources
            {JPACommonMessages.TableGeneratorPane_AddButton,
             "Create New Table Generator"},

            {JPACommonMessages.TableGeneratorPane_EditTableGeneratorDialog_Label,
             "&Name:"},

            {JPACommonMessages.TableGeneratorPane_EditTableGeneratorDialog_Description,
             "Specify a new name for the table generator."},

            {JPACommonMessages.TableGeneratorPane_EditTableGeneratorDialog_DescriptionTitle,
             "Rename Table Generator"},

            {JPACommonMessages.TableGeneratorPane_EditTableGeneratorDialog_Title,
             "Edit Table Generator"},

            {JPACommonMessages.TableGeneratorPane_DefaultNewNameDialog_Description,
             "Specify the name of the new table generator. A table " +
             "generator defines a primary key generator that may be " +
             "referenced by name when a generator element is specified."},

            {JPACommonMessages.TableGeneratorPane_DefaultNewNameDialog_DescriptionTitle,
             "Create New Table Generator"},

            {JPACommonMessages.TableGeneratorPane_DefaultNewNameDialog_Label,
             "&Name:"},

            {JPACommonMessages.TableGeneratorPane_DefaultNewNameDialog_Title,
             "New Table Generator"},

            {JPACommonMessages.TableGeneratorPane_NoName,
             "(name not specified)"},

            {JPACommonMessages.TableGeneratorPane_RemoveButton,
             "Remove Table Generators"},

            {JPACommonMessages.TableGeneratorPane_Rename_Button,
             "Rename Selected Table Generator"},

            // ----------------------------------------------------------------
            // 'TableGeneratorPropertyPane' resources
            {JPACommonMessages.TableGeneratorPropertyPane_AllocationSize_Label,
             "Allocation Size:"},

            {JPACommonMessages.TableGeneratorPropertyPane_InitialValue_Label,
             "Initial Value:"},

            {JPACommonMessages.TableGeneratorPropertyPane_PrimaryKey_Column_Label,
             "Column:"},

            {JPACommonMessages.TableGeneratorPropertyPane_PrimaryKey_ColumnValue_Label,
             "Column Value:"},

            {JPACommonMessages.TableGeneratorPropertyPane_PrimaryKey_GroupBox,
             "Primary Key"},

            {JPACommonMessages.TableGeneratorPropertyPane_PrimaryKey_ValueColumn_Label,
             "Value Column:"},

            {JPACommonMessages.TableGeneratorPropertyPane_Table_Label,
             "Table:"},

            // ----------------------------------------------------------------
            // 'UniqueConstraintPane' resources
            {JPACommonMessages.UniqueConstraintPane_GroupBox,
             "Unique Constraints"},

            // ----------------------------------------------------------------
            // 'UniqueConstraintsPane' resources
            {JPACommonMessages.UniqueConstraintsPane_AddUniqueConstraint_Description,
             "Select the colums that have unique constraints."},

            {JPACommonMessages.UniqueConstraintsPane_AddUniqueConstraint_Description_Title,
             "Create New Unique Constraint"},

            {JPACommonMessages.UniqueConstraintsPane_AddUniqueConstraint_Label,
             "&Columns:"},

            {JPACommonMessages.UniqueConstraintsPane_AddUniqueConstraint_Title,
             "New Unique Constraint"},

            // ----------------------------------------------------------------
             // 'UniqueConstraintNode' resources
            {JPACommonMessages.UniqueConstraintNode_Text,
             "Unique Constraints {0}"},
        };

    	// A fresh array is built on each call, so changing the returned array does not alter what
    	// a later call returns. ListResourceBundle calls this method once, when it first needs its
    	// lookup. It then copies each row into its own map, reading element 0 as the String key
    	// and element 1 as the value. After that, lookups no longer depend on this array.
    	return contents;
    }
}
