/*
 * Read-only access to a direct mapping's cmp name, database field name and two boolean flags.
 */
package oracle.toplink.workbench.cmpmigration.api;

public interface DirectMappingMetaData
{

    public String getCmpName();

    public String getDBFieldName();

    public boolean isMappingReadOnly();

    public boolean isSerializedMapping();

}
