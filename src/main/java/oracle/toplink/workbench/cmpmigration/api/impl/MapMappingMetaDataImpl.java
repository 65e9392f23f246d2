/*
 * Mutable holder behind MapMappingMetaData, with only a no-argument constructor and one setter per
 * property. Nothing is initialized, so every getter returns null until its setter runs, and the
 * primary key map and class descriptions are kept by reference rather than copied.
 */
package oracle.toplink.workbench.cmpmigration.api.impl;

import java.util.Map;

import oracle.toplink.workbench.cmpmigration.api.MapMappingMetaData;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;

public final class MapMappingMetaDataImpl
        implements MapMappingMetaData
{
    private String cmrName;
    private String mapKeyFieldName;
    /**
     * The key, value and map type descriptions are independent fields; nothing checks that they
     * agree with each other or with the key and value field names.
     */
    private ExternalClassDescription mapKeyType;
    private String mapTableName;
    private ExternalClassDescription mapType;
    private String mapValueFieldName;
    private ExternalClassDescription mapValueType;
    /**
     * Kept exactly as passed to setPrimaryKeyMap, so null handling, ordering and mutability depend
     * on whichever Map the caller supplies; there is no default empty map here.
     */
    private Map<String, String> primaryKeyMap;

    public MapMappingMetaDataImpl()
    {
        super();
    }

    public String getCmrName()
    {
        return this.cmrName;
    }

    public String getMapKeyFieldName()
    {
        return this.mapKeyFieldName;
    }

    public ExternalClassDescription getMapKeyType()
    {
        return this.mapKeyType;
    }

    public String getMapTableName()
    {
        return this.mapTableName;
    }

    public ExternalClassDescription getMapType()
    {
        return this.mapType;
    }

    public String getMapValueFieldName()
    {
        return this.mapValueFieldName;
    }

    public ExternalClassDescription getMapValueType()
    {
        return this.mapValueType;
    }

    public Map<String, String> getPrimaryKeyMap()
    {
        return this.primaryKeyMap;
    }

    public void setCmrName(String string)
    {
        this.cmrName = string;
    }

    public void setMapKeyFieldName(String newMapKeyFieldName)
    {
        this.mapKeyFieldName = newMapKeyFieldName;
    }

    public void setMapKeyType(ExternalClassDescription mapKeyType)
    {
        this.mapKeyType = mapKeyType;
    }

    public void setMapTableName(String mapTableName)
    {
        this.mapTableName = mapTableName;
    }

    public void setMapType(ExternalClassDescription mapType)
    {
        this.mapType = mapType;
    }

    public void setMapValueFieldName(String mapValueFieldName)
    {
        this.mapValueFieldName = mapValueFieldName;
    }

    public void setMapValueType(ExternalClassDescription mapValueType)
    {
        this.mapValueType = mapValueType;
    }

    public void setPrimaryKeyMap(Map<String, String> primaryKeyMap)
    {
        this.primaryKeyMap = primaryKeyMap;
    }

}
