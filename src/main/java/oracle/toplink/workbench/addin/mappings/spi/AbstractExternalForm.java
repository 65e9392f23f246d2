/*
 * Reads and edits one element of a DOM document held by an XmlModel, where the element is found as
 * the first child of the parent form's element whose node name equals getElementName(). Forms are
 * linked through the parent field, and getXmlModel is resolved by walking up that chain, so every
 * lock and transaction uses the root's model; a form without a parent must override getXmlModel
 * and getElement. Reads run under the model's read lock. Each edit runs in its own model
 * transaction, which is committed on success and rolled back when an exception is thrown, after
 * which the method returns null or nothing. Setters create missing elements on demand through
 * addSelf, which also creates missing ancestors. The lists from getElementNamesOrder and
 * getAttributeNamesOrder decide where new children and attributes go among existing ones.
 */
package oracle.toplink.workbench.addin.mappings.spi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.XMLConstants;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlModel;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public abstract class AbstractExternalForm implements ExternalForm {

    protected static final String XSD_URI = "http://www.w3.org/2001/XMLSchema";

    /**
     * Null only for a root form. getRoot and removeSelf read this field directly, while
     * getElement, addSelf and getXmlModel go through getParent.
     */
    private AbstractExternalForm parent;

    /**
     * The parent is stored before initialize runs, so overrides of initialize can already use
     * getParent and the model. As with any overridable call from a Java constructor, subclass
     * field initializers have not run yet at that point.
     */
    protected AbstractExternalForm(AbstractExternalForm parent) {
        this.parent = parent;
        initialize();
    }

    /**
     * Both lock methods delegate to the model found through the parent chain. Each acquire in this
     * class is paired with a release in a finally block, so a thrown exception does not leave the
     * lock held.
     */
    protected final void acquireReadLock() {
        getXmlModel().acquireReadLock();
    }

    /**
     * Adds a child to another form's element and first creates that element through the other
     * form's addSelf when it is missing. The overloads that take a form differ only in which
     * element-level addChild they forward to.
     */
    protected final Element addChild(AbstractExternalForm parent, String elementName) {
        Element element = parent.getElement();

        if (element == null) {
            element = parent.addSelf();
        }

        return addChild(element, elementName);
    }

    protected final Element addChild(AbstractExternalForm parent, String elementName, int tagIndex) {
        Element element = parent.getElement();

        if (element == null) {
            element = parent.addSelf();
        }

        return addChild(element, elementName, tagIndex);
    }

    protected final Element addChild(AbstractExternalForm parent, String elementName, int tagIndex, List<String> elementNamesOrder) {
        Element element = parent.getElement();

        if (element == null) {
            element = parent.addSelf();
        }

        return addChild(element, elementName, tagIndex, elementNamesOrder);
    }

    protected final Element addChild(AbstractExternalForm parent, String elementName, List<String> elementNamesOrder) {
        Element element = parent.getElement();

        if (element == null) {
            element = parent.addSelf();
        }

        return addChild(element, elementName, elementNamesOrder);
    }

    /**
     * The order list comes from this form, not from the owner of the element passed in, so it must
     * describe the children of that element.
     */
    protected final Element addChild(Element element, String elementName) {
        return addChild(element, elementName, getElementNamesOrder());
    }

    /**
     * Positions by index among all element children, whatever their names. tagIndex 0 inserts
     * before the first element child, and an index at or past the element count appends, because
     * insertBefore with a null reference node appends. A failure, such as a negative index making
     * children.get throw, rolls the transaction back and returns null.
     */
    protected final Element addChild(Element parentElement, String elementName, int tagIndex) {
        XmlModel xmlModel = getXmlModel();
        String transactionTitle = String.format("Add child %s to the parent.", elementName);

        xmlModel.startTransaction(transactionTitle);

        try {
            List<Element> children = getChildren(parentElement);
            Element nextSibling = ((tagIndex < children.size()) ? children.get(tagIndex) : null);

            Element childElement = getDocument().createElement(elementName);
            parentElement.insertBefore(childElement, nextSibling);

            xmlModel.commitTransaction(false);
            return childElement;
        }
        catch (Exception ex) {
            xmlModel.rollbackTransaction();
            return null;
        }
    }

    /**
     * tagIndex counts only children named elementName. With two existing x children, tagIndex 1
     * inserts the new x before the second one. tagIndex 2 finds no such sibling and falls back to
     * the position from elementNamesOrder, which is the end when that list is empty.
     */
    protected final Element addChild(Element parentElement, String elementName, int tagIndex, List<String> elementNamesOrder) {
        XmlModel xmlModel = getXmlModel();
        String transactionTitle = String.format("Add child %s to the parent.", elementName);

        xmlModel.startTransaction(transactionTitle);

        try {
            List<Element> children = getChildren(parentElement, elementName);
            Element nextSibling = ((tagIndex < children.size()) ? children.get(tagIndex) : null);

            if (nextSibling == null) {
                nextSibling = elementOfInsertion(parentElement, elementName, elementNamesOrder);
            }

            Element element = getDocument().createElement(elementName);
            parentElement.insertBefore(element, nextSibling);

            xmlModel.commitTransaction(false);
            return element;
        }
        catch (Exception ex) {
            xmlModel.rollbackTransaction();
            return null;
        }
    }

    /**
     * Inserts before the first existing child whose name comes later in elementNamesOrder, or
     * appends when there is none.
     */
    protected final Element addChild(Element parentElement, String elementName, List<String> elementNamesOrder) {
        XmlModel xmlModel = getXmlModel();
        String transactionTitle = String.format("Add child %s to the parent.", elementName);

        xmlModel.startTransaction(transactionTitle);

        try {
            Element element = getDocument().createElement(elementName);
            Element nextSibling = elementOfInsertion(parentElement, elementName, elementNamesOrder);

            parentElement.insertBefore(element, nextSibling);

            xmlModel.commitTransaction(false);
            return element;
        }
        catch (Exception ex) {
            xmlModel.rollbackTransaction();
            return null;
        }
    }

    /**
     * Adds under this form's element, creating that element and any missing ancestors first.
     */
    protected final Element addChild(String elementName) {
        Element element = getElement();

        if (element == null) {
            element = addSelf();
        }

        return addChild(element, elementName);
    }

    protected final Element addChild(String elementName, int tagIndex) {
        Element element = getElement();

        if (element == null) {
            element = addSelf();
        }

        return addChild(element, elementName, tagIndex);
    }

    protected final Element addChild(String elementName, List<String> elementNamesOrder) {
        Element element = getElement();

        if (element == null) {
            element = addSelf();
        }

        return addChild(element, elementName, elementNamesOrder);
    }

    protected final Element addChildTextNode(Element element, String elementName, String value) {
        return addChildTextNode(element, elementName, value, getElementNamesOrder());
    }

    /**
     * Returns null without touching the document when value is null or empty by
     * StringTools.stringIsEmpty. The text node is attached before insertion, so a single
     * insertBefore places the finished subtree at the position from elementOfInsertion.
     */
    protected final Element addChildTextNode(Element parentElement, String elementName, String value, List<String> elementNamesOrder) {

        if (StringTools.stringIsEmpty(value)) {
            return null;
        }

        XmlModel xmlModel = getXmlModel();
        String transactionTitle = String.format("Add child text node: %s=%s", elementName, value);

        xmlModel.startTransaction(transactionTitle);

        try {
            Element element = getDocument().createElement(elementName);
            Text textNode = getDocument().createTextNode(value);
            textNode.setNodeValue(value);
            element.appendChild(textNode);
            Element nextSibling = elementOfInsertion(parentElement, elementName, elementNamesOrder);
            parentElement.insertBefore(element, nextSibling);
            xmlModel.commitTransaction(false);
            // Reformatting runs after the commit, as a separate step outside the insert
            // transaction.
            xmlModel.getDomModel().reformatSubtree("Reformat", element);

            return element;
        }
        catch (Exception ex) {
            xmlModel.rollbackTransaction();
            return null;
        }
    }

    protected final Element addChildTextNode(String elementName, String value) {
        return addChildTextNode(elementName, value, getElementNamesOrder());
    }

    /**
     * When neither this form's element nor a value exists, nothing is created. A non-null value,
     * even an empty one, makes this form's element exist first, and the inner overload then
     * returns null for an empty value.
     */
    protected final Element addChildTextNode(String elementName, String value, List<String> elementNamesOrder) {
        Element element = getElement();

        if ((element == null) && (value == null)) {
            return null;
        }
        if (element == null) {
            element = addSelf();
        }

        return addChildTextNode(element, elementName, value, elementNamesOrder);
    }

    /**
     * Creates this form's element among the parent's children, so the parent's order list is used.
     * The chain ends in addChild(parent, name, order), which calls the parent's addSelf when the
     * parent's element is missing, so creation recurses up to the first ancestor that exists.
     */
    public Element addSelf() {
        return addSelf(getElementName());
    }

    protected Element addSelf(List<String> elementNamesOrder) {
        return addSelf(getElementName(), elementNamesOrder);
    }

    protected Element addSelf(String elementName) {
        return addSelf(elementName, getParent().getElementNamesOrder());
    }

    protected Element addSelf(String elementName, List<String> elementNamesOrder) {
        return addChild(getParent(), elementName, elementNamesOrder);
    }

    /**
     * Prefixes the name with the prefix that the root element binds to the XML Schema instance
     * namespace. With xmlns:xsi declared there, type becomes xsi:type; with no such declaration
     * the name is returned unchanged.
     */
    protected final String buildQualifiedName(String elementName) {
        String prefix = getPrefix();

        if (prefix == null) {
            return elementName;
        }

        StringBuilder sb = new StringBuilder();

        sb.append(prefix);
        sb.append(":");
        sb.append(elementName);
        return sb.toString();
    }

    /**
     * All element children of the parent, of any name, are candidate reference nodes.
     */
    protected Element elementOfInsertion(Element parentElement, String elementName, List<String> elementNamesOrder) {
        return (Element) nodeOfInsertion(parentElement, getChildren(parentElement), elementName, elementNamesOrder);
    }

    /**
     * Scans from the last child backwards, so the last direct Text child is returned. Text inside
     * child elements is not considered, and null means there is no direct text child.
     */
    private Text findTextNode(Element element) {

        NodeList childNodes = element.getChildNodes();
        int size = (childNodes == null) ? 0 : childNodes.getLength();

        while (--size >= 0) {
            Node next = childNodes.item(size);

            if (DomUtils.isText(next)) {
                return (Text) next;
            }
        }

        return null;
    }

    protected final List<Node> getAllChildren() {
        Element element = getElement();

        if (element != null) {
            return getAllChildren(element);
        }

        return Collections.emptyList();
    }

    /**
     * Returns every child node, including text and comment nodes, in document order: the loop
     * walks from the end and inserts at index 0. The result is a separate list, so callers can
     * move nodes while iterating, whereas a live NodeList would shift as nodes move.
     */
    protected final List<Node> getAllChildren(Node parent) {
        List<Node> children = new ArrayList<Node>();

        acquireReadLock();

        try {
            NodeList childNodes = parent.getChildNodes();

            if (childNodes == null) {
                return children;
            }

            int size = childNodes.getLength();

            while (--size >= 0) {
                Node next = childNodes.item(size);
                children.add(0, next);
            }

            return children;
        }
        finally {
            releaseReadLock();
        }
    }

    protected final int getAllChildrenSize() {
        Element element = getElement();

        if (element != null) {
            return getAllChildrenSize(element);
        }

        return 0;
    }

    /**
     * Counts all child nodes, including whitespace text, unlike getChildrenSize, which counts only
     * elements.
     */
    protected final int getAllChildrenSize(Node parent) {
        acquireReadLock();

        try {
            NodeList childNodes = parent.getChildNodes();

            if (childNodes == null) {
                return 0;
            }

            return childNodes.getLength();
        }
        finally {
            releaseReadLock();
        }
    }

    /**
     * Returns null for a missing attribute, unlike Element.getAttribute, which gives an empty
     * string. An attribute that is present with an empty value therefore yields an empty string,
     * and hasAttribute treats it as present.
     */
    protected final String getAttribute(Element element, String name) {
        acquireReadLock();

        try {
            if (!element.hasAttribute(name)) {
                return null;
            }

            return element.getAttribute(name);
        }
        finally {
            releaseReadLock();
        }
    }

    protected final String getAttribute(String name) {
        Element element = getElement();

        if (element != null) {
            return getAttribute(element, name);
        }

        return null;
    }

    /**
     * The default is empty, so nodeOfInsertion finds nothing and new attributes are added by plain
     * setAttribute. Subclasses list names here to control order.
     */
    protected List<String> getAttributeNamesOrder() {
        return Collections.emptyList();
    }

    /**
     * Looks up the local name only in the XML Schema instance namespace, so an attribute nil in
     * that namespace is found by passing nil, whatever prefix the document uses.
     */
    protected final String getAttributeNS(Element element, String name) {
        acquireReadLock();

        try {
            if (!element.hasAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, name)) {
                return null;
            }

            return element.getAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, name);
        }
        finally {
            releaseReadLock();
        }
    }

    protected final String getAttributeNS(String name) {
        Element element = getElement();

        if (element != null) {
            return getAttributeNS(element, name);
        }

        return null;
    }

    /**
     * Copies the attributes in the order the NamedNodeMap reports them, which DOM leaves to the
     * implementation. setAttribute rebuilds attribute order from this list.
     */
    private List<Attr> getAttributes(Element root) {
        List<Attr> children = new ArrayList<Attr>();

        acquireReadLock();

        try {
            NamedNodeMap childNodes = root.getAttributes();

            if (childNodes == null) {
                return children;
            }

            int size = childNodes.getLength();

            while (--size >= 0) {
                Node next = childNodes.item(size);

                if (DomUtils.isAttribute(next)) {
                    children.add(0, (Attr) next);
                }
            }

            return children;
        }
        finally {
            releaseReadLock();
        }
    }

    /**
     * Boolean.valueOf gives true only for true in any letter case. Any other present value, such
     * as yes or 1, yields false, and a missing attribute yields null.
     */
    protected final Boolean getBooleanAttribute(Element element, String name) {
        String value = getAttribute(element, name);

        if (value == null) {
            return null;
        }

        return Boolean.valueOf(value);
    }

    protected final Boolean getBooleanAttribute(String name) {
        Element element = getElement();

        if (element == null) {
            return null;
        }

        return getBooleanAttribute(element, name);
    }

    protected final Element getChild(AbstractExternalForm parent, String elementName) {
        return getChild(parent.getElement(), elementName);
    }

    protected final Element getChild(AbstractExternalForm parent, String elementName, int tagIndex) {
        return getChild(parent.getElement(), elementName, tagIndex);
    }

    /**
     * Indexes among all element children and ignores their names.
     */
    protected final Element getChild(Node parent, int tagIndex) {
        List<Element> children = getChildren(parent);

        if (tagIndex >= children.size()) {
            return null;
        }

        return children.get(tagIndex);
    }

    /**
     * Compares getNodeName, the qualified name including any prefix. The first match in document
     * order wins, and later children with the same name are ignored.
     */
    protected final Element getChild(Node parent, String elementName) {
        acquireReadLock();

        try {
            for (Element element : getChildren(parent)) {
                if (valuesAreEqual(element.getNodeName(), elementName)) {
                    return element;
                }
            }

            return null;
        }
        finally {
            releaseReadLock();
        }
    }

    /**
     * A negative index returns null here instead of reaching children.get. tagIndex counts only
     * children named elementName, so index 1 is the second such child.
     */
    protected final Element getChild(Node parent, String elementName, int tagIndex) {
        if (tagIndex < 0) {
            return null;
        }

        List<Element> children = getChildren(parent, elementName);

        if (tagIndex >= children.size()) {
            return null;
        }

        return children.get(tagIndex);
    }

    protected final Element getChild(String elementName) {
        Element element = getElement();

        if (element != null) {
            element = getChild(element, elementName);
        }

        return element;
    }

    protected final Element getChild(String elementName, int tagIndex) {
        Element element = getElement();

        if (element != null) {
            element = getChild(element, elementName, tagIndex);
        }

        return element;
    }

    /**
     * Uses the text of the first child named elementName. getTextContent is not trimmed, so
     * surrounding whitespace makes Boolean.valueOf return false.
     */
    protected final Boolean getChildBooleanNode(Node element, String elementName) {
        String value = getChildTextNode(element, elementName);

        if (value != null) {
            return Boolean.valueOf(value);
        }

        return null;
    }

    protected final Boolean getChildBooleanNode(String elementName) {
        Element element = getElement();

        if (element != null) {
            return getChildBooleanNode(element, elementName);
        }

        return null;
    }

    /**
     * Enum.valueOf needs the exact constant name. An unknown or differently cased value, or
     * surrounding whitespace, is caught and yields null, as does a missing child.
     */
    protected final <T extends Enum<T>> T getChildEnumNode(Node element, String elementName, Class<T> enumType) {
        String value = getChildTextNode(element, elementName);

        if (value != null) {
            try {
                return Enum.valueOf(enumType, value);
            } catch (Exception ex) {
                return null;
            }
        }

        return null;
    }

    protected final <T extends Enum<T>> T getChildEnumNode(String elementName, Class<T> enumType) {
        Element element = getElement();

        if (element != null) {
            return getChildEnumNode(element, elementName, enumType);
        }

        return null;
    }

    /**
     * Any text that Integer.valueOf rejects, such as abc, a value with a leading space, or a
     * number beyond the int range, yields null instead of an exception.
     */
    protected final Integer getChildIntegerNode(Node element, String elementName) {
        String value = getChildTextNode(element, elementName);

        if (value == null) {
            return null;
        }

        try {
            return Integer.valueOf(value);
        } catch (Exception ex) {
            return null;
        }
    }

    protected final Integer getChildIntegerNode(String elementName) {
        Element element = getElement();

        if (element != null) {
            return getChildIntegerNode(element, elementName);
        }

        return null;
    }

    protected final List<Element> getChildren() {
        Element element = getElement();

        if (element != null) {
            return getChildren(element);
        }

        return Collections.emptyList();
    }

    /**
     * Keeps only element children, in document order, by walking backwards and inserting at index
     * 0.
     */
    protected final List<Element> getChildren(Node parent) {
        List<Element> children = new ArrayList<Element>();

        acquireReadLock();

        try {
            NodeList childNodes = parent.getChildNodes();

            if (childNodes == null) {
                return children;
            }

            int size = childNodes.getLength();

            while (--size >= 0) {
                Node next = childNodes.item(size);

                if (DomUtils.isElement(next)) {
                    children.add(0, (Element) next);
                }
            }

            return children;
        }
        finally {
            releaseReadLock();
        }
    }

    /**
     * Filters in place with the iterator, which works because getChildren returns a new ArrayList.
     * Matching uses the qualified node name.
     */
    protected final List<Element> getChildren(Node parent, String elementName) {
        acquireReadLock();

        try {
            List<Element> children = getChildren(parent);

            for (Iterator<Element> iter = children.iterator(); iter.hasNext(); ) {
                Element node = iter.next();

                if (valuesAreDifferent(node.getNodeName(), elementName)) {
                    iter.remove();
                }
            }

            return children;
        }
        finally {
            releaseReadLock();
        }
    }

    protected final List<Element> getChildren(String elementName) {
        Element element = getElement();

        if (element != null) {
            return getChildren(element, elementName);
        }

        return Collections.emptyList();
    }

    /**
     * None of these counts creates an element; when this form has no element, getChildren returns
     * an empty list and the count is 0.
     */
    protected final int getChildrenSize() {
        return getChildren().size();
    }

    protected final int getChildrenSize(Node element) {
        return getChildren(element).size();
    }

    protected final int getChildrenSize(Node parent, String elementName) {
        return getChildren(parent, elementName).size();
    }

    protected final int getChildrenSize(String elementName) {
        return getChildren(elementName).size();
    }

    /**
     * Collects getTextContent of each matching child in document order, so each value includes the
     * text of nested elements and is not trimmed. The read lock is taken once per child, not
     * across the loop.
     */
    protected final List<String> getChildrenTextNode(Node parent, String elementName) {
        List<String> textNodeValues = new ArrayList<String>();

        for (Element element : getChildren(parent, elementName)) {
            acquireReadLock();

            try {
                textNodeValues.add(element.getTextContent());
            }
            finally {
                releaseReadLock();
            }
        }

        return textNodeValues;
    }

    protected final List<String> getChildrenTextNode(String elementName) {
        Element element = getElement();

        if (element != null) {
            return getChildrenTextNode(element, elementName);
        }

        return Collections.emptyList();
    }

    /**
     * Reads only the first child with that name.
     */
    protected final String getChildTextNode(Node parent, String elementName) {
        Element element = getChild(parent, elementName);

        if (element != null) {
            return getTextNode(element);
        }

        return null;
    }

    protected final String getChildTextNode(String elementName) {
        Element element = getElement();

        if (element != null) {
            return getChildTextNode(element, elementName);
        }

        return null;
    }

    /**
     * The Document is fetched under the read lock and then used without it, as node factory and as
     * lookup root.
     */
    protected final Document getDocument() {
        acquireReadLock();

        try {
            return getXmlModel().getDocument();
        }
        finally {
            releaseReadLock();
        }
    }

    /**
     * Resolves the element again on every call instead of caching it, so edits made through any
     * form are seen. Two forms with the same name under one parent resolve to the same first
     * element.
     */
    public Element getElement() {
        return getChild(getParent(), getElementName());
    }

    /**
     * The node name used both to find and to create this form's element.
     */
    protected abstract String getElementName();

    /**
     * Names of this form's child elements in the order they should appear. An empty list means new
     * children are appended.
     */
    protected List<String> getElementNamesOrder() {
        return Collections.emptyList();
    }

    /**
     * Same lookup and null rules as getChildEnumNode, applied to an attribute value.
     */
    protected final <T extends Enum<T>> T getEnumAttribute(Element element, String name, Class<T> enumType) {
        String value = getAttribute(element, name);

        if (value != null) {
            try {
                return Enum.valueOf(enumType, value);
            } catch (Exception ex) {
                return null;
            }
        }

        return null;
    }

    protected final <T extends Enum<T>> T getEnumAttribute(String name, Class<T> enumType) {
        Element element = getElement();

        if (element == null) {
            return null;
        }

        return getEnumAttribute(element, name, enumType);
    }

    /**
     * Accepts a null element and returns null. Parse failures also yield null.
     */
    protected final Integer getIntegerAttribute(Element element, String name) {
        String value = (element == null) ? null : getAttribute(element, name);

        if (value != null) {
            try {
                return Integer.valueOf(value);
            } catch (Exception ex) {
                return null;
            }
        }

        return null;
    }

    protected final Integer getIntegerAttribute(String name) {
        Element element = getElement();

        if (element == null) {
            return null;
        }

        return getIntegerAttribute(element, name);
    }

    protected final String getNodeName(Node node) {
        acquireReadLock();

        try {
            return node.getNodeName();
        }
        finally {
            releaseReadLock();
        }
    }

    protected AbstractExternalForm getParent() {
        return parent;
    }

    /**
     * Scans the root element's attributes from last to first for a declaration xmlns:p whose value
     * is the XML Schema instance namespace URI, and returns p. A default xmlns declaration has no
     * colon and is not matched, so the result is null and names stay unprefixed. Because it goes
     * through getRootElement, calling this may create or rename the root element.
     */
    protected final String getPrefix() {
        Element element = getRootElement();

        acquireReadLock();

        try {
            NamedNodeMap childNodes = element.getAttributes();

            if (childNodes == null) {
                return null;
            }

            int size = childNodes.getLength();

            while (--size >= 0) {
                Node next = childNodes.item(size);
                String nodeName = next.getNodeName();
                String nodeValue = next.getNodeValue();

                if ((nodeName != null) && (nodeName.startsWith("xmlns:") && 
                        XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI.equals(nodeValue))) {
                    return nodeName.substring("xmlns:".length());
                }
            }

            return null;
       }
       finally {
           releaseReadLock();
       }
    }

    /**
     * Follows parent links until it reaches a form without a parent.
     */
    protected final AbstractExternalForm getRoot() {
        return (parent == null) ? this : parent.getRoot();
    }

    /**
     * Finds the document's child element that carries the root form's element name.
     */
    protected final Element getRootElement() {
        Document document = getDocument();
        String elementName = getRoot().getElementName();
        Element root = getChild(document, elementName);

        if (root == null) {
            List<Element> children = getChildren(document);

            // A root with the wrong name is renamed to the expected one and the lookup is retried.
            // If the rename fails and leaves the wrong name, the existing root is returned.
            for (Element child : children) {
                if (valuesAreDifferent(child.getNodeName(), elementName)) {
                    setElementName(child, elementName);
                    root = getChild(document, elementName);
                    return (root != null) ? root : child;
                }
            }

            // The document has no element child at all, so one is created through this form's
            // addSelf.
            root = addSelf();
        }

        return root;
    }

    protected final String getTextNode() {
        Element element = getElement();

        if (element != null) {
            return getTextNode(element);
        }

        return null;
    }

    /**
     * getTextContent joins all descendant text, so for an element with child elements the result
     * mixes their text with any whitespace between them.
     */
    protected final String getTextNode(Node element) {
        acquireReadLock();

        try {
            return element.getTextContent();
        }
        finally {
            releaseReadLock();
        }
    }

    /**
     * Every form in a tree therefore shares the root's model and its read lock.
     */
    public XmlModel getXmlModel() {
        return getParent().getXmlModel();
    }

    protected final boolean hasAnyChildren() {
        Element element = getElement();

        if (element != null) {
            return hasAnyChildren(element);
        }

        return false;
    }

    /**
     * Counts any child node, so an element that holds only whitespace text or a comment has
     * children here, while hasChildren looks only at elements.
     */
    protected final boolean hasAnyChildren(Node element) {
        return getAllChildrenSize(element) > 0;
    }

    /**
     * An empty value still counts as present, because getAttribute returns null only for an absent
     * attribute.
     */
    protected final boolean hasAttribute(Element element, String name) {
        return (getAttribute(element, name) != null);
    }

    protected final boolean hasAttribute(String name) {
        return (getAttribute(name) != null);
    }

    protected final boolean hasAttributeNS(Element element, String name) {
        return (getAttributeNS(element, name) != null);
    }

    protected final boolean hasAttributeNS(String name) {
        return (getAttributeNS(name) != null);
    }

    protected final boolean hasAttributes() {
        Element element = getElement();

        if (element != null) {
            return hasAttributes(element);
        }

        return false;
    }

    /**
     * Counts all attributes, including namespace declarations, and reads them without taking the
     * read lock.
     */
    protected final boolean hasAttributes(Element element) {
        NamedNodeMap namedNodeMap = element.getAttributes();

        if (namedNodeMap == null) {
            return false;
        }

        return (namedNodeMap.getLength() > 0);
    }

    protected final boolean hasChild(Element element, String elementName) {
        return (getChild(element, elementName) != null);
    }

    protected final boolean hasChild(String elementName) {
        Element element = getElement();

        if (element != null) {
            return hasChild(element, elementName);
        }

        return false;
    }

    protected final boolean hasChildren() {
        Element element = getElement();

        if (element != null) {
            return hasChildren(element);
        }

        return false;
    }

    /**
     * Counts only element children; text and comment nodes do not make this true.
     */
    protected final boolean hasChildren(Element element) {
        acquireReadLock();

        try {
            NodeList childNodes = element.getChildNodes();

            if (childNodes == null) {
                return false;
            }

            int size = childNodes.getLength();
            int length = 0;

            while (--size >= 0) {
                Node next = childNodes.item(size);

                if (DomUtils.isElement(next)) {
                    length++;
                }
            }

            return (length > 0);
        }
        finally {
            releaseReadLock();
        }
    }

    /**
     * A form can exist without its element until a setter or addSelf creates it.
     */
    protected final boolean hasElement() {
        return (getElement() != null);
    }

    /**
     * Hook called from the constructor; it does nothing by default.
     */
    protected void initialize() {
    }

    // Returns the first child whose name comes after nodeName in namesOrder, i.e. the node to insert before.
    private Node nodeOfInsertion(Element parent, List<? extends Node> children, String nodeName, List<String> namesOrder) {

        // An empty order list returns null, which makes insertBefore append. For example, with
        // order [a, b, c], new name b and children [a, c], the search starts at list index 2, a is
        // skipped, c matches, and b goes before c. A name missing from the list gives indexOf -1,
        // so the search starts at 0 and the new node goes before the first child whose name is
        // listed at all.
        if (namesOrder.isEmpty()) {
            return null;
        }

        int namesSize = namesOrder.size();

        for (Node node : children) {
            String childName = getNodeName(node);
            // If the name appears twice in the list, indexOf uses its first position.
            int index = namesOrder.indexOf(nodeName) + 1;

            while (index < namesSize) {
                String name = namesOrder.get(index);

                if (valuesAreEqual(childName, name)) {
                    return node;
                }

                index++;
            }
        }

        return null;
    }

    protected final void releaseReadLock() {
        getXmlModel().releaseReadLock();
    }

    /**
     * Does nothing when this form's element does not exist.
     */
    protected final void remove(Element childElement) {
        Element parentElement = getElement();

        if (parentElement != null) {
            remove(parentElement, childElement);
        }
    }

    /**
     * If childElement is not a child of parentElement, DOM removeChild throws, and the transaction
     * is rolled back without reporting it.
     */
    protected final void remove(Element parentElement, Element childElement) {
        XmlModel xmlModel = getXmlModel();

        xmlModel.startTransaction("Remove the child element from the parent.");

        try {
            parentElement.removeChild(childElement);
            xmlModel.commitTransaction(false);
        }
        catch (Exception ex) {
            xmlModel.rollbackTransaction();
        }
    }

    protected final void removeChild(AbstractExternalForm parent, String elementName, int tagIndex) {
        removeChild(parent.getElement(), elementName, tagIndex);
    }

    protected final void removeChild(Element parentElement, int tagIndex) {
        Element childElement = getChild(parentElement, tagIndex);

        if (childElement != null) {
            remove(parentElement, childElement);
        }
    }

    protected final void removeChild(Element parentElement, String elementName) {
        Element element = getChild(parentElement, elementName);

        if (element != null) {
            remove(parentElement, element);
        }
    }

    protected final void removeChild(Element parentElement, String elementName, int tagIndex) {
        Element element = getChild(parentElement, elementName, tagIndex);

        if (element != null) {
            remove(parentElement, element);
        }
    }

    /**
     * Removes only the first child with that name; removeChildren removes all of them.
     */
    protected final void removeChild(String elementName) {
        Element element = getChild(elementName);

        if (element != null) {
            remove(getElement(), element);
        }
    }

    protected final void removeChild(String elementName, int tagIndex) {
        removeChild(getElement(), elementName, tagIndex);
    }

    /**
     * All matching children are removed inside one transaction, and a failure on any of them rolls
     * that transaction back. getChildren returns a separate list, so removing nodes while
     * iterating over it is allowed.
     */
    protected final void removeChildren(Node parent, String elementName) {
        XmlModel xmlModel = getXmlModel();
        String transactionTitle = String.format("Removing children %s", elementName);

        xmlModel.startTransaction(transactionTitle);

        try {
            for (Element childElement : getChildren(parent, elementName)) {
                parent.removeChild(childElement);
            }

            xmlModel.commitTransaction(false);
        }
        catch (Exception ex) {
            xmlModel.rollbackTransaction();
        }
    }

    protected final void removeChildren(String elementName) {
        Element element = getElement();

        if (element != null) {
            removeChildren(element, elementName);
        }
    }

    /**
     * Asks the parent form to remove this element from the parent's element. A root form, or a
     * form whose element does not exist, does nothing.
     */
    public void removeSelf() {
        Element element = getElement();

        if ((parent != null) && (element != null)) {
            parent.remove(element);
        }
    }

    protected final void setAttribute(Element element, String name, Boolean value) {
        setAttribute(element, name, value, getAttributeNamesOrder());
    }

    /**
     * The Boolean, Enum and Number overloads pass the value's toString text, or null, to the
     * String version, where null removes the attribute.
     */
    protected final void setAttribute(Element element, String name, Boolean value, List<String> attributesOrder) {
        setAttribute(element, name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttribute(Element element, String name, Enum<?> value) {
        setAttribute(element, name, value, getAttributeNamesOrder());
    }

    protected final void setAttribute(Element element, String name, Enum<?> value, List<String> attributesOrder) {
        setAttribute(element, name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttribute(Element element, String name, Number value) {
        setAttribute(element, name, value, getAttributeNamesOrder());
    }

    protected final void setAttribute(Element element, String name, Number value, List<String> attributesOrder) {
        setAttribute(element, name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttribute(Element element, String name, String value) {
        setAttribute(element, name, value, getAttributeNamesOrder());
    }

    /**
     * Null removes the attribute, and an existing attribute keeps its place while only its value
     * changes. A new attribute is placed through attributesOrder: if an existing attribute should
     * follow it, every attribute is removed and added back in list order with the new one in front
     * of that attribute. For example, with attributes [name, type], order [name, id, type] and new
     * id, nodeOfInsertion returns type at index 1, so the attributes come back as name, id, type.
     */
    protected final void setAttribute(Element element, String name, String value, List<String> attributesOrder) {
        XmlModel xmlModel = getXmlModel();
        String transactionTitle = String.format("Update attribute: %s=%s", name, value);

        xmlModel.startTransaction(transactionTitle);

        try {
            if (value == null) {
                element.removeAttribute(name);
            }
            else {
                // The existence check reads the element passed in, so an existing attribute is
                // updated in place.
                if (hasAttribute(element, name)) {
                    element.setAttribute(name, value);
                }
                else {
                    Attr attribute = getDocument().createAttribute(name);
                    attribute.setValue(value);

                    List<Attr> children = getAttributes(element);
                    Attr insertBeforeNode = (Attr) nodeOfInsertion(element, children, name, attributesOrder);

                    if (insertBeforeNode != null) {
                        int insertBeforeIndex = children.indexOf(insertBeforeNode);
                        int size = children.size();

                        // The Attr objects removed here are the same objects that setAttributeNode
                        // adds back below, so their values are kept.
                        while (--size >= 0) {
                            Node child = children.get(size);
                            String childName = child.getNodeName();
                            element.removeAttribute(childName);
                        }
                        children.add(insertBeforeIndex, attribute);

                        for (int index = 0; index < children.size(); index++) {
                            Attr child = children.get(index);
                            element.setAttributeNode(child);
                        }
                    }
                    else {
                        // No existing attribute has to follow the new name, so it is added
                        // directly.
                        element.setAttribute(name, value);
                    }
                }
            }

            xmlModel.commitTransaction(false);
        }
        catch (Exception ex) {
            xmlModel.rollbackTransaction();
        }
    }

    protected final void setAttribute(String name, Boolean value) {
        setAttribute(name, value, getAttributeNamesOrder());
    }

    protected final void setAttribute(String name, Boolean value, List<String> attributesOrder) {
        Element element = getElement();

        // With no element and a null value there is nothing to remove, so no element is created.
        // Any other value creates this form's element and missing ancestors first.
        if ((element == null) && (value == null)) {
            return;
        }
        if (element == null) {
            element = addSelf();
        }

        setAttribute(element, name, value, attributesOrder);
    }

    protected final void setAttribute(String name, Enum<?> value) {
        setAttribute(name, value, getAttributeNamesOrder());
    }

    protected final void setAttribute(String name, Enum<?> value, List<String> attributesOrder) {
        Element element = getElement();

        if ((element == null) && (value == null)) {
            return;
        }
        if (element == null) {
            element = addSelf();
        }

        setAttribute(element, name, value, attributesOrder);
    }

    protected final void setAttribute(String name, Number value) {
        setAttribute(name, value, getAttributeNamesOrder());
    }

    protected final void setAttribute(String name, Number value, List<String> attributesOrder) {
        Element element = getElement();

        if ((element == null) && (value == null)) {
            return;
        }
        if (element == null) {
            element = addSelf();
        }

        setAttribute(element, name, value, attributesOrder);
    }

    protected final void setAttribute(String name, String value) {
        setAttribute(name, value, getAttributeNamesOrder());
    }

    protected final void setAttribute(String name, String value, List<String> attributesOrder) {
        Element element = getElement();

        // Same rule as the other setAttribute overloads that take only a name.
        if ((element == null) && (value == null)) {
            return;
        }
        if (element == null) {
            element = addSelf();
        }

        setAttribute(element, name, value, attributesOrder);
    }

    protected final void setAttributeNS(Element element, String name, Boolean value) {
        setAttributeNS(element, name, value, getAttributeNamesOrder());
    }

    protected final void setAttributeNS(Element element, String name, Boolean value, List<String> attributesOrder) {
        setAttributeNS(element, name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttributeNS(Element element, String name, Enum<?> value) {
        setAttributeNS(element, name, value, getAttributeNamesOrder());
    }

    protected final void setAttributeNS(Element element, String name, Enum<?> value, List<String> attributesOrder) {
        setAttributeNS(element, name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttributeNS(Element element, String name, Number value) {
        setAttributeNS(element, name, value, getAttributeNamesOrder());
    }

    protected final void setAttributeNS(Element element, String name, Number value, List<String> attributesOrder) {
        setAttributeNS(element, name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttributeNS(Element element, String name, String value) {
        setAttributeNS(element, name, value, getAttributeNamesOrder());
    }

    /**
     * Works like setAttribute but in the XML Schema instance namespace. Removal and the existence
     * check use the local name, while creation and update use the prefixed name from
     * buildQualifiedName. The transaction title calls getPrefix, which can create or rename the
     * root element.
     */
    protected final void setAttributeNS(Element element, String name, String value, List<String> attributesOrder) {
        XmlModel xmlModel = getXmlModel();
        String transactionTitle = String.format("Update attribute: %s:%s=%s", getPrefix(), name, value);

        xmlModel.startTransaction(transactionTitle);

        try {
            if (value == null) {
                element.removeAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, name);
            }
            else {
                // The existence check looks up the local name in the XML Schema instance
                // namespace on the element passed in.
                if (hasAttributeNS(element, name)) {
                    name = buildQualifiedName(name);
                    element.setAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, name, value);
                }
                else {
                    name = buildQualifiedName(name);

                    Attr attribute = getDocument().createAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, name);
                    attribute.setValue(value);

                    List<Attr> children = getAttributes(element);
                    // The qualified name is looked up in attributesOrder, so with the prefix xsi
                    // the list must hold xsi:type, not type, to position a type attribute. A name
                    // that is not listed goes before the first listed attribute.
                    Attr insertBeforeNode = (Attr) nodeOfInsertion(element, children, name, attributesOrder);

                    if (insertBeforeNode != null) {
                        int insertBeforeIndex = children.indexOf(insertBeforeNode);
                        int size = children.size();

                        while (--size >= 0) {
                            Node child = children.get(size);
                            String childName = child.getNodeName();
                            // Attributes are removed by node name, which for prefixed attributes
                            // is the prefix:local form.
                            element.removeAttribute(childName);
                        }
                        children.add(insertBeforeIndex, attribute);

                        for (int index = 0; index < children.size(); index++) {
                            Attr child = children.get(index);
                            element.setAttributeNode(child);
                        }
                    }
                    else {
                        element.setAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, name, value);
                    }
                }
            }

            xmlModel.commitTransaction(false);
        }
        catch (Exception e) {
            xmlModel.rollbackTransaction();
        }
    }

    protected final void setAttributeNS(String name, Boolean value) {
        setAttributeNS(name, value, getAttributeNamesOrder());
    }

    /**
     * Unlike the Element-based overloads, these convert the value here and go straight to the
     * String version, which creates this form's element when needed.
     */
    protected final void setAttributeNS(String name, Boolean value, List<String> attributesOrder) {
        setAttributeNS(name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttributeNS(String name, Enum<?> value) {
        setAttributeNS(name, value, getAttributeNamesOrder());
    }

    protected final void setAttributeNS(String name, Enum<?> value, List<String> attributesOrder) {
        setAttributeNS(name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttributeNS(String name, Number value) {
        setAttributeNS(name, value, getAttributeNamesOrder());
    }

    protected final void setAttributeNS(String name, Number value, List<String> attributesOrder) {
        setAttributeNS(name, (value != null) ? value.toString() : null, attributesOrder);
    }

    protected final void setAttributeNS(String name, String value) {
        setAttributeNS(name, value, getAttributeNamesOrder());
    }

    protected final void setAttributeNS(String name, String value, List<String> attributesOrder) {
        Element element = getElement();

        if ((element == null) && (value == null)) {
            return;
        }
        if (element == null) {
            element = addSelf();
        }

        setAttributeNS(element, name, value, attributesOrder);
    }

    /**
     * Replaces an element that sits directly under the document with a new one named elementName.
     * The first transaction detaches the old element and creates the new one through addSelf; the
     * second moves the old element's child nodes across; the whole document is then reformatted.
     * Only child nodes are moved, not the old element's attributes. If the second step fails, only
     * that transaction is rolled back and the first stays committed.
     */
    protected final void setElementName(Element element, String elementName) {
        XmlModel xmlModel = getXmlModel();

        try {
            String transactionTitle = String.format("Remove node: ", element.getNodeName());
            xmlModel.startTransaction(transactionTitle);
            getDocument().removeChild(element);

            Element newElement = addSelf(elementName, getElementNamesOrder());
            xmlModel.commitTransaction(false);

            transactionTitle = String.format("Copy children from old node to new node: ", elementName);
            xmlModel.startTransaction(transactionTitle);

            // getAllChildren returns a separate list, so appendChild can move each node out of the
            // old element while the loop runs.
            for (Node child : getAllChildren(element)) {
                newElement.appendChild(child);
            }

            xmlModel.commitTransaction(false);
            xmlModel.getDomModel().reformatSubtree("Reformat", getDocument());
        }
        catch (Exception ex) {
            xmlModel.rollbackTransaction();
        }
    }

    /**
     * Sets the text of the child named like this form under the given element, using this form's
     * order list.
     */
    protected final void setTextNode(Element element, String value) {
        updateTextNode(element, getElementName(), value);
    }

    /**
     * Treats this form's element as a text-only child of the parent's element. It is created,
     * updated or removed through updateTextNode on the parent's element and placed using the
     * parent's order list.
     */
    protected final void setTextNode(String value) {
        updateTextNode(getParent().getElement(), getElementName(), value, getParent().getElementNamesOrder());
    }

    protected final void updateChildTextNode(String elementName, Boolean value) {
        updateChildTextNode(elementName, value, getElementNamesOrder());
    }

    /**
     * The typed overloads convert the value to text, with null staying null, and forward to the
     * String version.
     */
    protected final void updateChildTextNode(String elementName, Boolean value, List<String> elementNamesOrder) {
        updateChildTextNode(elementName, (value != null) ? value.toString() : null, elementNamesOrder);
    }

    protected final void updateChildTextNode(String elementName, Enum<?> value) {
        updateChildTextNode(elementName, value, getElementNamesOrder());
    }

    protected final void updateChildTextNode(String elementName, Enum<?> value, List<String> elementNamesOrder) {
        updateChildTextNode(elementName, (value != null) ? value.toString() : null, elementNamesOrder);
    }

    protected final void updateChildTextNode(String elementName, Integer value) {
        updateChildTextNode(elementName, value, getElementNamesOrder());
    }

    protected final void updateChildTextNode(String elementName, Integer value, List<String> elementNamesOrder) {
        updateChildTextNode(elementName, (value != null) ? value.toString() : null, elementNamesOrder);
    }

    protected final void updateChildTextNode(String elementName, String value) {
        updateChildTextNode(elementName, value, getElementNamesOrder());
    }

    /**
     * No element and a null value ends here without edits. Otherwise this form's element is
     * created when missing, so an empty string still creates it even though no child is added.
     */
    protected final void updateChildTextNode(String elementName, String value, List<String> elementNamesOrder) {

        Element element = getElement();

        if ((element == null) && (value == null)) {
            return;
        }
        if (element == null) {
            element = addSelf();
        }

        updateTextNode(element, elementName, value, elementNamesOrder);
    }

    protected final void updateTextNode(Element element, String elementName, Boolean value) {
        updateTextNode(element, elementName, value, getElementNamesOrder());
    }

    protected final void updateTextNode(Element element, String elementName, Boolean value, List<String> elementNamesOrder) {
        updateTextNode(element, elementName, (value == null) ? null : value.toString(), elementNamesOrder);
    }

    protected final void updateTextNode(Element element, String elementName, Enum<?> value) {
        updateTextNode(element, elementName, value, getElementNamesOrder());
    }

    protected final void updateTextNode(Element element, String elementName, Enum<?> value, List<String> elementNamesOrder) {
        updateTextNode(element, elementName, (value != null) ? value.toString() : null, elementNamesOrder);
    }

    protected final void updateTextNode(Element element, String elementName, Number value) {
        updateTextNode(element, elementName, value, getElementNamesOrder());
    }

    protected final void updateTextNode(Element element, String elementName, Number value, List<String> elementNamesOrder) {
        updateTextNode(element, elementName, (value != null) ? value.toString() : null, elementNamesOrder);
    }

    protected final void updateTextNode(Element element, String elementName, String value) {
        updateTextNode(element, elementName, value, getElementNamesOrder());
    }

    /**
     * Empty text counts as null, so clearing a value removes the child element instead of leaving
     * it empty. There are four cases: a child with a null value is removed; with no child, a value
     * adds one at the position from elementNamesOrder; a child with a value has its text replaced;
     * no child and a null value change nothing.
     */
    protected final void updateTextNode(Element element, String elementName, String value, List<String> elementNamesOrder) {

        if (StringTools.stringIsEmpty(value)) {
            value = null;
        }

        Element childElement = getChild(element, elementName);

        if ((childElement != null) && (value == null)) {
            remove(element, childElement);
        }
        else {

            boolean valueNotEmpty = !StringTools.stringIsEmpty(value);

            if ((childElement == null) && valueNotEmpty) {
                addChildTextNode(element, elementName, value, elementNamesOrder);
            }
            else if ((childElement != null) && valueNotEmpty) {
                XmlModel xmlModel = getXmlModel();
                String transactionTitle = String.format("Update text node: %s=%s", elementName, value);

                xmlModel.startTransaction(transactionTitle);

                try {
                    // Only the last direct text node, found by findTextNode, is rewritten; other
                    // text nodes and nested elements of the child stay as they are. A child with
                    // no text node gets a new one appended.
                    Text textNode = findTextNode(childElement);

                    if (textNode == null) {
                        textNode = getDocument().createTextNode(value);
                        childElement.appendChild(textNode);
                    }
                    else {
                        textNode.setNodeValue(value);
                    }

                    xmlModel.commitTransaction(false);

                    // The reformat runs after the commit, outside the update transaction.
                    xmlModel.getDomModel().reformatSubtree("Reformat", childElement);
                }
                catch (Exception ex) {
                    xmlModel.rollbackTransaction();
                }
            }
        }
    }

    /**
     * All name comparisons in this class go through these two helpers.
     */
    protected final boolean valuesAreDifferent(Object object1, Object object2) {
        return CollectionTools.valuesAreDifferent(object1, object2);
    }

    protected final boolean valuesAreEqual(Object object1, Object object2) {
        return CollectionTools.valuesAreEqual(object1, object2);
    }
}
