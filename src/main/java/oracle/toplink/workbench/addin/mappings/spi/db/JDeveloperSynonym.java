/*
 * Wraps a database synonym and exposes it as a table-like object whose columns and foreign keys
 * are those of whatever it points to. The target is resolved once in the constructor into a table,
 * view or nested synonym wrapper and cached, and later calls pass through to that cached wrapper.
 * A null or unrecognised target leaves the cache null, so the synonym then reports no columns or
 * keys.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKey;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSynonym;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;

/**
 * Implementation of the ExternalSynonym, which represents a synonym definition
 * in a database.
 * <p>
 *
 * @see ExternalSynonym
 */
public class JDeveloperSynonym extends JDeveloperDBObject
        implements ExternalSynonym {

    /** the cached target relation */
    private ExternalTable targetRelation;

    /**
     * Constructor
     */
    public JDeveloperSynonym(Synonym synonym, DBObject target)
            throws DBException {
        super(synonym);
        initialize(target);
    }

    /**
     * Helper method to prepare the synonym for use, which will also initialize
     * the cache for target relation.
     */
    private void initialize(DBObject target) throws DBException {
        if (target == null) {
            return;
        }
        if ("TABLE" == target.getType()) {
            targetRelation = new JDeveloperTable((Table) target);
        } else if ("VIEW" == target.getType()) {
            targetRelation = new JDeveloperView((View) target);
        } else if ("SYNONYM" == target.getType()) {
            // A synonym of a synonym is handled by recursion because the nested wrapper resolves
            // its own reference. A chain A -> B -> table yields A wrapping B wrapping the table,
            // and a DBException from resolveID propagates out of this constructor.
            Synonym targetSynonym = ((Synonym) target);
            targetRelation = new JDeveloperSynonym(targetSynonym,
                                                   targetSynonym.getReference()
                                                           .resolveID());
        }
    }

    @Override
    public Synonym getSchemaObject() {
        return (Synonym) super.getSchemaObject();
    }

    @Override
    public ExternalTable getTargetRelation() {
        return targetRelation;
    }

    @Override
    public ExternalColumn[] getColumns() {
        // Returns a new empty array rather than null, so callers can iterate without a null check.
        if (this.getTargetRelation() == null)
            return new ExternalColumn[0];
        return this.getTargetRelation().getColumns();
    }

    @Override
    public ExternalForeignKey[] getForeignKeys() {
        if (this.getTargetRelation() == null)
            return new ExternalForeignKey[0];
        return this.getTargetRelation().getForeignKeys();
    }

    @Override
    public String toString() {
        return getQualifiedName() + "[-> " + getTargetRelation() + " ]";
    }
}
