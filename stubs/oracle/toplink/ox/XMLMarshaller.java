/*
 * Stand-in for oracle.toplink.ox.XMLMarshaller (the persistence runtime, not available here): hands
 * on to the served EclipseLink type org.eclipse.persistence.oxm.XMLMarshaller.
 */
package oracle.toplink.ox;

public class XMLMarshaller extends org.eclipse.persistence.oxm.XMLMarshaller {

	public XMLMarshaller(org.eclipse.persistence.oxm.XMLContext context) {
		super(context);
	}
}
