package oracle.toplink.workbench.utility.string;

/**
 * Pairs the string holders of two lists so that the strings of each pair
 * look alike, each holder being used at most once.
 */
public interface PartialStringComparatorEngine {

	/**
	 * Pairs the holders of the first list with those of the second. Every
	 * holder appears in exactly one pair; a holder left without a partner is
	 * paired with <code>null</code>, with a score of 0.
	 */
	StringHolderPair[] match(StringHolder[] stringHolders1, StringHolder[] stringHolders2);

	/**
	 * A holder of the first list, a holder of the second and how much their
	 * strings look alike.
	 */
	interface StringHolderPair {

		/**
		 * Returns the holder of the first list, <code>null</code> if none.
		 */
		StringHolder getStringHolder1();

		/**
		 * Returns the holder of the second list, <code>null</code> if none.
		 */
		StringHolder getStringHolder2();

		/**
		 * Returns the score of the pair, from 0 to 1.
		 */
		double getScore();
	}
}
