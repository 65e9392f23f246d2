package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint;

import org.w3c.dom.Element;

/**
 * A table-generator element: a primary key generator whose values are kept in a database table.
 */
final class JDeveloperTableGenerator extends JDeveloperPrimaryKeyGenerator
                                     implements ExternalTableGenerator
{

    /**
     * The name of a table to use for the database catalog.
     * <p>
     * <strong>Element name:</strong> catalog<br>
     * <strong>Element type:</strong> attribute ({@link String})
     */  
    static final String CATALOG = "catalog";

    /**
     * The name of the column that stores the primary key value name.
     * <p>
     * <strong>Element name:</strong> pk-column-name<br>
     * <strong>Element type:</strong> attribute ({@link String})
     */   
    static final String PK_COLUMN_NAME = "pk-column-name";

    /**
     * The value stored in the pk-column-name column for the row used by this generator.
     * <p>
     * <strong>Element name:</strong> pk-column-value<br>
     * <strong>Element type:</strong> attribute ({@link String})
     */   
    static final String PK_COLUMN_VALUE = "pk-column-value";

    /**
     * The name of a table to use for the database schema.
     * <p>
     * <strong>Element name:</strong> schema<br>
     * <strong>Element type:</strong> attribute ({@link String})
     */   
    static final String SCHEMA = "schema";
    
    /**
     * The name of the table used by this generator.
     * <p>
     * <strong>Element name:</strong> table<br>
     * <strong>Element type:</strong> attribute ({@link String})
     */   
    static final String TABLE = "table";

    /**
     * Defines a primary key generator that has its ID numbers stored in a
     * database table.
     * <p>
     * <strong>Element name:</strong> table-generator<br>
     * <strong>Element type:</strong> element<br>
     * <strong>Children:</strong>
     * <ul>
     * <li>unique-constraint</li>
     * </ul>
     */   
    static final String TABLE_GENERATOR = "table-generator";

    /**
     * The name of the column that stores the last value generated.
     * <p>
     * <strong>Element name:</strong> value-column-name<br>
     * <strong>Element type:</strong> attribute ({@link String})
     */   
    static final String VALUE_COLUMN_NAME = "value-column-name";

    /** The order of the attributes. */
    private List<String> attributeNamesOrder;

    /**
     * Creates a <code>JDeveloperTableGenerator</code>.
     *
     * @param parent The parent of this one
     */
    JDeveloperTableGenerator(JDeveloperEntity parent) {
        // attributeNamesOrder is not set here; it is filled by initialize().
        super(parent);
    }
    
    JDeveloperTableGenerator(AbstractExternalForm parent) {
        super(parent);
    }
    
    JDeveloperTableGenerator(AbstractExternalForm parent, int index) {
        super(parent, index);
    }

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#addUniqueConstraint(int, java.util.ListIterator)
	 */
	public void addUniqueConstraint(int index, ListIterator<String> columnNames) {
		
		JDeveloperUniqueConstraint uniqueConstraint = buildUniqueConstraint(index);
        uniqueConstraint.addSelf();
        uniqueConstraint.setColumnNames(columnNames);		
	}
    
    /**
     * Builds the list that defines the order of the attributes, which is used
     * to write the XML file.
     *
     * @return The order of the <code>TABLE_GENERATOR</code> element's
     * attributes
     */   
    private List<String> buildAttributeNamesOrder() {
        // "name", "initial-value" and "allocation-size" are given as literals and are not read or
        // written by accessors in this class.
        List<String> names = new ArrayList<String>();
        names.add("name");
        names.add(TABLE);
        names.add(CATALOG);
        names.add(SCHEMA);
        names.add(PK_COLUMN_NAME);
        names.add(VALUE_COLUMN_NAME);
        names.add(PK_COLUMN_VALUE);
        names.add("initial-value");
        names.add("allocation-size");
        return names;
    }
    
    /**
     * Converts a portion of the orm.xml to an external form.
     *
     * @param index The index used by this external form
     * @return The external form that represents a
     * <code>&lt;unique-constraint&gt;</code>
     */   
    private JDeveloperUniqueConstraint buildUniqueConstraint(int index) {
        return new JDeveloperUniqueConstraint(this, index);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#getAttributeNamesOrder()
     */
    protected List<String> getAttributeNamesOrder() {
        return attributeNamesOrder;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#getCatalogName()
     */
    public String getCatalogName() {
        return getAttribute(CATALOG);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#getPKColumnName()
     */
    public String getPKColumnName() {
        return getAttribute(PK_COLUMN_NAME);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#getPKColumnValue()
     */
    public String getPKColumnValue() {
        return getAttribute(PK_COLUMN_VALUE);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#getSchemaName()
     */
    public String getSchemaName() {
        return getAttribute(SCHEMA);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#getTableName()
     */
    public String getTableName() {
        return getAttribute(TABLE);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#getUniqueConstraint(int)
     */
    public ExternalUniqueConstraint getUniqueConstraint(int index) {

        Element element = getChild(JDeveloperUniqueConstraint.UNIQUE_CONSTRAINT, index);
        if (element == null) {
            return null;
        }

        return buildUniqueConstraint(index);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#getValueColumnName()
     */
    public String getValueColumnName() {
        return getAttribute(VALUE_COLUMN_NAME);
    }

    @Override
    protected String getElementName() {
        return TABLE_GENERATOR;
    }
	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.mappings.spi.jpa.orm.JDeveloperPrimaryKeyGenerator#initialize()
	 */
	@Override
	protected void initialize() {
	    // The super call comes first; the attribute order is set only after the parent's
	    // initialize has run.
	    super.initialize();
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}    

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#removeUniqueConstraint(int)
     */
    public void removeUniqueConstraint(int index) {

        JDeveloperUniqueConstraint uniqueConstraint = buildUniqueConstraint(index);
        uniqueConstraint.removeSelf();
        
        // After a constraint is removed, the generator drops its own element when
        // shouldBeRemoved() says it is now empty.
        if (shouldBeRemoved()) {
            removeSelf();
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#setCatalogName(java.lang.String)
     */
    public void setCatalogName(String name) {

        setAttribute(CATALOG, name);
        
        // Each setter below ends the same way: after an attribute changes, the generator element
        // removes itself if shouldBeRemoved() holds, so clearing the last value can delete the
        // whole element.
        if (shouldBeRemoved()) {
            removeSelf();
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#setPKColumnName(java.lang.String)
     */
    public void setPKColumnName(String name) {

        setAttribute(PK_COLUMN_NAME, name);

        if (shouldBeRemoved()) {
            removeSelf();
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#setPKColumnValue(java.lang.String)
     */
    public void setPKColumnValue(String value) {

        setAttribute(PK_COLUMN_VALUE, value);
        
        if (shouldBeRemoved()) {
            removeSelf();
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#setSchemaName(java.lang.String)
     */
    public void setSchemaName(String name) {

        setAttribute(SCHEMA, name);
        
        if (shouldBeRemoved()) {
            removeSelf();
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#setTableName(java.lang.String)
     */
    public void setTableName(String name) {
        setAttribute(TABLE, name);
        
        if (shouldBeRemoved()) {
            removeSelf();
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#setValueColumnName(java.lang.String)
     */
    public void setValueColumnName(String name) {

        setAttribute(VALUE_COLUMN_NAME, name);
        
        if (shouldBeRemoved()) {
            removeSelf();
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#uniqueConstraints()
     */
    public ListIterator<ExternalUniqueConstraint> uniqueConstraints() {

        int size = uniqueConstraintsSize();
        List<ExternalUniqueConstraint> uniqueConstraints = new ArrayList<ExternalUniqueConstraint>(size);

        // Builds the list back to front with inserts at position 0, so it ends in document order,
        // the same way JDeveloperTable does.
        for (int index = size; --index >= 0; ) {
            ExternalUniqueConstraint uniqueConstraint = buildUniqueConstraint(index);
            uniqueConstraints.add(0, uniqueConstraint);
        }

        return uniqueConstraints.listIterator();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator#uniqueConstraintsSize()
     */
    public int uniqueConstraintsSize() {
        return getChildrenSize(JDeveloperUniqueConstraint.UNIQUE_CONSTRAINT);
    }
}
