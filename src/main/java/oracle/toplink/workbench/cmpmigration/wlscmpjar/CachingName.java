/*
 * Adds no members; RelationshipCaching loads it for its caching-name child.
 */
package oracle.toplink.workbench.cmpmigration.wlscmpjar;

public final class CachingName extends WlsCmpDomObject
{

    public CachingName() {
	super();
    }
}
