/*
 * Stand-in for oracle.toplink.tools.ejbjar.EjbJarXMLDocument (the persistence runtime, not available
 * here): an ejb-jar.xml as its DOM document and the ejb-jar read from it.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;

public class EjbJarXMLDocument {

	private final Document document;

	private final EjbJar ejbJar;

	public EjbJarXMLDocument(Document document) {
		super();
		this.document = document;
		this.ejbJar = EjbJar.loadFromDocument(document);
	}

	public Document getDocument() {
		return this.document;
	}

	public EjbJar getEjbJar() {
		return this.ejbJar;
	}
}
