/*
 * Names the XML element names, attribute names and attribute values of an Orion entity-deployment
 * descriptor, so the loader classes refer to them by constant rather than by literal. Interface
 * fields are implicitly public, static and final. OrionDomObject implements this interface, so
 * every subclass uses the names unqualified. For example, EnterpriseBeans finds its root element
 * through ORION_ENTERPRISE_BEANS, and MapMapping reads its table attribute through
 * MAP_MAPPING_TABLE.
 */
package oracle.toplink.workbench.cmpmigration.orionejbjar;

public interface EntityDeploymentConstant {

	// Element Names
	final String ORION_ENTERPRISE_BEANS = "enterprise-beans";
	/**
	 * EnterpriseBeans.loadFromElement passes this name to optionalObjectsFromElement to build its
	 * list of EntityDeployment objects, one for each matching child element.
	 */
	final String ENTITY_DEPLOYMENT = "entity-deployment";
	final String IOR_SECURITY_CONFIG = "ior-security-config";
	final String PRIMKEY_MAPPING = "primkey-mapping";
	final String CMP_FIELD_MAPPING = "cmp-field-mapping";
	final String FINDER_METHOD = "finder-method";
	final String ENV_ENTRY_MAPPING = "env-entry-mapping";
	final String EJB_REF_MAPPING = "ejb-ref-mapping";
	final String RESOURCE_REF_MAPPING = "resource-ref-mapping";
	final String RESOURCE_ENV_REF_MAPPING = "resource-env-ref-mapping";

	// Entity Deployment Attribute Values
	final String CALL_TIMEOUT = "call-timeout";
	final String CLUSTER_SCHEMA = "clustering-schema";
	final String COPY_BY_VALUE = "copy-by-value";
	final String DATA_SOURCE = "data-source";
	final String EXCLUSIVE_WRITE_ACCESS = "exclusive-write-access";
	final String DO_SELECT_BEFORE_INSERT = "do-select-before-insert";
	final String INSTANCE_CACHE_TIMEOUT = "instance-cache-timeout";
	final String LOCATION = "location";
	final String ISOLATION = "isolation";
	final String LOCKING_MODE = "locking-mode";
	final String MAX_INSTANCES = "max-instances";
	final String MIN_INSTANCES = "min-instances";
	final String MAX_INSTANCES_PER_PK = "max-instances-per-pk";
	final String MIN_INSTANCES_PER_PK = "min-instances-per-pk";
	final String MAX_TX_RETRIES = "max-tx-retries";
	final String UPDATE_CHANGED_FIELDS_ONLY = "update-changed-fields-only";
	final String DISABLE_WRAPPER_CACHE = "disable-wrapper-cache";
	/**
	 * DOM tag and attribute matching is case-sensitive, so this camel-case string must keep its
	 * exact spelling to match the descriptor.
	 */
	final String FIND_BY_PK_LAZY_LOADING = "findByPrimaryKeyLazyLoading";
	/**
	 * Several constants here hold the same string, such as "name", "table" or "location". Each one
	 * is looked up on a different element, so editing one constant's value changes the lookups of
	 * only the classes that use that constant.
	 */
	final String ENTITY_NAME = "name";
	final String POOL_CACHE_TIMEOUT = "pool-cache-timeout";
	final String EJB_RELATION = "ejb-relation";
	final String ENTITY_TABLE = "table";
	final String VALIDITY_TIMEOUT = "validity-timeout";
	final String FORCE_UPDATE = "force-update";
	final String WRAPPER = "wrapper";
	final String LOCAL_WRAPPER = "local-wrapper";
	final String DELAY_UPDATES_UNTIL_COMMIT = "delay-updates-until-commit";
	final String FIELDS = "fields";
	final String PROPERTIES = "properties";
	final String ENTITY_REF = "entity-ref";
	final String LIST_MAPPING = "list-mapping";
	final String COLLECTION_MAPPING = "collection-mapping";
	final String SET_MAPPING = "set-mapping";
	final String MAP_MAPPING = "map-mapping";
	final String MAP_KEY_MAPPING = "map-key-mapping";
	final String FIELD_PERSISTENCE_MANAGER = "field-persistence-manager";
	final String VALUE_MAPPING = "value-mapping";
	final String DATA_SYNCHRONIZATION_OPTION = "data-synchronization-option";
	final String BATCH_SIZE = "batch-size";
	final String EJB_CREATE = "ejbCreate";
	final String EJB_POST_CREATE = "ejbPostCreate";
	final String EJB_REFERENCE_HOME = "ejb-reference-home";
		// CmpFieldMapping attribute values
		final String CMP_FIELD_MAPPING_NAME = "name";
		final String DB_PERSISTENCE_NAME = "persistence-name";
		final String DB_PERSISTENCE_TYPE = "persistence-type";
		final String ONE_TO_ONE_JOIN = "one-to-one-join";
		final String INNER = "inner";
		final String OUTER = "outer";
		final String SHARED = "shared";
		final String CLASS = "class";
		// EntityRef Attribute Values
		final String ENTITY_REF_HOME = "home";
		// FinderMethod Attribute Values
		final String PARTIAL = "partial";
		final String FINDER_QUERY = "query";
		// MethodParam Attribute Value
		final String PARAM_VALUE = "value";
		// EjbRefMapping Attribute Value
		final String EJB_REF_MAPPING_LOCATION = "location";
		final String EJB_REF_MAPPING_NAME = "name";
		// SetMapping Attribute Value
		final String SET_MAPPING_TABLE = "table";
		// CollectionMapping Attribute Value
		final String COLLECTION_MAPPING_TABLE = "table";
		// ListMapping Attribute Value
		final String LIST_MAPPING_TABLE = "table";
		// MapMapping Attribute Value
		final String MAP_MAPPING_TABLE = "table";
		// MapKeyMapping Attribute Value
		final String MAP_KEY_MAPPING_TYPE = "type";
		// ResourceRefMapping Attribute Value
		final String RESOURCE_REF_MAPPING_LOC = "location";
		final String RESOURCE_REF_MAPPING_NAME = "name";
		// Property Attribute Value
		final String PROPERTY_NAME = "name";
		final String PROPERTY_VALUE = "value";
		// ResourceEnvRefMapping Attribute Value
		final String RESOURCE_ENV_REF_MAPPING_LOC = "location";
		final String RESOURCE_ENV_REF_MAPPING_NAME = "name";
	
	// Attribute Values
	final String IMMUTABLE = "immutable";
	final String VALUE_MAPPING_TYPE = "type";
	final String OPTIMISTIC = "optimistic";
	final String PESSIMISTIC = "pessimistic";
	final String OLD_PESSIMISTIC = "old_pessimistic";
	final String READ_ONLY = "read-only";
	final String SERIALIZABLE = "serializable";
	final String COMMITTED = "committed";

	/**
	 * Boolean.TRUE.toString() yields "true" and Boolean.FALSE.toString() yields "false". Because a
	 * method call is not a constant expression, these two fields are set when the interface is
	 * initialized and cannot serve as switch case labels.
	 */
	final String TRUE = Boolean.TRUE.toString();
	final String FALSE = Boolean.FALSE.toString();
	
	// Names under which an auto-generated (autoid) primary key appears:
	// as a CMP field name and as a database field name.
	final String AUTOID_CMP = "<<auto id>>";
	/**
	 * AUTOID_DB_FIELD is lowercase "autoid". AUTOID_CMP is wrapped in angle brackets, so the two
	 * strings never compare equal to each other.
	 */
	final String AUTOID_DB_FIELD = "autoid";
}
