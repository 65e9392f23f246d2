/*
 * Stand-in for oracle.toplink.eis.adapters.aq.AQPlatform (the persistence runtime, not available here):
 * hands on to the EclipseLink-named AQ platform stand-in.
 */
package oracle.toplink.eis.adapters.aq;

public class AQPlatform extends org.eclipse.persistence.eis.adapters.aq.AQPlatform {

	public AQPlatform() {
		super();
	}
}
