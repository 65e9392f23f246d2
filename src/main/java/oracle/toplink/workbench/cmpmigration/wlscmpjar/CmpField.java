/*
 * Adds no members; FieldGroup and FieldMap load it for cmp-field children.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class CmpField extends WlsCmpDomObject
{

    public CmpField() {
	super();
    }
}
