package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntitySecondaryTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;

import org.w3c.dom.Element;

/**
 * This form is linked to the external form.
 *
 * @see ExternalEntitySecondaryTable
 *
 */
@SuppressWarnings("nls")
final class JDeveloperSecondaryTable extends JDeveloperTable
    implements ExternalEntitySecondaryTable
{
    /** The order of the elements under the parent for this object. */
    private List<String> elementNamesOrder;

    /** The index of this object under the parent element. */
    private int index;

    static final String SECONDARY_TABLE = "secondary-table";

    /**
     * Creates a new <code>JDeveloperSecondaryTable</code>
     *
     * @param parent The parent of this entity
     * @param index The index where this external form resides in the underlying
     * XML document
     */
    JDeveloperSecondaryTable(AbstractExternalForm parent, int index)
    {
        super(parent);
        this.index = index;

        // Assigned after super returns, so the order list is still null while the superclass
        // constructor runs.
        this.elementNamesOrder = buildElementNamesOrder();
    }

    /**
     * {@inheritDoc}
     */
    public void addPrimaryKeyJoinColumn(int index, String columnName)
    {
        JDeveloperPrimaryKeyJoinColumn primaryKeyJoinColumn = buildPrimaryKeyJoinColumn(index);
        // The primary-key-join-column element is added first, then named, because setName writes
        // to the added element.
        primaryKeyJoinColumn.addSelf();
        primaryKeyJoinColumn.setName(columnName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder)
    {
        // Inserts the secondary table at its stored index under the parent element.
        return addChild(getParent(), elementName, index, elementNamesOrder);
    }

    /**
     * Builds the list that will hold the order under the parent for an element
     * associated to this object.
     *
     * @return A list of element names
     */
    private List<String> buildElementNamesOrder()
    {
        List<String> names = new ArrayList<String>();
        // primary-key-join-column children are kept ahead of unique-constraint children.
        names.add("primary-key-join-column");
        names.add("unique-constraint");

        return names;
    }

    /**
     * Creates a new <code>JDeveloperPrimaryKeyJoinColumn</code> using the given
     * index, but does not add it to the underlying document.
     *
     * @param index The index where to retrieve or add the
     * <em>primary-key-join-column</em> element
     * @return A new <code>JDeveloperPrimaryKeyJoinColumn</code> object
     */
    private JDeveloperPrimaryKeyJoinColumn buildPrimaryKeyJoinColumn(int index)
    {
        return new JDeveloperPrimaryKeyJoinColumn(this, index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element getElement()
    {
        return getChild(getParent(), getElementName(), index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName()
    {
        return SECONDARY_TABLE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getElementNamesOrder()
    {
        return this.elementNamesOrder;
    }

    /**
     * {@inheritDoc}
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * {@inheritDoc}
     */
    public ExternalPrimaryKeyJoinColumn getPrimaryKeyJoinColumn(int index)
    {
        Element element = getChild("primary-key-join-column", index);

        if (element == null)
        {
            return null;
        }

        // Yields null when there is no primary-key-join-column at the index.
        return buildPrimaryKeyJoinColumn(index);
    }

    /**
     * {@inheritDoc}
     */
    public ListIterator<ExternalPrimaryKeyJoinColumn> primaryKeyJoinColumns()
    {
        int count = primaryKeyJoinColumnsSize();
        List<ExternalPrimaryKeyJoinColumn> primaryKeyJoinColumns = new ArrayList<ExternalPrimaryKeyJoinColumn>(count);

        // Counts down and inserts at the front so the wrappers come out in document order; 2
        // columns give indices 1, 0 stored as 0, 1.
        for (int index = count; --index >= 0; )
        {
            ExternalPrimaryKeyJoinColumn primaryKeyJoinColumn = buildPrimaryKeyJoinColumn(index);
            primaryKeyJoinColumns.add(0, primaryKeyJoinColumn);
        }

        return primaryKeyJoinColumns.listIterator();
    }

    /**
     * {@inheritDoc}
     */
    public int primaryKeyJoinColumnsSize()
    {
        return getChildrenSize("primary-key-join-column");
    }

    /**
     * {@inheritDoc}
     */
    public void removePrimaryKeyJoinColumn(int index)
    {
        JDeveloperPrimaryKeyJoinColumn pkJoinColumn = buildPrimaryKeyJoinColumn(index);
        // Later primary-key-join-columns shift down one index after this removal.
        pkJoinColumn.removeSelf();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelf()
    {
        // Removes by name and position, so this form must still hold the index it was created
        // with.
        removeChild(getParent(), getElementName(), index);
    }
}
