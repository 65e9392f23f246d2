package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * A set of words that can complete a query at a given place.
 *
 * @see DefaultCompletionChoice
 * @see ExpressionFactoryCompletionChoice
 */
public interface CompletionChoice
{
	/**
	 * Returns the words of this choice.
	 *
	 * @return The possible words
	 */
	Iterator<String> choices();
}
