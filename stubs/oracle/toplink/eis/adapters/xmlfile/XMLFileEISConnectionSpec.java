/*
 * Stand-in for oracle.toplink.eis.adapters.xmlfile.XMLFileEISConnectionSpec (the persistence runtime, not available here):
 * hands on to the served EclipseLink NoSQL type org.eclipse.persistence.eis.adapters.xmlfile.XMLFileEISConnectionSpec.
 */
package oracle.toplink.eis.adapters.xmlfile;

public class XMLFileEISConnectionSpec extends org.eclipse.persistence.eis.adapters.xmlfile.XMLFileEISConnectionSpec {

	public XMLFileEISConnectionSpec() {
		super();
	}
}
