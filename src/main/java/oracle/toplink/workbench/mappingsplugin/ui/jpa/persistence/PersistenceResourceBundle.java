/*
 * Supplies the English display texts for the persistence configuration screens: labels, buttons,
 * tooltips, dialog titles, choice entries and explanatory descriptions, each looked up by a fixed
 * String key. It works through the standard java.util.ResourceBundle mechanism, so callers obtain
 * it through ResourceBundle.getBundle and ask for a text by key, never by calling getContents
 * themselves. The inherited ListResourceBundle code calls getContents on first lookup and answers
 * later lookups from the key table it builds. Some values are patterns with placeholders such as
 * {0}, which callers must fill in before showing them.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.util.ListResourceBundle;

/**
 * Because the class name carries no locale suffix, ResourceBundle.getBundle treats it as the base
 * bundle for its name, and uses it whenever no locale-specific variant with the same base name is
 * found. The class is public and declares no constructor, so it keeps the implicit public
 * no-argument constructor that getBundle needs to create it by reflection. It holds no state of
 * its own; every text lives in the table returned by getContents.
 */
public final class PersistenceResourceBundle extends ListResourceBundle
{
	/**
	 * ListResourceBundle expects an array of two-element pairs: the first element is the String
	 * key, the second is the value returned for it. The order of the pairs has no effect on
	 * lookup, because lookup goes by key. A key absent from this table, and from any parent
	 * bundle, makes ResourceBundle.getString throw MissingResourceException rather than return
	 * null. Renaming or removing a key therefore breaks every caller still asking for the old one.
	 * A new text needs a new pair, and its value should keep the placeholder and quoting
	 * conventions its callers expect.
	 */
	@Override
	protected Object[][] getContents() {
		// The table is built anew on each call; the base class reads it when it loads its key
		// lookup. Each key is built from the name of the pane, dialog or action that uses it plus
		// the role of the text, for example a label, button, checkbox or choice. Values that hold
		// {0} are MessageFormat-style patterns. For PERSISTENCE_UNIT_NODE_TITLE with the argument
		// "Orders", java.text.MessageFormat gives "Orders - Persistence Unit". In those patterns a
		// doubled apostrophe, as in ''{0}'', becomes one literal apostrophe after formatting, so
		// "Are you sure to remove ''{0}''?" with "Orders" reads "Are you sure to remove
		// 'Orders'?". Entries ending in _DEFAULT put the default value in parentheses.
		Object[][] contents = new Object[][] {
			{
				"JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL",
				"Connection:"
			},
			{
				"CACHING_PANE_CACHING_LABEL",
				"Session Caches"
			},
			{
				"DATASOURCE_CONNECTION_PANE_DATABASE_PLATFORM_BROWSE_BUTTON",
				"Open Type to Select Database Platform"
			},
			{
				"DATASOURCE_CONNECTION_PANE_DATABASE_LABEL",
				"Development Database:"
			},
			{
				"DATASOURCE_CONNECTION_PANE_DATABASE_PLATFORM_LABEL",
				"Database Platform:"
			},
			{
				"DATASOURCE_CONNECTION_PANE_DATABASE_PLATFORM_CHOICE_DEFAULT",
				"Default (Auto)"
			},
			{
				"DATASOURCE_CONNECTION_PANE_DATASOURCE_LABEL",
				"In some servers, it's necessary to specify datasource and transactional settings as TopLink, vender properties. Specifying these values as properties will override any standard JPA declarations."
			},
			{
				"DATASOURCE_CONNECTION_PANE_DEVELOPMENT_DATABASE_LABEL",
				"Development Database:"
			},
			{
				"DATASOURCE_CONNECTION_PANE_JTA_DATASOURCE_LABEL",
				"JTA Datasource:"
			},
			{
				"DATASOURCE_CONNECTION_PANE_JTA_DATASOURCE_PROPERTY_LABEL",
				"JTA Datasource Property:"
			},
			{
				"DATASOURCE_CONNECTION_PANE_NON_JTA_DATASOURCE_LABEL",
				"Non-JTA Datasource:"
			},
			{
				"DATASOURCE_CONNECTION_PANE_NON_JTA_DATASOURCE_PROPERTY_LABEL",
				"Non-JTA Datasource Property:"
			},
			{
				"DATASOURCE_CONNECTION_PANE_USE_NATIVE_SQL_CHECKBOX",
				"Use Native SQL"
			},
			{
				"DATASOURCE_CONNECTION_PANE_USE_NATIVE_SQL_CHECKBOX_DEFAULT",
				"Use Native SQL (False)"
			},
			{
				"DELETE_PERSISTENCE_UNIT_ACTION_TEXT",
				"Delete"
			},
			{
				"DELETE_PERSISTENCE_UNIT_ACTION_TOOLTIP",
				"Delete the selected persistence units"
			},
			{
				"ENTITY_CUSTOMIZER_DIALOG_CUSTOMIZER_CLASS_BROWSE_BUTTON_TOOLTIP",
				"Open Type to Select Customizer Class"
			},
			{
				"ENTITY_CUSTOMIZER_DIALOG_CUSTOMIZER_CLASS_LABEL",
				"&Customizer Class:"
			},
			{
				"ENTITY_CUSTOMIZER_DIALOG_DESCRIPTION",
				"Select the entity and the customizer class to create an entity customizer."
			},
			{
				"ENTITY_CUSTOMIZER_DIALOG_DESCRIPTION_TITLE",
				"Create New Entity Customizer"
			},
			{
				"ENTITY_CUSTOMIZER_DIALOG_ENTITY_LABEL",
				"&Entity:"
			},
			{
				"ENTITY_CUSTOMIZER_DIALOG_TITLE",
				"New Entity Customizer"
			},
			{
				"JDBC_CONNECTION_PANE_BIND_PARAMETERS_CHECKBOX",
				"Bind Parameters"
			},
			{
				"JDBC_CONNECTION_PANE_BIND_PARAMETERS_CHECKBOX_DEFAULT",
				"Bind Parameters (False)"
			},
			{
				"JDBC_CONNECTION_PANE_CONNECTION_LABEL",
				"Connection:"
			},
			{
				"JDBC_CONNECTION_PANE_STATEMENT_CACHE_SIZE_LABEL",
				"Statement Cache Size:"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_ADD_BUTTON",
				"Add JPA Mapping Descriptors to Contribute to This Persistence Unit"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_DESCRIPTION",
				"Select the JPA mapping descriptors to add to the persistence descriptor."
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_DESCRIPTION_TITLE",
				"Add Existing JPA Mapping Descriptors"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_LABEL",
				"JPA Mapping Descriptors:"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_ADD_DIALOG_TITLE",
				"JPA Mapping Descriptors"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_1",
				"Specifies the {0} that contribute to this persistence unit''s metadata."
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_2",
				"JPA Mapping Descriptors"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_GROUP_BOX",
				"Description"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_EXCLUDE_ECLIPSELINK_ORM_CHECK_BOX",
				"Exclude EclipseLink ORM Files"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_EXCLUDE_ECLIPSELINK_ORM_CHECK_BOX_DEFAULT",
				"Exclude EclipseLink ORM Files (False)"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_ORM_SCHEMA_VALIDATION_CHECK_BOX",
				"Validate Mapping Descriptors"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_ORM_SCHEMA_VALIDATION_CHECK_BOX_DEFAULT",
				"Validate Mapping Descriptors (False)"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_GOTO_BUTTON",
				"Go to the JPA Mapping Descriptor"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_GROUP_BOX",
				"JPA Mapping Descriptors"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_NEW_BUTTON",
				"Create New JPA Mapping Descriptor"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_NO_NAME",
				"(name not specified)"
			},
			{
				"JPA_MAPPING_DESCRIPTOR_PANE_REMOVE_BUTTON",
				"Remove JPA Mapping Descriptors"
			},
			{
				"METADATA_PRECEDENCE_PANE_ANNOTATION_NOT_DEFINED",
				"No annotation defined"
			},
			{
				"METADATA_PRECEDENCE_PANE_ANNOTATIONS_DESCRIPTION",
				"Saves all the properties as annotations into the Java source file."
			},
			{
				"METADATA_PRECEDENCE_PANE_ANNOTATIONS_RADIOBUTTON",
				"Annotations"
			},
			{
				"METADATA_PRECEDENCE_PANE_ASSOCIATION_MAPPING_OVERRIDES",
				"Association mapping overrides"
			},
			{
				"METADATA_PRECEDENCE_PANE_ASSOCIATION_MAPPING_OVERRIDES_DESCRIPTION",
				"@AssociationOverride can be used to customize an @OneToOne or @ManyToOne mapping inherited from a @MappedSuperclass or @Embeddable to change the @JoinColumn associated with the field or property if the inherited column definition is incorrect for a particular entity."
			},
			{
				"METADATA_PRECEDENCE_PANE_ATTRIBUTE_MAPPING_OVERRIDES",
				"Attribute mapping overrides"
			},
			{
				"METADATA_PRECEDENCE_PANE_ATTRIBUTE_MAPPING_OVERRIDES_DESCRIPTION",
				"@AttributeOverride can be used to customize a @Basic mapping inherited from a @MappedSuperclass or @Embeddable to change the @Column associated with the field or property if the inherited column definition is incorrect for a particular entity."
			},
			{
				"METADATA_PRECEDENCE_PANE_ATTRIBUTE_MAPPINGS",
				"Attribute mappings"
			},
			{
				"METADATA_PRECEDENCE_PANE_ATTRIBUTE_MAPPINGS_DESCRIPTION",
				"Contains the entity field or property mappings."
			},
			{
				"METADATA_PRECEDENCE_PANE_ATTRIBUTE_OVERRIDES",
				"Attribute overrides"
			},
			{
				"METADATA_PRECEDENCE_PANE_ATTRIBUTE_OVERRIDES_DESCRIPTION",
				"Used to override the mapping of a basic (whether explicit or default) property or field or Id property or field."
			},
			{
				"METADATA_PRECEDENCE_PANE_BASIC_MAPPING",
				"Basic"
			},
			{
				"METADATA_PRECEDENCE_PANE_BASIC_MAPPING_DESCRIPTION",
				"Used for mapping a persistent field or property to a database column."
			},
			{
				"METADATA_PRECEDENCE_PANE_CASCADE",
				"Cascade type"
			},
			{
				"METADATA_PRECEDENCE_PANE_CASCADE_DESCRIPTION",
				"Defines the set of cascadable operations that are propagated to the associated entity."
			},
			{
				"METADATA_PRECEDENCE_PANE_CATEGORY_MAPPED_CLASS",
				"Mapped Classes"
			},
			{
				"METADATA_PRECEDENCE_PANE_CATEGORY_MAPPING",
				"Mappings"
			},
			{
				"METADATA_PRECEDENCE_PANE_COLUMN_DEFINITION",
				"Column"
			},
			{
				"METADATA_PRECEDENCE_PANE_COLUMN_DEFINITION_DESCRIPTION",
				"Used to specify a mapped column for a persistent property or field."
			},
			{
				"METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION",
				"Select the properties that will be persisted as annotations. Those unselected will be persisted into the JPA Mapping Descriptors file."
			},
			{
				"METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_ANNOTATION",
				"Annotation: {0}"
			},
			{
				"METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_DESCRIPTION",
				"Description: {0}"
			},
			{
				"METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_SETTING",
				"Setting: {0}"
			},
			{
				"METADATA_PRECEDENCE_PANE_CUSTOM_DESCRIPTION_XML",
				"XML Descriptor: {0}"
			},
			{
				"METADATA_PRECEDENCE_PANE_CUSTOM_RADIOBUTTON",
				"Custom"
			},
			{
				"METADATA_PRECEDENCE_PANE_DISCRIMINATOR_COLUMN",
				"Discriminator column"
			},
			{
				"METADATA_PRECEDENCE_PANE_DISCRIMINATOR_COLUMN_DESCRIPTION",
				"Used to define the discriminator column for the inheritance mapping strategies."
			},
			{
				"METADATA_PRECEDENCE_PANE_DISCRIMINATOR_VALUE",
				"Discriminator value"
			},
			{
				"METADATA_PRECEDENCE_PANE_DISCRIMINATOR_VALUE_DESCRIPTION",
				"Used to specify the value of the discriminator column for entities of the given type."
			},
			{
				"METADATA_PRECEDENCE_PANE_EMBEDDABLE",
				"Embeddable"
			},
			{
				"METADATA_PRECEDENCE_PANE_EMBEDDABLE_DESCRIPTION",
				"Defines a class whose instances are stored as an intrinsic part of an owning entity and share the identity of the entity."
			},
			{
				"METADATA_PRECEDENCE_PANE_EMBEDDED_ID_MAPPING",
				"Embedded ID"
			},
			{
				"METADATA_PRECEDENCE_PANE_EMBEDDED_ID_MAPPING_DESCRIPTION",
				"Applies to a persistent field or property of an entity class or mapped superclass to denote a composite primary key that is an embeddable class."
			},
			{
				"METADATA_PRECEDENCE_PANE_ENUMERATED_TYPE",
				"Enumerated type"
			},
			{
				"METADATA_PRECEDENCE_PANE_ENUMERATED_TYPE_DESCRIPTION",
				"Specifies that a persistent property or field should be persisted as a enumerated type."
			},
			{
				"METADATA_PRECEDENCE_PANE_ENTITY",
				"Entity"
			},
			{
				"METADATA_PRECEDENCE_PANE_ENTITY_DESCRIPTION",
				"Specifies that the class is an entity."
			},
			{
				"METADATA_PRECEDENCE_PANE_ENTITY_LISTENERS",
				"Entity listeners"
			},
			{
				"METADATA_PRECEDENCE_PANE_ENTITY_LISTENERS_DESCRIPTION",
				"Lifecycle annotations can be used to designate methods in an entity that execute the logic when specified lifecycle events occur."
			},
			{
				"METADATA_PRECEDENCE_PANE_ENTITY_NAME",
				"Name"
			},
			{
				"METADATA_PRECEDENCE_PANE_ENTITY_NAME_DESCRIPTION",
				"If the entity class name is awkward, a reserved word, incompatible with a pre-existing data model, or invalid as a table name in the database, set name to an alternative String value."
			},
			{
				"METADATA_PRECEDENCE_PANE_EXCLUDE_DEFAULT_LISTENERS",
				"Exclude default listeners"
			},
			{
				"METADATA_PRECEDENCE_PANE_EXCLUDE_DEFAULT_LISTENERS_DESCRIPTION",
				"A default listener is a lifecycle event listener class specified in the orm.xml file that applies to all entities in a persistence unit. A JPA persistence provider first invokes default listeners, if any, in the order defined in the orm.xml file, before any other entity listeners."
			},
			{
				"METADATA_PRECEDENCE_PANE_EXCLUDE_SUPERCLASS_LISTENERS",
				"Exclude superclass listeners"
			},
			{
				"METADATA_PRECEDENCE_PANE_EXCLUDE_SUPERCLASS_LISTENERS_DESCRIPTION",
				"Specifies that the listener methods for superclasses are not to be invoked for an entity class (or mapped superclass) and its subclasses."
			},
			{
				"METADATA_PRECEDENCE_PANE_FETCH",
				"Fetch type"
			},
			{
				"METADATA_PRECEDENCE_PANE_FETCH_DESCRIPTION",
				"Defines strategies for fetching data from the database."
			},
			{
				"METADATA_PRECEDENCE_PANE_FETCH_TYPE",
				"Fetch type"
			},
			{
				"METADATA_PRECEDENCE_PANE_FETCH_TYPE_DESCRIPTION",
				"Defines strategies for fetching data from the database."
			},
			{
				"METADATA_PRECEDENCE_PANE_GENERATED_VALUE",
				"Generated value"
			},
			{
				"METADATA_PRECEDENCE_PANE_GENERATED_VALUE_DESCRIPTION",
				"By default, the JPA persistence provider manages the provision of unique identifiers for entity primary keys. @GeneratedValue can be used to fine tune this mechanism."
			},
			{
				"METADATA_PRECEDENCE_PANE_ID_CLASS",
				"ID Class"
			},
			{
				"METADATA_PRECEDENCE_PANE_ID_CLASS_DESCRIPTION",
				"Specifies a composite primary key class that is mapped to multiple fields or properties of the entity."
			},
			{
				"METADATA_PRECEDENCE_PANE_ID_GENERATOR_NAME",
				"ID Generator"
			},
			{
				"METADATA_PRECEDENCE_PANE_ID_GENERATOR_NAME_DESCRIPTION",
				"The name of the primary key generator."
			},
			{
				"METADATA_PRECEDENCE_PANE_ID_MAPPING",
				"ID"
			},
			{
				"METADATA_PRECEDENCE_PANE_ID_MAPPING_DESCRIPTION",
				"Specifies the primary key property or field of an entity."
			},
			{
				"METADATA_PRECEDENCE_PANE_INHERITANCE_STRATEGY",
				"Inheritence strategy"
			},
			{
				"METADATA_PRECEDENCE_PANE_INHERITANCE_STRATEGY_DESCRIPTION",
				"Specifies the value of the discriminator column for entities of the given type."
			},
			{
				"METADATA_PRECEDENCE_PANE_JOIN_COLUMNS",
				"Join columns"
			},
			{
				"METADATA_PRECEDENCE_PANE_JOIN_COLUMNS_DESCRIPTION",
				"Defines mapping for the composite foreign keys."
			},
			{
				"METADATA_PRECEDENCE_PANE_JOIN_TABLE",
				"Join table"
			},
			{
				"METADATA_PRECEDENCE_PANE_JOIN_TABLE_DESCRIPTION",
				"Used in the mapping of associations. It is specified on the owning side of a many-to-many association, or in a unidirectional one-to-many association."
			},
			{
				"METADATA_PRECEDENCE_PANE_LISTENER_METHODS",
				"Listener methods"
			},
			{
				"METADATA_PRECEDENCE_PANE_LISTENER_METHODS_DESCRIPTION",
				"Lifecycle event annotations to associate a lifecycle event with a callback method if you need to execute custom logic during a lifecycle event."
			},
			{
				"METADATA_PRECEDENCE_PANE_LOB",
				"LOB"
			},
			{
				"METADATA_PRECEDENCE_PANE_LOB_DESCRIPTION",
				"Specifies that a persistent property or field should be persisted as a large object to a database-supported large object type."
			},
			{
				"METADATA_PRECEDENCE_PANE_MANY_TO_MANY_MAPPING",
				"Many to many"
			},
			{
				"METADATA_PRECEDENCE_PANE_MANY_TO_MANY_MAPPING_DESCRIPTION",
				"Defines a many-valued association with many-to-many multiplicity."
			},
			{
				"METADATA_PRECEDENCE_PANE_MANY_TO_ONE_MAPPING",
				"Many to one"
			},
			{
				"METADATA_PRECEDENCE_PANE_MANY_TO_ONE_MAPPING_DESCRIPTION",
				"This annotation defines a single-valued association to another entity class that has many-to-one multiplicity."
			},
			{
				"METADATA_PRECEDENCE_PANE_MAP_KEY",
				"Map key field"
			},
			{
				"METADATA_PRECEDENCE_PANE_MAP_KEY_DESCRIPTION",
				"Used to specify the map key for associations of type java.lang.Map."
			},
			{
				"METADATA_PRECEDENCE_PANE_MAP_KEY_MAPPING",
				"Map key mapping"
			},
			{
				"METADATA_PRECEDENCE_PANE_MAP_KEY_MAPPING_DESCRIPTION",
				"Specifies the map key for associations of type <code>java.util.Map</code>."
			},
			{
				"METADATA_PRECEDENCE_PANE_MAPPED_BY",
				"Mapped by name"
			},
			{
				"METADATA_PRECEDENCE_PANE_MAPPED_BY_DESCRIPTION",
				"If the relationship is bidirectional, then the mappedBy attribute should be set on the inverse (non-owning) side of the association to the name of the field or property that owns the relationship."
			},
			{
				"METADATA_PRECEDENCE_PANE_MAPPED_SUPER_CLASS",
				"Mapped superclass"
			},
			{
				"METADATA_PRECEDENCE_PANE_MAPPED_SUPER_CLASS_DESCRIPTION",
				"Designates a class whose mapping information is applied to the entities that inherit from it. A mapped superclass has no separate table defined for it."
			},
			{
				"METADATA_PRECEDENCE_PANE_MAPPING_XML_DESCRIPTION",
				"Saves all the properties into the JPA Mapping Descriptors file."
			},
			{
				"METADATA_PRECEDENCE_PANE_MAPPING_XML_RADIOBUTTON",
				"JPA Mapping Descriptors"
			},
			{
				"METADATA_PRECEDENCE_PANE_ONE_TO_MANY_MAPPING",
				"One to many"
			},
			{
				"METADATA_PRECEDENCE_PANE_ONE_TO_MANY_MAPPING_DESCRIPTION",
				"Defines a many-valued association with one-to-many multiplicity."
			},
			{
				"METADATA_PRECEDENCE_PANE_ONE_TO_ONE_MAPPING",
				"One to one"
			},
			{
				"METADATA_PRECEDENCE_PANE_ONE_TO_ONE_MAPPING_DESCRIPTION",
				"Defines a single-valued association to another entity that has one-to-one multiplicity."
			},
			{
				"METADATA_PRECEDENCE_PANE_OPTIONAL",
				"Optional"
			},
			{
				"METADATA_PRECEDENCE_PANE_OPTIONAL_DESCRIPTION",
				"By default a JPA persistence provider assumes that the value of all (non-primitive) fields and properties may be null."
			},
			{
				"METADATA_PRECEDENCE_PANE_ORDER_BY",
				"Order by Field"
			},
			{
				"METADATA_PRECEDENCE_PANE_ORDER_BY_DESCRIPTION",
				"Specifies the ordering of the elements of a collection valued association at the point when the association is retrieved."
			},
			{
				"METADATA_PRECEDENCE_PANE_ORDER_BY_MAPPING",
				"Order by mapping"
			},
			{
				"METADATA_PRECEDENCE_PANE_ORDER_BY_MAPPING_DESCRIPTION",
				"Specifies the ordering of the elements of a collection valued association at the point when the association is retrieved."
			},
			{
				"METADATA_PRECEDENCE_PANE_PRIMARY_KEY_JOIN_COLUMNS",
				"Primary key join column"
			},
			{
				"METADATA_PRECEDENCE_PANE_PRIMARY_KEY_JOIN_COLUMNS_DESCRIPTION",
				"Specifies a primary key column that is used as a foreign key to join to another table."
			},
			{
				"METADATA_PRECEDENCE_PANE_QUERIES",
				"Queries"
			},
			{
				"METADATA_PRECEDENCE_PANE_QUERIES_DESCRIPTION",
				"In an application that uses a JPA persistence provider, an entity manager can be used to create and execute queries dynamically or queries can be pre-defined and executed by name at run time."
			},
			{
				"METADATA_PRECEDENCE_PANE_SECONDARY_TABLES",
				"Secondary tables"
			},
			{
				"METADATA_PRECEDENCE_PANE_SECONDARY_TABLES_DESCRIPTION",
				"Specify a secondary table for the annotated entity class. Specifying one or more secondary tables indicates that the data for the entity class is stored across multiple tables."
			},
			{
				"METADATA_PRECEDENCE_PANE_SEQUENCE_GENERATOR",
				"Sequence generator"
			},
			{
				"METADATA_PRECEDENCE_PANE_SEQUENCE_GENERATOR_DESCRIPTION",
				"This annotation defines a primary key generator that may be referenced by name when a generator element is specified for the GeneratedValue annotation."
			},
			{
				"METADATA_PRECEDENCE_PANE_SEQUENCE_GENERATORS",
				"Sequence generators"
			},
			{
				"METADATA_PRECEDENCE_PANE_SEQUENCE_GENERATORS_DESCRIPTION",
				"This annotation defines a primary key generator that may be referenced by name when a generator element is specified for the GeneratedValue annotation."
			},
			{
				"METADATA_PRECEDENCE_PANE_TABLE",
				"Table"
			},
			{
				"METADATA_PRECEDENCE_PANE_TABLE_DESCRIPTION",
				"specifies the primary table for the annotated entity."
			},
			{
				"METADATA_PRECEDENCE_PANE_TABLE_GENERATOR",
				"Table generator"
			},
			{
				"METADATA_PRECEDENCE_PANE_TABLE_GENERATOR_DESCRIPTION",
				"This annotation defines a primary key generator that may be referenced by name when a generator element is specified for the GeneratedValue annotation."
			},
			{
				"METADATA_PRECEDENCE_PANE_TABLE_GENERATORS",
				"Table generators"
			},
			{
				"METADATA_PRECEDENCE_PANE_TABLE_GENERATORS_DESCRIPTION",
				"This annotation defines a primary key generator that may be referenced by name when a generator element is specified for the GeneratedValue annotation."
			},
			{
				"METADATA_PRECEDENCE_PANE_TARGET_ENTITY",
				"Target entity"
			},
			{
				"METADATA_PRECEDENCE_PANE_TARGET_ENTITY_DESCRIPTION",
				"The entity class that is the target of the association."
			},
			{
				"METADATA_PRECEDENCE_PANE_TEMPORAL_TYPE",
				"Temporal"
			},
			{
				"METADATA_PRECEDENCE_PANE_TEMPORAL_TYPE_DESCRIPTION",
				"Type used to indicate a specific mapping of java.util.Date or java.util.Calendar."
			},
			{
				"METADATA_PRECEDENCE_PANE_TRANSIENT_MAPPING",
				"Transient"
			},
			{
				"METADATA_PRECEDENCE_PANE_TRANSIENT_MAPPING_DESCRIPTION",
				"@Transient can be used to specify a field or property of an entity that is not persistent, for example, a field or property that is used at run time but that is not part of the entity's state."
			},
			{
				"METADATA_PRECEDENCE_PANE_VERSION_MAPPING",
				"Version"
			},
			{
				"METADATA_PRECEDENCE_PANE_VERSION_MAPPING_DESCRIPTION",
				"Specifies the version field or property of an entity class that serves as its optimistic lock value."
			},
			{
				"NEW_PERSISTENCE_UNIT_ACTION_TEXT",
				"New Persistence Unit..."
			},
			{
				"NEW_PERSISTENCE_UNIT_ACTION_TOOLTIP",
				"Create a New Persistence Unit"
			},
			{
				"NEW_PERSISTENCE_UNIT_DIALOG_DESCRIPTION",
				"Specify the information required to create the persistence unit. A persistence unit configures various details that are required when you acquire an entity manager."
			},
			{
				"NEW_PERSISTENCE_UNIT_DIALOG_DESCRIPTION_TITLE",
				"Create New Persistence Unit"
			},
			{
				"NEW_PERSISTENCE_UNIT_DIALOG_TITLE",
				"New Persistence Unit"
			},
			{
				"ORM_CONTAINER_NODE_TEXT",
				"JPA Mapping Descriptors"
			},
			{
				"PERSISTENCE_CONFIGURATION_TABBED_PANE_GENERAL_TAB",
				"General"
			},
			{
				"PERSISTENCE_CONFIGURATION_TABBED_PANE_METADATA_PRECEDENCE_TAB_MESSAGE",
				"Metadata preferences are configurable only when at least one JPA mapping descriptors is specified in a persistence unit."
			},
			{
				"PERSISTENCE_CONFIGURATION_TABBED_PANE_METADATA_PRECEDENCE_TAB",
				"Metadata Preferences"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_ADD_BUTTON",
				"Create New Persistence Unit"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_DESCRIPTION_LABEL",
				"Description:"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_EDIT_BUTTON",
				"Rename Persistence Unit"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_GOTO_BUTTON",
				"Go to the Persistence Unit"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_DESCRIPTION_1",
				"Create persistence units for managing persistent classes during program execution. See ''{0}'' for more information."
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_DESCRIPTION_2",
				"JPA Persistence Descriptor"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_GROUP_BOX",
				"Persistence Units"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_NO_NAME",
				"(name not specified)"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_BUTTON",
				"Remove Persistence Units"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_MULTI_MESSAGE",
				"Are you sure to remove the selected persistence units?"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_MULTI_TITLE",
				"Remove Persistence Units"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_SINGLE_MESSAGE",
				"Are you sure to remove ''{0}''?"
			},
			{
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_SINGLE_TITLE",
				"Remove Persistence Unit"
			},
			{
				"PERSISTENCE_METADATA_PRECEDENCE_PANE_DESCRIPTION_1",
				"Configure the metadata preferences that the JPA mapping model should follow. You may either use JPA mapping descriptors, pure annotations, or a combination of metadata formats to fit your needs. These settings only describe how JPA mapping metadata should be written out going forward. See ''{0}'' for how to migrate existing mapping metadata to the specified format."
			},
			{
				"PERSISTENCE_METADATA_PRECEDENCE_PANE_DESCRIPTION_2",
				"Metadata preferences"
			},
			{
				"PERSISTENCE_NODE_TEXT",
				"JPA Persistence Descriptor"
			},
			{
				"PERSISTENCE_NODE_TEXT_READ_ONLY",
				"JPA Persistence Descriptor (Read-Only)"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_ADD_BUTTON",
				"Add New Session Cache"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_DESCRIPTION_1",
				"TopLink sessions provide an object cache. This cache, known as the {0}, retains information about objects that are read from or written to the database, and is a key element for improving the performance of a TopLink application."
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_DESCRIPTION_2",
				"session cache"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_DEFAULT",
				"Default ({0})"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_FULL",
				"Full"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_HARD",
				"Hard"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_HARD_WEAK",
				"Hard Weak"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_NONE",
				"None"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_SOFT",
				"Soft"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_SOFT_WEAK",
				"Soft Weak"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_WEAK",
				"Weak"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_ENTITY_CACHING_NODE_DEFAULT",
				"(Default)"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_REMOVE_BUTTON",
				"Remove Session Caches"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_CHECKBOX",
				"Share Entity Manager Cache"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_CHECKBOX_DEFAULT",
				"Share Entity Manager Cache ({0})"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_STATE_FALSE",
				"False"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_STATE_TRUE",
				"True"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_SIZE_LABEL",
				"Default Size:"
			},
			{
				"PERSISTENCE_UNIT_CACHING_PANE_TYPE_LABEL",
				"Default Type:"
			},
			{
				"PERSISTENCE_UNIT_CLASSPATH_PANE_BROWSE_BUTTON",
				"Add Java Archives From File System"
			},
			{
				"PERSISTENCE_UNIT_CLASSPATH_PANE_REMOVE_BUTTON",
				"Remove Java Archives"
			},
			{
				"PERSISTENCE_UNIT_CLASSPATH_PANE_DESCRIPTION_1",
				"Specifies the {0} that are scanned at deployment for entity classes to include in this persistence unit."
			},
			{
				"PERSISTENCE_UNIT_CLASSPATH_PANE_DESCRIPTION_2",
				"Java archives"
			},
			{
				"PERSISTENCE_UNIT_CLASSPATH_PANE_DOWN_BUTTON",
				"Move Java Archives Down"
			},
			{
				"PERSISTENCE_UNIT_CLASSPATH_PANE_GROUP_BOX",
				"Java Archives"
			},
			{
				"PERSISTENCE_UNIT_CLASSPATH_PANE_LIBRARY_BUTTON",
				"Add Java Archives From Libraries"
			},
			{
				"PERSISTENCE_UNIT_CLASSPATH_PANE_UP_BUTTON",
				"Move Java Archives Up"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_DEFAULT",
				"Default (JTA)"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_JTA",
				"JTA"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_RESOURCE_LOCAL",
				"Resource Local"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_CONNECTION_USAGE_GROUP_BOX",
				"Connection Usage"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_DATASOURCE_GROUP_BOX",
				"Database"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_DESCRIPTION_1",
				"Configuration of how this persistence unit connects to the {0} at deployment."
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_DESCRIPTION_2",
				"database and application server"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_EXCLUSIVE_CONNECTION_MODE_LABEL",
				"Exclusive Connection Mode:"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_GENERAL_GROUP_BOX",
				"General"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_JDBC_CONNECTION_GROUP_BOX",
				"TopLink Connection Pool"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_BROWSE_BUTTON",
				"Open Type to Select Server Platform"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_LABEL",
				"Server Platform:"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_NONE",
				"None"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_OC4J",
				"OC4J"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_SUN_AS_9",
				"SunAS 9"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_WEBLOGIC_9",
				"WebLogic 9"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_WEBLOGIC_10",
				"WebLogic 10"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_SERVER_PLATFORM_CHOICE_WEBSPHERE_6_1",
				"WebSphere 6.1"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_TRANSACTION_TYPE_LABEL",
				"Transaction Type:"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_TRANSACTION_TYPE_PROPERTY_LABEL",
				"Transaction Type Property:"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_CERTIFICATE",
				"Certificate"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_DEFAULT",
				"Default (Transactional)"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_DISTINGUISHED_NAME",
				"Distinguished Name"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_CHOICE_USER_NAME",
				"User Name"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_IS_LAZY_CHECKBOX",
				"Exclusive Connection is Lazy"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_IS_LAZY_CHECKBOX_DEFAULT",
				"Exclusive Connection is Lazy (True)"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_MODE_CHOICE_ALWAYS",
				"Always"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_MODE_CHOICE_DEFAULT",
				"Default (Transactional)"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_MODE_CHOICE_ISOLATED",
				"Isolated"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_EXCLUSIVE_CONNECTION_MODE_CHOICE_TRANSACTIONAL",
				"Transactional"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_PROXY_TYPE_LABEL",
				"Proxy Type:"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_PROXY_TYPE_CHOICE_NONE",
				"None"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_USAGE_PANE_PROXY_TYPE_PROPERTY_LABEL",
				"Proxy Property:"
			},
			{
				"PERSISTENCE_UNIT_CONNECTION_PANE_JTA_PROPERTIES_GROUP_BOX",
				"JTA Properties"
			},
			{
				"PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_CHANGE_PERSISTENCE_PROVIDER_TITLE",
				"Change Persistence Provider"
			},
			{
				"PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_CHANGE_PERSISTENCE_PROVIDER_MESSAGE",
				"Changing the persistence provider requires the persistence properties to be changed as well. Do you want the keys to reflect the new persistence provider?"
			},
			{
				"PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_GENERAL_GROUP_BOX",
				"General"
			},
			{
				"PERSISTENCE_UNIT_GENERAL_GENERAL_PANE_PERSISTENCE_PROVIDER_LABEL",
				"Persistence Provider:"
			},
			{
				"PERSISTENCE_UNIT_GENERAL_PANE_DESCRIPTION_1",
				"General information for a {0}. Based on the persistence provider, some information may be disabled."
			},
			{
				"PERSISTENCE_UNIT_GENERAL_PANE_DESCRIPTION_2",
				"persistence unit"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_DEFAULT_PACKAGE",
				"default"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_DESCRIPTION_1",
				"Configure TopLink session {0}. This information includes status, diagnostic, SQL, and, when profiling is enabled, performance data."
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_DESCRIPTION_2",
				"logging"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_EXCEPTIONS_CHECKBOX",
				"Exceptions"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_EXCEPTIONS_CHECKBOX_DEFAULT",
				"Exceptions (False)"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOG_FILE_BROWSE_BUTTON",
				"Browse File System to Select Log File"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOG_FILE_LABEL",
				"Log File:"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOG_LEVEL_LABEL",
				"Log Level:"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_INCLUDE_LOG_ENTRIES_LABEL",
				"Include the following options in log entries."
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_ALL",
				"All"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_CONFIG",
				"Config"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_DEFAULT",
				"Default (Config)"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINE",
				"Fine"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINER",
				"Finer"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINEST",
				"Finest"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_INFO",
				"Info"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_OFF",
				"Off"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_SEVERE",
				"Severe"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_WARNING",
				"Warning"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_BROWSE_BUTTON",
				"Open Type to Select Logger"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_DEFAULT",
				"Default (Default)"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_DEFAULT_LOGGER_ECLIPSELINK",
				"Default (EclipseLink)"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_JAVA_LOGGER_ECLIPSELINK",
				"Java (EclipseLink)"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_LABEL",
				"Logger:"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_TIMESTAMP_CHECKBOX",
				"Timestamp"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_TIMESTAMP_CHECKBOX_DEFAULT",
				"Timestamp (True)"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_THREAD_IDENTIFIER_CHECKBOX",
				"Thread Identifier"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_THREAD_IDENTIFIER_CHECKBOX_DEFAULT",
				"Thread Identifier (True)"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_TOPLINK_SESSION_IDENTIFIER_CHECKBOX",
				"TopLink Session Identifier"
			},
			{
				"PERSISTENCE_UNIT_LOGGING_PANE_TOPLINK_SESSION_IDENTIFIER_CHECKBOX_DEFAULT",
				"TopLink Session Identifier (True)"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_ADD_BUTTON",
				"Add Mapped Classes"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_DESCRIPTION",
				"Select the classes to be scanned for annotations. The classes should be either entity classes (@Entity), mapped superclasses (@MappedSuperclass) or embeddable classes (@Embeddable)."
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_DESCRIPTION_TITLE",
				"Manage Mapped Classes"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_CLASS_CHOOSER_TITLE",
				"Manage Mapped Classes"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_DESCRIPTION_1",
				"Specifies the {0} to be scanned for annotations. The classes should be either entity classes (@Entity), mapped superclasses (@MappedSuperclass) or embeddable classes (@Embeddable)."
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_DESCRIPTION_2",
				"classes"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GROUP_BOX",
				"Mapped Classes"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_EXCLUDED_UNLISTED_CLASSES_CHECKBOX",
				"Exclude Unlisted Mapped Classes"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_GOTO_BUTTON",
				"Go to the Mapped Class"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_REFRESH_BUTTON",
				"Refreshes all mapped classes from the underlying metadata sources referenced by this persistence unit"
			},
			{
				"PERSISTENCE_UNIT_MAPPED_CLASSES_PANE_REMOVE_BUTTON",
				"Remove Mapped Classes"
			},
			{
				"PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_DESCRIPTION_1",
				"Configure the metadata preferences that the JPA mapping model should follow. You may either use JPA mapping descriptors, pure annotations, or a combination of metadata formats to fit your needs. These settings only describe how JPA mapping metadata should be written out going forward. See ''{0}'' for how to migrate existing mapping metadata to the specified format."
			},
			{
				"PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_DESCRIPTION_2",
				"Metadata Preferences"
			},
			{
				"PERSISTENCE_UNIT_METADATA_PRECEDENCE_PANE_OVERRIDE_CHECKBOX",
				"Override persistence descriptor metadata preferences"
			},
			{
				"PERSISTENCE_UNIT_PROFILER_PANE_GROUP_BOX",
				"Session Profiler"
			},
			{
				"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_NONE",
				"Default (No Profiler)"
			},
			{
				"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_NO_PROFILER",
				"No Profiler"
			},
			{
				"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_PERFORMANCE_PROFILER",
				"Performance Profiler"
			},
			{
				"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_CHOICE_QUERY_MONITOR",
				"Query Monitor"
			},
			{
				"PERSISTENCE_UNIT_PROFILER_PANE_PROFILER_LABEL",
				"Profiler:"
			},
			{
				"PERSISTENCE_UNIT_NODE_NO_NAME",
				"(name not specified)"
			},
			{
				"PERSISTENCE_UNIT_NODE_TITLE",
				"{0} - Persistence Unit"
			},
			{
				"PERSISTENCE_UNIT_PROPERTIES_PANE_ADD_BUTTON",
				"Add New Persistence Unit Property"
			},
			{
				"PERSISTENCE_UNIT_PROPERTIES_PANE_DESCRIPTION_1",
				"This table lists all {0} that are defined for this persistence unit. TopLink specific properties are shown in the appropriate configuration tab."
			},
			{
				"PERSISTENCE_UNIT_PROPERTIES_PANE_DESCRIPTION_2",
				"non-TopLink properties"
			},
			{
				"PERSISTENCE_UNIT_PROPERTIES_PANE_LABEL",
				"Properties"
			},
			{
				"PERSISTENCE_UNIT_PROPERTIES_PANE_REMOVE_BUTTON",
				"Remove Persistence Unit Properties"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_CREATE_DDL_FILE_NAME_LABEL",
				"Create DDL File Name:"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DESCRIPTION_1",
				"Specifies {0} options for TopLink. Note: Most vendors support schema generation at runtime. However these settings are TopLink specific."
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DESCRIPTION_2",
				"DDL generation configuration"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_LOCATION_BROWSE_BUTTON",
				"Browse File System to Select Schema Generation File"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_LOCATION_LABEL",
				"Generation Location:"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_CREATE_TABLES",
				"Create Tables"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_DEFAULT",
				"Default (None)"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_DROP_AND_CREATE_TABLES",
				"Drop and Create Tables"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_NONE",
				"None"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_LABEL",
				"Generation Type:"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DROP_DDL_FILENAME_LABEL",
				"Drop File Name:"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_BOTH",
				"Both"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_DATABASE",
				"Database"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_DEFAULT",
				"Default (None)"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_NONE",
				"None"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_SQL_SCRIPT",
				"SQL Script"
			},
			{
				"PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_LABEL",
				"Output Mode:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ALLOW_ZERO_ID_CHECK_BOX",
				"Allow Zero Id Value"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ALLOW_ZERO_ID_CHECK_BOX_DEFAULT",
				"Allow Zero Id Value (False)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_CLOSE_ENTITY_MANAGER_ON_COMMIT_CHECK_BOX",
				"Close Entity Manager on Commit"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_CLOSE_ENTITY_MANAGER_ON_COMMIT_CHECK_BOX_DEFAULT",
				"Close Entity Manager on Commit (False)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_LABEL",
				"Query Flush Mode:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_AUTO",
				"Auto"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_COMMIT",
				"Commit"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_ENTITY_MANAGER_FLUSH_MODE_CHOICE_NONE",
				"Default (Auto)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_LABEL",
				"Cache Flush Mode:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_DROP",
				"Drop"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_DROP_INVALIDATE",
				"Drop Invalidate"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_MERGE",
				"Merge"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_FLUSH_MODE_CHOICE_NONE",
				"Default (Drop Invalidate)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_GROUP_BOX",
				"Entity Manager Customization"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_JOIN_EXISTING_TRANSACTION_CHECK_BOX",
				"Join Existing Transaction"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_JOIN_EXISTING_TRANSACTION_CHECK_BOX_DEFAULT",
				"Join Existing Transaction (False)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_NATIVE_QUERY_UPPERCASE_COLUMNS_CHECK_BOX",
				"Force Uppercase Columns in Native Queries"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_NATIVE_QUERY_UPPERCASE_COLUMNS_CHECK_BOX_DEFAULT",
				"Force Uppercase Columns in Native Queries (False)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PERSIST_ON_COMMIT_CHECK_BOX",
				"Persist Managed Objects on Commit"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PERSIST_ON_COMMIT_CHECK_BOX_DEFAULT",
				"Persist Managed Objects on Commit (False)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_PESSIMISTIC_LOCK_TIMEOUT_LABEL",
				"Pessimistic Locking Timeout:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_HARD",
				"Hard"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_NONE",
				"Default (Hard )"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_WEAK",
				"Weak"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_CHOICE_FORCE_WEAK",
				"Force Weak"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_REFERENCE_MODE_LABEL",
				"Reference Mode:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_TEMPORALS_ARE_MUTABLE_CHECK_BOX",
				"Temporal Fields are Mutable "
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_TEMPORALS_ARE_MUTABLE_CHECK_BOX_DEFAULT",
				"Temporal Fields are Mutable (False)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_VALIDATE_EXISTENCE_CHECK_BOX",
				"Validate Existence on Persist"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_CUSTOMIZATION_PANE_VALIDATE_EXISTENCE_CHECK_BOX_DEFAULT",
				"Validate Existence on Persist (False)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_BUFFERED",
				"Buffered"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_DEFAULT",
				"Default (Buffered)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_JDBC",
				"JDBC"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_ORACLE_JDBC",
				"Oracle JDBC"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_LABEL",
				"Batch Writing:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BYTE_CODE_ENHANCEMENT_LABEL",
				"Bytecode Enhancement Type:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BYTE_CODE_ENHANCEMENT_TYPE_NONE",
				"None"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BYTE_CODE_ENHANCEMENT_TYPE_DYNAMIC",
				"Dynamic"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BYTE_CODE_ENHANCEMENT_TYPE_STATIC",
				"Static"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_DEFAULT_PACKAGE",
				"default"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_ADD_BUTTON",
				"Add Entity Customizer Class"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_LABEL",
				"Entity Customizer Classes"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_REMOVE_BUTTON",
				"Remove Entity Customizer Classes"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_TABLE_CUSTOMIZER_CLASS_COLUMN",
				"Customizer Class"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_TABLE_ENTITY_NAME_COLUMN",
				"Entity Name"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_ADD_BUTTON",
				"Add Exception Handler Class"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_GOTO_BUTTON",
				"Go to the Exception Handler Class"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_LABEL",
				"Exception Handler Classes"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_REMOVE_BUTTON",
				"Remove Exception Handler Classes"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_GROUP_BOX",
				"General"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_ADD_BUTTON",
				"Add Session Customizer Class"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_GOTO_BUTTON",
				"Go to the Session Customizer Class"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_LABEL",
				"Session Customizer Classes"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_REMOVE_BUTTON",
				"Remove Session Customizer Classes"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_ADD_BUTTON",
				"Add Session Listener Class"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_GOTO_BUTTON",
				"Go to the Session Listener Class"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_LABEL",
				"Session Listener Classes"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_REMOVE_BUTTON",
				"Remove Session Listener Classes"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_TABLE_QUALIFIER_LABEL",
				"Table Qualifier:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_THROWS_EXCEPTION_CHECKBOX",
				"Throws ORM Exceptions"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_THROWS_EXCEPTION_CHECKBOX_DEFAULT",
				"Throws ORM Exceptions (True)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_VALIDATE_ONLY_CHECKBOX",
				"Validate Only on Deploy"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_VALIDATE_ONLY_CHECKBOX_DEFAULT",
				"Validate Only on Deploy (True)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_COPY_DESCRIPTOR_QUERIES_TO_SESSION_CHECKBOX",
				"Copy Descriptor Queries to Session"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_COPY_DESCRIPTOR_QUERIES_TO_SESSION_CHECKBOX_DEFAULT",
				"Copy Descriptor Queries to Session (True)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_GROUP_BOX",
				"TopLink Session Overrides"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_NAME_LABEL",
				"Session Name:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_CONFIGURATION_FILE_BROWSE_BUTTON",
				"Browse File System to Select TopLink Sessions Configuration File"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_SESSION_CONFIGURATION_FILE_LABEL",
				"Session Configuration File:"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_DESCRIPTION",
				"Sessions Configuration File (*.xml)"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_ERROR_DESCRIPTION",
				"''{0}'' is not a valid TopLink Sessions Configuration file. Either it is not a valid XML file or the root tag is not \"toplink-sessions\"."
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_MAPPING_METADATA_OVERRIDE_PANE_TOPLINK_SESSIONS_FILE_FILTER_ERROR_TITLE",
				"Invalid File"
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_PANE_DESCRIPTION_1",
				"In addition to being JPA compliant, these {0} session configuration settings go beyond what is defined in the JPA specification."
			},
			{
				"PERSISTENCE_UNIT_TOPLINK_PANE_DESCRIPTION_2",
				"TopLink-specific"
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_CACHING_TAB",
				"Caching"
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_CONNECTION_TAB",
				"Connection"
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_GENERAL_TAB",
				"General"
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_LOGGING_TAB",
				"Logging"
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_METADATA_PRECEDENCE_TAB",
				"Metadata Preferences"
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_METADATA_PRECEDENCE_TAB_MESSAGE",
				"Metadata preferences are configurable only when at least one JPA mapping descriptors is specified."
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_PROPERTIES_TAB",
				"Properties"
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_SCHEMA_GENERATION_TAB",
				"Schema Generation"
			},
			{
				"PERSISTENCE_UNIT_TABBED_PANE_TOPLINK_TAB",
				"TopLink Customization"
			},
			{
				"READ_CONNECTION_PANE_GROUP_BOX",
				"Read Connection"
			},
			{
				"READ_CONNECTION_PANE_MAXIMUM_LABEL",
				"Maximum:"
			},
			{
				"READ_CONNECTION_PANE_MINIMUM_LABEL",
				"Minimum:"
			},
			{
				"READ_CONNECTION_PANE_SHARED_CHECKBOX",
				"Shared"
			},
			{
				"READ_CONNECTION_PANE_SHARED_CHECKBOX_DEFAULT",
				"Shared (False)"
			},
			{
				"RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_DESCRIPTION",
				"Specify the new name of the persistence unit."
			},
			{
				"RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_DESCRIPTION_TITLE",
				"Rename Persistence Unit"
			},
			{
				"RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_LABEL",
				"&Name:"
			},
			{
				"RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_TITLE",
				"Rename Persistence Unit"
			},
			{
				"RENAME_PERSISTENCE_UNIT_ACTION_TEXT",
				"Rename..."
			},
			{
				"RENAME_PERSISTENCE_UNIT_ACTION_TOOLTIP",
				"Rename the selected persistence unit"
			},
			{
				"WRITE_CONNECTION_PANE_GROUP_BOX",
				"Write Connection"
			},
			{
				"WRITE_CONNECTION_PANE_MAXIMUM_LABEL",
				"Maximum:"
			},
			{
				"WRITE_CONNECTION_PANE_MINIMUM_LABEL",
				"Minimum:"
			}
		};
		// Hands the whole table to the inherited lookup code, which turns it into its key-to-value
		// map on first use. This method does not check for empty or repeated keys; the table is
		// used exactly as written above.
		return contents;
	}
}
