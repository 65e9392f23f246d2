package oracle.bali.xml.grammar;

/**
 * Stand-in for the XML editor's failure to load a grammar (schema).
 */
public class GrammarException extends Exception
{
	public GrammarException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public GrammarException(String message)
	{
		super(message);
	}
}
