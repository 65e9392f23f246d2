/*
 * Adds no members; its value overrides the builder's default foreign-key table.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class ForeignKeyTable extends WlsCmpDomObject
{

    public ForeignKeyTable() {
	super();
    }
}
