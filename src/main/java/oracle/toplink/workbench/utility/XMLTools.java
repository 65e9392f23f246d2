package oracle.toplink.workbench.utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Static helpers to read XML documents with the DOM. Parsing failures are
 * thrown as <code>RuntimeException</code>s.
 */
public final class XMLTools {

	/**
	 * Constructor - cannot instantiate.
	 */
	private XMLTools() {
		super();
		// Throwing here means no instance can be made, even by reflection.
		throw new UnsupportedOperationException();
	}

	/**
	 * Parses the given XML file, without validation, and returns its document.
	 */
	public static Document parse(File file) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// child and children match on getNodeName, so an element with a prefix must be asked
			// for with that prefix.
			factory.setNamespaceAware(false);
			factory.setValidating(false);
			try {
				// do not fetch the DTD a document names (it may be out of reach)
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (ParserConfigurationException e) {
				// a parser without this feature loads the DTD
			}
			// Every failure, whether I/O, parser setup or malformed XML, is caught below, so
			// callers need no throws clause.
			return factory.newDocumentBuilder().parse(file);
		}
		catch (Exception e) {
			// The cause is kept, so the original parse or I/O error stays visible in the stack
			// trace.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the first child element of the given node with the given name,
	 * or <code>null</code> if there is none (or the node is <code>null</code>).
	 */
	public static Node child(Node node, String childName) {
		if (node == null) {
			return null;
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Text, comment and other non-element children are skipped, and names are matched
			// case-sensitively.
			if ((child.getNodeType() == Node.ELEMENT_NODE) && childName.equals(child.getNodeName())) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Returns the child elements of the given node with the given name, in
	 * document order; none if the node is <code>null</code>.
	 */
	public static Node[] children(Node node, String childName) {
		List<Node> children = new ArrayList<Node>();
		if (node != null) {
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
				if ((child.getNodeType() == Node.ELEMENT_NODE) && childName.equals(child.getNodeName())) {
					children.add(child);
				}
			}
		}
		// When nothing matches, the result is an empty array, never null.
		return children.toArray(new Node[children.size()]);
	}

	/**
	 * Returns the text held by the given node, trimmed.
	 */
	public static String textContent(Node node) {
		// This joins the text of all descendants before trimming. A null node throws
		// NullPointerException, unlike child and children.
		return node.getTextContent().trim();
	}
}
