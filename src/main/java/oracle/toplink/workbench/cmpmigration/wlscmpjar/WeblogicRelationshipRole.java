package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

/**
 * One relationship role. Its column maps may sit directly under the role or inside a
 * relationship-role-map.
 */
public final class WeblogicRelationshipRole extends WlsCmpDomObject
{
  private List<ColumnMap> columnMaps;
  private DbCascadeDelete dbCascadeDelete;
  private GroupName groupName;
  private RelationshipRoleMap relationshipRoleMap;
  private RelationshipRoleName relationshipRoleName;

  /**
   * Build the synthetic RelationshipRoleMap that will capture all ColumnMaps.
   *
   * @return The "synthetic" RelationshipRoleMap.
   */
  private RelationshipRoleMap buildSyntheticRelationshipRoleMap()
  {
    // The synthetic map shares this role's columnMaps list reference. Column maps found directly
    // under the role are therefore seen through getRelationshipRoleMap as well.
    RelationshipRoleMap syntheticRoleMap = new RelationshipRoleMap();

    syntheticRoleMap.setColumnMaps(columnMaps);
    return syntheticRoleMap;
  }

  /**
   * Get the ColumnMaps value.
   *
   * @return the ColumnMaps value.
   */
  public List<ColumnMap> getColumnMap()
  {
    return columnMaps;
  }

  /**
   * Get the DbCascadeDelete value.
   *
   * @return the DbCascadeDelete value.
   */
  public DbCascadeDelete getDbCascadeDelete()
  {
    return dbCascadeDelete;
  }

  /**
   * Get the GroupName value.
   *
   * @return the GroupName value.
   */
  public GroupName getGroupName()
  {
    return groupName;
  }

  /**
   * Get the RelationshipRoleMap value.
   * <p>
   * If no RelationshipRoleMap was loaded, a "synthetic" RelationshipRoleMap
   * is built to hold the ColumnMaps found directly under this node.
   *
   * @return the RelationshipRoleMap value.
   */
  public RelationshipRoleMap getRelationshipRoleMap()
  {
    // Only null triggers the synthetic map, unlike WeblogicRdbmsBean.getTableMaps, which also
    // replaces an empty list. The built map is cached, so later calls return the same instance
    // until loadFromElement reassigns it.
    if (relationshipRoleMap == null)
    {
      relationshipRoleMap = buildSyntheticRelationshipRoleMap();
    }
    return relationshipRoleMap;
  }

  /**
   * Get the RelationshipRoleName value.
   *
   * @return the RelationshipRoleName value.
   */
  public RelationshipRoleName getRelationshipRoleName()
  {
    return relationshipRoleName;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadFromElement(Element elem)
  {
    relationshipRoleName = (RelationshipRoleName) optionalObjectFromElement(elem,
                                                                            RELATIONSHIP_ROLE_NAME,
                                                                            new RelationshipRoleName());
    dbCascadeDelete = (DbCascadeDelete) optionalObjectFromElement(elem,
                                                                  DB_CASCADE_DELETE,
                                                                  new DbCascadeDelete());
    groupName = (GroupName) optionalObjectFromElement(elem, GROUP_NAME, new GroupName());
    relationshipRoleMap = (RelationshipRoleMap) optionalObjectFromElement(elem,
                                                                          RELATIONSHIP_ROLE_MAP,
                                                                          new RelationshipRoleMap());
    // Direct column-map children are kept even when a relationship-role-map was loaded. In that
    // case they reach callers only through getColumnMap.
    columnMaps = optionalObjectsFromElement(elem, COLUMN_MAP, new ColumnMap());
  }

}
