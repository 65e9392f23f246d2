/*
 * Mutable holder behind DirectMappingMetaData; the constructor fills three values, and setters can
 * change any of the four afterwards.
 */
package oracle.toplink.workbench.cmpmigration.api.impl;

import oracle.toplink.workbench.cmpmigration.api.DirectMappingMetaData;

public final class DirectMappingMetaDataImpl
        implements DirectMappingMetaData
{
    private String cmpName;
    private String dBFieldName;
    /**
     * Not set by the constructor, so it stays false until setIsMappingReadOnly is called.
     */
    private boolean isMappingReadOnly;
    private boolean isSerializedMapping;

    /**
     * There is no no-argument constructor, so cmp name, field name and serialized flag must be
     * given up front; null names are stored as they are.
     */
    public DirectMappingMetaDataImpl(String cmpName, String dBFieldName, boolean isSerializedMapping)
    {
        super();

        this.cmpName = cmpName;
        this.dBFieldName = dBFieldName;
        this.isSerializedMapping = isSerializedMapping;
    }

    public String getCmpName()
    {
        return this.cmpName;
    }

    public String getDBFieldName()
    {
        return this.dBFieldName;
    }

    public boolean isMappingReadOnly()
    {
        return this.isMappingReadOnly;
    }

    public boolean isSerializedMapping()
    {
        return this.isSerializedMapping;
    }

    public void setCmpName(String string)
    {
        this.cmpName = string;
    }

    public void setDBFieldName(String string)
    {
        this.dBFieldName = string;
    }

    public void setIsMappingReadOnly(boolean b)
    {
        this.isMappingReadOnly = b;
    }

    public void setIsSerializedMapping(boolean b)
    {
        this.isSerializedMapping = b;
    }
}
