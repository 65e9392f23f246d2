package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAssociationOverride;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;

import org.w3c.dom.Element;

/**
 * IDE specific implementation of {@link ExternalAssociationOverride} for
 * handling addition and removal of XML elements, as well as handling the
 * ordering of the XML elements.
 */
final class JDeveloperAssociationOverride extends AbstractExternalForm
                                          implements ExternalAssociationOverride {

    /**
     * The index position in its list of the XML element.
     */
    private int index;

    /**
     * The name of the XML element, which is "association-override".
     */
    static final String ASSOCIATION_OVERRIDE = "association-override";

    /**
     * The name of the XML element's attribute, which is "name".
     */
    static final String NAME = "name";

    /**
     * Creates a new <code>JDeveloperAssociationOverride</code>.
     *
     * @param parent The external form object that owns XML element
     * @param index The index position in its list of the XML element
     */
    JDeveloperAssociationOverride(AbstractExternalForm parent, int index) {
        super(parent);
        // The index picks which of the parent's association-override elements this object stands
        // for. It is fixed, so adding or removing an earlier sibling makes it point at a different
        // element.
        this.index = index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addJoinColumn(int index, String name) {
        // The name is set after addSelf so that it lands on the newly created join-column element
        // at that index.
        JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
        joinColumn.addSelf();
        joinColumn.setName(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        // The new element is inserted at this object's index among the parent's children, not
        // appended.
        return addChild(getParent(), elementName, index, elementNamesOrder);
    }

    /**
     * Since mappings are dynamically created when being needed, this method is
     * here to prevent duplicating the logic, which is to retrieve the
     * <code>JoinColumn</code> with the provided index.
     *
     * @param index The index position in its list of the XML element
     * @return The external form representation of the
     * <code>JoinColumn</code> with the provided position in its list
     */
    private JDeveloperJoinColumn buildJoinColumn(int index) {
        return new JDeveloperJoinColumn(this, index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element getElement() {
        return getChild(getParent(), getElementName(), index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName() {
        return ASSOCIATION_OVERRIDE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ExternalJoinColumn getJoinColumn(int index) {
        // A wrapper is returned only if a join-column element exists at that index; otherwise the
        // result is null.
        Element element = getChild("join-column", index);

        if (element == null) {
            return null;
        }

        return buildJoinColumn(index);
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
    public ListIterator<ExternalJoinColumn> joinColumns() {
        int count = joinColumnsSize();
        List<ExternalJoinColumn> joinColumns =
            new ArrayList<ExternalJoinColumn>(count);

        // The loop walks from the last index down and inserts each wrapper at the front, so the
        // list ends in ascending order. For example, three join columns give wrappers 0, 1, 2. The
        // wrappers are built from the count without checking each element.
        for (int index = count; --index >= 0; ) {
            ExternalJoinColumn joinColumn = buildJoinColumn(index);
            joinColumns.add(0, joinColumn);
        }

        return joinColumns.listIterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int joinColumnsSize() {
        return getChildrenSize("join-column");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeJoinColumn(int index) {
        JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
        // Removal goes through a fresh wrapper for the index. Later join columns then shift down,
        // so any existing wrapper with a higher index refers to a different element.
        joinColumn.removeSelf();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelf() {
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
