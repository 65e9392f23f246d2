/*
 * Adds no members; MethodParams collects one per method-param child element.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class MethodParam extends WlsCmpDomObject
{

    public MethodParam() {
	super();
    }
}
