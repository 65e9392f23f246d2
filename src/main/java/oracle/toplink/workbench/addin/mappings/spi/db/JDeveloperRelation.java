package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.javatools.db.Column;
import oracle.javatools.db.Relation;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;

/**
 * Implementation of an external relation, which represents a collection
 * of objects that contain tables or views.  Columns from these objects are of
 * interest in the purpose of descriptor mapping.
 */
public abstract class JDeveloperRelation extends JDeveloperDBObject implements ExternalTable {

    /**
     * Constructor
     */
    JDeveloperRelation(Relation relation) {
        super(relation);
    }

    /**
     * Wraps each column of the relation as an external column.
     */
    @Override
    public ExternalColumn[] getColumns() {
        // A new array is built on each call, in the relation's own column order. The subclass
        // decides how each column is wrapped.
        Column[] columns = getRelation().getColumns();
        ExternalColumn[] eColumns = new ExternalColumn[columns.length];
        for (int i = 0; i < columns.length; i++) {
            eColumns[i] = buildColumn(columns[i]);
        }
        return eColumns;
    }

    /**
     * Casts the wrapped schema object, so the constructor must be given a Relation.
     */
    public Relation getRelation() {
        return (Relation) getSchemaObject();
    }

    /**
     * This table has no target table.
     */
    public ExternalTable getTargetTable() {
        // Always null for plain tables and views.
        return null;
    }

    @Override
    public String toString() {
        // The synonym's toString() embeds this qualified name when it prints its target.
        return getQualifiedName();
    }

    /**
     * Provides the concrete implementation of an arbitrarily implemented
     * Relation
     */
    abstract ExternalColumn buildColumn(Column column);
}
