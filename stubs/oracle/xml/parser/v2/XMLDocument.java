/*
 * Stand-in for oracle.xml.parser.v2.XMLDocument (the maker's XML parser, not available here): a DOM
 * document of the JDK's parser, as DOMParser hands it out.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Document;

/**
 * XMLDocument is an interface here so that DOMParser can hand out a proxy; in the Oracle XML
 * parser it is a class.
 */
public interface XMLDocument extends Document {
}
