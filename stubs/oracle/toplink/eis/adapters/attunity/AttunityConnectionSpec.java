/*
 * Stand-in for oracle.toplink.eis.adapters.attunity.AttunityConnectionSpec (the persistence runtime, not available here):
 * a plain EIS connection spec for the Attunity adapter, named by the callers only.
 */
package oracle.toplink.eis.adapters.attunity;

public class AttunityConnectionSpec extends oracle.toplink.eis.EISConnectionSpec {

	public AttunityConnectionSpec() {
		super();
	}
}
