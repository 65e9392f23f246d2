/*
 * Stand-in for org.eclipse.persistence.eis.adapters.aq.AQEISConnectionSpec (the AQ adapter,
 * not served with EclipseLink 2.5.2): a plain EIS connection spec, named by the callers only.
 */
package org.eclipse.persistence.eis.adapters.aq;

public class AQEISConnectionSpec extends org.eclipse.persistence.eis.EISConnectionSpec {

	public AQEISConnectionSpec() {
		super();
	}
}
