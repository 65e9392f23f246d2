/*
 * Reads the weblogic-rdbms-jar root into typed children. loadFromElement passes each project-level
 * tag, with a fresh empty instance of the matching class, to the inherited
 * optionalObjectFromElement or optionalObjectsFromElement helper. It keeps each result in a field
 * of its own. Beans and relations come back as lists, and the other settings as single objects
 * whose text sits in the inherited value. The getters only return those fields, so each one is
 * null until loadFromElement has run. Writing back is not supported, because the inherited
 * toElement returns null.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

// represent the root element of the WeblogicRdbmsJar file.
// referred to by "weblogic-rdbms-jar" tag
public final class WeblogicRdbmsJar extends WlsCmpDomObject
{
  /**
   * loadFromElement sets these fields, and no field has a setter or an initializer.
   */
  private CreateDefaultDbmsTables createDefaultDbmsTables;
  private DatabaseType databaseType;
  private DefaultDbmsTablesDdl defaultDbmsTablesDdl;
  private EnableBatchOperations enableBatchOperations;
  private OrderDatabaseOperations orderDatabaseOperations;
  private ValidateDbSchemaWith validateDbSchemaWith;
  /**
   * One entry per weblogic-rdbms-bean child. Each bean's own loadFromElement fills that bean's
   * table maps, queries and settings.
   */
  private List<WeblogicRdbmsBean> weblogicRdbmsBeans;
  /**
   * One entry per weblogic-rdbms-relation child. Each relation keeps its first
   * weblogic-relationship-role as its own role, and a second one, if present, as the related role.
   */
  private List<WeblogicRdbmsRelation> weblogicRdbmsRelations;

  /**
   * Get the CreateDefaultDbmsTables value.
   *
   * @return the CreateDefaultDbmsTables value.
   */
  public CreateDefaultDbmsTables getCreateDefaultDbmsTables()
  {
    return createDefaultDbmsTables;
  }

  /**
   * Get the DatabaseType value.
   *
   * @return the DatabaseType value.
   */
  public DatabaseType getDatabaseType()
  {
    return databaseType;
  }

  /**
   * Get the DefaultDbmsTablesDdl value.
   *
   * @return the DefaultDbmsTablesDdl value.
   */
  public DefaultDbmsTablesDdl getDefaultDbmsTablesDdl()
  {
    return defaultDbmsTablesDdl;
  }

  /**
   * Get the EnableBatchOperations value.
   *
   * @return the EnableBatchOperations value.
   */
  public EnableBatchOperations getEnableBatchOperations()
  {
    return enableBatchOperations;
  }

  /**
   * Get the OrderDatabaseOperations value.
   *
   * @return the OrderDatabaseOperations value.
   */
  public OrderDatabaseOperations getOrderDatabaseOperations()
  {
    return orderDatabaseOperations;
  }

  /**
   * Get the ValidateDbSchemaWith value.
   *
   * @return the ValidateDbSchemaWith value.
   */
  public ValidateDbSchemaWith getValidateDbSchemaWith()
  {
    return validateDbSchemaWith;
  }

  /**
   * Get the WeblogicRdbmsBeans value.
   *
   * @return the WeblogicRdbmsBeans value.
   */
  public List<WeblogicRdbmsBean> getWeblogicRdbmsBeans()
  {
    // Returns the stored list itself, so a caller that changes the list changes this object's
    // state.
    return weblogicRdbmsBeans;
  }

  /**
   * Get the WeblogicRdbmsRelations value.
   *
   * @return the WeblogicRdbmsRelations value.
   */
  public List<WeblogicRdbmsRelation> getWeblogicRdbmsRelations()
  {
    return weblogicRdbmsRelations;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadFromElement(Element elem)
  {
    // Each assignment reads a separate tag and sets a separate field, and none reads another
    // field. These calls can therefore be reordered without changing the result.
    validateDbSchemaWith = (ValidateDbSchemaWith) optionalObjectFromElement(elem,
                                                                            VALIDATE_DB_SCHEMA_WITH,
                                                                            new ValidateDbSchemaWith());
    defaultDbmsTablesDdl = (DefaultDbmsTablesDdl) optionalObjectFromElement(elem,
                                                                            DEFAULT_DBMS_TABLES_DDL,
                                                                            new DefaultDbmsTablesDdl());
    databaseType = (DatabaseType) optionalObjectFromElement(elem,
                                                            DATABASE_TYPE,
                                                            new DatabaseType());
    // Tags that may repeat go through optionalObjectsFromElement, whose result is assigned as a
    // typed list without a cast. Single tags need a cast from the return type of
    // optionalObjectFromElement.
    weblogicRdbmsBeans = optionalObjectsFromElement(elem,
                                                    WEBLOGIC_RDBMS_BEAN,
                                                    new WeblogicRdbmsBean());
    weblogicRdbmsRelations = optionalObjectsFromElement(elem,
                                                        WEBLOGIC_RDBMS_RELATION,
                                                        new WeblogicRdbmsRelation());
    enableBatchOperations = (EnableBatchOperations) optionalObjectFromElement(elem,
                                                                              ENABLE_BATCH_OPERATIONS,
                                                                              new EnableBatchOperations());
    orderDatabaseOperations = (OrderDatabaseOperations) optionalObjectFromElement(elem,
                                                                                  ORDER_DATABASE_OEPRATIONS,
                                                                                  new OrderDatabaseOperations());
    createDefaultDbmsTables = (CreateDefaultDbmsTables) optionalObjectFromElement(elem,
                                                                                  CREATE_DEFAULT_DBMS_TABLES,
                                                                                  new CreateDefaultDbmsTables());
  }

}
