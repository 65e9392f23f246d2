/*
 * Wraps a JDeveloper Column as an ExternalColumn, deriving type name, scale and size from the
 * column's DataTypeUsage and nullability from its not-null flag. The primary-key and unique flags
 * are not read from the column; they are fixed by whoever constructs the wrapper.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.utility.string.StringTools;

public class JDeveloperColumn implements ExternalColumn {

    private Column jdevColumn;
    private boolean isPK;
    private boolean isUnique;

    JDeveloperColumn(Column column, boolean isPK, boolean isUnique) {
        super();
        this.jdevColumn = column;
        this.isPK = isPK;
        this.isUnique = isUnique;
    }

    /**
     * Used for columns that are neither primary key nor unique.
     */
    JDeveloperColumn(Column column) {
        this(column, false, false);
    }

    public String getName() {
        return this.jdevColumn.getName();
    }
    public String getTypeName() {
        // A DBException during lookup and a lookup that finds no type both return null, so callers
        // cannot tell the two apart.
        DataType dataType = null;
        try {
            dataType = DataTypeHelper.getDataType(this.jdevColumn.getDataTypeUsage());
        } catch (DBException e) {
            return null;
        }
        return (dataType == null) ? null : dataType.getName();
    }
    public int getScale() {
        DataTypeUsage dataTypeUsage = this.jdevColumn.getDataTypeUsage();
        if (dataTypeUsage == null) {
            return 0;
        }
        // A missing usage or a missing "scale" attribute both give 0; the cast assumes that a
        // present scale is a Number.
        Number scale = (Number) dataTypeUsage.getAttributeValue("scale");
        return (scale == null) ? 0 : scale.intValue();
    }
    public int getSize() {
        DataTypeUsage dataTypeUsage = this.jdevColumn.getDataTypeUsage();
        if (dataTypeUsage == null) {
            return 0;
        }
        // Precision is preferred and "size" is read only when precision is absent, so a usage with
        // only size 30 returns 30. An absent or empty value gives 0, and other text is parsed with
        // Integer.valueOf.
        Object precision = dataTypeUsage.getAttributeValue("precision");
        if (precision == null) {
            precision = dataTypeUsage.getAttributeValue("size");
        }
        if (precision == null || StringTools.stringIsEmpty(precision.toString())) {
            return 0;
        }
        return Integer.valueOf(precision.toString());
    }
    public boolean isNullable() {
        return ! this.jdevColumn.isNotNull();
    }
    public boolean isPrimaryKey() {
        return this.isPK;
    }
    public boolean isUnique() {
        return isUnique;
    }
}
