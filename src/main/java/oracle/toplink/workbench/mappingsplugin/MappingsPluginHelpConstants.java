/*
 * Defines the string keys that tie each dialog, property page and tab, and preference page of the
 * mappings plugin to its help context. Every member is a String constant, with no methods and no
 * state. Keys are dot-separated and grouped by a leading segment: "dialog.", "jpa." and
 * "preferences.". Within the "jpa." group, a page key is usually the prefix of its tab keys, so
 * related help topics share a stem.
 */
package oracle.toplink.workbench.mappingsplugin;

/**
 * As an interface, every field is implicitly public, static and final. Callers can use the
 * qualified name, such as MappingsPluginHelpConstants.JPA_Entity, or implement the interface to
 * reach the names unqualified. Because the values are compile-time constants, Java inlines them
 * into referencing classes, so a changed value takes effect there only after those classes are
 * recompiled.
 */
public interface MappingsPluginHelpConstants {

	// ********** 'Dialog' Contexts **********
	public static final String Dialog_Automap_AdditionalTables = "dialog.additionalTables";
	public static final String Dialog_Add_Ordering = "dialog.add.ordering";
	public static final String Dialog_Add_ORM = "dialog.orms";
	public static final String Dialog_EntityCustomizer = "dialog.entityCustomizer";
	public static final String Dialog_JoinColumn = "dialog.newJoinColumn";
	public static final String Dialog_MappedClasses = "dialog.mappedClasses";
	public static final String Dialog_Mapping_Converter_ObjectType_AttributeType = "dialog.mapping.converter.objectType.attributeType";
	public static final String Dialog_Mapping_Converter_ObjectType_ConversionValue = "dialog.mapping.converter.objectType.conversionValue";
	public static final String Dialog_Mapping_Converter_ObjectType_DataType = "dialog.mapping.converter.objectType.dataType";
	public static final String Dialog_NamedNativeQuery = "dialog.namedNativeQuery";
	public static final String Dialog_NamedQuery = "dialog.namedQuery";
	/**
	 * The value is "dialog.newXMLMapping", not a form of "ORM". Anything that looks this key up
	 * must use the string as written, not one built from the constant name.
	 */
	public static final String Dialog_New_ORM = "dialog.newXMLMapping";
	public static final String Dialog_New_PersistenceUnit = "dialog.new.persistenceUnit";
	public static final String Dialog_Rename_PersistenceUnit = "dialog.rename.persistenceUnit";
	public static final String Dialog_SecondaryTables = "dialog.secondaryTables";
	/**
	 * Both generator dialogs share the "dialog.newName." stem, while the other dialog keys sit
	 * directly under "dialog.".
	 */
	public static final String Dialog_SequenceGenerator = "dialog.newName.sequenceGenerator";
	public static final String Dialog_TableGenerator = "dialog.newName.tableGenerator";
	public static final String Dialog_UniqueConstraint = "dialog.uniqueConstraint";

