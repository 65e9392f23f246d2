/*
 * Stand-in for oracle.toplink.tools.ejbjar.DomObject (the persistence runtime, not available here):
 * an object read from and written to an element of a JDK DOM (org.w3c.dom), with the helpers its
 * subclasses read their child elements and attributes with.
 */
package oracle.toplink.tools.ejbjar;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class DomObject {

	protected DomObject() {
		super();
	}

	/** Fills this object from the element. */
	public abstract void loadFromElement(Element element);

	/** This object as a new element of the document. */
	public abstract Element toElement(Document document);

	/** The trimmed text of the element, or null for no element. */
	protected String getTextValue(Element element) {
		return (element == null) ? null : element.getTextContent().trim();
	}

	/**
	 * The value of the element's attribute of the name or, when it has none, the text of its first
	 * child element of the name (descriptors give simple values either way); null when neither is there.
	 */
	protected String optionalAttributeFromElement(Element element, String attributeName) {
		if (element.hasAttribute(attributeName)) {
			return element.getAttribute(attributeName);
		}
		return optionalTextFromElement(element, attributeName);
	}

	/** The elements of the name under the element: its children only, or all its descendants. */
	protected List<Element> elementsNamed(Element element, String tagName, boolean childrenOnly) {
		List<Element> elements = new Vector<Element>();
		NodeList nodes = childrenOnly ? element.getChildNodes() : element.getElementsByTagName(tagName);
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && tagName.equals(localName(node))) {
				elements.add((Element) node);
			}
		}
		return elements;
	}

	private static String localName(Node node) {
		return (node.getLocalName() != null) ? node.getLocalName() : node.getNodeName();
	}

	/** The trimmed text of the first child element of the name, or null when there is none. */
	protected String optionalTextFromElement(Element element, String tagName) {
		List<Element> elements = elementsNamed(element, tagName, true);
		return elements.isEmpty() ? null : getTextValue(elements.get(0));
	}

	/** The object read from the first element of the name under the element; it must be there. */
	protected <T extends DomObject> T objectFromElement(Element element, String tagName, T prototype) {
		T object = optionalObjectFromElement(element, tagName, prototype);
		if (object == null) {
			throw new IllegalArgumentException("<" + localName(element) + "> has no <" + tagName + ">");
		}
		return object;
	}

	/** The prototype read from the first element of the name among all descendants, or null. */
	protected <T extends DomObject> T optionalObjectFromElement(Element element, String tagName, T prototype) {
		return optionalObjectFromElement(element, tagName, prototype, false);
	}

	/** The prototype read from the first element of the name (among the children only, or all descendants), or null. */
	protected <T extends DomObject> T optionalObjectFromElement(Element element, String tagName, T prototype, boolean childrenOnly) {
		List<Element> elements = elementsNamed(element, tagName, childrenOnly);
		if (elements.isEmpty()) {
			return null;
		}
		prototype.loadFromElement(elements.get(0));
		return prototype;
	}

	/** An object like the prototype read from each element of the name among all descendants. */
	@SuppressWarnings("rawtypes")
	protected List optionalObjectsFromElement(Element element, String tagName, DomObject prototype) {
		return optionalObjectsFromElement(element, tagName, prototype, false);
	}

	/** An object like the prototype read from each element of the name (among the children only, or all descendants). */
	@SuppressWarnings("rawtypes")
	protected List optionalObjectsFromElement(Element element, String tagName, DomObject prototype, boolean childrenOnly) {
		List<DomObject> objects = new Vector<DomObject>();
		boolean first = true;
		for (Element child : elementsNamed(element, tagName, childrenOnly)) {
			DomObject object = first ? prototype : newLike(prototype);
			first = false;
			object.loadFromElement(child);
			objects.add(object);
		}
		return objects;
	}

	@SuppressWarnings("unchecked")
	private static <T extends DomObject> T newLike(T prototype) {
		try {
			Constructor<?> constructor = prototype.getClass().getDeclaredConstructor();
			constructor.setAccessible(true);
			return (T) constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(prototype.getClass().getName(), e);
		}
	}

	/** Adds a child element of the name with the text to the parent, unless the text is null. */
	protected void addText(Document document, Element parent, String tagName, String text) {
		if (text != null) {
			Element child = document.createElement(tagName);
			child.setTextContent(text);
			parent.appendChild(child);
		}
	}

	/** Adds the object's element to the parent, unless the object is null. */
	protected void addObject(Document document, Element parent, DomObject object) {
		if (object != null) {
			parent.appendChild(object.toElement(document));
		}
	}

	/** The text as the one shared string of its value, so that equal values are the same object; null stays null. */
	protected static String shared(String text) {
		return (text == null) ? null : text.intern();
	}
}
