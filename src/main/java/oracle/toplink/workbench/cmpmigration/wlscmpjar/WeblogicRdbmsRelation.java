package oracle.toplink.workbench.cmpmigration.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

// this class represents a single "WeblogicRdbmsRelation"
public final class WeblogicRdbmsRelation extends WlsCmpDomObject
{
  /**
   * All fields stay null until loadFromElement runs. relationWebLogicRelationshipRole is set only
   * when a second role element is present.
   */
  private RelationName relationName;
  private WeblogicRelationshipRole relationWebLogicRelationshipRole;
  private TableName tableName;
  private WeblogicRelationshipRole webLogicRelationshipRole;

  /**
   * Get the RelationName value.
   *
   * @return the RelationName value.
   */
  public RelationName getRelationName()
  {
    return relationName;
  }

  /**
   * Get the relationWebLogicRelationshipRole value.
   * <p>
   * This value is part of a WlsRdbmsRelation. Clients should call
   * this and combine it with the value of
   * getWebLogicRelationshipRole().getColumnMap to build the complete
   * multiplicity and cascade delete relationship for a single 1:M or M:M
   * relationship.
   *
   * @return the WeblogicRelationshipRole value.
   */
  public WeblogicRelationshipRole getRelationWebLogicRelationshipRole()
  {
    return relationWebLogicRelationshipRole;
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
   * Get the WebLogicRelationshipRole value.
   * <p>
   * This value is part of a WlsRdbmsRelation. Clients should call
   * this and combine it with the value of
   * getRelationWebLogicRelationshipRole to build the complete
   * multiplicity and cascade delete relationship for a single 1:M or M:M
   * relationship.
   *
   * @return the WeblogicRelationshipRole value.
   */
  public WeblogicRelationshipRole getWebLogicRelationshipRole()
  {
    return webLogicRelationshipRole;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadFromElement(Element elem)
  {
    relationName = (RelationName) optionalObjectFromElement(elem,
                                                            RELATION_NAME_WLS,
                                                            new RelationName());
    tableName = (TableName) optionalObjectFromElement(elem, TABLE_NAME_WLS, new TableName());
    // the first "weblogic-relationship-role" is this role, a second one (if
    // present) is the related role
    List<WeblogicRelationshipRole> webLogicRelationshipRoles = optionalObjectsFromElement(elem,
                                                                                          WEBLOGIC_RELATIONSHIP_ROLE,
                                                                                          new WeblogicRelationshipRole());

    // Only the first two role elements are used; any further ones are read but dropped.
    webLogicRelationshipRole = webLogicRelationshipRoles.get(0);

    // Without a second role, the related role is left as it was, which is null on a first load.
    if (webLogicRelationshipRoles.size() > 1)
    {
      relationWebLogicRelationshipRole = webLogicRelationshipRoles.get(1);
    }
  }
}
