package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

// represents the WeblogicRdbmsJar file's Weblogic-rdbms-bean element and all of
// it's associated "sibling" tags
public final class WeblogicRdbmsBean extends WlsCmpDomObject
{
  private AutomaticKeyGeneration automaticKeyGeneration;
  private CheckExistsOnMethod checkExistsOnMethod;
  private DataSourceName dataSourceName;
  private DelayDatabaseInsertUntil delayDatabaseInsertUntil;
  private EjbName ejbName;
  private List<FieldGroup> fieldGroups;
  private List<FieldMap> fieldMaps;
  private List<RelationshipCaching> relationshipCachings;
  private List<TableMap> tableMaps;
  private TableName tableName;
  private UseSelectForUpdate useSelectForUpdate;
  private List<WeblogicQuery> weblogicQuerys;

  /**
   * Build the synthetic TableMap that will capture Table and FieldMaps.
   *
   * @return The "synthetic" TableMap.
   */
  private List<TableMap> buildSyntheticTableMaps()
  {
    // Capacity one, because exactly one map is added. The map takes this bean's tableName and
    // fieldMaps references, not copies, and leaves its optimistic and verify fields null.
    List<TableMap> syntheticTableMaps = new ArrayList<TableMap>(1);
    TableMap tableMap = new TableMap();

    tableMap.setTableName(tableName);
    tableMap.setFieldMaps(fieldMaps);
    syntheticTableMaps.add(tableMap);
    return syntheticTableMaps;
  }

  /**
   * Get the AutomaticKeyGeneration value.
   *
   * @return the AutomaticKeyGeneration value.
   */
  public AutomaticKeyGeneration getAutomaticKeyGeneration()
  {
    return automaticKeyGeneration;
  }

  /**
   * Get the CheckExistsOnMethod value.
   *
   * @return the CheckExistsOnMethod value.
   */
  public CheckExistsOnMethod getCheckExistsOnMethod()
  {
    return checkExistsOnMethod;
  }

  /**
   * Get the DataSourceName value.
   *
   * @return the DataSourceName value.
   */
  public DataSourceName getDataSourceName()
  {
    return dataSourceName;
  }

  /**
   * Get the DelayDatabaseInsertUntil value.
   *
   * @return the DelayDatabaseInsertUntil value.
   */
  public DelayDatabaseInsertUntil getDelayDatabaseInsertUntil()
  {
    return delayDatabaseInsertUntil;
  }

  /**
   * Get the EjbName value.
   *
   * @return the EjbName value.
   */
  public EjbName getEjbName()
  {
    return ejbName;
  }

  /**
   * Get the FieldGroups value.
   *
   * @return the FieldGroups value.
   */
  public List<FieldGroup> getFieldGroups()
  {
    return fieldGroups;
  }

  /**
   * Get the FieldMaps value.
   *
   * @return the FieldMaps value.
   */
  public List<FieldMap> getFieldMaps()
  {
    return fieldMaps;
  }

  /**
   * Get the RelationshipCachings value.
   *
   * @return the RelationshipCachings value.
   */
  public List<RelationshipCaching> getRelationshipCachings()
  {
    return relationshipCachings;
  }

  /**
   * Get the TableMaps value.
   * <p>
   * If no TableMap was loaded, a single synthetic TableMap is built from the
   * bean's TableName and FieldMaps.
   *
   * @return the TableMaps value.
   */
  public List<TableMap> getTableMaps()
  {
    // An empty list counts the same as null. A bean whose table-map elements yielded no entries
    // therefore also gets the synthetic map. The built list is cached, so later calls return the
    // same list until loadFromElement replaces it. When table maps were loaded, the bean-level
    // tableName and fieldMaps never reach callers of this method.
    if (tableMaps == null || tableMaps.isEmpty())
    {
      tableMaps = buildSyntheticTableMaps();
    }
    return tableMaps;
  }

  /**
   * Get the TableName value.
   *
   * @return the TableName value.
   */
  public TableName getTableName()
  {
    return tableName;
  }

  /**
   * Get the UseSelectForUpdate value.
   *
   * @return the UseSelectForUpdate value.
   */
  public UseSelectForUpdate getUseSelectForUpdate()
  {
    return useSelectForUpdate;
  }

  /**
   * Get the WeblogicQuerys value.
   *
   * @return the WeblogicQuerys value.
   */
  public List<WeblogicQuery> getWeblogicQuerys()
  {
    return weblogicQuerys;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadFromElement(Element elem)
  {
    // Loaded table maps take precedence over the bean-level table-name and field-map read at the
    // end. The choice is made lazily in getTableMaps, so the order of the reads here does not
    // affect it.
    tableMaps = optionalObjectsFromElement(elem, TABLE_MAP, new TableMap());
    weblogicQuerys = optionalObjectsFromElement(elem, WEBLOGIC_QUERY, new WeblogicQuery());
    delayDatabaseInsertUntil = (DelayDatabaseInsertUntil) optionalObjectFromElement(elem,
                                                                                    DELAY_DATABASE_INSERT_UNTIL,
                                                                                    new DelayDatabaseInsertUntil());
    dataSourceName = (DataSourceName) optionalObjectFromElement(elem,
                                                                DATA_SOURCE_NAME_WLS,
                                                                new DataSourceName());
    useSelectForUpdate = (UseSelectForUpdate) optionalObjectFromElement(elem,
                                                                        USE_SELECT_FOR_UPDATE,
                                                                        new UseSelectForUpdate());
    relationshipCachings = optionalObjectsFromElement(elem,
                                                      RELATIONSHIP_CACHING,
                                                      new RelationshipCaching());
    ejbName = (EjbName) optionalObjectFromElement(elem, EJB_NAME_WLS, new EjbName());
    checkExistsOnMethod = (CheckExistsOnMethod) optionalObjectFromElement(elem,
                                                                          CHECK_EXISTS_ON_METHOD,
                                                                          new CheckExistsOnMethod());
    automaticKeyGeneration = (AutomaticKeyGeneration) optionalObjectFromElement(elem,
                                                                                AUTOMATIC_KEY_GENERATION,
                                                                                new AutomaticKeyGeneration());
    fieldGroups = optionalObjectsFromElement(elem, FIELD_GROUP, new FieldGroup());
    // synthetic TableMap creation
    tableName = (TableName) optionalObjectFromElement(elem, TABLE_NAME_WLS, new TableName());
    // These two feed the synthetic TableMap when no table-map entries were loaded. Their own
    // getters also return them directly. The synthetic map shares this fieldMaps list.
    fieldMaps = optionalObjectsFromElement(elem, FIELD_MAP, new FieldMap());
  }

}
