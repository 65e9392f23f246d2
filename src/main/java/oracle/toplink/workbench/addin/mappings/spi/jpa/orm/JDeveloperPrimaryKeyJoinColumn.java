/*
 * Wraps one primary-key-join-column element, addressed by its position among same-named children
 * of an entity, a one-to-one mapping or a secondary table. Lookup, insertion and removal all go
 * through the parent with that index. The three string attributes are read and written directly,
 * and unlike the generators the setters never remove the element when it becomes empty.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;

import org.w3c.dom.Element;

final class JDeveloperPrimaryKeyJoinColumn extends AbstractExternalForm

        implements ExternalPrimaryKeyJoinColumn {

    private List<String> attributeNamesOrder;
    /**
     * Position among the parent's primary-key-join-column children; fixed at construction.
     */
    private int index;

    static final String COLUMN_DEFINITION = "column-definition";
    static final String NAME = "name";
    static final String PRIMARY_KEY_JOIN_COLUMN = "primary-key-join-column";
    static final String REFERENCED_COLUMN_NAME = "referenced-column-name";

    JDeveloperPrimaryKeyJoinColumn(JDeveloperEntity parent, int index) {
        super(parent);

        this.index = index;
    }

    JDeveloperPrimaryKeyJoinColumn(JDeveloperOneToOneMapping parent, int index) {
        super(parent);

        this.index = index;
    }

    JDeveloperPrimaryKeyJoinColumn(JDeveloperSecondaryTable parent, int index) {
        super(parent);

        this.index = index;
    }

    /**
     * Places the new element at the stored index under the parent instead of using the inherited
     * single-child insert.
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        return super.addChild(this.getParent(), elementName, this.index, elementNamesOrder);
    }

    /**
     * Attributes are kept in the order name, referenced-column-name, column-definition.
     */
    private List<String> buildAttributeNamesOrder() {
        List<String> names = new ArrayList<String>();
        names.add(NAME);
        names.add(REFERENCED_COLUMN_NAME);
        names.add(COLUMN_DEFINITION);
        return names;
    }

    @Override
    protected List<String> getAttributeNamesOrder() {
        return this.attributeNamesOrder;
    }

    public String getColumnDefinition() {
        return this.getAttribute(COLUMN_DEFINITION);
    }

    @Override
    public Element getElement() {
        return super.getChild(this.getParent(), this.getElementName(), this.index);
    }

    @Override
    protected String getElementName() {
        return PRIMARY_KEY_JOIN_COLUMN;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.getAttribute(NAME);
    }

    public String getReferenceColumnName() {
        return this.getAttribute(REFERENCED_COLUMN_NAME);
    }

    /**
     * The attribute order is filled here, after the base initialization, rather than in the
     * constructors.
     */
    @Override
    protected void initialize() {
        super.initialize();
        this.attributeNamesOrder = buildAttributeNamesOrder();
    }

    public void removeSelf() {
        super.removeChild(this.getParent(), this.getElementName(), this.index);
    }

    public void setColumnDefinition(String definition) {
        this.setAttribute(COLUMN_DEFINITION, definition);
    }

    public void setName(String name) {
        this.setAttribute(NAME, name);
    }

    public void setReferenceColumnName(String name) {
        this.setAttribute(REFERENCED_COLUMN_NAME, name);
    }
}
