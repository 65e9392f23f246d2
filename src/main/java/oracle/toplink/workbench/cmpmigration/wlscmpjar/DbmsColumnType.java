/*
 * Adds no members; FieldMap loads it from its dbms-column-type child.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class DbmsColumnType extends WlsCmpDomObject
{

    public DbmsColumnType() {
	super();
    }
}
