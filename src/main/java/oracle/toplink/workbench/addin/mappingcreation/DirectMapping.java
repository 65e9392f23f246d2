package oracle.toplink.workbench.addin.mappingcreation;

/**
 *  All required information to create one direct mapping between a field and a
 *  column
 */
public class DirectMapping
{
    private String objectField;
    private String dbColumn;

    /**
     * Only subclasses and classes in this package can create one; both values are stored as given,
     * nulls included.
     */
    protected DirectMapping(String objectField, String dbColumn)
    {
        setObjectField(objectField);
        setDbColumn(dbColumn);
    }

    public String getDbColumn()
    {
        return dbColumn;
    }

    public String getObjectField()
    {
        return objectField;
    }

    public void setDbColumn(String dbColumn)
    {
        this.dbColumn = dbColumn;
    }

    public void setObjectField(String objectField)
    {
        this.objectField = objectField;
    }
}
