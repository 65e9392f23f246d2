/*
 * Builds the relational mapping metadata for one side of a container-managed relationship by
 * combining a pair of ejb-jar roles with a WebLogic RDBMS relation and role. The package-private
 * entry point creates a new RelationalMappingMetaDataImpl, stores it in a field, and picks one
 * builder. It chooses one-to-one when the target role's multiplicity is "One". Otherwise it
 * chooses one-to-many when the relation names no table, and many-to-many when it does. Each
 * builder fills that shared object with column pairs written as table.column, and the helpers pick
 * their fallback tables by the kind already set on it.
 */
package oracle.toplink.workbench.cmpmigration.wls;

import java.util.List;

import oracle.toplink.tools.ejbjar.RelationshipRole;
import oracle.toplink.workbench.cmpmigration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.ColumnMap;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.RelationshipRoleMap;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsRelation;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRelationshipRole;

final class WlsRelationalMappingMetaDataBuilder
{
  /**
   * Result under construction; it is null until buildRelationalMappingMetaData assigns it, and
   * every private builder plus the foreign-key and primary-key helpers dereference it, so none of
   * them may run before that.
   */
  private RelationalMappingMetaDataImpl cmrMetaData = null;
  private RelationshipRole ejbJarRelRole;
  /**
   * These two names are the fallback tables used when a role map gives no explicit primary-key or
   * foreign-key table; which one applies depends on the mapping kind.
   */
  private String srcTblName;
  private RelationshipRole targetEjbJarRelRole;
  private String targTblName;
  private WeblogicRdbmsRelation wlsRel;
  private WeblogicRelationshipRole wlsRelRole;
  
  /**
   * Only stores its arguments; nothing is read or checked until buildRelationalMappingMetaData
   * runs.
   */
  WlsRelationalMappingMetaDataBuilder( WeblogicRdbmsRelation wlsRel, WeblogicRelationshipRole wlsRelRole, RelationshipRole ejbJarRelRole, RelationshipRole targetEjbJarRelRole, String srcTblName, String targTblName )
  {
      this.wlsRel            = wlsRel;
      this.srcTblName        = srcTblName;
      this.wlsRelRole        = wlsRelRole;
      this.targTblName       = targTblName;
      this.ejbJarRelRole     = ejbJarRelRole;
      this.targetEjbJarRelRole = targetEjbJarRelRole;
  }

  /**
   * Maps both ends through the join table named by the relation. For example, take a source column
   * map with foreign key EMP_ID and key ID, relation table EMP_PROJ, srcTblName EMP and no
   * primary-key-table. That map adds EMP_PROJ.EMP_ID mapped to EMP.ID.
   */
  private RelationalMappingMetaDataImpl buildManyToManyMappingMetaData()
  {  
        this.cmrMetaData.setIsManyToMany(true);
        this.cmrMetaData.setCmrName(this.ejbJarRelRole.getCmrField().getFieldName());
        // The read-only flag is set only for many-to-many, from a name comparison of the two CMR
        // fields.
        this.cmrMetaData.setShouldBeReadOnly(shouldMappingReadOnly());
        
        String relationTbl = wlsRel.getTableName().getValue();
        cmrMetaData.setRelationTableName(relationTbl);
        
        RelationshipRoleMap srcWlsRelRoleMap = null;
        RelationshipRoleMap targWlsRelRoleMap = null;
        
        // Whichever WebLogic role carries this side's role name supplies the source map, and the
        // relation's other role supplies the target map; any mismatch, including case, swaps the
        // two.
        if(ejbJarRelRole.getRoleName().equals(wlsRelRole.getRelationshipRoleName().getValue()))
        {
            srcWlsRelRoleMap = wlsRelRole.getRelationshipRoleMap();
            targWlsRelRoleMap = wlsRel.getRelationWebLogicRelationshipRole().getRelationshipRoleMap();
        }
        else
        {
            srcWlsRelRoleMap = wlsRel.getRelationWebLogicRelationshipRole().getRelationshipRoleMap();
            targWlsRelRoleMap = wlsRelRole.getRelationshipRoleMap();
        }
        
        List<ColumnMap> fromColumnMaps = srcWlsRelRoleMap.getColumnMaps();
        //Add entries to the many to many table map
        for(ColumnMap columnMap : fromColumnMaps)
        {
            String relationFkFieldToSrc = buildQualifiedName(relationTbl, columnMap.getForeignKeyColumn().getValue());
            // The source key falls back to srcTblName because the kind here is not one-to-one.
            cmrMetaData.addForeignKeyMap(relationFkFieldToSrc, getQualifiedPrimaryKeyFieldName(srcWlsRelRoleMap, columnMap));
        }
        
        List<ColumnMap> toColumnMaps = targWlsRelRoleMap.getColumnMaps();
             
        //Add entries to the many to many table map
        for(ColumnMap columnMap : toColumnMaps)
        {
            String relationFkFieldToTarg = buildQualifiedName(relationTbl, columnMap.getForeignKeyColumn().getValue());
            // The target side uses a helper whose fallback is targTblName whatever the kind.
            cmrMetaData.addRelationTargetForeignKeyMap(relationFkFieldToTarg, getQualifiedRelationalPrimaryKeyFieldName(targWlsRelRoleMap, columnMap));
        }
        
    return this.cmrMetaData;
  }
  
