/*
 * Adds no members; its value overrides the builder's default primary-key table.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class PrimaryKeyTable extends WlsCmpDomObject
{

    public PrimaryKeyTable() {
	super();
    }
}
