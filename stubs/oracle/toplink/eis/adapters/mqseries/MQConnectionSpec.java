/*
 * Stand-in for oracle.toplink.eis.adapters.mqseries.MQConnectionSpec (the persistence runtime, not available here):
 * a plain EIS connection spec for the MQSeries adapter, named by the callers only.
 */
package oracle.toplink.eis.adapters.mqseries;

public class MQConnectionSpec extends oracle.toplink.eis.EISConnectionSpec {

	public MQConnectionSpec() {
		super();
	}
}
