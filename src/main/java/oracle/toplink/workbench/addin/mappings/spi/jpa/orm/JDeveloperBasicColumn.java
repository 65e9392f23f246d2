package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicColumn;

/**
 * IDE specific implementation of {@link ExternalBasicColumn} for handling
 * addition and removal of XML elements.
 */
final class JDeveloperBasicColumn extends JDeveloperColumn
                                  implements ExternalBasicColumn {

    /**
     * The name of the XML element, which is "column".
     */
    static final String COLUMN = "column";

    /**
     * Creates a new <code>JDeveloperBasicColumn</code>.
     *
     * @param mapping The external form object that owns this column element
     */
    JDeveloperBasicColumn(JDeveloperMapping mapping) {
        super(mapping);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getElementName() {
        // Only the element name is defined here; the rest of the column handling is inherited from
        // JDeveloperColumn.
        return COLUMN;
    }
}
