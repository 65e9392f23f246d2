/*
 * Defines the string keys under which the JPA common panes look up their display text. Each
 * constant's value is the key, and JPACommonResourceBundle pairs that same constant with its
 * English text. Because the interface extends FrameworkMessages, code that refers to
 * JPACommonMessages also reaches the inherited framework keys. The fields are implicitly public
 * static final, so callers read them as compile-time constants. The bundle shown supplies text for
 * a key only when its contents array holds a row with that constant.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common;

import oracle.toplink.workbench.framework.internal.FrameworkMessages;

/**
 * Common UI resource bundle keys.
 */
@SuppressWarnings("nls")
public interface JPACommonMessages extends FrameworkMessages {

    // 'EntityListenersPane' resources
    String EntityListenersPane_GotoButton = "ENTITY_LISTENERS_PANE_GOTO_BUTTON";
	/**
	 * Each value must differ from every other key read through the same bundle. If two constants
	 * held an equal value they would share one text, and the later row in the bundle's array would
	 * replace the earlier one.
	 */
	String EntityListenersPane_AddButton = "ENTITY_LISTENERS_PANE_ADD_BUTTON";
	String EntityListenersPane_RemoveButton = "ENTITY_LISTENERS_PANE_REMOVE_BUTTON";
	String EntityListenersPane_Description = "ENTITY_LISTENERS_PANE_DESCRIPTION";
	String EntityListenersPane_PersistEventsLabel = "ENTITY_LISTENERS_PANE_PERSIST_EVENTS_LABEL";
	String EntityListenersPane_PreLabel = "ENTITY_LISTENERS_PANE_PRE_LABEL";
	String EntityListenersPane_PostLabel = "ENTITY_LISTENERS_PANE_POST_LABEL";
	String EntityListenersPane_PostLoadLabel = "ENTITY_LISTENERS_PANE_POST_LOAD_LABEL";
	String EntityListenersPane_RemoveEventsLabel = "ENTITY_LISTENERS_PANE_REMOVE_EVENTS_LABEL";
	String EntityListenersPane_UpdateEventsLabel = "ENTITY_LISTENERS_PANE_UPDATE_EVENTS_LABEL";
	
	// 'GeneratorsPane' resources
	String GeneratorsPane_Description1                   = "GENERATORS_PANE_DESCRIPTION_1";
	/**
	 * Description2 maps to a plain heading, while the text for Description1 carries a {0} argument
	 * slot, so only Description1 needs formatting with an argument before display.
	 */
	String GeneratorsPane_Description2                   = "GENERATORS_PANE_DESCRIPTION_2";
	String GeneratorsPane_Sequence_GroupBox              = "GENERATORS_PANE_SEQUENCE_GROUP_BOX";
	String GeneratorsPane_Table_GroupBox                 = "GENERATORS_PANE_TABLE_GROUP_BOX";

	// 'JoinColumnsPane' resources
	String JoinColumnsPane_AddColumnPairDialog_Label = "JOIN_COLUMNS_PANE_ADD_COLUMN_PAIR_DIALOG_LABEL";
	String JoinColumnsPane_SourceColumn_Column = "JOIN_COLUMNS_PANE_SOURCE_COLUMN_COLUMN";
	String JoinColumnsPane_TargetColumn_Column = "JOIN_COLUMNS_PANE_TARGET_COLUMN_COLUMN";

    // 'SequenceGeneratorPane' resources
	String SequenceGeneratorPane_AddButton = "SEQUENCE_GENERATOR_PANE_ADD_BUTTON";
	/**
	 * The edit dialog and the new-name dialog each get a Label, Description, DescriptionTitle and
	 * Title key. The table generator constants below follow the same four-part set.
	 */
	String SequenceGeneratorPane_EditSequenceGeneratorDialog_Label = "SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_LABEL";
	String SequenceGeneratorPane_EditSequenceGeneratorDialog_Description = "SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_DESCRIPTION_TITLE";
	String SequenceGeneratorPane_EditSequenceGeneratorDialog_DescriptionTitle = "SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_DESCRIPTION";
	String SequenceGeneratorPane_EditSequenceGeneratorDialog_Title = "SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_TITLE";
	String SequenceGeneratorPane_DefaultNewNameDialog_Label = "SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_LABEL";
	/**
	 * The literal only has to be unique. The bundle registers the text under this constant rather
	 * than a retyped string, so the value's spelling is never repeated anywhere that must match
	 * it.
	 */
	String SequenceGeneratorPane_DefaultNewNameDialog_Description = "SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRITION";
	String SequenceGeneratorPane_DefaultNewNameDialog_DescriptionTitle = "SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRITION_TITLE";
	String SequenceGeneratorPane_DefaultNewNameDialog_Title = "SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_TITLE";
	String SequenceGeneratorPane_NoName = "SEQUENCE_GENERATOR_PANE_NO_NAME";
	String SequenceGeneratorPane_RemoveButton = "SEQUENCE_GENERATOR_PANE_REMOVE_BUTTON";
    String SequenceGeneratorPane_Rename_Button = "SEQUENCE_GENERATOR_PANE_RENAME_BUTTON";

