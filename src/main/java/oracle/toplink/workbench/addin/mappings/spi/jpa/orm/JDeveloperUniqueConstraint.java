package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint;

import org.w3c.dom.Element;

/**
 * A unique-constraint element under a table or table generator, found by its index; its column
 * names are text child elements.
 */
final class JDeveloperUniqueConstraint extends AbstractExternalForm
                                       implements ExternalUniqueConstraint
{
	/** The position of this node within the parent. */
    private int index;

		/**
		 * Defines a column in the database that constrains its values to be unique.
		 * <p>
		 * <strong>Element name:</strong> column-name<br>
		 * <strong>Element type:</strong> element ({@link String})
		 */
    static final String COLUMN_NAME = "column-name";

	/**
	 * Defines a unique constraint to include in the table definition.
	 * <p>
	 * <strong>Element name:</strong> unique-constraint<br>
	 * <strong>Element type:</strong> element
	 */
    static final String UNIQUE_CONSTRAINT = "unique-constraint";

    
    /**
     * Only a table or a table generator can be the parent; no other constructor is declared.
     */
    JDeveloperUniqueConstraint(JDeveloperTable parent, int index) {
        super(parent);
        this.index = index;
    }
    
    JDeveloperUniqueConstraint(JDeveloperTableGenerator parent, int index) {
        super(parent);
        this.index = index;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm#addSelf(java.lang.String, java.util.List)
     */
    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        // Inserts at this index, so later constraints shift up by one.
        return addChild(getParent(), elementName, this.index, elementNamesOrder);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint#columnNames()
     */
    public ListIterator<String> columnNames() {
        // The text of every column-name child, in document order.
        return getChildrenTextNode(JDeveloperUniqueConstraint.COLUMN_NAME).listIterator();
    }

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint#columnNamesSize()
	 */
	public int columnNamesSize() {
		return getChildrenSize(JDeveloperUniqueConstraint.COLUMN_NAME);
	}

	/* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#getElement()
     */
    public Element getElement() {
        // Looked up again by index on each call, never cached, so the wrapper follows sibling
        // moves.
        return getChild(getParent(), getElementName(), this.index);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#getElementName()
     */
    protected String getElementName() {
        return JDeveloperUniqueConstraint.UNIQUE_CONSTRAINT;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint#getIndex()
     */
    public int getIndex() {
        return this.index;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#removeSelf()
     */
    public void removeSelf() {
        removeChild(getParent(), getElementName(), this.index);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint#setColumnNames(java.util.ListIterator)
     */
    public void setColumnNames(ListIterator<String> columnNames) {
        
        // Remove any old XML nodes with column names
        removeChildren(JDeveloperUniqueConstraint.COLUMN_NAME);
        
        // Add all the new column names
        while (columnNames.hasNext()) {
            // Each name becomes its own column-name child; an empty iterator leaves the constraint
            // with no columns.
            addChildTextNode(JDeveloperUniqueConstraint.COLUMN_NAME, columnNames.next());
        }
    }
}
