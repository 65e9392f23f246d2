/*
 * Wraps one hint element of a query, found, inserted and removed at its index among the parent
 * query's hint children, with name and value stored as attributes.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalQueryHint;

import org.w3c.dom.Element;

final class JDeveloperQueryHint extends AbstractExternalForm

        implements ExternalQueryHint {

    /**
     * Position among the parent query's hint children.
     */
    private int index;

    static final String HINT = "hint";
    static final String NAME = "name";
    static final String VALUE = "value";

    JDeveloperQueryHint(JDeveloperQuery parent, int index) {
        super(parent);

        this.index = index;
    }

    /**
     * Places the new hint at the stored index under the parent query.
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        return super.addChild(this.getParent(), elementName, this.index, elementNamesOrder);
    }

    @Override
    public Element getElement() {
        return super.getChild(this.getParent(), this.getElementName(), this.index);
    }

    @Override
    protected String getElementName() {
        return HINT;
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

    /**
     * Uses HINT directly, the same name getElementName returns.
     */
    @Override
    public void removeSelf() {
        super.removeChild(this.getParent(), HINT, this.index);
    }

    public void setName(String name) {
        this.setAttribute(NAME, name);
    }

    public void setValue(String value) {
        this.setAttribute(VALUE, value);
    }
}
