/*
 * Stand-in for oracle.toplink.ox.XMLContext (the persistence runtime, not available here): hands on
 * to the served EclipseLink type org.eclipse.persistence.oxm.XMLContext.
 */
package oracle.toplink.ox;

public class XMLContext extends org.eclipse.persistence.oxm.XMLContext {

	public XMLContext(org.eclipse.persistence.sessions.Project project) {
		super(project);
	}

	@Override
	public XMLMarshaller createMarshaller() {
		return new XMLMarshaller(this);
	}
}
