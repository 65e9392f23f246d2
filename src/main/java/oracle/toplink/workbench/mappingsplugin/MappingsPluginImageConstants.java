/*
 * Names the image keys for the mappings plugin, one String constant per icon used for database
 * objects, mapping kinds, JPA types and order directions. The interface adds these to the keys it
 * inherits from TopLinkAddinImageConstants, so one type gives access to both sets. It holds no
 * state and no methods. Keys are dot-separated, and several icons come in size variants marked by
 * a trailing ".large" or ".small" segment.
 */
package oracle.toplink.workbench.mappingsplugin;

import oracle.toplink.workbench.addin.TopLinkAddinImageConstants;

/**
 * Fields are implicitly public static final. By Java rules, a field declared here with the same
 * name as one in TopLinkAddinImageConstants would hide the inherited one for code that refers to
 * this interface.
 */
public interface MappingsPluginImageConstants extends TopLinkAddinImageConstants {

	public static final String ANNOTATION_OR_XML_TAG = "annotation.or.xml.tag";
	/**
	 * ASCENDANT and DESCENDANT share the "order." stem. Their _SMALL forms append ".small", e.g.
	 * "order.ascendant" → "order.ascendant.small".
	 */
	public static final String ASCENDANT = "order.ascendant";
	public static final String ASCENDANT_SMALL = "order.ascendant.small";
	public static final String AUTOMAP = "automap";
	/**
	 * Size variants are not always paired. CACHING_LARGE, CLASSPATH_LARGE and several other _LARGE
	 * keys have no small counterpart here. Where a pair exists, such as COLUMN "column" and
	 * COLUMN_LARGE "column.large", the large key is usually the small key plus ".large".
	 */
	public static final String CACHING_LARGE = "caching.large";
	public static final String CATALOG = "catalog";
	public static final String CLASSPATH_LARGE = "classpath.large";
	public static final String COLUMN = "column";
	public static final String COLUMN_ADD = "column.add";
	public static final String COLUMN_LARGE = "column.large";
	public static final String COLUMN_REMOVE = "column.remove";
	public static final String CONNECTION = "connection";
	public static final String CONSTRAINT = "constraint";
	public static final String DATABASE = "database";
	public static final String DATABASE_LARGE = "database.large";
	public static final String DESCENDANT = "order.descendant";
	public static final String DESCENDANT_SMALL = "order.descendant.small";
	public static final String EMBEDDABLE = "embeddable";
	public static final String EMBEDDABLE_LARGE = "embeddable.large";
	public static final String ENTITIES = "entities";
	public static final String ENTITIES_LARGE = "entities.large";
	public static final String ENTITY = "entity";
	public static final String ENTITY_LARGE = "entity.large";
	public static final String JPQL_FUNCTION = "jpql.function";
	/**
	 * The first segment is "jpq", unlike the "jpql" of JPQL_FUNCTION. The two keys do not share a
	 * stem.
	 */
	public static final String JPQL_IDENTIFIER = "jpq.identifier";
	public static final String LOCKING_POLICY_LARGE = "policy.locking.large";
	public static final String LOGGING_LARGE = "logging.large";
	public static final String MAPPED_SUPERCLASS = "mappedSuperclass";
	public static final String MAPPED_SUPERCLASS_LARGE = "mappedSuperclass.large";
	/**
	 * Keys for the general mapping kinds use the "mapping." stem, while the JPA mapping kinds
	 * further down use "jpa.mapping.".
	 */
	public static final String MAPPING_AGGREGATE = "mapping.aggregate";
	public static final String MAPPING_AGGREGATE_LARGE = "mapping.aggregate.large";
	public static final String MAPPING_ANY_ATTRIBUTE = "mapping.anyAttribute";
	public static final String MAPPING_ANY_COLLECTION = "mapping.anyCollection";
	public static final String MAPPING_ANY_OBJECT = "mapping.anyObject";
	public static final String MAPPING_COLLECTION_REFERENCE = "mapping.collectionReference";
	public static final String MAPPING_COMPOSITE_COLLECTION = "mapping.compositeCollection";
	public static final String MAPPING_COMPOSITE_OBJECT = "mapping.compositeObject";
	public static final String MAPPING_DIRECT_COLLECTION = "mapping.directCollection";
	public static final String MAPPING_DIRECT_MAP = "mapping.directMap";
	public static final String MAPPING_DIRECT_TO_FIELD = "mapping.directToField";
	public static final String MAPPING_DIRECT_TO_XML_TYPE = "mapping.directToXmlType";
	public static final String MAPPING_DIRECT_XML = "mapping.directXml";
	public static final String MAPPING_EIS_ONE_TO_MANY = "mapping.eisOneToMany";
	public static final String MAPPING_EIS_ONE_TO_ONE = "mapping.eisOneToOne";
	/**
	 * This value is the same text as JPA_Mapping_Basic in MappingsPluginHelpConstants, and the
	 * other JPA mapping keys likewise match help keys, apart from the Id case. Equal strings in
	 * separate interfaces are separate fields and do not clash.
	 */
	public static final String MAPPING_JPA_BASIC = "jpa.mapping.basic";
	public static final String MAPPING_JPA_BASIC_LARGE = "jpa.mapping.basic.large";
	public static final String MAPPING_JPA_CONVERSION_LARGE = "jpa.mapping.conversion.large";
	public static final String MAPPING_JPA_EMBEDDED = "jpa.mapping.embedded";
	public static final String MAPPING_JPA_EMBEDDED_ID = "jpa.mapping.embeddedId";
	public static final String MAPPING_JPA_EMBEDDED_ID_LARGE = "jpa.mapping.embeddedId.large";
	public static final String MAPPING_JPA_EMBEDDED_LARGE = "jpa.mapping.embedded.large";
	/**
	 * The lower-case "id" differs from the help key "jpa.mapping.Id", so the two strings are not
	 * equal.
	 */
	public static final String MAPPING_JPA_ID = "jpa.mapping.id";
	public static final String MAPPING_JPA_ID_LARGE = "jpa.mapping.id.large";
	public static final String MAPPING_JPA_MANY_TO_MANY = "jpa.mapping.manyToMany";
	public static final String MAPPING_JPA_MANY_TO_MANY_LARGE = "jpa.mapping.manyToMany.large";
	public static final String MAPPING_JPA_MANY_TO_ONE = "jpa.mapping.manyToOne";
	/**
	 * Unlike the pattern for the other JPA mapping pairs, this large key drops the "jpa." prefix:
	 * "jpa.mapping.manyToOne" → "mapping.manyToOne.large". The ONE_TO_MANY and ONE_TO_ONE large
	 * keys below do the same.
	 */
	public static final String MAPPING_JPA_MANY_TO_ONE_LARGE = "mapping.manyToOne.large";
	public static final String MAPPING_JPA_MORPH = "jpa.mapping.morph";
	public static final String MAPPING_JPA_ONE_TO_MANY = "jpa.mapping.oneToMany";
	public static final String MAPPING_JPA_ONE_TO_MANY_LARGE = "mapping.oneToMany.large";
	public static final String MAPPING_JPA_ONE_TO_ONE = "jpa.mapping.oneToOne";
	public static final String MAPPING_JPA_ONE_TO_ONE_LARGE = "mapping.oneToOne.large";
	public static final String MAPPING_JPA_TRANSIENT = "jpa.mapping.transient";
	public static final String MAPPING_JPA_TRANSIENT_LARGE = "jpa.mapping.transient.large";
	public static final String MAPPING_JPA_VERSION = "jpa.mapping.version";
	public static final String MAPPING_JPA_VERSION_LARGE = "jpa.mapping.version.large";
	public static final String MAPPING_MANY_TO_MANY = "mapping.manyToMany";
	public static final String MAPPING_MANY_TO_ONE = "mapping.manyToOne";
	public static final String MAPPING_MIXED_XML_CONTENT = "mapping.mixedXmlContent";
	public static final String MAPPING_OBJECT_REFERENCE = "mapping.objectReference";
	public static final String MAPPING_OBJECT_TYPE = "mapping.objectType";
	public static final String MAPPING_ONE_TO_MANY = "mapping.oneToMany";
	public static final String MAPPING_ONE_TO_ONE = "mapping.oneToOne";
	public static final String MAPPING_SERIALIZED = "mapping.serialized";
	public static final String MAPPING_TRANSFORMATION = "mapping.transformation";
	public static final String MAPPING_TYPE_CONVERSION = "mapping.typeConversion";
	public static final String MAPPING_UNMAPPED = "mapping.unmapped";
	public static final String MAPPING_VARIABLE_ONE_TO_ONE = "mapping.variableOneToOne";
	public static final String MAPPING_XML_DIRECT = "mapping.xmlDirect";
	public static final String MAPPING_XML_DIRECT_COLLECTION = "mapping.xmlDirectCollection";
	public static final String MAPPING_XML_DIRECT_MAP = "mapping.xmlDirectMap";
	public static final String MAPPING_XML_FRAGMENT = "mapping.xmlFragment";
	public static final String MAPPING_XML_FRAGMENT_COLLECTION = "mapping.xmlFragmentCollection";
	public static final String METADATA_PRECEDENCE_LARGE = "metadata.precedence.large";
	public static final String ORDER_BY_ITEM = "orderByItem";
	public static final String ORM_FILES = "orm.files";
	public static final String ORM_FILES_LARGE = "orm.files.large";
	public static final String ORM_NEW = "orm.new";
	public static final String PERSISTENCE_UNIT_NEW = "persistence.unit.new";
	public static final String QUERY_LARGE = "query.large";
	public static final String SCHEMA = "schema";
	/**
	 * The constant name is SCHEMA_GENERATION_LAGE, but its value follows the usual form,
	 * "schema.generation.large". References must use the name as spelled.
	 */
	public static final String SCHEMA_GENERATION_LAGE = "schema.generation.large";
	public static final String SEQUENCE = "sequence";
	public static final String SYNONYM = "synonym";
	public static final String TABLE = "table";
	public static final String TABLE_LARGE = "table.large";
	public static final String TOPLINK_LARGE = "toplink.large";
	public static final String VIEW = "view";
	/**
	 * XML_TAG and ANNOTATION_OR_XML_TAG are distinct keys, "xml.tag" and "annotation.or.xml.tag".
	 * One is not a size variant of the other.
	 */
	public static final String XML_TAG = "xml.tag";

}
