package oracle.toplink.workbench.addin.mappings.spi.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Table;
import oracle.javatools.db.UniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKey;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKeyColumnPair;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

/**
 * Implementation of an external Table, which represents all the logical information
 * necessary for manipulating a table within the domain.
 */
public class JDeveloperTable extends JDeveloperRelation {

    private List<Column> pkColumns;
    private List<Column> uniqueColumns;

    public JDeveloperTable(Table table) {
        super(table);
        // Both lists are built here, before any buildColumn() call, because buildColumn() reads
        // them to set the key flags.
        this.pkColumns = buildPKColumnList();
        this.uniqueColumns = buildUniqueColumnList();
    }

    /**
     * Build list of foreign keys
     */
    @Override
    public ExternalForeignKey[] getForeignKeys() {
        List<ExternalForeignKey> efks = new ArrayList<ExternalForeignKey>();
        // Only foreign key constraints are walked; primary key and unique constraints are filtered
        // out.
        Iterator<FKConstraint> fks = fkConstraints();
        while (fks.hasNext()) {
            FKConstraint foreignKeyConstraint = fks.next();
            DBObjectID targetID = foreignKeyConstraint.getReferenceID();
            UniqueConstraint refCon = null;
            try {
                // The cast assumes the reference resolves to a unique-type constraint, which
                // includes the referenced table's key.
                refCon = (UniqueConstraint) targetID.resolveID();
            } catch (DBException e) {
                // an unresolved reference is skipped below
            }
            // A reference that fails to resolve drops that foreign key silently instead of failing
            // the whole list.
            if (refCon != null) {
                Column[] sourceFields = foreignKeyConstraint.getColumns();
                Column[] targetFields = refCon.getColumns();
                // The referenced table is wrapped anew on each call, which rebuilds its primary
                // key and unique column lists.
                Table refTable = (Table) refCon.getRelation();
                String constraintName = foreignKeyConstraint.getName();
                ExternalForeignKeyColumnPair[] fkPairs =
                        buildColumnPairs(sourceFields, targetFields);
                efks.add(new JDeveloperForeignKey(constraintName,
                                                  new JDeveloperTable(refTable),
                                                  fkPairs));
            }
        }
        return efks.toArray(new ExternalForeignKey[efks.size()]);
    }

    /**
     * Build list of column pairs for a given
     * <i>source table</i>/<i>target table</i> constraint.
     */
    private ExternalForeignKeyColumnPair[] buildColumnPairs(Column[] sourceFields,
                                                            Column[] targetFields) {
        ExternalForeignKeyColumnPair[] columnPairs =
            new ExternalForeignKeyColumnPair[sourceFields.length];
        // Source and target columns are paired by index, so the target array must be at least as
        // long as the source array. For example, the pair (A, B) → (X, Y) yields A→X and B→Y.
        for (int i = 0; i < sourceFields.length; i++) {
            columnPairs[i] =
                    new JDeveloperForeignKeyColumnPair(buildColumn(sourceFields[i]),
                                                       buildColumn(targetFields[i]));
        }
        return columnPairs;
    }

    /**
     * Return an iterator on all of the foreign key constraints in the table
     */
    private Iterator<FKConstraint> fkConstraints() {
        return CollectionTools.newIterator(new FilteringIterator<Constraint>(
            new ArrayIterator(getRelation().getConstraints())) {

                @Override
                protected boolean accept(Constraint constraint) {
                    // Selects constraints by their type string rather than by instanceof.
                    return "FKConstraint" == constraint.getConstraintType();
                }
            });
    }

    /**
     * Wraps the column, flagging whether it is part of a primary key
     * and whether it has a unique constraint.
     */
    @Override
    ExternalColumn buildColumn(Column column) {
        // Membership uses the lists' contains(), so one column can be flagged as both primary key
        // and unique.
        JDeveloperColumn jdevColumn =
            new JDeveloperColumn(column, pkColumns.contains(column),
                                 uniqueColumns.contains(column));
        return jdevColumn;
    }

    /**
     * Build list of columns that are primary keys
     * Find all PKConstraint constraint of a table, get the list of columns
     * away from those and store them in a list. There is potential that their
     * is more than one PKConstraint, therefore all of them should be included.
     * In addition, getConstraints might not just return PKConstraints. The method
     * to test this is determined by the property ConstraintType, as a String.
     */
    private List<Column> buildPKColumnList() {
        // Columns from every primary key constraint are merged into one list; a column can appear
        // more than once.
        List<Column> pkColumns = new ArrayList<Column>();
        Constraint[] constraints = getRelation().getConstraints();
        for (int i = 0; i < constraints.length; i++) {
            Constraint constraint = constraints[i];
            if (constraint.getConstraintType() == "PKConstraint") {
                PKConstraint pkConstraint = (PKConstraint) constraint;
                pkColumns.addAll(Arrays.asList(pkConstraint.getColumns()));
            }
        }
        return pkColumns;
    }

    /**
     * Build list of columns that have a unique constraint on them
     */
    private List<Column> buildUniqueColumnList() {
        // Columns from all unique constraints are merged into one list; duplicates are kept.
        List<Column> pkColumns = new ArrayList<Column>();
        Constraint[] constraints = getRelation().getConstraints();
        for (int i = 0; i < constraints.length; i++) {
            Constraint constraint = constraints[i];
            if (constraint.getConstraintType() == "UniqueConstraint") {
                UniqueConstraint uniqueConstraint =
                    (UniqueConstraint) constraint;
                pkColumns.addAll(Arrays.asList(uniqueConstraint.getColumns()));
            }
        }
        return pkColumns;
    }
}
