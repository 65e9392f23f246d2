/*
 * Mutable holder behind RelationalMappingMetaData. The constructor creates two empty Hashtables,
 * one for foreign key name pairs and one for relation table key pairs, which the add methods fill
 * one entry at a time; the setters can replace either table outright. The remaining flags and
 * names are plain fields that default to false or null.
 */
package oracle.toplink.workbench.cmpmigration.api.impl;

import java.util.Hashtable;
import java.util.Map;

import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;

public final class RelationalMappingMetaDataImpl
        implements RelationalMappingMetaData
{
    private String cmrName;
    /**
     * A Hashtable rejects null keys and values with NullPointerException, so both names passed to
     * addForeignKeyMap must be non-null; a repeated key replaces its earlier value.
     */
    private Hashtable<String, String> foreignKeyMap;
    private boolean isCascadeDelete;
    private boolean isManyToMany;
    private boolean isOneToMany;
    /**
     * The three kind flags are independent booleans with separate setters; nothing here keeps them
     * mutually exclusive.
     */
    private boolean isOneToOne;
    private String partnerCmrName;
    private String relationTableName;
    private Hashtable<String, String> relationTargetForeignKeyMap;
    private boolean shouldBeReadOnly;
    private boolean shouldUseJoin;
    private String targetReferenceClassName;

    public RelationalMappingMetaDataImpl()
    {
        super();
        this.initialize();
    }

    /**
     * Puts into whichever table the field holds at the time of the call, so after
     * setForeignKeyMap(other) the entries go into other, and getForeignKeyMap returns that same
     * object. For example, adding ("A", "B") and then ("A", "C") leaves one entry, mapping A to C.
     */
    public void addForeignKeyMap(String srcForeignKeyName, String targetPrimaryKeyName)
    {
        foreignKeyMap.put(srcForeignKeyName, targetPrimaryKeyName);
    }

    /**
     * Follows the same rules as addForeignKeyMap but writes to the relation table map; a null name
     * throws NullPointerException.
     */
    public void addRelationTargetForeignKeyMap(String relationTableForeignKeyName, String targetTablePrimaryKeyName)
    {
        relationTargetForeignKeyMap.put(relationTableForeignKeyName, targetTablePrimaryKeyName);
    }

    public String getCmrName()
    {
        return this.cmrName;
    }

    public Map<String, String> getForeignKeyMap()
    {
        return this.foreignKeyMap;
    }

    public String getPartnerCmrName()
    {
        return this.partnerCmrName;
    }

    public String getRelationTableName()
    {
        return this.relationTableName;
    }

    /**
     * Declared with the narrower Hashtable return type, which still satisfies the interface's Map
     * result.
     */
    public Hashtable<String, String> getRelationTargetForeignKeyMap()
    {
        return this.relationTargetForeignKeyMap;
    }

    public String getTargetReferenceClassName()
    {
        return this.targetReferenceClassName;
    }

    /**
     * Runs once from the constructor, so the add methods never see a null table unless a setter
     * later stores null.
     */
    private void initialize()
    {
        this.foreignKeyMap = new Hashtable<String, String>();
        this.relationTargetForeignKeyMap = new Hashtable<String, String>();
    }

    public boolean isCascadeDelete()
    {
        return this.isCascadeDelete;
    }

    public boolean isManyToMany()
    {
        return this.isManyToMany;
    }

    public boolean isOneToMany()
    {
        return this.isOneToMany;
    }

    public boolean isOneToOne()
    {
        return this.isOneToOne;
    }

    public void setCmrName(String string)
    {
        this.cmrName = string;
    }

    public void setForeignKeyMap(Hashtable<String, String> foreignKeyMap)
    {
        this.foreignKeyMap = foreignKeyMap;
    }

    public void setIsCascadeDelete(boolean b)
    {
        this.isCascadeDelete = b;
    }

    public void setIsManyToMany(boolean b)
    {
        this.isManyToMany = b;
    }

    public void setIsOneToMany(boolean b)
    {
        this.isOneToMany = b;
    }

    public void setIsOneToOne(boolean b)
    {
        this.isOneToOne = b;
    }

    public void setPartnerCmrName(String string)
    {
        this.partnerCmrName = string;
    }

    public void setRelationTableName(String relationTableName)
    {
        this.relationTableName = relationTableName;
    }

    public void setRelationTargetForeignKeyMap(Hashtable<String, String> relationTargetForeignKeyMap)
    {
        this.relationTargetForeignKeyMap = relationTargetForeignKeyMap;
    }

    public void setShouldBeReadOnly(boolean newShouldBeReadOnly)
    {
        this.shouldBeReadOnly = newShouldBeReadOnly;
    }

    public void setShouldUseJoin(boolean shouldUseJoin)
    {
        this.shouldUseJoin = shouldUseJoin;
    }

    public void setTargetReferenceClassName(String targetReferenceClassName)
    {
        this.targetReferenceClassName = targetReferenceClassName;
    }

    public boolean shouldBeReadOnly()
    {
        return this.shouldBeReadOnly;
    }

    public boolean shouldUseJoin()
    {
        return this.shouldUseJoin;
    }

}
