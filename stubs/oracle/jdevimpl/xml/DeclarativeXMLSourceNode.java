package oracle.jdevimpl.xml;

import oracle.bali.xml.addin.XMLSourceNode;

/**
 * Stand-in for the IDE host's node of an XML file edited through its declared grammar.
 */
public class DeclarativeXMLSourceNode extends XMLSourceNode
{
}
