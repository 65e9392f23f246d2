package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntitySecondaryTable;

import org.eclipse.persistence.annotations.JoinFetchType;
import org.w3c.dom.Element;

/**
 * Adapter for a basic-collection element. The order of its attributes and child elements follows
 * the lists built in the constructor.
 */
@SuppressWarnings("nls")
public final class JDeveloperBasicCollectionMapping extends JDeveloperConvertibleMapping
                                                    implements ExternalBasicCollectionMapping {

    /**
     * The name of an XML element, which is "basic-collection".
     */
    static final String BASIC_COLLECTION = "basic-collection";

    /**
     * The list of names and the order in which the XML element's attributes
     * should be written to the XML file.
     */
    private List<String> attributeNamesOrder;

    /**
     * The name of the XML element's attribute, which is "fetch".
     */
    static final String FETCH = "fetch";

    /**
     * The list of names and the order in which the XML element's elements should
     * be written to the XML file.
     */
    private List<String> elementNamesOrder;

    /**
     * The name of an XML element, which is "value-column".
     */
    static final String VALUE_COLUMN = "value-column";

    /**
     * The name of an XML element, which is "collection-table".
     */
    static final String COLLECTION_TABLE = "collection-table";

    /**
     * The name of an XML element, which is "join-fetch".
     */
    static final String JOIN_FETCH = "join-fetch";

    /**
     * Creates a new <code>JDeveloperBasicCollectionMapping</code>.
     *
     * @param parent The external form object that owns this basic collection
     * element
     * @param index Due to cardinality of many, the XML element is written
     * multiple times
     */
    public JDeveloperBasicCollectionMapping(JDeveloperEmbeddableEntity parent,
                                            int index) {

        super(parent, index);
        // The order lists are assigned only after super returns, so during the superclass
        // constructor both getAttributeNamesOrder and getElementsNamesOrder return null.
        this.attributeNamesOrder = buildAttributeNamesOrder();
        this.elementNamesOrder   = buildElementNamesOrder();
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
        // The attributes are written in the order name, fetch, access.
        names.add("name");
        names.add(FETCH);
        names.add("access");
        return names;
    }

    /**
     * Creates the list that defines the order in which the elements should be
     * written to file.
     *
     * @return The list defining the order in which the elements should be
     * defined
     */
    private List<String> buildElementNamesOrder() {
        List<String> names = new ArrayList<String>();
        // This list gives the order of child elements. addChild receives it when value-column and
        // collection-table are added, so reordering it changes where new children are placed.
        names.add(VALUE_COLUMN);
        names.add("convert");
        names.add("converter");
        names.add("type-converter");
        names.add("object-type-converter");
        names.add("struct-converter");
        names.add(COLLECTION_TABLE);
        names.add(JOIN_FETCH);
        names.add("property");
        names.add("access-methods");
        return names;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName() {
        return BASIC_COLLECTION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<String> getAttributeNamesOrder() {
        return attributeNamesOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<String> getElementsNamesOrder() {
        return elementNamesOrder;
    }

    /**
     * Since mappers are dynamically created when being needed, this method is
     * here to prevent duplicating the logic, which is to retrieve the
     * value <code>EntityColumn</code>.
     *
     * @return The external form representation of the value
     * <code>EntityColumn</code>
     */
    private JDeveloperEntityColumn buildValueColumn() {
        return new JDeveloperEntityColumn(this, VALUE_COLUMN);
    }

    /**
     * Since mappers are dynamically created when being needed, this method is
     * here to prevent duplicating the logic, which is to retrieve the
     * collection table <code>SecondaryTable</code>.
     *
     * @return The external form representation of the collection table
     * <code>SecondaryTable</code>
     */
    private JDeveloperSecondaryTable buildCollectionTable() {
        // The collection table always uses index 0, so only the first collection-table child is
        // ever addressed.
        return new JDeveloperSecondaryTable(this, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addCollectionTable(String name) {
        // The collection-table element is created here and the name argument is written as its
        // name attribute.
        Element element = addChild(COLLECTION_TABLE, elementNamesOrder);
        setAttribute(element, "name", name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addJoinFetchType(JoinFetchType type) {
        // join-fetch is stored as the text of a child element, whereas fetch is an attribute.
        updateChildTextNode(JOIN_FETCH, type);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addValueColumn(String columnName) {
        // The value-column element is created here and the column name argument is written as its
        // name attribute.
        Element element = addChild(VALUE_COLUMN, elementNamesOrder);
        setAttribute(element, "name", columnName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ExternalEntitySecondaryTable getCollectionTable() {
        // The result is null when there is no collection-table child; a wrapper is built only when
        // the element exists.
        Element element = getChild(COLLECTION_TABLE);

        if (element == null) {
            return null;
        }

        return buildCollectionTable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FetchType getFetchType() {
        return getEnumAttribute(FETCH, FetchType.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JoinFetchType getJoinFetchType() {
        return getChildEnumNode(JOIN_FETCH, JoinFetchType.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ExternalEntityColumn getValueColumn() {
        Element element = getChild(VALUE_COLUMN);

        if (element == null) {
            return null;
        }

        return buildValueColumn();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeCollectionTable() {
        // This removes the first collection-table by index 0. removeValueColumn and
        // removeValueConverterString use the overload without an index.
        removeChild(COLLECTION_TABLE, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeJoinFetchType() {
        removeChild(JOIN_FETCH, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeValueColumn() {
        removeChild(VALUE_COLUMN);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeValueConverterString() {
        removeChild("convert");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFetchType(FetchType type) {
        // The fetch attribute is placed according to attributeNamesOrder, after name and before
        // access.
        setAttribute(FETCH, type);
    }
}
