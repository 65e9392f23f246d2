/*
 * Names the resource keys that the ORM panes and tree node look up through a resource repository,
 * one String constant per label, button, group box, tab or description text. Each value is a key,
 * not displayed text, so it must match an entry in a bundle the workbench context was expanded
 * with. OrmNode adds OrmResourceBundle to its context for this lookup. Interface fields are
 * implicitly public static final compile-time constants, so callers inline their values and must
 * be recompiled when a value changes.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

/**
 * The literals below are lookup keys rather than user-visible text, which is why the warning for
 * non-externalized strings is turned off for the whole interface.
 */
@SuppressWarnings("nls")
interface OrmMessages {

	/**
	 * Most key values spell the constant name in upper case with underscores between words, but
	 * some do not, so a key cannot be derived from its constant name. Renaming a constant leaves
	 * the key alone, while changing a key needs the matching bundle entry changed too.
	 */
	String OrmDatabasePane_Database_Label = "ORM_DATABASE_PANE_DATABASE_LABEL";
	
	String OrmDefaultsPane_AccessType_GroupBox = "ORM_DEFAULTS_PANE_ACCESS_TYPE_GROUP_BOX";
	
	String OrmDefaultsPane_CatalogName_Label = "ORM_DEFAULTS_PANE_CATALOG_NAME_LABEL";
	
	String OrmDefaultsPane_DefaultAccessing_RadioButton = "ORM_DEFAULTS_PANE_DEFAULT_ACCESSING_RADIO_BUTTON";
	
	String OrmDefaultsPane_FieldAccessing_RadioButton = "ORM_DEFAULTS_PANE_FIELD_ACCESSING_RADIO_BUTTON";
	
	String OrmDefaultsPane_MethodAccessing_RadioButton = "ORM_DEFAULTS_PANE_METHOD_ACCESSING_RADIO_BUTTON";
	
	String OrmDefaultsPane_PackageName_BrowseButton = "ORM_DEFAULTS_PANE_PACKAGE_NAME_BROWSE_BUTTON";
	
	String OrmDefaultsPane_PackageName_Label = "ORM_DEFAULTS_PANE_PACKAGE_NAME_LABEL";
	
	String OrmDefaultsPane_SchemaName_Label = "ORM_DEFAULTS_PANE_SCHEMA_NAME_LABEL";
	
	String OrmDefaultsPane_UniqueColumns_GroupBox = "ORM_DEFAULTS_PANE_UNIQUE_COLUMNS_GROUP_BOX";
	
	String OrmGeneralPane_Database_GroupBox = "ORM_GENERAL_PANE_DATABASE_GROUP_BOX";
	
	String OrmGeneralPane_Defaults_GroupBox = "ORM_GENERAL_PANE_DEFAULTS_GROUP_BOX";
	
	String OrmGeneralPane_Description_GroupBox = "ORM_GENERAL_PANE_DESCRIPTION_GROUP_BOX";
	
	/**
	 * Description1 and Description2 are two separate keys ending in _1 and _2, not one text split
	 * by an index.
	 */
	String OrmGeneralPane_Description1 = "ORM_GENERAL_PANE_DESCRIPTION_1";
	
	String OrmGeneralPane_Description2 = "ORM_GENERAL_PANE_DESCRIPTION_2";
	
	String OrmGeneralPane_MappedClasses_GroupBox = "ORM_GENERAL_PANE_MAPPED_CLASSES_GROUP_BOX";
	
	/**
	 * Embeddable classes, entity classes and mapped superclasses each use the same seven key
	 * suffixes: add, description, description title, goto, group box, remove and title. A further
	 * kind of mapped class would need all seven.
	 */
	String OrmMappedClassesPane_EmbeddableClasses_AddButton = "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_ADD_BUTTON";
	
	String OrmMappedClassesPane_EmbeddableClasses_Description = "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_DESCRIPTION";
	
	String OrmMappedClassesPane_EmbeddableClasses_DescriptionTitle = "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_DESCRIPTION_TITLE";
	
	String OrmMappedClassesPane_EmbeddableClasses_GotoButton = "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_GOTO_BUTTON";
	
	String OrmMappedClassesPane_EmbeddableClasses_GroupBox = "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_GROUP_BOX";
	
	String OrmMappedClassesPane_EmbeddableClasses_RemoveButton = "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_REMOVE_BUTTON";
	
	String OrmMappedClassesPane_EmbeddableClasses_Title = "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_TITLE";
	
