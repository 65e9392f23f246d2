/*
 * Supplies English messages for three string keys, read through the standard ResourceBundle
 * lookup.
 */
package oracle.toplink.workbench.addin.wizard.persistence;

import java.util.ListResourceBundle;

public final class PersistenceProblemsResourceBundle extends ListResourceBundle {

    /**
     * Builds a fresh array on each call; ListResourceBundle reads it to fill its lookup table.
     */
    protected Object[][] getContents() {
        Object[][] contents = new Object[][] {
            { "2010", "A name must be specified." },
            { "2011", "The persistence unit name specified already exists." },
            { "2012", "A JPA Persistence Descriptor must be specified." }
        };
        return contents;
    }
}
