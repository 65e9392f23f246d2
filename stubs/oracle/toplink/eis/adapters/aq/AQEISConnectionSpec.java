/*
 * Stand-in for oracle.toplink.eis.adapters.aq.AQEISConnectionSpec (the persistence runtime, not available here):
 * hands on to the EclipseLink-named AQ connection spec stand-in.
 */
package oracle.toplink.eis.adapters.aq;

public class AQEISConnectionSpec extends org.eclipse.persistence.eis.adapters.aq.AQEISConnectionSpec {

	public AQEISConnectionSpec() {
		super();
	}
}
