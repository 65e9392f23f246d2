package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStoredProcedureParameter;

import org.eclipse.persistence.annotations.Direction;
import org.w3c.dom.Element;

/**
 * This form is linked to the external form.
 *
 * @see ExternalStoredProcedureParameter
 *
 */
@SuppressWarnings("nls")
public final class JDeveloperStoredProcedureParameter extends AbstractExternalForm
    implements ExternalStoredProcedureParameter
{
    public static final String STORED_PROCEDURE_PARAMETER = "stored-procedure-parameter";

    /**
     * This attribute name is lower case, like the other names, and is read and
     * written exactly as spelled here.
     */
    private static final String DIRECTION = "direction";
    private static final String NAME = "name";
    private static final String QUERY_PARAMETER = "query-parameter";
    private static final String TYPE = "type";
    private static final String JDBC_TYPE = "jdbc-type";
    private static final String JDBC_TYPE_NAME = "jdbc-type-name";

    /** The order of the attributes for this object. */
    private List<String> attributeNamesOrder;

    /** The index of this object under the parent element. */
    private int index;

    /**
     * Creates a new <code>JDeveloperStoredProcedureParameter</code> which
     * represents a StoredProcedureParameter annotation.
     *
     * @param parent The parent of this stored procedure parameter
     * @param index The index where this external form resides in the underlying
     * XML document
     */
    public JDeveloperStoredProcedureParameter(AbstractExternalForm parent, int index)
    {
        super(parent);
        this.index = index;
        // Assigned in the constructor after super returns, so the list is null during superclass
        // construction.
        this.attributeNamesOrder = buildAttributeNamesOrder();
    }

    /**
     * Builds the list that will hold the order of attributes for the underlying
     * element.
     *
     * @return An ordered list of attributes
     */
    private List<String> buildAttributeNamesOrder()
    {
        List<String> names = new ArrayList<String>();
        // Attributes are written in this order: direction, name, query-parameter, type, jdbc-type,
        // jdbc-type-name.
        names.add(DIRECTION);
        names.add(NAME);
        names.add(QUERY_PARAMETER);
        names.add(TYPE);
        names.add(JDBC_TYPE);
        names.add(JDBC_TYPE_NAME);

        return names;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<String> getAttributeNamesOrder()
    {
        return this.attributeNamesOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName()
    {
        return STORED_PROCEDURE_PARAMETER;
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
    protected Element addSelf(String elementName, List<String> elementNamesOrder)
    {
        // The element is inserted at this parameter's index under the parent, in the given element
        // order.
        return addChild(getParent(), elementName, index, elementNamesOrder);
    }

    /**
     * {@inheritDoc}
     */
    public void removeSelf()
    {
        // Removes the element at the stored index, so later parameters shift down one position.
        removeChild(getParent(), getElementName(), index);
    }

    /**
     * {@inheritDoc}
     */
    public Direction getDirection() 
    {
        return getEnumAttribute(DIRECTION, Direction.class);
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
    public Integer getJdbcType() 
    {
        // Returned as an Integer so an absent attribute can be reported as null.
        return getIntegerAttribute(JDBC_TYPE);
    }

    /**
     * {@inheritDoc}
     */
    public String getJdbcTypeName() 
    {
        return getAttribute(JDBC_TYPE_NAME);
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
    public String getQueryParameter() 
    {
        return getAttribute(QUERY_PARAMETER);
    }

    /**
     * {@inheritDoc}
     */
    public String getType() 
    {
        return getAttribute(TYPE);
    }

    /**
     * {@inheritDoc}
     */
    public void setDirection(Direction directionType) 
    {
        setAttribute(DIRECTION, directionType);
    }

    /**
     * {@inheritDoc}
     */
    public void setJdbcType(Integer jdbcType)
    {
        setAttribute(JDBC_TYPE, jdbcType);
    }

    /**
     * {@inheritDoc}
     */
    public void setJdbcTypeName(String jdbcTypeName)
    {
        setAttribute(JDBC_TYPE_NAME, jdbcTypeName);
    }

    /**
     * {@inheritDoc}
     */
    public void setName(String name)
    {
        setAttribute(NAME, name);
    }

    /**
     * {@inheritDoc}
     */
    public void setQueryParameter(String queryParameterName)
    {
        setAttribute(QUERY_PARAMETER, queryParameterName);
    }

    /**
     * {@inheritDoc}
     */
    public void setType(String typeName)
    {
        setAttribute(TYPE, typeName);
    }
}
