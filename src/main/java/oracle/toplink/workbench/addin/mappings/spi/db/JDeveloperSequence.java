package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.javatools.db.Sequence;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSequence;

/**
 * Implementation of the ExternalSequence, which represents a sequence 
 * definition in a database.
 * <p>
 *
 * @see ExternalSequence
 */
public class JDeveloperSequence extends JDeveloperDBObject
        implements ExternalSequence {

    /**
     * Constructor
     */
    public JDeveloperSequence(Sequence schemaObject) {
        // Adds no behaviour beyond the base wrapper; name and qualified name come from the base
        // class.
        super(schemaObject);
    }

}
