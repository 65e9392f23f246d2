/*
 * Supplies the English text for the JPA mapping UI (pane descriptions, tab and group box titles,
 * join column buttons and dialogs, and the "Map As" actions) as a ListResourceBundle. Code looks
 * up each string by key through the standard ResourceBundle lookup, which reads the key/value
 * pairs that getContents returns. Most pane descriptions come in pairs: the _DESCRIPTION_1 text
 * holds a {0} placeholder, and the matching _DESCRIPTION_2 text fills it. The many-to-many joining
 * pane, for example, passes _DESCRIPTION_2 as the text of a help link to buildLink together with
 * _DESCRIPTION_1.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.util.ListResourceBundle;

/**
 * Holds no state, and its only behaviour is the table of key/value pairs that getContents returns.
 * Because the class is public and declares no constructor, the implicit public no-argument
 * constructor is the one that ResourceBundle.getBundle uses when it creates the bundle by its
 * class name.
 */
public final class JPAMappingResourceBundle extends ListResourceBundle {


    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[][] getContents() {
                
        // Each inner array is one entry: element 0 is the String key and element 1 is the String
        // value. Entry order does not affect lookup, and each key here appears only once. Values
        // containing {0} are templates whose placeholder the caller fills with the paired
        // _DESCRIPTION_2 text. For example, MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_1 filled with
        // "ManyToOne" reads "By default, JPA automatically defines a ManyToOne mapping for …". The
        // MORPHING_ACTION_DEFAULT_TEXT template "{0} (Default)" filled with a name such as "Basic"
        // reads "Basic (Default)".
        Object[][] contents = {
    		{  
        		"BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_1", 
                "A {0} mapping in JPA defines a direct association between an entity field/property and a column on the database."
            },
            {  
                "BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_2", 
                "basic"
            },
            {  
                "COMMON_CONVERTER_TAB", 
                "Conversion"
            },
            { 
                "COMMON_GENERAL_TAB", 
                "General"
            },
            {  
                "COMMON_GENERATORS_TAB", 
                "Generators"
            },
            {  
                "COMMON_ID_GENERATORS_TAB", 
                "Primary Key Generation"
            }, 
            {
                "COMMON_JOINING_TAB", 
                "Joining"
            },
            {  
                "COMMON_MAPPED_BY_GROUP_BOX", 
                "Target Relationship Metadata"
            },
            {  
                "COMMON_NO_INFORMATION_REQUIRED_LABEL", 
                "No additional configuration required." 
            },
            {  
                "COMMON_TABLE_GENERATION_GROUP_BOX", 
                "Join Table"
            },
        	{ 
                "EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_1",
                "An {0} mapping designates a persistent field or property of an entity or mapped superclass that is a composite primary key that is an embeddable class. " +
                "The referenced embeddable class must be an Embeddable." 
            },
        	{
                "EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_2", 
                "embedded ID" 
            },
        	{ 
                "EMBEDDED_MAPPING_PANE_DESCRIPTION_1", 
                "An {0} mapping is used to specify a persistent property of an entity whose value is an instance of an embeddable class." 
            },
        	{
                "EMBEDDED_MAPPING_PANE_DESCRIPTION_2", 
                "embedded"
            },
        	{
                "ID_MAPPING_GENERAL_PANE_DESCRIPTION_1", 
                "An {0} mapping designates the primary key property or field of an entity and may be applied in an entity or mapped superclass"
            },
            {
                "ID_MAPPING_GENERAL_PANE_DESCRIPTION_2", 
                "Id"
            },
        	{
                "ID_MAPPING_GENERATORS_PANE_DESCRIPTION_1", 
                "{0} for an ID mapping dictates the generation strategy to be employed and applicable primary key generator for the mapping."
            },
        	{
                "ID_MAPPING_GENERATORS_PANE_DESCRIPTION_2", 
                "Primary key generation"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_GENERATOR_GROUP_BOX", 
                "Generated Value"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_NAME_LABEL", 
                "Name:"
            },
        	{
                "ID_MAPPING_GENERATORS_PANE_SEQUENCE_GENERATOR_GROUP_BOX", 
                "Sequence Generator"
            },
            {
                "ID_MAPPING_GENERATORS_PANE_TABLE_GENERATOR_GROUP_BOX", 
                "Table Generator"
            },
            {  
                "MANY_TO_MANY_GENERAL_PANE_DESCRIPTION_1",  
                "By default, JPA automatically defines a {0} mapping for a many-valued association with many-to-many multiplicity."
            },
            {  
                "MANY_TO_MANY_GENERAL_PANE_DESCRIPTION_2",  
                "ManyToMany"
            },
            {
                "MANY_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_1", 
                "{0} describes how a relationship mapping associates itself to a target entity. Database column associations may be employed or if the mapping has a relationship partner, the joining metadata on the partner mapping may be used."
            },
            {
                "MANY_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_2", 
                "Joining"
            },
            {  
                "MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_1",  
                "By default, JPA automatically defines a {0} mapping for a single-valued association to another entity class that has many-to-one multiplicity."
            },
            {  
                "MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_2",  
                "ManyToOne"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_1", 
                "{0} describes how a relationship mapping associates itself to a target entity. Database column associations may be employed or if the mapping has a relationship partner, the joining metadata on the partner mapping may be used."
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_2", 
                "Joining"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON", 
                "Create New Table Column"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION", 
                "Select the source column of the join column to create."
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE", 
                "Create New Join Column"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE", 
                "New Join Column"
            }, 
        	{
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX", 
                "Table Columns"
            },
            {
                "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON", 
                "Remove Table Columns"
            },
            { 
                "MAP_AS_BASIC_ACTION_TEXT", 
                "&Basic"
            }, 
            {
                "MAP_AS_EMBEDDED_ACTION_TEXT", 
                "&Embedded"
            }, 
            {
                "MAP_AS_EMBEDDED_ID_ACTION_TEXT", 
                "Embe&dded ID"
            }, 
            {
                "MAP_AS_ID_ACTION_TEXT",
                "&ID"
            },
            {
                "MAP_AS_MANY_TO_MANY_ACTION_TEXT", 
                "&Many To Many"
            },
            {
                "MAP_AS_MANY_TO_ONE_ACTION_TEXT", 
                "M&any To One"
            },
            {
                "MAP_AS_ONE_TO_ONE_ACTION_TEXT", 
                "&One To One"
            },
            {
                "MAP_AS_ONE_TO_MANY_ACTION_TEXT", 
                "O&ne To Many"
            },
            {
                "MAP_AS_TRANSIENT_ACTION_TEXT", 
                "&Transient"
            },
            {
                "MAP_AS_VERSION_ACTION_TEXT", 
                "&Version"
            },
            { 
                "MAPPING_NODE_MAP_AS_ACTION_TEXT", 
                "&Map As"
            },
            {
                "MORPHING_ACTION_DEFAULT_TEXT",
                "{0} (Default)"
        	},
            {  
                "ONE_TO_MANY_GENERAL_PANE_DESCRIPTION_1",  
                "A {0} mapping in JPA defines a many-valued association with one-to-many multiplicity."
            },
            {  
                "ONE_TO_MANY_GENERAL_PANE_DESCRIPTION_2",  
                "one-to-many"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_1", 
                "{0} describes how a relationship mapping associates itself to a target entity. Database column associations may be employed or if the mapping has a relationship partner, the joining metadata on the partner mapping may be used."
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_2", 
                "Joining"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON", 
                "Create New Table Column"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION", 
                "Select the source column of the join column to create."
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE", 
                "Create New Join Column"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE", 
                "New Join Column"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX", 
                "Join Columns"
            },
            {
                "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON", 
                "Remove Table Columns"
            },
            {
                "ONE_TO_ONE_GENERAL_PANE_DESCRIPTION_1", 
                "A {0} mapping in JPA defines a single-valued association to another entity that has one-to-one multiplicity."
            },
            {
                "ONE_TO_ONE_GENERAL_PANE_DESCRIPTION_2", 
                "one-to-one"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_1", 
                "{0} describes how a relationship mapping associates itself to a target entity. Database column associations may be employed or if the mapping has a relationship partner, the joining metadata on the partner mapping may be used."
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_2", 
                "Joining"
            }, 
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON", 
                "Create New Join Column"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION", 
                "New Join Column"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE", 
                "Create New Join Column"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE", 
                "Select the source column of the join column to create."
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX", 
                "Join Columns"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON", 
                "Remove Join Columns"
            }, 
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_ADD_BUTTON", 
                "Create New Primary Key Join Column"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION", 
                "New Primary Key Join Column"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE", 
                "Create New Primary Key Join Column"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE", 
                "Select the source column of the primary key join column to create."
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_GROUP_BOX", 
                "Primary Key Join Columns"
            },
            {
                "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_REMOVE_BUTTON", 
                "Remove Primary Key Join Columns"
            }, 
            {
                "OPEN_SOURCE_ACTION_TEXT", 
                "Go to &Source"
            }, 
            {
                "TRANSIENT_MAPPING_PANE_DESCRIPTION_1", 
                "By default, a JPA persistence provider assumes that all the fields of an entity are persistent. " +
                "Use the {0} annotation to specify a field or property of an entity that is not persistent, " +
                "for example, a field or property that is used at run time but that is not part of the entity's state."
            },
            {
                "TRANSIENT_MAPPING_PANE_DESCRIPTION_2", 
                "@Transient"
            }, 
            {
                "TRANSIENT_MAPPING_PANE_GROUP_BOX", 
                "Mapping Types"
            },
            {
                "TRANSIENT_MAPPING_PANE_MAP_AS_ACTION_TEXT", 
                "Change the Mapping Type"
            },
            {
                "VERSION_MAPPING_GENERAL_PANE_DESCRIPTION_1",
                "Use the {0} annotation to enable JPA-managed optimistic locking by specifying the version field or property of an entity class that serves as its " +
                "optimistic lock value (recommended)."
            },
            {
                "VERSION_MAPPING_GENERAL_PANE_DESCRIPTION_2", 
                "@Version"
            },
        };
                        
        // A new array is built on every call. ListResourceBundle copies these pairs into its own
        // lookup table when it is first used, so a change to this table takes effect only in
        // bundles loaded after the change.
        return contents;
    }

}
