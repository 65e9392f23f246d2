/*
 * Describes a read-transformer element for the inherited transformer form. It supplies the element
 * name, and the fixed order in which the element's attributes are written: transformer-class, then
 * method.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;

@SuppressWarnings("nls")
public final class JDeveloperReadTransformer extends JDeveloperTransformer
{

    static final String READ_TRANSFORMER = "read-transformer";

    /**
     * Returned by getAttributeNamesOrder; each instance builds its own list in this field
     * initializer, which Java runs after the superclass constructor returns.
     */
    private List<String> attributeNamesOrder = buildAttributeNamesOrder();

    public JDeveloperReadTransformer(AbstractExternalForm parent)
    {
        super(parent);
    }

    private List<String> buildAttributeNamesOrder()
    {
        List<String> names = new ArrayList<String>();
        names.add("transformer-class");
        names.add("method");

        return names;
    }

    @Override
    protected List<String> getAttributeNamesOrder()
    {
        return attributeNamesOrder;
    }

    @Override
    protected String getElementName()
    {
        return READ_TRANSFORMER;
    }
}
