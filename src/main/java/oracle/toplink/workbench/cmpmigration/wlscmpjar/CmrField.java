/*
 * Adds no members; CachingElement and FieldGroup load it for cmr-field children.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class CmrField extends WlsCmpDomObject
{

    public CmrField() {
	super();
    }
}