  /**
   * Takes the column pairs from this side's WebLogic role map. With no explicit tables, the
   * foreign key lands in targTblName and the key in srcTblName. For example, fk DEPT_ID, key ID,
   * source DEPT and target EMP give EMP.DEPT_ID mapped to DEPT.ID. Cascade delete comes from this
   * side's ejb-jar role.
   */
  private RelationalMappingMetaDataImpl buildOneToManyMappingMetaData()
  {
            cmrMetaData.setIsOneToMany(true);
            cmrMetaData.setCmrName(this.ejbJarRelRole.getCmrField().getFieldName());
            cmrMetaData.setIsCascadeDelete(ejbJarRelRole.getCascadeDelete());
            RelationshipRoleMap wlsRelRoleMap = wlsRelRole.getRelationshipRoleMap();
            List<ColumnMap> columnMaps = wlsRelRoleMap.getColumnMaps();
            
            //Add foreign key entries
            for(ColumnMap columnMap : columnMaps)
            {
                cmrMetaData.addForeignKeyMap(getQualifiedForeignKeyFieldName(wlsRelRoleMap, columnMap), getQualifiedPrimaryKeyFieldName(wlsRelRoleMap, columnMap));
            }
            
        return this.cmrMetaData;
  }
  
  /**
   * With no explicit tables, the foreign key defaults to srcTblName and the key to targTblName, so
   * this side's table holds the foreign key. For example, source EMP, target ADDR, fk ADDR_ID and
   * key ID give EMP.ADDR_ID mapped to ADDR.ID.
   */
  private RelationalMappingMetaDataImpl buildOneToOneMappingMetaData()
  {  
          // Must be set before the loop, because both helpers read isOneToOne to choose their
          // fallback tables and would otherwise take the opposite ones.
          cmrMetaData.setIsOneToOne(true);
          cmrMetaData.setCmrName(this.ejbJarRelRole.getCmrField().getFieldName());
          // Cascade delete for one-to-one is read from the target role, not from this side's role.
          cmrMetaData.setIsCascadeDelete(targetEjbJarRelRole.getCascadeDelete());
          RelationshipRoleMap wlsRelRoleMap = wlsRelRole.getRelationshipRoleMap();
                 
          List<ColumnMap> columnMaps = wlsRelRoleMap.getColumnMaps();
          
          //Add foreign key entries
          for(ColumnMap columnMap : columnMaps)
          {
              cmrMetaData.addForeignKeyMap(getQualifiedForeignKeyFieldName(wlsRelRoleMap, columnMap), getQualifiedPrimaryKeyFieldName(wlsRelRoleMap, columnMap));
          }
        
        return this.cmrMetaData;
  }
  
