/*
 * Adds no members; the builder reads its inherited getValue as a column name.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class ForeignKeyColumn extends WlsCmpDomObject
{

    public ForeignKeyColumn() {
	super();
    }
}
