/*
 * Adds no members; it is loaded for group-name children in several types.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class GroupName extends WlsCmpDomObject
{

    public GroupName() {
	super();
    }
}
