/*
 * Adds no members; QueryMethod loads it for its method-name child.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class MethodName extends WlsCmpDomObject
{

    public MethodName() {
	super();
    }
}
