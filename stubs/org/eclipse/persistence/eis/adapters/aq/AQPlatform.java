/*
 * Stand-in for org.eclipse.persistence.eis.adapters.aq.AQPlatform (the AQ adapter, not served
 * with EclipseLink 2.5.2): a plain EIS platform, named by the callers only.
 */
package org.eclipse.persistence.eis.adapters.aq;

public class AQPlatform extends org.eclipse.persistence.eis.EISPlatform {

	public AQPlatform() {
		super();
	}
}
