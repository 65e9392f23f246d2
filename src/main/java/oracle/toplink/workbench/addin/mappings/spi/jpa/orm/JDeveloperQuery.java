/*
 * Base for query elements held by an entity or by the ORM configuration, each addressed by its
 * position among same-named siblings under the parent; subclasses give the element name. A query
 * has a name attribute, a query text child and an ordered list of hint children. Each hint is
 * handled through a JDeveloperQueryHint wrapper built from its index, and children are kept in the
 * order query, then hint.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalQueryHint;

import org.w3c.dom.Element;

abstract class JDeveloperQuery

        extends AbstractExternalForm {

    /**
     * Child order query then hint; filled in initialize.
     */
    private List<String> elementNamesOrder;
    /**
     * Position among the parent's children with this element name.
     */
    private int index;

    static final String NAME = "name";
    static final String QUERY = "query";

    JDeveloperQuery(JDeveloperEntity parent, int index) {
        super(parent);

        this.index = index;
    }

    JDeveloperQuery(JDeveloperORMConfiguration parent, int index) {
        super(parent);

        this.index = index;
    }

    /**
     * The index parameter hides the field; it is the hint's position, not the query's. The hint
     * element is created first, then given its name and value.
     */
    public final void addQueryHint(
            int index,
            String name,
            String value) {

        JDeveloperQueryHint queryHint = this.buildQueryHint(index);
        queryHint.addSelf();
        queryHint.setName(name);
        queryHint.setValue(value);
    }

    @Override
    protected final Element addSelf(String elementName,
                                    List<String> elementNamesOrder) {

        return addChild(this.getParent(), elementName, this.index, elementNamesOrder);
    }

    private List<String> buildElementNamesOrder() {
        List<String> names = new ArrayList<String>();
        names.add(QUERY);
        names.add(JDeveloperQueryHint.HINT);
        return names;
    }

    private JDeveloperQueryHint buildQueryHint(int index) {
        return new JDeveloperQueryHint(this, index);
    }

    @Override
    public final Element getElement() {
        return super.getChild(this.getParent(), this.getElementName(), this.index);
    }

    @Override
    public List<String> getElementNamesOrder() {
        return this.elementNamesOrder;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getName() {
        return this.getAttribute(NAME);
    }

    /**
     * Text content of the query child.
     */
    public final String getQuery() {
        return this.getChildTextNode(QUERY);
    }

    /**
     * Null if there is no hint at index; otherwise a new wrapper for that position.
     */
    public final JDeveloperQueryHint getQueryHint(
            int index) {

        Element element = this.getChild(JDeveloperQueryHint.HINT, index);

        if (element == null) {
            return null;
        }

        return this.buildQueryHint(index);
    }

    @Override
    protected void initialize() {
        super.initialize();
        this.elementNamesOrder = buildElementNamesOrder();
    }

    /**
     * Fills from the last index down, inserting at the front, so hints come out from position 0 to
     * count-1.
     */
    public final ListIterator<ExternalQueryHint> queryHints() {

        int count = this.queryHintsSize();
        List<ExternalQueryHint> queryHints = new ArrayList<ExternalQueryHint>(count);

        for (int index = count; --index >= 0; ) {
            ExternalQueryHint queryHint = this.buildQueryHint(index);
            queryHints.add(0, queryHint);
        }

        return queryHints.listIterator();
    }

    public final int queryHintsSize() {
        return this.getChildrenSize(JDeveloperQueryHint.HINT);
    }

    /**
     * Removes the hint at the given position through a wrapper built for that index.
     */
    public final void removeQueryHint(
            int index) {

        JDeveloperQueryHint queryHint = this.buildQueryHint(index);
        queryHint.removeSelf();
    }

    @Override
    public final void removeSelf() {
        super.removeChild(this.getParent(), this.getElementName(), this.index);
    }

    public final void setName(String name) {
        this.setAttribute(NAME, name);
    }

    /**
     * Stores the text in the query child, which the child order keeps ahead of any hints.
     */
    public final void setQuery(String query) {
        this.updateChildTextNode(QUERY, query);
    }
}
