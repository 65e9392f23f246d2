/*
 * Adds no members; AutomaticKeyGeneration loads it for its key-cache-size child.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class KeyCacheSize extends WlsCmpDomObject
{

    public KeyCacheSize() {
	super();
    }
}
