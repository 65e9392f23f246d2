/*
 * Stand-in for oracle.toplink.eis.adapters.blackbox.BlackboxPlatform (the persistence runtime, not available here):
 * a plain EIS platform for the Blackbox adapter, named by the callers only.
 */
package oracle.toplink.eis.adapters.blackbox;

public class BlackboxPlatform extends oracle.toplink.eis.EISPlatform {

	public BlackboxPlatform() {
		super();
	}
}
