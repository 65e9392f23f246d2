/*
 * Adds no members; FieldMap loads it from its dbms-column child.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class DbmsColumn extends WlsCmpDomObject
{

    public DbmsColumn() {
	super();
    }
}
