package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNativeQuery;

/**
 * The parsed representation of a <code>named-native-query</code> element.
 *
 * @see JDeveloperORMConfiguration
 * @see JDeveloperEntity
 */
final class JDeveloperNamedNativeQuery extends JDeveloperQuery
                                    implements ExternalNativeQuery {

    /**
     * The list of the attribute names in the proper order needed to conform to
     * the DTD/XSD.
     */
    private List<String> attributeNamesOrder = buildAttributeNamesOrder();

    /**
     * The name of the element representing a named native query.
     */
    static final String NAMED_NATIVE_QUERY = "named-native-query";

    /**
     * The name of the class of the result. This attribute must be specified if
     * the result type is not a managed entity or a simple result defined and
     * the <code>result-set-mapping</code> attribute is not specified.
     * <p>
     * This attribute is optional.
     */
    static final String RESULT_CLASS = "result-class";

    /**
     * Attribute that can be used to match definitions for a native named
     * query's result mapping instead of using the <code>result-class</code>
     * attribute.
     * <p>
     * This attribute is optional.
     */
    static final String RESULT_SET_MAPPING = "result-set-mapping";

    /**
     * Creates a new {@link JDeveloperNamedNativeQuery}.
     *
     * @param parent The parent of this external form
     */
    JDeveloperNamedNativeQuery(JDeveloperEntity parent,
                               int       index) {

        // Named native queries can belong either to an entity or to the mapping-file root, so
        // there is one constructor per kind of parent; the index is the query's position among its
        // siblings.
        super(parent, index);
    }

    /**
     * Creates a new {@link JDeveloperNamedNativeQuery}.
     *
     * @param parent The parent of this external form
     */
    JDeveloperNamedNativeQuery(JDeveloperORMConfiguration parent,
                               int       index) {

        super(parent, index);
    }

    /**
     * Builds the list of attribute names in the order needed for schema
     * compliance.
     * 
     * @return The list of the attribute names that has the expected order
     */
    private List<String> buildAttributeNamesOrder() {

        // These names give the attribute order for the written element: name, then result-class,
        // then result-set-mapping.
        List<String> names = new ArrayList();
        names.add("name");
        names.add(RESULT_CLASS);
        names.add(RESULT_SET_MAPPING);
        return names;
    }

    @Override
    protected List<String> getAttributeNamesOrder() {
        return this.attributeNamesOrder;
    }

    @Override
    protected String getElementName() {
        return NAMED_NATIVE_QUERY;
    }

    /*
    * @see ExternalNativeQuery#getResultClassName()
    */
    public String getResultClassName() {
        return getAttribute(RESULT_CLASS);
    }

    /*
    * @see ExternalNativeQuery#getResultSetMapping()
    */
    public String getResultSetMapping() {
        return getAttribute(RESULT_SET_MAPPING);
    }

    /*
     * @see ExternalNativeQuery#setResultClassName(String)
     */
    public void setResultClassName(String name) {
        setAttribute(RESULT_CLASS, name);
    }

    /*
     * @see ExternalNativeQuery#setResultSetMapping(String)
     */
    public void setResultSetMapping(String mappingName) {
        setAttribute(RESULT_SET_MAPPING, mappingName);
    }
}