	// ********** Property Pages **********
	public static final String JPA_Generators = "jpa.generators";
	public static final String JPA_Generators_SequenceGenerator = "jpa.generators.sequenceGenerator";
	public static final String JPA_Generators_TableGenerator = "jpa.generators.tableGenerator";
	public static final String JPA_Embeddable = "jpa.embeddable";
	public static final String JPA_Embeddable_General = "jpa.embeddable.general";
	public static final String JPA_Entity = "jpa.entity";
	public static final String JPA_Entity_EntityListeners = "jpa.entity.entityListeners";
	public static final String JPA_Entity_General = "jpa.entity.general";
	public static final String JPA_Entity_Generators = "jpa.entity.generators";
	public static final String JPA_Entity_Inheritance = "jpa.entity.inheritance";
	public static final String JPA_Entity_Queries = "jpa.entity.queries";
	public static final String JPA_Entity_SecondaryTables = "jpa.entity.secondaryTables";
	public static final String JPA_MappedClass = "jpa.mappedClass";
	public static final String JPA_MappedSuperclass = "jpa.mappedSuperclass";
	public static final String JPA_MappedSuperclass_General = "jpa.mappedSuperclass.general";
	public static final String JPA_Package = "jpa.package";
	public static final String JPA_Mapping_Basic = "jpa.mapping.basic";
	public static final String JPA_Mapping_Basic_General = "jpa.mapping.basic.general";
	/**
	 * This is an exception to the page/tab stem pattern. The conversion tab of the basic mapping
	 * is keyed "jpa.mapping.converter", not "jpa.mapping.basic.conversion".
	 */
	public static final String JPA_Mapping_Basic_Conversion = "jpa.mapping.converter";
	public static final String JPA_Mapping_Embedded = "jpa.mapping.embedded";
	public static final String JPA_Mapping_Embedded_General = "jpa.mapping.embedded.general";
	public static final String JPA_Mapping_EmbeddedId = "jpa.mapping.embeddedId";
	public static final String JPA_Mapping_EmbeddedId_General = "jpa.mapping.embeddedId.general";
	public static final String JPA_Mapping_Id = "jpa.mapping.Id";
	public static final String JPA_Mapping_Id_General = "jpa.mapping.Id.general";
	public static final String JPA_Mapping_Id_PK_Generation = "jpa.mapping.Id.pkGeneration";
	public static final String JPA_Mapping_ManyToMany = "jpa.mapping.manyToMany";
	public static final String JPA_Mapping_ManyToMany_General = "jpa.mapping.manyToMany.general";
	public static final String JPA_Mapping_ManyToMany_Joining = "jpa.mapping.manyToMany.joining";
	public static final String JPA_Mapping_ManyToOne = "jpa.mapping.manyToOne";
	public static final String JPA_Mapping_ManyToOne_General = "jpa.mapping.manyToOne.general";
	public static final String JPA_Mapping_ManyToOne_Joining = "jpa.mapping.manyToOne.joining";
	public static final String JPA_Mapping_OneToMany = "jpa.mapping.oneToMany";
	public static final String JPA_Mapping_OneToMany_General = "jpa.mapping.oneToMany.general";
	public static final String JPA_Mapping_OneToMany_Joining = "jpa.mapping.oneToMany.joining";
	public static final String JPA_Mapping_OneToOne = "jpa.mapping.oneToOne";
	public static final String JPA_Mapping_OneToOne_General = "jpa.mapping.oneToOne.general";
	public static final String JPA_Mapping_OneToOne_Joining = "jpa.mapping.oneToOne.joining";
	public static final String JPA_Mapping_Transformation = "jpa.mapping.transformation";
	public static final String JPA_Mapping_Transient = "jpa.mapping.transient";
	public static final String JPA_Mapping_Version = "jpa.mapping.version";
	public static final String JPA_NamedNativeQuery = "jpa.namedNativeQuery";
	public static final String JPA_NamedQuery = "jpa.namedQuery";
	public static final String JPA_NamedQuery_QueryHints = "jpa.namedQuery.queryHints";
	/**
	 * Although listed next to the query keys, this value falls under the "jpa.orm" stem
	 * ("jpa.orm.queries"), while JPA_Queries below is the top-level "jpa.queries".
	 */
	public static final String JPA_ORM_Queries = "jpa.orm.queries";
	public static final String JPA_Queries = "jpa.queries";
	public static final String JPA_ORM = "jpa.orm";
	public static final String JPA_ORM_Container = "jpa.orm.container";
	public static final String JPA_ORM_General = "jpa.orm.general";
	public static final String JPA_ORM_PersistenceUnitDefaults = "jpa.orm.persistenceUnitDefaults";
	public static final String JPA_Persistence = "jpa.persistence";
	public static final String JPA_Persistence_General = "jpa.persistence.general";
	public static final String JPA_Persistence_MetadataPreferences = "jpa.persistence.metadataPreferences";
	/**
	 * Persistence unit tab keys extend "jpa.persistence.unit", which itself extends
	 * JPA_Persistence "jpa.persistence". That gives three levels, e.g. "jpa.persistence" →
	 * "jpa.persistence.unit" → "jpa.persistence.unit.caching".
	 */
	public static final String JPA_Persistence_Unit = "jpa.persistence.unit";
	public static final String JPA_Persistence_Unit_General = "jpa.persistence.unit.general";
	public static final String JPA_Persistence_Unit_Connection = "jpa.persistence.unit.connection";
	public static final String JPA_Persistence_Unit_TopLink = "jpa.persistence.unit.toplink";
	public static final String JPA_Persistence_Unit_Caching = "jpa.persistence.unit.caching";
	public static final String JPA_Persistence_Unit_Logging = "jpa.persistence.unit.logging";
	public static final String JPA_Persistence_Unit_SchemaGeneration = "jpa.persistence.unit.schemaGeneration";
	public static final String JPA_Persistence_Unit_Properties = "jpa.persistence.unit.properties";
	public static final String JPA_Persistence_Unit_MetadataPreferences = "jpa.persistence.unit.metadataPreferences";


	// ********** Preference Pages **********
	public static final String Preferences_JPA = "preferences.jpa";
	public static final String Preferences_JPA_ChangePersistenceProvider = "preferences.jpa.changePersistenceProvider";
	public static final String Preferences_JPA_JPQLEditor = "preferences.jpa.jpqleditor";
	public static final String Preferences_Mappings = "preferences.mappings";
	public static final String Preferences_Mappings_Query_ChangeQueryFormat = "preferences.mappings.query.changeQueryFormat";
	public static final String Preferences_Mappings_Query_ChangeQueryType = "preferences.mappings.query.changeQueryType";
	public static final String Preferences_Platforms = "preferences.platforms";
}
