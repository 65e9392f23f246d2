/*
 * Messages of the persistence runtime's EJBJarXMLException (stand-in), by error code, in the package
 * where the served EclipseLink ExceptionMessageGenerator looks them up.
 */
package org.eclipse.persistence.exceptions.i18n;

import java.util.ListResourceBundle;

public class EJBJarXMLExceptionResource extends ListResourceBundle {

	private static final Object[][] CONTENTS = {
		{ "72000", "The ejb-jar.xml is not valid: {0}" },
		{ "72001", "The ejb-jar.xml does not declare the {0} to validate it against." }
	};

	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}
}
