/*
 * Stand-in for oracle.toplink.tools.workbench.XMLProjectReader (the persistence runtime, not available
 * here): reads a project XML, handing on to EclipseLink's reader. The add-in writes its name into
 * generated code.
 */
package oracle.toplink.tools.workbench;

public class XMLProjectReader extends org.eclipse.persistence.sessions.factories.XMLProjectReader {
}
