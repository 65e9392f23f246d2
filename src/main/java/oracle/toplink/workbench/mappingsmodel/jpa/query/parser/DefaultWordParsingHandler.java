package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The default {@link WordParsingHandler}: a word ends at a whitespace or at a delimiter
 * ('(', ')' or ',').
 */
final class DefaultWordParsingHandler implements WordParsingHandler
{
	/**
	 * Creates a new <code>DefaultWordParsingHandler</code>.
	 */
	DefaultWordParsingHandler()
	{
		super();
	}

	/** {@inheritDoc} */
	public boolean parsingComplete(char c)
	{
		// A word ends at any whitespace or at any character that ExpressionTools.isDelimitor
		// accepts.
		return Character.isWhitespace(c) || ExpressionTools.isDelimitor(c);
	}
}
