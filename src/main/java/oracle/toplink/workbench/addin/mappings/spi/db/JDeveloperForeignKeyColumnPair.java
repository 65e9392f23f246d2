package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKeyColumnPair;

/**
 * Implementation of the ExternalForeignKeyColumnPair, which represents a pair
 * of columns that make up a foreign key specification.
 */
public class JDeveloperForeignKeyColumnPair
        implements ExternalForeignKeyColumnPair {

    /**
     * Column in the table that owns the foreign key. It is set only by the constructor and never
     * reassigned in this class.
     */
    private ExternalColumn source;
    /**
     * Column that the source refers to in the referenced table. It is paired with the source by
     * position when the pairs are built.
     */
    private ExternalColumn target;

    /**
     * Constructor
     */
    JDeveloperForeignKeyColumnPair(ExternalColumn source, ExternalColumn target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public ExternalColumn getSourceColumn() {
        return this.source;
    }

    @Override
    public ExternalColumn getTargetColumn() {
        return this.target;
    }
}
