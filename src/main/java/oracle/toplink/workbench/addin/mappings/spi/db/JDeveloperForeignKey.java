/*
 * Holds a foreign key's constraint name, target table and column pairs exactly as its creator
 * supplies them. The getters return the stored references, including the column-pair array itself,
 * so callers share that array with this object.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKey;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKeyColumnPair;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;

public class JDeveloperForeignKey implements ExternalForeignKey {

    private ExternalForeignKeyColumnPair[] columnPairs;
    private ExternalTable targetTable;
    private String constraintName;

    JDeveloperForeignKey(String name, ExternalTable targetTable, ExternalForeignKeyColumnPair[] columnPairs) {
        super();
        constraintName = name;
        this.targetTable = targetTable;
        this.columnPairs = columnPairs;
    }

    public String getName() {
        return this.constraintName;
    }
    public ExternalTable getTargetTable() {
        return this.targetTable;
    }
    public ExternalForeignKeyColumnPair[] getColumnPairs() {
        return this.columnPairs;
    }
}
