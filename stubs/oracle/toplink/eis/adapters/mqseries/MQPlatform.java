/*
 * Stand-in for oracle.toplink.eis.adapters.mqseries.MQPlatform (the persistence runtime, not available here):
 * a plain EIS platform for the MQSeries adapter, named by the callers only.
 */
package oracle.toplink.eis.adapters.mqseries;

public class MQPlatform extends oracle.toplink.eis.EISPlatform {

	public MQPlatform() {
		super();
	}
}