	String OrmMappedClassesPane_EntityClasses_AddButton = "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_ADD_BUTTON";
	
	String OrmMappedClassesPane_EntityClasses_Description = "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_DESCRIPTION";
	
	String OrmMappedClassesPane_EntityClasses_DescriptionTitle = "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_DESCRIPTION_TITLE";
	
	String OrmMappedClassesPane_EntityClasses_GotoButton = "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GOTO_BUTTON";
	
	String OrmMappedClassesPane_EntityClasses_GroupBox = "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GROUP_BOX";
	
	String OrmMappedClassesPane_EntityClasses_RemoveButton = "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_REMOVE_BUTTON";
	
	String OrmMappedClassesPane_EntityClasses_Title = "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_TITLE";
	
	String OrmMappedClassesPane_MappedSuperclasses_AddButton = "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_ADD_BUTTON";
	
	String OrmMappedClassesPane_MappedSuperclasses_Description = "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_DESCRIPTION";
	
	String OrmMappedClassesPane_MappedSuperclasses_DescriptionTitle = "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_DESCRIPTION_TITLE";
	
	String OrmMappedClassesPane_MappedSuperclasses_GotoButton = "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_GOTO_BUTTON";
	
	String OrmMappedClassesPane_MappedSuperclasses_GroupBox = "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_GROUP_BOX";
	
	String OrmMappedClassesPane_MappedSuperclasses_RemoveButton = "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_REMOVE_BUTTON";
	
	String OrmMappedClassesPane_MappedSuperclasses_Title = "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_TITLE";
	
	/**
	 * OrmNode.buildDisplayString uses this key only when the configuration's location exists and
	 * cannot be written. It passes a one-element array holding the unchanged display string, so
	 * that string is the only argument the bundle text receives.
	 */
	String OrmNode_DisplayString_ReadOnly = "ORM_NODE_DISPLAY_STRING_READ_ONLY";
	
	/**
	 * This key and the UseMappingDescriptorDefaultsOnly key end in CHECKBOX rather than CHECK_BOX.
	 */
	String OrmPersistenceUnitDefaultsPane_CascadeRelationshipsOnPersist_CheckBox = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_CASCADE_RELATIONSHIPS_ON_PERSIST_CHECKBOX";
	
	/**
	 * The catalog and schema label keys of this pane drop the _LABEL ending that their constant
	 * names carry, unlike the OrmDefaultsPane label keys.
	 */
	String OrmPersistenceUnitDefaultsPane_CatalogName_Label = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_CATALOG_NAME";
	
	String OrmPersistenceUnitDefaultsPane_DefaultAccessing_RadioButton = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DEFAULT_ACCESSING_RADIO_BUTTON";
	
	String OrmPersistenceUnitDefaultsPane_Description1 = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_1";
	
	String OrmPersistenceUnitDefaultsPane_Description2 = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_2";
	
	/**
	 * This key ends in GROUPBOX, whereas the other group box keys end in GROUP_BOX.
	 */
	String OrmPersistenceUnitDefaultsPane_EntityListeners_GroupBox = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_ENTITY_LISTENERS_GROUPBOX";
	
	String OrmPersistenceUnitDefaultsPane_FieldAccessing_RadioButton = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_FIELD_ACCESSING_RADIO_BUTTON";
	
	String OrmPersistenceUnitDefaultsPane_GroupBox = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_GROUP_BOX";
	
	String OrmPersistenceUnitDefaultsPane_MethodAccessing_RadioButton = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_METHOD_ACCESSING_RADIO_BUTTON";
	
	String OrmPersistenceUnitDefaultsPane_SchemaName_Label = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_SCHEMA_NAME";
	
	String OrmPersistenceUnitDefaultsPane_UseMappingDescriptorDefaultsOnly_CheckBox = "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_USE_MAPPING_DESCRIPTOR_DEFAULTS_ONLY_CHECKBOX";
	
	/**
	 * These four keys title the tabs of OrmTabbedPane, which OrmNode returns as its properties
	 * pane class.
	 */
	String OrmTabbedPane_GeneralTab = "ORM_TABBED_PANE_GENERAL_TAB";
	
	String OrmTabbedPane_GeneratorsTab = "ORM_TABBED_PANE_GENERATORS_TAB";
	
	String OrmTabbedPane_PersistenceUnitDefaultsTab = "ORM_TABBED_PANE_PERSISTENCE_UNIT_DEFAULTS_TAB";
	
	String OrmTabbedPane_QueriesTab = "ORM_TABBED_PANE_QUERIES_TAB";
}
