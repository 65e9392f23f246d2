package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransientMapping;

/**
 * A transient element, which marks an attribute as not persisted. It has no attributes or children
 * of its own beyond the mapping base.
 */
final class JDeveloperTransientMapping extends JDeveloperMapping
                                       implements ExternalTransientMapping
{

    /**
     * A mapping that indicates a field is not be persisted in the database.
     * <p>
     * <strong>Element name:</strong> transient<br>
     * <strong>Element type:</strong> element
     */    
    static final String TRANSIENT = "transient";

    /**
     * Creates a <code>JDeveloperTransientMapping</code>.
     *
     * @param parent The parent of this one
     * @param index The position of this node within the parent
     */
    JDeveloperTransientMapping(JDeveloperEmbeddableEntity parent, int index) {
        super(parent, index);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalForm#getElementName()
     */
    protected String getElementName() {
        return TRANSIENT;
    }
}
