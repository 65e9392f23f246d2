/*
 * Adds no members; the builder uses its value as the referenced key column.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class KeyColumn extends WlsCmpDomObject
{

    public KeyColumn() {
	super();

    }
}