    // 'SequenceGeneratorPropertyPane' resources
    String SequenceGeneratorPropertyPane_AllocationSize_Label = "SEQUENCE_GENERATOR_PROPERTY_PANE_ALLOCATION_SIZE_LABEL";
    /**
     * This key string does not echo the constant's name. Lookups still resolve because both the
     * interface and the bundle go through the constant, and the string can change as long as it
     * stays unique.
     */
    String SequenceGeneratorPropertyPane_InitialValue_Label = "SEQUENCE_GENERATOR_PROPERTY_PANE_VALUE_LABEL";
    String SequenceGeneratorPropertyPane_SequenceName_Label = "SEQUENCE_GENERATOR_PROPERTY_PANE_SEQUENCE_NAME_LABEL";

    // 'TableGeneratorPane' resources
	String TableGeneratorPane_AddButton = "TABLE_GENERATOR_PANE_ADD_BUTTON";
	String TableGeneratorPane_EditTableGeneratorDialog_Label = "TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_LABEL";
	String TableGeneratorPane_EditTableGeneratorDialog_Description = "TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_DESCRIPTION";
	String TableGeneratorPane_EditTableGeneratorDialog_DescriptionTitle = "TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_DESCRIPTION_TITLE";
	String TableGeneratorPane_EditTableGeneratorDialog_Title = "TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_TITLE";
	String TableGeneratorPane_DefaultNewNameDialog_Label = "TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_LABEL";
	String TableGeneratorPane_DefaultNewNameDialog_Description = "TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRIPTION";
	String TableGeneratorPane_DefaultNewNameDialog_DescriptionTitle = "TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRIPTION_TITLE";
	String TableGeneratorPane_DefaultNewNameDialog_Title = "TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_TITLE";
	String TableGeneratorPane_NoName = "TABLE_GENERATOR_PANE_NO_NAME";
	String TableGeneratorPane_RemoveButton = "TABLE_GENERATOR_PANE_REMOVE_BUTTON";
    String TableGeneratorPane_Rename_Button = "TABLE_GENERATOR_PANE_RENAME_BUTTON";

    // 'TableGeneratorPropertyPane' resources
    String TableGeneratorPropertyPane_AllocationSize_Label = "TABLE_GENERATOR_PROPERTY_PANE_ALLOCATION_SIZE_LABEL";
    /**
     * These are kept apart from the SequenceGeneratorPropertyPane keys even where the text matches
     * ('Allocation Size:', 'Initial Value:'). Each pane's wording can therefore change without
     * touching the other.
     */
    String TableGeneratorPropertyPane_InitialValue_Label = "TABLE_GENERATOR_PROPERTY_PANE_INITIAL_VALUE_LABEL";
    String TableGeneratorPropertyPane_PackageName_Label = "TABLE_GENERATOR_PROPERTY_PANE_PACKAGE_NAME_LABEL";
    String TableGeneratorPropertyPane_PrimaryKey_Column_Label = "TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_COLUMN_LABEL";
    String TableGeneratorPropertyPane_PrimaryKey_ColumnValue_Label = "TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_COLUMN_VALUE_LABEL";
    String TableGeneratorPropertyPane_PrimaryKey_GroupBox = "TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_GROUP_BOX";
    String TableGeneratorPropertyPane_PrimaryKey_ValueColumn_Label = "TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_VALUE_COLUMN_LABEL";
    String TableGeneratorPropertyPane_Table_Label = "TABLE_GENERATOR_PROPERTY_PANE_TABLE_LABEL";

    // 'UniqueConstraintNode' resources
    String UniqueConstraintNode_Text = "UNIQUE_CONSTRAINT_NODE_TEXT";

	// 'UniqueConstraintPane' resources
	String UniqueConstraintPane_GroupBox = "UNIQUE_CONSTRAINT_PANE_GROUP_BOX";

    // 'UniqueConstraintsPane' resources
	String UniqueConstraintsPane_AddUniqueConstraint_Description       = "UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_DESCRIPTION";
	/**
	 * These keys start with UNIQUE_CONSTRAINT_PANE_ just like UniqueConstraintPane_GroupBox above.
	 * All five strings still differ, so none of them collide in the bundle.
	 */
	String UniqueConstraintsPane_AddUniqueConstraint_Description_Title = "UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_DESCRIPTION_TITLE";
	String UniqueConstraintsPane_AddUniqueConstraint_Label             = "UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_LABEL";
	String UniqueConstraintsPane_AddUniqueConstraint_Title             = "UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_TITLE";
}
