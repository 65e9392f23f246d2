/*
 * Access to one relationship mapping: cmr and partner cmr names, target class, relation table, two
 * foreign key name maps and relationship-kind flags. Unlike the other metadata interfaces here, it
 * also lets callers add key pairs and change the many-to-many, one-to-many, join and relation
 * table settings.
 */
package oracle.toplink.workbench.cmpmigration.api;

import java.util.Map;

public interface RelationalMappingMetaData
{
    public void addForeignKeyMap(String localForeignKeyName, String targetPrimaryKeyName);

    public void addRelationTargetForeignKeyMap(String relationTableForeignKeyName, String targetTablePrimaryKeyName);

    public String getCmrName();

    public Map<String, String> getForeignKeyMap();

    public String getPartnerCmrName();

    String getRelationTableName();

    public Map<String, String> getRelationTargetForeignKeyMap();

    String getTargetReferenceClassName();

    public boolean isCascadeDelete();

    public boolean isManyToMany();

    public boolean isOneToMany();

    public boolean isOneToOne();

    void setIsManyToMany(boolean isManyToMany);

    void setIsOneToMany(boolean isOneToMany);

    void setRelationTableName(String relationTableName);

    void setShouldUseJoin(boolean shouldUseJoin);

    public boolean shouldBeReadOnly();

    public boolean shouldUseJoin();

}
