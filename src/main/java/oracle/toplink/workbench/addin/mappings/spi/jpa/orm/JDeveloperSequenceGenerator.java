package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;

@SuppressWarnings("nls")
final class JDeveloperSequenceGenerator extends JDeveloperPrimaryKeyGenerator
    implements ExternalSequenceGenerator
{
    /** The order of the attributes. */
    private List<String> attributeNamesOrder;

    static final String SEQUENCE_GENERATOR = "sequence-generator";
    static final String SEQUENCE_NAME = "sequence-name";

    /**
     * Creates a new <code>JDeveloperSequenceGenerator</code> which represents
     * a sequence generator.
     * 
     * @param parent The parent of this entity
     */
    JDeveloperSequenceGenerator(JDeveloperEntity parent)
    {
        super(parent);
    }

    /**
     * Creates a new <code>JDeveloperSequenceGenerator</code> which represents
     * a sequence generator.
     * 
     * @param parent The parent of this entity
     */
    JDeveloperSequenceGenerator(AbstractExternalForm parent)
    {
        super(parent);
    }

    /**
     * Creates a new <code>JDeveloperSequenceGenerator</code> which represents
     * a sequence generator.
     * 
     * @param parent The parent of this object
     * @param index The index where this external form resides in the underlying
     * XML document
     */
    JDeveloperSequenceGenerator(AbstractExternalForm parent, int index)
    {
        super(parent, index);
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
        // The list fixes attribute order on the element: name, sequence-name, initial-value, then
        // allocation-size.
        names.add("name");
        names.add(SEQUENCE_NAME);
        names.add("initial-value");
        names.add("allocation-size");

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
    protected String getElementName()
    {
        return SEQUENCE_GENERATOR;
    }

    /**
     * {@inheritDoc}
     */
    public String getSequenceName()
    {
        return getAttribute(SEQUENCE_NAME);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize()
    {
        super.initialize();
        // Built in initialize, not as a field initializer, so the list exists when the superclass
        // constructor calls initialize; a field initializer would run later and leave it unset
        // during that call.
        this.attributeNamesOrder = buildAttributeNamesOrder();
    }

    /**
     * {@inheritDoc}
     */
    public void setSequenceName(String sequenceName)
    {
        setAttribute(SEQUENCE_NAME, sequenceName);

        // After the update the whole sequence-generator element is dropped if shouldBeRemoved
        // reports it, so clearing the last value can delete the element.
        if (shouldBeRemoved())
        {
            removeSelf();
        }
    }
}
