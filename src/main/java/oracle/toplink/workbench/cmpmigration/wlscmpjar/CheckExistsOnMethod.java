/*
 * Final WlsCmpDomObject subclass adding no members; all behavior is inherited.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class CheckExistsOnMethod extends WlsCmpDomObject
{

    public CheckExistsOnMethod() {
	super();
    }
}
