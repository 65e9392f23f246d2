/*
 * Stand-in for oracle.xml.parser.v2.XMLElement (the maker's XML parser, not available here): a DOM
 * element of the JDK's parser, as the documents of DOMParser hand them out.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Element;

/**
 * XMLElement is an interface here so that the proxies can take its type; in the Oracle XML parser
 * it is a class.
 */
public interface XMLElement extends Element {
}
