/*
 * Base for primary-key generator elements. A generator is either a single child found through the
 * usual lookup (index -1) or the index-th child with this element name under the parent. Lookup,
 * insertion and removal all branch on that index, and subclasses supply the element name.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyGenerator;

import org.w3c.dom.Element;

abstract class JDeveloperPrimaryKeyGenerator

        extends AbstractExternalForm

        implements ExternalPrimaryKeyGenerator {

    /**
     * -1 marks a single generator; any other value is its position among same-named siblings of
     * the parent.
     */
    private int index;

    static final String ALLOCATION_SIZE = "allocation-size";
    static final String INITIAL_VALUE = "initial-value";
    static final String NAME = "name";

    JDeveloperPrimaryKeyGenerator(JDeveloperEntity parent) {
        super(parent);
        index = -1;
    }

    JDeveloperPrimaryKeyGenerator(AbstractExternalForm parent) {
        super(parent);
        index = -1;
    }

    JDeveloperPrimaryKeyGenerator(AbstractExternalForm parent, int index) {
        super(parent);
        this.index = index;
    }

    /**
     * An indexed generator is inserted at its position under the parent, keeping the given child
     * order.
     */
    @Override
    protected final Element addSelf(String elementName, List<String> elementNamesOrder) {
        if (this.index == -1) {
            return super.addSelf(elementName, elementNamesOrder);
        } else {
            return super.addChild(this.getParent(), elementName, this.index, elementNamesOrder);
        }
    }

    public final Integer getAllocationSize() {
        return getIntegerAttribute(ALLOCATION_SIZE);
    }

    /**
     * Resolves the element by position for an indexed generator, otherwise by the inherited
     * lookup.
     */
    @Override
    public final Element getElement() {
        if (this.index == -1) {
            return super.getElement();
        } else {
            return super.getChild(this.getParent(), this.getElementName(), this.index);
        }
    }

    public final int getIndex() {
        return this.index;
    }

    public final Integer getInitialValue() {
        return this.getIntegerAttribute(INITIAL_VALUE);
    }

    public final String getName() {
        return this.getAttribute(NAME);
    }

    @Override
    public final void removeSelf() {
        if (this.index == -1) {
            super.removeSelf();
        } else {
            super.removeChild(this.getParent(), this.getElementName(), this.index);
        }
    }

    /**
     * Each setter drops the element when the change leaves it empty, as decided by
     * shouldBeRemoved.
     */
    public final void setAllocationSize(Integer size) {
        this.setAttribute(ALLOCATION_SIZE, size);
        if (this.shouldBeRemoved()) {
            this.removeSelf();
        }
    }

    public final void setInitialValue(Integer size) {
        this.setAttribute(INITIAL_VALUE, size);
        if (this.shouldBeRemoved()) {
            this.removeSelf();
        }
    }

    public final void setName(String name) {
        this.setAttribute(NAME, name);
        if (this.shouldBeRemoved()) {
            this.removeSelf();
        }
    }

    /**
     * Only a single (index -1) generator with no children and no attributes qualifies; indexed
     * generators are kept even when empty.
     */
    final boolean shouldBeRemoved() {
        return (this.index == -1) && !this.hasAnyChildren() && !this.hasAttributes();
    }
}
