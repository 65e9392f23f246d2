/*
 * Stand-in for oracle.toplink.Version (the persistence runtime, not available here): answers the
 * version of the served EclipseLink runtime (org.eclipse.persistence.Version).
 */
package oracle.toplink;

public class Version {

	private Version() {
		super();
	}

	public static String getVersion() {
		return org.eclipse.persistence.Version.getVersion();
	}
}
