/*
 * Stand-in for oracle.toplink.platform.xml.XMLPlatformFactory (the persistence runtime, not
 * available here): hands out a platform built on the served EclipseLink JAXP platform
 * (org.eclipse.persistence.platform.xml.jaxp.JAXPPlatform), that is the JDK's XML parsers.
 */
package oracle.toplink.platform.xml;

import org.eclipse.persistence.platform.xml.jaxp.JAXPPlatform;
import org.eclipse.persistence.platform.xml.jaxp.JAXPTransformer;

public class XMLPlatformFactory {

	private static final XMLPlatformFactory INSTANCE = new XMLPlatformFactory();

	private XMLPlatformFactory() {
		super();
	}

	public static XMLPlatformFactory getInstance() {
		return INSTANCE;
	}

	public XMLPlatform getXMLPlatform() {
		return new Platform();
	}

	private static class Platform extends JAXPPlatform implements XMLPlatform {
		@Override
		public XMLTransformer newXMLTransformer() {
			return new Transformer();
		}
	}

	private static class Transformer extends JAXPTransformer implements XMLTransformer {
		Transformer() {
			super();
		}
	}
}
