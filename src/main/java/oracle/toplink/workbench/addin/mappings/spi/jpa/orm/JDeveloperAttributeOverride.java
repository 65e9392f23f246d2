package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAttributeOverride;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;

import org.w3c.dom.Element;

/**
 * The IDE specific implementation of {@link ExternalAttributeOverride} for
 * handling addition and removal of XML elements.
 */
final class JDeveloperAttributeOverride extends AbstractExternalForm
                                        implements ExternalAttributeOverride {

    /**
     * The index position in its list of the XML element.
     */
    private int index;

    /**
     * The name of the XML element, which is "attribute-override".
     */
    static final String ATTRIBUTE_OVERRIDE = "attribute-override";

    /**
     * The name of the XML element's attribute, which is "name".
     */
    static final String NAME = "name";

    /**
     * Creates a new <code>JDeveloperAttributeOverride</code>.
     *
     * @param embeddedIDMapping The external form object that owns this
     * attribute override element
     * @param index The index position in its list of the XML element
     */
    JDeveloperAttributeOverride(JDeveloperEmbeddedIDMapping embeddedIDMapping,
                                int index) {

        // All the typed constructors store the owner and index exactly as the AbstractExternalForm
        // one does; they differ only in which parent types callers may pass.
        super(embeddedIDMapping);
        this.index = index;
    }

    /**
     * Creates a new <code>JDeveloperAttributeOverride</code>.
     *
     * @param embeddedMapping The external form object that owns this attribute
     * override element
     * @param index The index position in its list of the XML element
     */
    JDeveloperAttributeOverride(JDeveloperEmbeddedMapping embeddedMapping,
                                int index) {

        super(embeddedMapping);
        this.index = index;
    }

    /**
     * Creates a new <code>JDeveloperAttributeOverride</code>.
     *
     * @param entity The external form object that owns this attribute override
     * element
     * @param index The index position in its list of the XML element
     */
    JDeveloperAttributeOverride(JDeveloperEntity entity, int index) {
        super(entity);
        this.index = index;
    }

    /**
     * Creates a new <code>JDeveloperAttributeOverride</code>.
     *
     * @param parent The external form object that owns this attribute
     * override element
     * @param index The index position in its list of the XML element
     */
    JDeveloperAttributeOverride(AbstractExternalForm parent, int index) {
        super(parent);
        this.index = index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addColumn(int index, String name) {
        // The name is set after addSelf so that it applies to the column element just created at
        // that index.
        JDeveloperEntityColumn column = buildColumn(index);
        column.addSelf();
        column.setName(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        // The new element is inserted at this object's index under the parent, not appended.
        return addChild(getParent(), elementName, index, elementNamesOrder);
    }

    /**
     * Since mappings are dynamically created when being needed, this method is
     * here to prevent duplicating the logic, which is to retrieve the
     * <code>Column</code> with the provided index.
     *
     * @param index The index position in its list of the XML element
     * @return The external form representation of the <code>Column</code> with
     * the provided position in its list
     */
    private JDeveloperEntityColumn buildColumn(int index) {
        return new JDeveloperEntityColumn(this, index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListIterator<ExternalEntityColumn> columns() {
        int count = columnsSize();
        List<ExternalEntityColumn> columns = new ArrayList<ExternalEntityColumn>(count);

        // The loop walks from the last index down and inserts each wrapper at the front, so the
        // list is in ascending order. For example, a count of 2 gives wrappers 0, 1.
        for (int index = count; --index >= 0; ) {
            ExternalEntityColumn column = buildColumn(index);
            columns.add(0, column);
        }

        return columns.listIterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int columnsSize() {
        return getChildrenSize("column");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ExternalEntityColumn getColumn(int index) {
        // A wrapper is returned only if a column element exists at that index; otherwise the
        // result is null.
        Element element = getChild("column", index);

        if (element == null) {
            return null;
        }

        return buildColumn(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element getElement() {
        // The element is found again from the parent by name and index on each call, so it
        // reflects the current document, not the element present at construction.
        return getChild(getParent(), getElementName(), index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName() {
        return ATTRIBUTE_OVERRIDE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIndex() {
        // This is the position given at construction, not one recomputed from the document.
        return index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return getAttribute(NAME);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeColumn(int index) {
        JDeveloperEntityColumn column = buildColumn(index);
        // After removal, later column elements shift down, so existing wrappers with higher
        // indexes address different elements.
        column.removeSelf();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelf() {
        // This removes the parent's attribute-override at this index; the siblings after it move
        // down by one.
        removeChild(getParent(), getElementName(), index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(String name) {
        setAttribute(NAME, name);
    }
}
