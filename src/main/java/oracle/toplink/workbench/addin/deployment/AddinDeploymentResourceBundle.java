/*
 * Supplies the base-locale strings for five keys: three notes on switching code to sessions.xml, a
 * client label and a default session name.
 */
package oracle.toplink.workbench.addin.deployment;

import java.util.ListResourceBundle;

public final class AddinDeploymentResourceBundle extends ListResourceBundle {
	public Object[][] getContents() {
		// Variant bundles must use these same keys, since a lookup falls back to this bundle when
		// the variant lacks the key.
		Object[][] contents = new Object[][] {
			{"firstComment",         "To use sessions.xml as defined above, comment out the following four lines of code."},
			{"secondComment",        "To use sessions.xml uncomment the following three lines of code, fill in the appropriate resource locations and add sessions.xml to the classpath."},
			{"thirdComment",         "If a Session defined in the sessions.xml is being used, uncomment the following code to logout and destroy the Session"},
			{"client",               "Client"},
			{"session.name",         "default"}
		};
		return contents;
	}        
}
