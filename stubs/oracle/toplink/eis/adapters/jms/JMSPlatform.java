/*
 * Stand-in for oracle.toplink.eis.adapters.jms.JMSPlatform (the persistence runtime, not available here):
 * hands on to the served EclipseLink NoSQL type org.eclipse.persistence.eis.adapters.jms.JMSPlatform.
 */
package oracle.toplink.eis.adapters.jms;

public class JMSPlatform extends org.eclipse.persistence.eis.adapters.jms.JMSPlatform {

	public JMSPlatform() {
		super();
	}
}
