package oracle.bali.xml.model;

/**
 * Stand-in for the XML editor's failure to commit a model transaction.
 */
public class XmlCommitException extends Exception
{
	public XmlCommitException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public XmlCommitException(String message)
	{
		super(message);
	}
}
