package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Built either from a table-map element or by WeblogicRdbmsBean from its own table-name and
 * field-map children. In the built form only tableName and fieldMaps are set, and the other fields
 * stay null.
 */
public final class TableMap extends WlsCmpDomObject
{
  private List<FieldMap> fieldMaps;
  private OptimisticColumn optimisticColumn;
  private TableName tableName;
  private VerifyColumns verifyColumns;
  private VerifyRows verifyRows;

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
   * Get the OptimisticColumn value.
   *
   * @return the OptimisticColumn value.
   */
  public OptimisticColumn getOptimisticColumn()
  {
    return optimisticColumn;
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
   * Get the VerifyColumns value.
   *
   * @return the VerifyColumns value.
   */
  public VerifyColumns getVerifyColumns()
  {
    return verifyColumns;
  }

  /**
   * Get the VerifyRows value.
   *
   * @return the VerifyRows value.
   */
  public VerifyRows getVerifyRows()
  {
    return verifyRows;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadFromElement(Element elem)
  {
    // Every field is reassigned on each call, so loading again replaces the earlier values rather
    // than merging with them.
    verifyColumns = (VerifyColumns) optionalObjectFromElement(elem,
                                                              VERIFY_COLUMNS,
                                                              new VerifyColumns());
    verifyRows = (VerifyRows) optionalObjectFromElement(elem, VERIFY_ROWS, new VerifyRows());
    tableName = (TableName) optionalObjectFromElement(elem, TABLE_NAME_WLS, new TableName());
    fieldMaps = optionalObjectsFromElement(elem, FIELD_MAP, new FieldMap());
    optimisticColumn = (OptimisticColumn) optionalObjectFromElement(elem,
                                                                    OPTIMISTIC_COLUMN,
                                                                    new OptimisticColumn());
  }

  /**
   * Set the FieldMaps with the specified value.
   *
   * @param fieldMaps The FieldMaps to set.
   */
  public void setFieldMaps(List<FieldMap> fieldMaps)
  {
    // Stores the list reference itself, so a synthetic map and its bean share one FieldMap list.
    this.fieldMaps = fieldMaps;
  }

  /**
   * Set the TableName with the specified value.
   *
   * @param tableName The TableName to set.
   */
  public void setTableName(TableName tableName)
  {
    this.tableName = tableName;
  }
}
