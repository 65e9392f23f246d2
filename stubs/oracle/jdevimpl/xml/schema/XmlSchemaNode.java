package oracle.jdevimpl.xml.schema;

import oracle.bali.xml.addin.XMLSourceNode;

/**
 * Stand-in for the IDE host's node of an XML schema (.xsd) file.
 */
public class XmlSchemaNode extends XMLSourceNode
{
}
