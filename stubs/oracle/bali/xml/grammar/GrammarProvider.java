package oracle.bali.xml.grammar;

import javax.xml.validation.Schema;

/**
 * Stand-in for the XML editor's grammar of a document: the schema its content is checked
 * against.
 */
public interface GrammarProvider
{
	Schema getSchema() throws GrammarException;
}
