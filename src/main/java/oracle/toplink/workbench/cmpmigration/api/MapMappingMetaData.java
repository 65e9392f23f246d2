/*
 * Read-only access to one map-valued mapping: its cmr name, map table, key and value field names,
 * the map, key and value class descriptions, and a primary key name map.
 */
package oracle.toplink.workbench.cmpmigration.api;

import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;

public interface MapMappingMetaData
{

    public String getCmrName();

    public String getMapKeyFieldName();

    public ExternalClassDescription getMapKeyType();

    public String getMapTableName();

    public ExternalClassDescription getMapType();

    public String getMapValueFieldName();

    public ExternalClassDescription getMapValueType();

    public Map<String, String> getPrimaryKeyMap();

}
