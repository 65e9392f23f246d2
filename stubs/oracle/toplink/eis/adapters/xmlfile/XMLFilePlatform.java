/*
 * Stand-in for oracle.toplink.eis.adapters.xmlfile.XMLFilePlatform (the persistence runtime, not available here):
 * hands on to the served EclipseLink NoSQL type org.eclipse.persistence.eis.adapters.xmlfile.XMLFilePlatform.
 */
package oracle.toplink.eis.adapters.xmlfile;

public class XMLFilePlatform extends org.eclipse.persistence.eis.adapters.xmlfile.XMLFilePlatform {

	public XMLFilePlatform() {
		super();
	}
}
