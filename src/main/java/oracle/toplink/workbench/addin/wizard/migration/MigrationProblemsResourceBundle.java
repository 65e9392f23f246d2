/*
 * Supplies English message text for migration problems, keyed by numeric strings from "1000" to
 * "1021". The messages cover a missing or invalid input source and deployment descriptors, missing
 * Java classes, unselected projects or workspaces, standalone project files, and missing libraries
 * or classes. Two entries, "1016" and "1020", contain a {0} placeholder for a name supplied by
 * whoever formats the message.
 */
package oracle.toplink.workbench.addin.wizard.migration;

import java.util.ListResourceBundle;

public final class MigrationProblemsResourceBundle extends ListResourceBundle
{
   /**
    * ListResourceBundle builds its key lookup from this array, so each key must appear once, and
    * lookups must use the text form such as "1007", not an integer.
    */
   protected Object[][] getContents()
   {
        // Each row is a key followed by its message; the array is built anew on every call.
        Object[][] contents = {
        	{ "1000", "The specified input source does not exist. The input source can either be the EJB deployment descriptor, a folder containing the descriptor file, a Java archive or an Enterprise archive)." },
        	{ "1001", "The specified input source does not contain an EJB deployment descriptor (ejb-jar.xml)." },
        	{ "1002", "The specified input source is not or does not have a valid EJB deployment descriptor. Either it is not a valid XML file or the root element is not \"ejb-jar\"." },
        	{ "1003", "The specified input directory does not have a valid Orion deployment descriptor. Either it is not a valid XML file or the root element is not \"orion-ejb-jar\"." },
        	{ "1004", "The specified input directory does not have a valid WebLogic deployment descriptor. Either it is not a valid XML file or the root element is not \"weblogic-ejb-jar\"." },
        	{ "1005", "The specified input directory does not contain the EJB deployment descriptor. Either it is not a valid XML file or the root element is not \"ejb-jar\"." },
        	{ "1006", "An input source must be specified. The input source can either be the EJB deployment descriptor, a folder containing the descriptor file, a Java archive or an Enterprise archive)." },
        	{ "1007", "No Java classes can be found, the migration will not be able to succeed." },
        	{ "1008", "The specified input source does not contain the Orion deployment descriptor (orion-ejb-jar.xml)." },
        	{ "1009", "A project must be selected." },
        	{ "1010", "The specified input source does not contain the WebLogic deployment descriptor (weblogic-ejb-jar.xml)." },
        	{ "1011", "A workspace must be selected." },
        	{ "1012", "A workbench project must be selected." },
        	{ "1013", "The specified workbench project location does not exist." },
        	{ "1014", "A new name for the incoming workbench project must be specified." },
        	{ "1015", "An offline database must be specified." },
        	{ "1016", "The project already contains a TopLink Map named {0}. The incoming project must be renamed during import." },
        	{ "1017", "The selected standalone project is an unsupported version.  Please migrate the project to the latest version within the standalone Workbench before importing." },
        	{ "1018", "The specified workench project location is not a valid standalone workbench project file." },
        	{ "1019", "The TopLink library is missing from the project." },
        	{ "1020", "The class {0} is missing from the project. Please ensure that this class is on the project's source or class path." },
        	{ "1021", "The EJB 3.0 library is missing from the project." }
        };

        return contents;
    }
}
