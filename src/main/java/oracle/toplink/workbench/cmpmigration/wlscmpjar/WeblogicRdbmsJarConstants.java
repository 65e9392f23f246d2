/*
 * Collects the XML tag names and fixed text values used when reading a weblogic-rdbms-jar
 * descriptor. WlsCmpDomObject implements this interface, so every subclass names these constants
 * unqualified in its loadFromElement. The tag constants are grouped by the level of the document
 * where they are read.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public interface WeblogicRdbmsJarConstants
{
  public static final String WEBLOGIC_RDBMS_JAR = "weblogic-rdbms-jar";
  /**
   * WeblogicRdbmsJar.loadFromElement gathers every child with this tag, and every child with the
   * next one, into a list rather than a single object.
   */
  public static final String WEBLOGIC_RDBMS_BEAN = "weblogic-rdbms-bean";
  public static final String WEBLOGIC_RDBMS_RELATION = "weblogic-rdbms-relation";
  // Global Project Node constants
  public static final String ORDER_DATABASE_OEPRATIONS = "order-database-operations";
  /**
   * These are project-level settings, each read by WeblogicRdbmsJar.loadFromElement into a single
   * object that holds the element text.
   */
  public static final String ENABLE_BATCH_OPERATIONS = "enable-batch-operations";
  public static final String CREATE_DEFAULT_DBMS_TABLES = "create-default-dbms-tables";
  public static final String VALIDATE_DB_SCHEMA_WITH = "validate-db-schema-with";
  public static final String DATABASE_TYPE = "database-type";
  public static final String DEFAULT_DBMS_TABLES_DDL = "default-dbms-tables-ddl";

  // All these constants are used to extract keyed information from the
  // WeblogicRDBMSJar File.
  // The "WLS" suffix disambiguates between similar
  // weblogicCmpJar elements that have different nuances.
  public static final String EJB_NAME_WLS = "ejb-name";
  /**
   * WeblogicRdbmsBean.loadFromElement reads these bean-level tags. TABLE_MAP, FIELD_GROUP,
   * RELATIONSHIP_CACHING and WEBLOGIC_QUERY yield lists, and the rest yield single objects.
   */
  public static final String DATA_SOURCE_NAME_WLS = "data-source-name";
  public static final String TABLE_MAP = "table-map";
  public static final String FIELD_GROUP = "field-group";
  public static final String RELATIONSHIP_CACHING = "relationship-caching";
  public static final String WEBLOGIC_QUERY = "weblogic-query";
  public static final String DELAY_DATABASE_INSERT_UNTIL = "delay-database-insert-until";
  public static final String USE_SELECT_FOR_UPDATE = "use-select-for-update";
  public static final String AUTOMATIC_KEY_GENERATION = "automatic-key-generation";
  public static final String CHECK_EXISTS_ON_METHOD = "check-exists-on-method";
  // Table Map level
  public static final String TABLE_NAME_WLS = "table-name";
  /**
   * FIELD_MAP and TABLE_NAME_WLS are read both inside a table-map and directly under a bean. When
   * no table-map children were loaded, WeblogicRdbmsBean.getTableMaps wraps the bean-level pair
   * into one synthetic TableMap.
   */
  public static final String FIELD_MAP = "field-map";
  /**
   * TableMap.loadFromElement reads each of these as a single object.
   */
  public static final String VERIFY_ROWS = "verify-rows";
  public static final String VERIFY_COLUMNS = "verify-columns";
  public static final String OPTIMISTIC_COLUMN = "optimistic-column";
  // Field Map Level
  public static final String CMP_FIELD_WLS = "cmp-field";
  public static final String DBMS_COLUMN = "dbms-column";
  public static final String DBMS_COLUMN_TYPE = "dbms-column-type";
  // Weblogic Rdbms Relation
  public static final String RELATION_NAME_WLS = "relation-name";
  /**
   * Read as a list, of which only entries 0 and 1 are stored: the first as this role, the second
   * as the related role.
   */
  public static final String WEBLOGIC_RELATIONSHIP_ROLE = "weblogic-relationship-role";
  public static final String RELATIONSHIP_ROLE_NAME = "relationship-role-name";
  public static final String RELATIONSHIP_ROLE_MAP = "relationship-role-map";
  public static final String DB_CASCADE_DELETE = "db-cascade-delete";
  public static final String FOREIGN_KEY_TABLE = "foreign-key-table";
  public static final String PRIMARY_KEY_TABLE = "primary-key-table";
  /**
   * Read as a list directly under a relationship role. When no relationship-role-map was loaded,
   * getRelationshipRoleMap wraps this list in a synthetic RelationshipRoleMap.
   */
  public static final String COLUMN_MAP = "column-map";
  public static final String FOREIGN_KEY_COLUMN = "foreign-key-column";
  public static final String KEY_COLUMN = "key-column";
  // Field Group Level
  public static final String GROUP_NAME = "group-name";
  /**
   * WeblogicQuery and WeblogicRelationshipRole also read GROUP_NAME.
   */
  public static final String CMR_FIELD_WLS = "cmr-field";
  // Relationship Caching
  public static final String CACHING_NAME = "caching-name";
  public static final String CACHING_ELEMENT = "caching-element";
  // Weblogic Query
  public static final String QUERY_DESCRIPTION_WLS = "description";
  /**
   * The plain description tag, which WeblogicQuery.loadFromElement reads into a Description.
   */
  public static final String QUERY_METHOD_WLS = "query-method";
  public static final String WEBLOGIC_QL = "weblogic-ql";
  public static final String MAX_ELEMENTS = "max-elements";
  public static final String INCLUDE_UPDATES = "include-updates";
  public static final String SQL_SELECT_DISTINCT = "sql-select-distinct";
  // Method Constants
  public static final String METHOD_NAME_WLS = "method-name";
  public static final String METHOD_PARAMS_WLS = "method-params";
  public static final String METHOD_PARAM_WLS = "method-param";
  // Automatic Key Generation
  public static final String GENERATOR_TYPE = "generator-type";
  public static final String GENERATOR_NAME = "generator-name";
  public static final String KEY_CACHE_SIZE = "key-cache-size";
  public static final String NAMED_SEQUENCE_TABLE = "NamedSequenceTable";
  public static final String ORACLE_SEQUENCE = "ORACLE";
  public static final String SQL_SERVER_SEQUENCE = "SQL_SERVER";
  public static final String SQL_SERVER_2K_SEQUENCE = "SQL_SERVER_2000";

  // "Enumerated" values
  // possible values for the "verify-columns" field in weblogic-cmp-rdbms-jar
  public static final String VERIFY_COLUMNS_READ = "Read";
  public static final String VERIFY_COLUMNS_MODIFIED = "Modified";
  public static final String VERIFY_COLUMNS_VERSION = "Version";
  public static final String VERIFY_COLUMNS_TIMESTAMP = "Timestamp";
  
  // possible values for the "verify-rows" field in weblogic-cmp-rdbms-jar
  public static final String VERIFY_ROWS_READ = "Read";
  /**
   * These hold the same strings as the matching verify-columns constants, so a text comparison
   * gives the same result with either one.
   */
  public static final String VERIFY_ROWS_MODIFIED = "Modified";
  
  // possible values for the "delay-database-insert-until" field in weblogic-cmp-rdbms-jar
  public static final String INSERT_UNTIL_EJB_CREATE = "ejbCreate";
  /**
   * These are text values of delay-database-insert-until, as held in a loaded
   * DelayDatabaseInsertUntil's value.
   */
  public static final String INSERT_UNTIL_EJB_POST_CREATE = "ejbPostCreate";
  public static final String INSERT_UNTIL_COMMIT = "commit";
}
