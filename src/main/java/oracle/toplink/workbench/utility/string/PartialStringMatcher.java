package oracle.toplink.workbench.utility.string;

/**
 * Finds, among string holders, the one whose string looks most like a
 * given string.
 */
public interface PartialStringMatcher {

	/**
	 * Returns the holder whose string looks most like the given string, with
	 * its score; with no holders, the result holds no holder and a score of 0.
	 */
	StringHolderScore match(String string, StringHolder[] stringHolders);

	/**
	 * A string holder and how much its string looks like the one matched.
	 */
	interface StringHolderScore {

		/**
		 * Returns the best matching holder, <code>null</code> if there was none.
		 */
		StringHolder getStringHolder();

		/**
		 * Returns the score of the match, from 0 to 1.
		 */
		double getScore();
	}
}
