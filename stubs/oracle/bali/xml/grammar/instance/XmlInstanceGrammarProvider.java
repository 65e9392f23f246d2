package oracle.bali.xml.grammar.instance;

import javax.xml.validation.Schema;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;

/**
 * Stand-in for the XML editor's grammar of an XML instance document, over the grammar of its
 * schemas.
 */
public class XmlInstanceGrammarProvider implements GrammarProvider
{
	private final GrammarProvider schemaGrammar;

	public XmlInstanceGrammarProvider(GrammarProvider schemaGrammar)
	{
		this.schemaGrammar = schemaGrammar;
	}

	public Schema getSchema() throws GrammarException
	{
		return this.schemaGrammar.getSchema();
	}
}