  /**
   * Joins the table and the column with a dot, so EMP and ID give EMP.ID; the StringBuffer
   * constructor throws NullPointerException on a null table name.
   */
  private String buildQualifiedName(String tabeName, String fieldName)
  {
      StringBuffer sb = new StringBuffer(tabeName);
      sb.append(".");
      sb.append(fieldName);

      return sb.toString();
  }
  
  /**
   * Replaces any earlier result, so each call returns a new object. The multiplicity test is a
   * case-sensitive match on "One" and needs a non-null multiplicity. The private builders return
   * this same field, so their return values are not used here.
   */
  RelationalMappingMetaDataImpl buildRelationalMappingMetaData()
  {
    this.cmrMetaData = new RelationalMappingMetaDataImpl();
    
    if(targetEjbJarRelRole.getMultiplicity().equals("One"))  // one to one
    {
       buildOneToOneMappingMetaData();
    }
    else
    {
        if(wlsRel.getTableName() == null) // one to many
        {       
            buildOneToManyMappingMetaData();
        }
        else // many to many
        {    
            buildManyToManyMappingMetaData();        
        }      
    }
    
    return this.cmrMetaData;
  }

  /**
   * An explicit foreign-key-table wins; otherwise one-to-one uses srcTblName and every other kind
   * uses targTblName.
   */
  private String getQualifiedForeignKeyFieldName(RelationshipRoleMap wlsRelRoleMap, ColumnMap columnMap)
  {
    String fkTblName = null;
    if(wlsRelRoleMap.getForeignKeyTable() != null)
    {
        fkTblName = wlsRelRoleMap.getForeignKeyTable().getValue();
    }
    else
    {
        if(cmrMetaData.isOneToOne())
        {
            fkTblName = this.srcTblName;
        }
        else
        {
            fkTblName = this.targTblName;
        }                    
    }
    return buildQualifiedName(fkTblName, columnMap.getForeignKeyColumn().getValue());
  }
  
  /**
   * An explicit primary-key-table wins; otherwise one-to-one uses targTblName and every other kind
   * uses srcTblName, the mirror of the foreign-key helper.
   */
  private String getQualifiedPrimaryKeyFieldName(RelationshipRoleMap wlsRelRoleMap, ColumnMap columnMap)
  {
      String pkTblName = null;
      if(wlsRelRoleMap.getPrimaryKeyTable() != null)
      {
          pkTblName = wlsRelRoleMap.getPrimaryKeyTable().getValue();
      }
      else
      {
          if(cmrMetaData.isOneToOne())
          {
              pkTblName = this.targTblName;
          }
          else
          {
              pkTblName = this.srcTblName;
          }                    
      }
      return buildQualifiedName(pkTblName, columnMap.getKeyColumn().getValue());
  }
  
  /**
   * Unlike getQualifiedPrimaryKeyFieldName, this helper never consults the mapping kind and
   * defaults to targTblName, which the many-to-many target side needs.
   */
  private String getQualifiedRelationalPrimaryKeyFieldName(RelationshipRoleMap wlsRelRoleMap, ColumnMap columnMap)
  {
      String pkTblName = this.targTblName;
      if(wlsRelRoleMap.getPrimaryKeyTable() != null)
      {
          pkTblName = wlsRelRoleMap.getPrimaryKeyTable().getValue();
      }
      return buildQualifiedName(pkTblName, columnMap.getKeyColumn().getValue());
  }
  
  /**
   * Returns true only when both roles have CMR fields and this side's field name sorts strictly
   * before the other's. With employees and projects, only the employees side is read-only. Equal
   * names or a missing field make both sides writable.
   */
  private boolean shouldMappingReadOnly()
  {
      if(ejbJarRelRole.getCmrField() == null || this.targetEjbJarRelRole.getCmrField() == null)
      {
          return false;
      }
      
      return ejbJarRelRole.getCmrField().getFieldName().compareTo(this.targetEjbJarRelRole.getCmrField().getFieldName()) < 0;
  }
}
