package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNamedQuery;

/**
 * The parsed representation of a <code>named-query</code> element.
 *
 * @see JDeveloperORMConfiguration
 * @see JDeveloperEntity
 */
final class JDeveloperNamedQuery extends JDeveloperQuery
                              implements ExternalNamedQuery {

    /**
     * The name of the element representing a named query.
     */
    static final String NAMED_QUERY = "named-query";

    /**
     * Creates a new {@link JDeveloperNamedQuery}.
     *
     * @param parent The parent of this external form
     */
    JDeveloperNamedQuery(JDeveloperEntity parent,
                         int       index) {

        // The same query element can sit under an entity or under the mapping-file root, hence the
        // two constructors with the same index meaning.
        super(parent, index);
    }

    /**
     * Creates a new {@link JDeveloperNamedQuery}.
     *
     * @param parent The parent of this external form
     */
    JDeveloperNamedQuery(JDeveloperORMConfiguration parent,
                         int       index) {

        super(parent, index);
    }

    @Override
    protected String getElementName() {
        // This is the only element-specific piece; all query attributes are handled by
        // JDeveloperQuery.
        return NAMED_QUERY;
    }
}
