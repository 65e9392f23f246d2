/*
 * Profiler choices whose toString gives the lower-case constant name, such as "eclipselink".
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Locale;

public enum Profiler {

	DMS,
	ECLIPSELINK,
	NONE,
	TOPLINK; 

	@Override
	public String toString() {
		return this.name().toLowerCase(Locale.ENGLISH);
	}
}
