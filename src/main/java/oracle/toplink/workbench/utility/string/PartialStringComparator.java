package oracle.toplink.workbench.utility.string;

/**
 * Tells how much two strings look alike, with a score from 0 (nothing in
 * common) to 1 (the same strings).
 */
public interface PartialStringComparator {

	/**
	 * Returns how much the given strings look alike, from 0 to 1.
	 */
	double compare(String s1, String s2);

	/**
	 * The Jaro-Winkler similarity: the Jaro similarity (the share of
	 * characters the strings have in common within a window, corrected by
	 * the transpositions among them) raised for strings that begin alike
	 * (up to 4 characters, by 0.1 each).
	 */
	PartialStringComparator JARO_WINKLER = new PartialStringComparator() {
		public double compare(String s1, String s2) {
			// Equal strings, two empty ones included, score 1 before the empty check below.
			if (s1.equals(s2)) {
				return 1.0d;
			}
			int length1 = s1.length();
			int length2 = s2.length();
			if ((length1 == 0) || (length2 == 0)) {
				return 0.0d;
			}
			// For lengths 6 and 5 the window is 6/2 - 1 = 2. For a longest length of 1 it would be
			// -1, so max makes it 0: only the same position matches.
			int window = Math.max(0, Math.max(length1, length2) / 2 - 1);
			boolean[] matched1 = new boolean[length1];
			boolean[] matched2 = new boolean[length2];
			int matches = 0;
			for (int i = 0; i < length1; i++) {
				int start = Math.max(0, i - window);
				int end = Math.min(length2 - 1, i + window);
				for (int j = start; j <= end; j++) {
					// Each character of s2 is matched at most once, to the first free equal
					// character in the window.
					if ( ! matched2[j] && (s1.charAt(i) == s2.charAt(j))) {
						matched1[i] = true;
						matched2[j] = true;
						matches++;
						break;
					}
				}
			}
			if (matches == 0) {
				return 0.0d;
			}
			int halfTranspositions = 0;
			for (int i = 0, j = 0; i < length1; i++) {
				if (matched1[i]) {
					while ( ! matched2[j]) {
						j++;
					}
					if (s1.charAt(i) != s2.charAt(j)) {
						halfTranspositions++;
					}
					j++;
				}
			}
			double m = matches;
			// "MARTHA" and "MARHTA": 6 matches and 2 half transpositions give (1 + 1 + 5/6) / 3 =
			// 0.944. The 3 shared leading characters raise it by 0.3 * 0.056 to 0.961.
			double jaro = ((m / length1) + (m / length2) + ((m - halfTranspositions / 2.0d) / m)) / 3.0d;
			int prefix = 0;
			int maxPrefix = Math.min(4, Math.min(length1, length2));
			while ((prefix < maxPrefix) && (s1.charAt(prefix) == s2.charAt(prefix))) {
				prefix++;
			}
			// The raise is at most 0.4 of the gap to 1, so the score never exceeds 1.
			return jaro + (prefix * 0.1d * (1.0d - jaro));
		}

		@Override
		public String toString() {
			return "PartialStringComparator.JARO_WINKLER";
		}
	};
}
