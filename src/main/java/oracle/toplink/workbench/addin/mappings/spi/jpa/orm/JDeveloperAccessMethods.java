package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAccessMethods;

/**
 * IDE specific implementation of {@link ExternalAccessMethods} for handling
 * addition and removal of XML elements.
 */
public final class JDeveloperAccessMethods extends AbstractExternalForm
                                           implements ExternalAccessMethods {

    /**
     * The list of names and the order in which the XML element's attributes
     * should be written to the XML file.
     */
    private List<String> attributeNamesOrder = buildAttributeNamesOrder();

    /**
     * The name of the XML element, which is "access-methods".
     */
    static final String ACCESS_METHODS = "access-methods";

    /**
     * The name of the XML element, which is "get-method".
     */
    static final String GET_METHOD = "get-method";

    /**
     * The name of the XML element, which is "set-method".
     */
    static final String SET_METHOD = "set-method";

    /**
     * Creates a new <code>JDeveloperAccessMethods</code>.
     *
     * @param parent The external form object that owns this access methods
     * element
     */
    public JDeveloperAccessMethods(AbstractExternalForm parent) {
        // The field initializer for attributeNamesOrder runs only after this call returns, so
        // nothing done inside the superclass constructor can see the order list yet.
        super(parent);
    }

    /**
     * Creates the list that defines the order in which the attributes should be
     * written to file.
     *
     * @return The list defining the order in which the attributes should be
     * defined
     */
    private List<String> buildAttributeNamesOrder() {
        List<String> names = new ArrayList<String>();
        // get-method is listed before set-method, so when both are set it is written first,
        // whatever order the setters were called in.
        names.add(GET_METHOD);
        names.add(SET_METHOD);
        return names;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<String> getAttributeNamesOrder() {
        // The same list instance is returned every time, so changing it changes the write order
        // for this object.
        return attributeNamesOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName() {
        return ACCESS_METHODS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getGetMethod() {
        return getAttribute(GET_METHOD);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSetMethod() {
        return getAttribute(SET_METHOD);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGetMethod(String getMethodName) {
        setAttribute(GET_METHOD, getMethodName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSetMethod(String setMethodName) {
        setAttribute(SET_METHOD, setMethodName);
    }
}
