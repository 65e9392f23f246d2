package oracle.toplink.workbench.utility.string;

/**
 * Strips, before matching, the prefix (or suffix) that most of the strings
 * of a list share, then hands the stripped strings to another engine: table
 * names like "T_EMPLOYEE" and "T_ADDRESS" are then matched as "EMPLOYEE" and
 * "ADDRESS". Each list is stripped on its own: the longest prefix (or suffix)
 * shared by at least two strings and by at least the threshold share of the
 * list (e.g. 0.8 for 80%) is taken off the strings that have it, leaving at
 * least one character of each. The pairs returned hold the original holders.
 */
public class AffixStrippingPartialStringComparatorEngine implements PartialStringComparatorEngine {

	private final PartialStringComparatorEngine engine;
	private final float threshold;
	private final boolean prefix;

	/**
	 * Creates an engine that strips common prefixes before the given engine
	 * matches the strings.
	 */
	public static PartialStringComparatorEngine forPrefixStripping(PartialStringComparatorEngine engine, float threshold) {
		return new AffixStrippingPartialStringComparatorEngine(engine, threshold, true);
	}

	/**
	 * Creates an engine that strips common suffixes before the given engine
	 * matches the strings.
	 */
	public static PartialStringComparatorEngine forSuffixStripping(PartialStringComparatorEngine engine, float threshold) {
		return new AffixStrippingPartialStringComparatorEngine(engine, threshold, false);
	}

	private AffixStrippingPartialStringComparatorEngine(PartialStringComparatorEngine engine, float threshold, boolean prefix) {
		super();
		// The threshold is a share of the list, above 0 and at most 1.
		if ((threshold <= 0) || (threshold > 1)) {
			throw new IllegalArgumentException("threshold: " + threshold);
		}
		this.engine = engine;
		this.threshold = threshold;
		this.prefix = prefix;
	}

	public StringHolderPair[] match(StringHolder[] stringHolders1, StringHolder[] stringHolders2) {
		// Each list loses its own affix, so the two lists may be stripped of different affixes.
		StringHolderPair[] pairs = this.engine.match(this.strip(stringHolders1), this.strip(stringHolders2));
		StringHolderPair[] result = new StringHolderPair[pairs.length];
		for (int i = 0; i < pairs.length; i++) {
			// A null holder of a pair stays null.
			result[i] = new UnstrippedStringHolderPair(pairs[i]);
		}
		return result;
	}

	/**
	 * Returns holders of the strings of the given holders with the common
	 * affix taken off.
	 */
	private StringHolder[] strip(StringHolder[] stringHolders) {
		String affix = this.commonAffix(stringHolders);
		StringHolder[] result = new StringHolder[stringHolders.length];
		for (int i = 0; i < stringHolders.length; i++) {
			String string = stringHolders[i].getString();
			// Strings that lack the affix, or are no longer than it, are passed on whole.
			if ((affix.length() > 0) && this.hasAffix(string, affix)) {
				string = this.prefix ? string.substring(affix.length()) : string.substring(0, string.length() - affix.length());
			}
			result[i] = new StrippedStringHolder(stringHolders[i], string);
		}
		return result;
	}

	private boolean hasAffix(String string, String affix) {
		// The string must be strictly longer than the affix, so stripping always leaves at least
		// one character.
		return (string.length() > affix.length()) && (this.prefix ? string.startsWith(affix) : string.endsWith(affix));
	}

	/**
	 * Returns the longest affix shared by at least two strings and by at
	 * least the threshold share of the given holders; an empty string if
	 * there is none.
	 */
	private String commonAffix(StringHolder[] stringHolders) {
		// At least two holders must share the affix. With threshold 0.75 and 4 holders, 3 are
		// needed. An empty or one-holder list needs more holders than it has, so nothing is
		// stripped.
		int required = Math.max(2, (int) Math.ceil(this.threshold * stringHolders.length));
		if (stringHolders.length < required) {
			return "";
		}
		String best = "";
		for (StringHolder stringHolder : stringHolders) {
			String string = stringHolder.getString();
			// Candidates are the string's own affixes, longest first, shorter than the string and
			// longer than the best so far. The first one that qualifies ends the search, since
			// shorter ones cannot beat it. With "T_EMPLOYEE", "T_ADDRESS", "T_DEPT" and threshold
			// 1, "T_" is found from the first string.
			for (int length = string.length() - 1; length > best.length(); length--) {
				String affix = this.prefix ? string.substring(0, length) : string.substring(string.length() - length);
				// The count includes the string the candidate was taken from.
				if (this.count(stringHolders, affix) >= required) {
					best = affix;
					break;
				}
			}
		}
		return best;
	}

	private int count(StringHolder[] stringHolders, String affix) {
		int count = 0;
		for (StringHolder stringHolder : stringHolders) {
			if (this.hasAffix(stringHolder.getString(), affix)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public String toString() {
		return StringTools.buildToStringFor(this, (this.prefix ? "prefix " : "suffix ") + this.threshold + " " + this.engine);
	}

	/**
	 * A holder of a stripped string that knows the original holder.
	 */
	private static class StrippedStringHolder implements StringHolder {

		/**
		 * Package-visible so the pair class can give back the original holder.
		 */
		final StringHolder original;
		private final String string;

		StrippedStringHolder(StringHolder original, String string) {
			super();
			this.original = original;
			this.string = string;
		}

		public String getString() {
			return this.string;
		}

		@Override
		public String toString() {
			return StringTools.buildToStringFor(this, this.string);
		}
	}

	/**
	 * A pair of the wrapped engine given back with the original holders.
	 */
	private static class UnstrippedStringHolderPair implements StringHolderPair {

		private final StringHolderPair pair;

		UnstrippedStringHolderPair(StringHolderPair pair) {
			super();
			this.pair = pair;
		}

		private static StringHolder original(StringHolder stringHolder) {
			// Holders not built by strip, and null, are returned as they are.
			return (stringHolder instanceof StrippedStringHolder) ? ((StrippedStringHolder) stringHolder).original : stringHolder;
		}

		public StringHolder getStringHolder1() {
			return original(this.pair.getStringHolder1());
		}

		public StringHolder getStringHolder2() {
			return original(this.pair.getStringHolder2());
		}

		public double getScore() {
			return this.pair.getScore();
		}

		@Override
		public String toString() {
			return StringTools.buildToStringFor(this, this.getStringHolder1() + " - " + this.getStringHolder2() + " = " + this.getScore());
		}
	}
}
