package oracle.toplink.workbench.utility.string;

/**
 * Compares the string with the string of each holder and keeps the holder
 * with the highest score (the first one on a tie).
 */
public class SimplePartialStringMatcher implements PartialStringMatcher {

	private final PartialStringComparator comparator;

	/**
	 * Creates a matcher that scores strings with the given comparator.
	 */
	public SimplePartialStringMatcher(PartialStringComparator comparator) {
		super();
		this.comparator = comparator;
	}

	public StringHolderScore match(String string, StringHolder[] stringHolders) {
		StringHolder best = null;
		double bestScore = 0.0d;
		for (StringHolder stringHolder : stringHolders) {
			double score = this.comparator.compare(string, stringHolder.getString());
			// The first holder is taken even with a score of 0, so any non-empty array yields a
			// holder. The strict > keeps the earliest holder on a tie. An empty array yields a
			// null holder with score 0.
			if ((best == null) || (score > bestScore)) {
				best = stringHolder;
				bestScore = score;
			}
		}
		return new SimpleStringHolderScore(best, bestScore);
	}

	@Override
	public String toString() {
		return StringTools.buildToStringFor(this, this.comparator);
	}

	/**
	 * A holder with its score.
	 */
	private static class SimpleStringHolderScore implements StringHolderScore {

		private final StringHolder stringHolder;
		private final double score;

		SimpleStringHolderScore(StringHolder stringHolder, double score) {
			super();
			this.stringHolder = stringHolder;
			this.score = score;
		}

		public StringHolder getStringHolder() {
			return this.stringHolder;
		}

		public double getScore() {
			return this.score;
		}

		@Override
		public String toString() {
			return StringTools.buildToStringFor(this, this.stringHolder + "=" + this.score);
		}
	}
}
