/*
 * Stand-in for oracle.toplink.tools.ejbjar.XMLParser (the persistence runtime, not available here):
 * parses deployment descriptors with the JDK's DOM parser. The grammars named by the documents are
 * not fetched (there may be no network): a validating parse checks that the document declares the
 * grammar asked for and is well formed. Validation modes: 0 or 1 none, 2 the DTD, 3 the schema, a
 * negative mode whichever grammar the document declares.
 */
package oracle.toplink.tools.ejbjar;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.toplink.exceptions.EJBJarXMLException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLParser {

	public static final int NONVALIDATING = 0;

	public static final int DTD_VALIDATION = 2;

	public static final int SCHEMA_VALIDATION = 3;

	private static final String EJB_2_0_DOCTYPE = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN";

	/** whether a document may declare a doctype other than the EJB 2.0 one */
	private static boolean allowNonEjb20DocType;

	private XMLParser() {
		super();
	}

	/** Lets documents declare doctypes other than the EJB 2.0 one (such as older or vendor descriptors). */
	public static void allowNonEjb_2_0_DocType() {
		allowNonEjb20DocType = true;
	}

	/** Whether the document is an EJB 2.0 (or later) ejb-jar: the EJB 2.0 doctype or a version of 2 or more. */
	public static boolean isEJB20DocType(Document document) {
		DocumentType docType = document.getDoctype();
		if (docType != null && EJB_2_0_DOCTYPE.equals(docType.getPublicId())) {
			return true;
		}
		String version = document.getDocumentElement().getAttribute("version");
		try {
			return version.length() > 0 && Double.parseDouble(version) >= 2;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Parses the source, checked as the validation mode says. */
	public static Document parseXML(InputSource source, int validationMode) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// the DTDs are not fetched: their declarations are read as empty
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			builder.setErrorHandler(null);
			document = builder.parse(source);
		} catch (SAXException e) {
			throw EJBJarXMLException.build(EJBJarXMLException.INVALID_DOCUMENT, new SAXException(e), e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		DocumentType docType = document.getDoctype();
		boolean declaresDtd = docType != null;
		boolean declaresSchema = document.getDocumentElement().getNamespaceURI() != null;
		if (validationMode == DTD_VALIDATION && !declaresDtd) {
			throw grammarNotDeclared("DTD");
		}
		if (validationMode == SCHEMA_VALIDATION && !declaresSchema) {
			throw grammarNotDeclared("schema");
		}
		if (validationMode < 0 && !declaresDtd && !declaresSchema) {
			throw grammarNotDeclared("DTD or schema");
		}
		if (declaresDtd && !allowNonEjb20DocType && !EJB_2_0_DOCTYPE.equals(docType.getPublicId())) {
			throw EJBJarXMLException.build(EJBJarXMLException.INVALID_DOCUMENT, new SAXException(new SAXException("doctype " + docType.getPublicId())), "doctype " + docType.getPublicId());
		}
		return document;
	}

	private static EJBJarXMLException grammarNotDeclared(String grammar) {
		return EJBJarXMLException.build(EJBJarXMLException.GRAMMAR_NOT_DECLARED, new SAXException(new SAXException("no " + grammar + " declared")), grammar);
	}
}
