/*
 * Stand-in for oracle.toplink.eis.adapters.jms.JMSEISConnectionSpec (the persistence runtime, not available here):
 * hands on to the served EclipseLink NoSQL type org.eclipse.persistence.eis.adapters.jms.JMSEISConnectionSpec.
 */
package oracle.toplink.eis.adapters.jms;

public class JMSEISConnectionSpec extends org.eclipse.persistence.eis.adapters.jms.JMSEISConnectionSpec {

	public JMSEISConnectionSpec() {
		super();
	}
}
