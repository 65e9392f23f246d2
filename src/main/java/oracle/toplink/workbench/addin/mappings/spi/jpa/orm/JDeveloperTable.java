package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint;

import org.w3c.dom.Element;

/**
 * Base for a table element: wraps the DOM node and reads and writes its name, catalog and schema
 * attributes and its unique-constraint children.
 */
abstract class JDeveloperTable extends AbstractExternalForm
                               implements ExternalEntityTable
{

    /** The name of a table for the database catalog. */
    static final String CATALOG = "catalog";

        /** The name of a table in the database. */
        static final String NAME = "name";

    /** The name of a table for the database schema. */
    static final String SCHEMA = "schema";


    /** The order of the attributes. */
    private List<String> attributeNamesOrder;


    /**
     * Creates a <code>JDeveloperTable</code>.
     *
     * @param parent The parent of this one
     */
    JDeveloperTable(AbstractExternalForm parent) {
        super(parent);
        // Built once per instance; attributes are written in this order: name, catalog, schema.
        this.attributeNamesOrder = buildAttributeNamesOrder();
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#addUniqueConstraint(int, java.util.ListIterator)
     */
    public final void addUniqueConstraint(int index, ListIterator<String> columnNames) {

        // The wrapper holds only the parent and an index; no element exists until addSelf inserts
        // one at that position.
        JDeveloperUniqueConstraint uniqueConstraint = buildUniqueConstraint(index);
        uniqueConstraint.addSelf();
        // Column names can only be set after addSelf, because setColumnNames writes into the
        // element that addSelf created.
        uniqueConstraint.setColumnNames(columnNames);
    }
    
    /**
     * Builds the list that defines the order of the attributes, which is used to write the XML file.
     *
     * @return The order of the <code>TABLE</code> element's attributes
     */
    private List<String> buildAttributeNamesOrder() {

        List<String> names = new ArrayList<String>();
        names.add(NAME);
        names.add(CATALOG);
        names.add(SCHEMA);

        return names;
    }
    
    /**
     * Converts a portion of the orm.xml to an external form.
     *
     * @param index The index used by this external form
     * @return The external form that represents a <code>&lt;unique-constraint&gt;</code>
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
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#getCatalogName()
     */
    public final String getCatalogName() {
            return this.getAttribute(CATALOG);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#getName()
     */
    public final String getName() {
            return this.getAttribute(NAME);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#getSchemaName()
     */
    public final String getSchemaName() {
            return this.getAttribute(SCHEMA);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#getUniqueConstraint(int)
     */
    public final ExternalUniqueConstraint getUniqueConstraint(int index) {

        // The lookup returns null when no unique-constraint sits at this index, so an index past
        // the end returns null instead of a wrapper for a missing node.
        Element element = getChild(JDeveloperUniqueConstraint.UNIQUE_CONSTRAINT, index);

        if (element == null) {
            return null;
        }

        return buildUniqueConstraint(index);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#removeAllUniqueConstraints()
     */
    public final void removeAllUniqueConstraints() {
        removeChildren(JDeveloperUniqueConstraint.UNIQUE_CONSTRAINT);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#removeUniqueConstraint(int)
     */
    public final void removeUniqueConstraint(int index) {
        
        // Removing by index shifts every later unique-constraint down by one, so wrappers built
        // earlier for higher indexes then point at a different node.
        JDeveloperUniqueConstraint uniqueConstraint = buildUniqueConstraint(index);
        uniqueConstraint.removeSelf();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#setCatalogName(java.lang.String)
     */
    public final void setCatalogName(String catalog) {
            this.setAttribute(CATALOG, catalog);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#setName(java.lang.String)
     */
    public final void setName(String name) {
            this.setAttribute(NAME, name);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#setSchemaName(java.lang.String)
     */
    public final void setSchemaName(String name) {
            this.setAttribute(SCHEMA, name);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#uniqueConstraints()
     */
    public final ListIterator<ExternalUniqueConstraint> uniqueConstraints() {

        int size = uniqueConstraintsSize();
        List<ExternalUniqueConstraint> uniqueConstraints = new ArrayList<ExternalUniqueConstraint>(size);

        // Walks from the last index down to 0 and inserts each at the front, so the list ends in
        // document order; for size 3 it adds 2, then 1 before it, then 0 before that.
        for (int index = size; --index >= 0; ) {
            ExternalUniqueConstraint uniqueConstraint = buildUniqueConstraint(index);
            uniqueConstraints.add(0, uniqueConstraint);
        }

        // The iterator walks a fresh list, so changing it does not touch the XML.
        return uniqueConstraints.listIterator();
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable#uniqueConstraintsSize()
     */
    public final int uniqueConstraintsSize() {
        return getChildrenSize(JDeveloperUniqueConstraint.UNIQUE_CONSTRAINT);
    }
}
