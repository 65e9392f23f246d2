/*
 * Messages of the persistence runtime's MigrationUtilityException (stand-in), by error code, in the
 * package where the served EclipseLink ExceptionMessageGenerator looks them up.
 */
package org.eclipse.persistence.exceptions.i18n;

import java.util.ListResourceBundle;

public class MigrationUtilityExceptionResource extends ListResourceBundle {

	private static final Object[][] CONTENTS = {
		{ "26000", "The entity [{0}] of weblogic-cmp-rdbms-jar.xml is not defined in weblogic-ejb-jar.xml." },
		{ "26001", "The entity [{0}] is not mapped in weblogic-cmp-rdbms-jar.xml." },
		{ "26002", "weblogic-cmp-rdbms-jar.xml defines no entity." },
		{ "26003", "The entity [{0}] is not named in ejb-jar.xml." },
		{ "26004", "These entities of ejb-jar.xml in [{1}] are not mapped in orion-ejb-jar.xml: {0}" },
		{ "26005", "The entity [{0}] is not mapped in orion-ejb-jar.xml." },
		{ "26006", "The class [{1}] of the query [{0}] of the entity [{2}] cannot be loaded." },
		{ "26007", "The archive [{0}] holds several jars with weblogic-ejb-jar.xml to migrate; an input orion-ejb-jar.xml is not supported with them." },
		{ "26008", "The descriptor [{0}] is not found in [{1}]." },
		{ "26009", "The jar [{0}] holds no CMP descriptor [{1}]." },
		{ "26010", "The query [{0}({1})] of the entity [{2}] is not well defined." },
		{ "26012", "The finder [{0}({1})] is not defined in the home of the entity [{2}]." },
		{ "26013", "The select method [{0}({1})] is not defined in the bean class of the entity [{2}]." }
	};

	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}
}
