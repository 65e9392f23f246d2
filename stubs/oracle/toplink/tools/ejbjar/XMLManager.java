/*
 * Stand-in for oracle.toplink.tools.ejbjar.XMLManager (the persistence runtime, not available here):
 * finds, reads and writes ejb-jar.xml files with the JDK's XML parsers and transformer.
 */
package oracle.toplink.tools.ejbjar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.toplink.exceptions.EJBJarXMLException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLManager {

	public static final String EJB_JAR_XML_ENTRY = "META-INF/ejb-jar.xml";

	private static final String EJB_1_1_PUBLIC_ID = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN";
	private static final String EJB_1_1_SYSTEM_ID = "http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd";
	private static final String EJB_2_0_PUBLIC_ID = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN";
	private static final String EJB_2_0_SYSTEM_ID = "http://java.sun.com/dtd/ejb-jar_2_0.dtd";

	private XMLManager() {
		super();
	}

	/** The ejb-jar.xml entry of the jar, or null. */
	public static JarEntry getEjbJarXmlEntry(JarFile jarFile) {
		return jarFile.getJarEntry(EJB_JAR_XML_ENTRY);
	}

	/** Reads the ejb-jar.xml, checked as the validation mode of XMLParser says. */
	public static Document readEjbXmlFile(InputSource source, int validationMode) {
		try {
			return XMLParser.parseXML(source, validationMode);
		} catch (IOException e) {
			throw EJBJarXMLException.build(EJBJarXMLException.INVALID_DOCUMENT, new SAXException(e), e.getMessage());
		}
	}

	/**
	 * Writes the ejb-jar of the document to the file: with the EJB 2.0 or 1.1 doctype as the
	 * project is EJB 2.x or not, unless the ejb-jar declares a schema.
	 */
	public static void writeEjbXmlFile(EjbJarXMLDocument ejbJarDocument, String outFile, boolean ejb2x) throws IOException, ParserConfigurationException {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		EjbJar ejbJar = ejbJarDocument.getEjbJar();
		document.appendChild(ejbJar.toElement(document));
		try (OutputStream out = new FileOutputStream(outFile)) {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			if (!ejbJar.isSchemaBased()) {
				transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, ejb2x ? EJB_2_0_PUBLIC_ID : EJB_1_1_PUBLIC_ID);
				transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, ejb2x ? EJB_2_0_SYSTEM_ID : EJB_1_1_SYSTEM_ID);
			}
			transformer.transform(new DOMSource(document), new StreamResult(out));
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}
}
