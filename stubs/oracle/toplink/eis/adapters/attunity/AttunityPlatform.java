/*
 * Stand-in for oracle.toplink.eis.adapters.attunity.AttunityPlatform (the persistence runtime, not available here):
 * a plain EIS platform for the Attunity adapter, named by the callers only.
 */
package oracle.toplink.eis.adapters.attunity;

public class AttunityPlatform extends oracle.toplink.eis.EISPlatform {

	public AttunityPlatform() {
		super();
	}
}
