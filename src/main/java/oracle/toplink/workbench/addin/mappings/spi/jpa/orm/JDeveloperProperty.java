/*
 * Wraps one property element under any form, addressed by its position among the parent's property
 * children. Name, value and value-type are plain attributes written in that order. Lookup,
 * insertion and removal all act on the parent at the stored index, so the wrapper holds no element
 * of its own.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalProperty;

import org.w3c.dom.Element;

public final class JDeveloperProperty

        extends AbstractExternalForm

        implements ExternalProperty {

    public static final String PROPERTY = "property";
    /**
     * Attribute order name, value, value-type, returned by getAttributeNamesOrder.
     */
    private List<String> attributeNamesOrder;

    private static final String NAME = "name";
    private static final String VALUE = "value";
    private static final String VALUE_TYPE = "value-type";

    /**
     * Position among the parent's property children; fixed at construction.
     */
    private int index;

    public JDeveloperProperty(AbstractExternalForm parent, int index) {
        super(parent);
        this.index = index;
        this.attributeNamesOrder = buildAttributeNamesOrder();
    }

    private List<String> buildAttributeNamesOrder() {
        List<String> names = new ArrayList<String>();
        names.add(NAME);
        names.add(VALUE);
        names.add(VALUE_TYPE);
        return names;
    }

    @Override
    protected List<String> getAttributeNamesOrder() {
        return this.attributeNamesOrder;
    }

    @Override
    protected String getElementName() {
        return PROPERTY;
    }

    /**
     * The property element at position index under the parent, or null when there is none.
     */
    @Override
    public Element getElement() {
        return this.getChild(this.getParent(), PROPERTY, this.index);
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.getAttribute(NAME);
    }

    public String getValue() {
        return this.getAttribute(VALUE);
    }

    public String getValueType() {
        return this.getAttribute(VALUE_TYPE);
    }

    public void setName(
            String name) {
        this.setAttribute(NAME, name);
    }

    public void setValue(
            String value) {
        this.setAttribute(VALUE, value);
    }

    public void setValueType(
            String valueType) {
        this.setAttribute(VALUE_TYPE, valueType);
    }

    /**
     * Places the new element at the stored index under the parent.
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        return addChild(this.getParent(), elementName, this.index, elementNamesOrder);
    }

    /**
     * Removes the property at the stored index from the parent.
     */
    @Override
    public void removeSelf() {
        super.removeChild(this.getParent(), this.getElementName(), this.index);
    }
}
