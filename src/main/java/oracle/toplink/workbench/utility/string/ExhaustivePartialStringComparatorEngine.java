package oracle.toplink.workbench.utility.string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scores every holder of the first list against every holder of the second
 * and pairs them best score first: the pair with the highest score is taken,
 * its holders leave the game, and so on. On equal scores, the earlier holders
 * (first list, then second) win. The holders left over are paired with
 * <code>null</code>. The pairs are returned in the order they were taken.
 */
public class ExhaustivePartialStringComparatorEngine implements PartialStringComparatorEngine {

	private final PartialStringComparator comparator;

	/**
	 * Creates an engine that scores strings with the given comparator.
	 */
	public ExhaustivePartialStringComparatorEngine(PartialStringComparator comparator) {
		super();
		this.comparator = comparator;
	}

	public StringHolderPair[] match(StringHolder[] stringHolders1, StringHolder[] stringHolders2) {
		// Every holder is scored against every other: 100 and 200 holders give 20,000 candidate
		// pairs.
		List<SimpleStringHolderPair> candidates = new ArrayList<SimpleStringHolderPair>(stringHolders1.length * stringHolders2.length);
		for (int i = 0; i < stringHolders1.length; i++) {
			for (int j = 0; j < stringHolders2.length; j++) {
				double score = this.comparator.compare(stringHolders1[i].getString(), stringHolders2[j].getString());
				candidates.add(new SimpleStringHolderPair(stringHolders1[i], i, stringHolders2[j], j, score));
			}
		}
		// stable sort: equal scores keep the order of the lists
		Collections.sort(candidates, new Comparator<SimpleStringHolderPair>() {
			public int compare(SimpleStringHolderPair pair1, SimpleStringHolderPair pair2) {
				// The arguments are reversed so the highest score comes first.
				return Double.compare(pair2.score, pair1.score);
			}
		});

		boolean[] used1 = new boolean[stringHolders1.length];
		boolean[] used2 = new boolean[stringHolders2.length];
		List<StringHolderPair> pairs = new ArrayList<StringHolderPair>();
		for (SimpleStringHolderPair candidate : candidates) {
			// Greedy: a candidate is taken only if neither of its holders is used yet, which need
			// not give the best total. With A-X 0.9, A-Y 0.8, B-X 0.7 and B-Y 0.1, the result is
			// A-X and B-Y (1.0), not A-Y and B-X (1.5).
			if ( ! used1[candidate.index1] && ! used2[candidate.index2]) {
				used1[candidate.index1] = true;
				used2[candidate.index2] = true;
				pairs.add(candidate);
			}
		}
		// Every holder can pair with every other, so min(n, m) pairs are taken and only the longer
		// list has leftovers. With 3 and 5 holders, there are 3 scored pairs and 2 paired with
		// null.
		for (int i = 0; i < stringHolders1.length; i++) {
			if ( ! used1[i]) {
				// Index -1 marks the missing side; it is never used to index the used arrays.
				pairs.add(new SimpleStringHolderPair(stringHolders1[i], i, null, -1, 0.0d));
			}
		}
		for (int j = 0; j < stringHolders2.length; j++) {
			if ( ! used2[j]) {
				pairs.add(new SimpleStringHolderPair(null, -1, stringHolders2[j], j, 0.0d));
			}
		}
		return pairs.toArray(new StringHolderPair[pairs.size()]);
	}

	@Override
	public String toString() {
		return StringTools.buildToStringFor(this, this.comparator);
	}

	/**
	 * Two holders, their places in their lists and their score.
	 */
	private static class SimpleStringHolderPair implements StringHolderPair {

		final StringHolder stringHolder1;
		final int index1;
		final StringHolder stringHolder2;
		final int index2;
		final double score;

		SimpleStringHolderPair(StringHolder stringHolder1, int index1, StringHolder stringHolder2, int index2, double score) {
			super();
			this.stringHolder1 = stringHolder1;
			this.index1 = index1;
			this.stringHolder2 = stringHolder2;
			this.index2 = index2;
			this.score = score;
		}

		public StringHolder getStringHolder1() {
			return this.stringHolder1;
		}

		public StringHolder getStringHolder2() {
			return this.stringHolder2;
		}

		public double getScore() {
			return this.score;
		}

		@Override
		public String toString() {
			return StringTools.buildToStringFor(this, this.stringHolder1 + " - " + this.stringHolder2 + " = " + this.score);
		}
	}
}
