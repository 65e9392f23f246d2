package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalColumnResult;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityResult;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSQLResultSetMapping;

import org.w3c.dom.Element;

/**
 * This form is linked to the external form.
 *
 * @see ExternalSQLResultSetMapping
 *
 */
@SuppressWarnings("nls")
final class JDeveloperSQLResultSetMapping extends AbstractExternalForm
    implements ExternalSQLResultSetMapping
{
    /** The order of the elements under the parent for this object. */
    private List<String> elementNamesOrder;

    /** The index of this object under the parent element. */
    private int index;

    /** The name portion of the key that identifies this object. */
    static final String NAME = "name";

    static final String SQL_RESULT_SET_MAPPING = "sql-result-set-mapping";

    /**
     * Creates a new <code>JDeveloperSQLResultSetMapping</code> owned by an
     * {@link JDeveloperEntity}.
     *
     * @param parent The parent of this result set mapping
     * @param index The index where this external form resides in the underlying
     * XML document
     */
    JDeveloperSQLResultSetMapping(JDeveloperEntity parent, int index)
    {
        super(parent);
        this.index = index;
    }

    /**
     * Creates a new <code>JDeveloperSQLResultSetMapping</code> owned by an
     * {@link JDeveloperORMConfiguration}.
     *
     * @param parent The parent of this result set mapping
     * @param index The index where this external form resides in the underlying
     * XML document
     */
    JDeveloperSQLResultSetMapping(JDeveloperORMConfiguration parent, int index)
    {
        super(parent);
        this.index = index;
    }

    /**
     * {@inheritDoc}
     */
    public void addColumnResult(int index, String name)
    {
        JDeveloperColumnResult columnResult = buildColumnResult(index);
        // The child element is inserted at the given index first; setting the name afterwards
        // writes to that new element.
        columnResult.addSelf();
        columnResult.setName(name);
    }

    /**
     * {@inheritDoc}
     */
    public void addEntityResult(int index, String className)
    {
        JDeveloperEntityResult entityResult = buildEntityResult(index);
        entityResult.addSelf();
        entityResult.setEntityClassName(className);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder)
    {
        // Inserts this mapping at its own index under the parent, using the given order so it
        // lands among the parent's other children in order.
        return addChild(getParent(), elementName, index, elementNamesOrder);
    }

    /**
     * Creates a new <code>JDeveloperColumnResult</code> object using the given
     * index, but does not add it to the underlying document.
     *
     * @param index The index where to retrieve or add the <em>column-result</em>
     * element
     * @return A new <code>JDeveloperColumnResult</code> object
     */
    private JDeveloperColumnResult buildColumnResult(int index)
    {
        return new JDeveloperColumnResult(this, index);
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
        // entity-result children are kept ahead of column-result children.
        names.add("entity-result");
        names.add("column-result");

        return names;
    }

    /**
     * Creates a new <code>JDeveloperEntityResult</code> object using the given
     * index, but does not add it to the underlying document.
     *
     * @param index The index where to retrieve or add the <em>entity-result</em>
     * element
     * @return A new <code>JDeveloperEntityResult</code> object
     */
    private JDeveloperEntityResult buildEntityResult(int index)
    {
        return new JDeveloperEntityResult(this, index);
    }

    /**
     * {@inheritDoc}
     */
    public ListIterator<ExternalColumnResult> columnResults()
    {
        int count = columnResultsSize();
        List<ExternalColumnResult> columnResults = new ArrayList<ExternalColumnResult>(count);

        // Walks from the last index down to zero and inserts at the front, so the list ends up in
        // document order; with a count of 3 the wrappers are built for 2, 1, 0 and stored as 0, 1,
        // 2.
        for (int index = count; --index >= 0; )
        {
            ExternalColumnResult columnResult = buildColumnResult(index);
            columnResults.add(0, columnResult);
        }

        // The wrappers are created on each call and address children by index, so they reflect
        // later insertions or removals by position, not by identity.
        return columnResults.listIterator();
    }

    /**
     * {@inheritDoc}
     */
    public int columnResultsSize()
    {
        return getChildrenSize("column-result");
    }

    /**
     * {@inheritDoc}
     */
    public ListIterator<ExternalEntityResult> entityResults()
    {
        int count = entityResultsSize();
        List<ExternalEntityResult> entityResults = new ArrayList<ExternalEntityResult>(count);

        for (int index = count; --index >= 0; )
        {
            ExternalEntityResult entityResult = buildEntityResult(index);
            entityResults.add(0, entityResult);
        }

        return entityResults.listIterator();
    }

    /**
     * {@inheritDoc}
     */
    public int entityResultsSize()
    {
        return getChildrenSize("entity-result");
    }

    /**
     * {@inheritDoc}
     */
    public ExternalColumnResult getColumnResult(int index)
    {
        Element element = getChild("column-result", index);

        if (element == null)
        {
            return null;
        }

        // Returns null when no column-result exists at that index rather than a wrapper over a
        // missing element.
        return buildColumnResult(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element getElement()
    {
        // The element is looked up by name and position each time, so if an earlier sibling is
        // removed this form points at the next one.
        return getChild(getParent(), getElementName(), index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName()
    {
        return SQL_RESULT_SET_MAPPING;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getElementNamesOrder()
    {
        return elementNamesOrder;
    }

    /**
     * {@inheritDoc}
     */
    public ExternalEntityResult getEntityResult(int index)
    {
        Element element = getChild("entity-result", index);

        if (element == null)
        {
            return null;
        }

        return buildEntityResult(index);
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
    public String getName()
    {
        return getAttribute(NAME);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize()
    {
        super.initialize();

        // The order list is set here rather than in the constructor, so it is available during
        // superclass initialisation only if that calls initialize.
        this.elementNamesOrder = buildElementNamesOrder();
    }

    /**
     * {@inheritDoc}
     */
    public void removeColumnResult(int index)
    {
        JDeveloperColumnResult columnResult = buildColumnResult(index);
        // Removal goes through a wrapper built for the index, so every later column-result shifts
        // down one position.
        columnResult.removeSelf();
    }

    /**
     * {@inheritDoc}
     */
    public void removeEntityResult(int index)
    {
        JDeveloperEntityResult entityResult = buildEntityResult(index);
        entityResult.removeSelf();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelf()
    {
        removeChild(getParent(), getElementName(), index);
    }

    /**
     * {@inheritDoc}
     */
    public void setName(String name)
    {
        setAttribute(NAME, name);
    }
}
