/*
 * Mutable holder behind SequencingMetaData; only the key cache size gets a starting value, while
 * the name and platform start null and the unary-table flag starts false.
 */
package oracle.toplink.workbench.cmpmigration.api.impl;

import oracle.toplink.workbench.cmpmigration.api.SequencingMetaData;

public final class SequencingMetaDataImpl
        implements SequencingMetaData
{
    private boolean isUnaryTable;
    private int keyCacheSize;
    private String name;
    private String platformForNative;

    public SequencingMetaDataImpl()
    {
        super();
        this.initialize();
    }

    public int getKeyCacheSize()
    {
        return this.keyCacheSize;
    }

    public String getName()
    {
        return this.name;
    }

    public String getPlatformForNative()
    {
        return this.platformForNative;
    }

    private void initialize()
    {
        // 50 is what getKeyCacheSize reports until setKeyCacheSize is called.
        this.keyCacheSize = 50;
    }

    public boolean isUnaryTable()
    {
        return this.isUnaryTable;
    }

    public void setIsUnaryTable(boolean isUnaryTable)
    {
        this.isUnaryTable = isUnaryTable;
    }

    /**
     * Stores any int as given, with no range check, so a zero or negative size is kept as well.
     */
    public void setKeyCacheSize(int keyCacheSize)
    {
        this.keyCacheSize = keyCacheSize;
    }

    public void setName(String newName)
    {
        this.name = newName;
    }

    public void setPlatformForNative(String platformForNative)
    {
        this.platformForNative = platformForNative;
    }

}
