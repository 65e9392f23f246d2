/*
 * Stand-in for oracle.toplink.platform.xml.XMLPlatform (the persistence runtime, not available
 * here): the served EclipseLink org.eclipse.persistence.platform.xml.XMLPlatform, whose transformers
 * come as this runtime's type.
 */
package oracle.toplink.platform.xml;

public interface XMLPlatform extends org.eclipse.persistence.platform.xml.XMLPlatform {

	@Override
	XMLTransformer newXMLTransformer();
}
