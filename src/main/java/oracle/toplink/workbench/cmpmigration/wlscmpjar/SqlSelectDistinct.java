/*
 * Final WlsCmpDomObject subclass adding no members; all behavior is inherited.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class SqlSelectDistinct extends WlsCmpDomObject {

    public SqlSelectDistinct() {
	super();
    }
}
