/*
 * Stand-in for oracle.toplink.tools.workbench.XMLProjectWriter (the persistence runtime, not
 * available here): writes a project's XML through the served EclipseLink
 * org.eclipse.persistence.sessions.factories.XMLProjectWriter.
 */
package oracle.toplink.tools.workbench;

import java.io.Writer;

import oracle.toplink.sessions.Project;

public class XMLProjectWriter {

	private XMLProjectWriter() {
		super();
	}

	/**
	 * Writes the project's XML to the writer; the project is named after the file name
	 * (without its extension) when it has no name yet.
	 */
	public static void write(String fileName, Project project, Writer writer) {
		org.eclipse.persistence.sessions.Project runtimeProject = project.getRuntimeProject();
		if (runtimeProject.getName() == null || runtimeProject.getName().length() == 0) {
			int dot = fileName.lastIndexOf('.');
			runtimeProject.setName((dot < 0) ? fileName : fileName.substring(0, dot));
		}
		org.eclipse.persistence.sessions.factories.XMLProjectWriter.write(runtimeProject, writer);
	}
}
