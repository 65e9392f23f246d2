/*
 * Stand-in for oracle.toplink.eis.adapters.blackbox.BlackboxConnectionSpec (the persistence runtime, not available here):
 * a plain EIS connection spec for the Blackbox adapter, named by the callers only.
 */
package oracle.toplink.eis.adapters.blackbox;

public class BlackboxConnectionSpec extends oracle.toplink.eis.EISConnectionSpec {

	public BlackboxConnectionSpec() {
		super();
	}
}
