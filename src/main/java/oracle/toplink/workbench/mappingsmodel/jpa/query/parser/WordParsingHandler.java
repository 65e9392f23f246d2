package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This interface is used to determine when parsing is completed when processing
 * a word.
 */
interface WordParsingHandler {

	/**
	 * This is the default word parsing handler.
	 */
	WordParsingHandler DEFAULT_PARSER = new DefaultWordParsingHandler();

	/**
	 * Determines whether the given character is the one that stops the parsing
	 * of a word.
	 *
	 * @param c The character to analyze
	 * @return <code>true</code> if the parsing is done; <code>false</code>
	 *         otherwise
	 */
	boolean parsingComplete(char c);
}
