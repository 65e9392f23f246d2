/*
 * Wraps the table element of an entity, reusing JDeveloperTable and supplying only the element
 * name.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

final class JDeveloperPrimaryTable extends JDeveloperTable {

    static final String TABLE = "table";

    JDeveloperPrimaryTable(
            JDeveloperEntity parent) {

        super(parent);
    }

    protected String getElementName() {
        return TABLE;
    }
}
