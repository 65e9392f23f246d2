package oracle.bali.xml.grammar.schema;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;

import org.xml.sax.SAXException;

/**
 * Stand-in for the XML editor's grammar made of XML schemas (compiled with the JDK's schema
 * factory).
 */
public class SchemaGrammarProvider implements GrammarProvider
{
	private final List<URL> schemas = new ArrayList<URL>();
	private Schema schema;

	public synchronized void addSchema(URL schemaURL) throws GrammarException
	{
		if (schemaURL == null)
		{
			throw new GrammarException("No schema");
		}

		this.schemas.add(schemaURL);
		this.schema = null;
	}

	public synchronized Schema getSchema() throws GrammarException
	{
		if (this.schema == null)
		{
			Source[] sources = new Source[this.schemas.size()];

			for (int i = 0; i < sources.length; i++)
			{
				sources[i] = new StreamSource(this.schemas.get(i).toString());
			}

			try
			{
				this.schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(sources);
			}
			catch (SAXException e)
			{
				throw new GrammarException(e.getMessage(), e);
			}
		}

		return this.schema;
	}
}
