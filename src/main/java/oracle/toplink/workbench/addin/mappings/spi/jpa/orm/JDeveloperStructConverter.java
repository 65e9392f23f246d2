package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStructConverter;

import org.w3c.dom.Element;

/**
 * This form is linked to the external form.
 *
 * @see ExternalStructConverter
 *
 */
@SuppressWarnings("nls")
public final class JDeveloperStructConverter extends AbstractExternalForm
    implements ExternalStructConverter
{
    public static final String STRUCT_CONVERTER = "struct-converter";

    private static final String NAME = "name";
    private static final String CONVERTER = "converter";

    /** The order of the attributes for this object. */
    private List<String> attributeNamesOrder;

    /** The index of this object under the parent element. */
    private int index;

    /**
     * Creates a new <code>JDeveloperStructConverter</code> which represents a
     * StructConverter annotation.
     *
     * @param parent The parent of this element
     * @param index The index where this external form resides in the underlying
     * XML document
     */
    public JDeveloperStructConverter(AbstractExternalForm parent, int index)
    {
        super(parent);
        this.index = index;
        // Assigned after super returns, so any superclass use during construction sees null.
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
        // Attributes are written with name first and converter second.
        names.add(NAME);
        names.add(CONVERTER);

        return names;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<String> getAttributeNamesOrder()
    {
        return attributeNamesOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder) 
    {
        // The struct-converter element is inserted at this form's index under the parent.
        return addChild(getParent(), elementName, index, elementNamesOrder);
    }

    /**
     * {@inheritDoc}
     */
    public void removeSelf()
    {
        // Removes by name and stored index; later struct-converter siblings move down one
        // position.
        removeChild(getParent(), getElementName(), index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName()
    {
        return STRUCT_CONVERTER;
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
    public String getConverter()
    {
        return getAttribute(CONVERTER);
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
    public void setConverter(String converter)
    {
        setAttribute(CONVERTER, converter);
    }

    /**
     * {@inheritDoc}
     */
    public void setName(String name)
    {
        setAttribute(NAME, name);
    }
}
