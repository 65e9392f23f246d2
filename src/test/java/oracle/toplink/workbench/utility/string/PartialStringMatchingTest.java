/*
 * Tests the pieces of partial string matching. The Jaro-Winkler comparator scores two strings. A
 * matcher picks the best-scoring holder for one string. An engine pairs the strings of one list
 * with those of another, best score first, using each string of the second list at most once.
 * Wrapping engines strip a prefix or suffix that a list has in common before handing it to the
 * engine they wrap. Strings are wrapped in holders through an identity converter, so a holder's
 * string is the string itself.
 */
package oracle.toplink.workbench.utility.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The partial string matching automapping rests on: the Jaro-Winkler score,
 * the best-first pairing of two lists, and the stripping of common affixes.
 */
public class PartialStringMatchingTest {

	private static final StringConverter<String> IDENTITY = new StringConverter<String>() {
		public String convertToString(String o) {
			return o;
		}
	};

	private static StringHolder[] holders(String... strings) {
		StringHolder[] holders = new StringHolder[strings.length];
		for (int i = 0; i < strings.length; i++) {
			holders[i] = new ObjectStringHolder<String>(strings[i], IDENTITY);
		}
		return holders;
	}

	/**
	 * Null-safe read, since an unpaired or empty match has no holder.
	 */
	private static String string(StringHolder holder) {
		return (holder == null) ? null : holder.getString();
	}

	@Test
	public void jaroWinklerScores() {
		PartialStringComparator comparator = PartialStringComparator.JARO_WINKLER;
		assertEquals(1.0d, comparator.compare("employee", "employee"), 0.0d);
		assertEquals(0.0d, comparator.compare("abc", "xyz"), 0.0d);
		assertEquals(0.0d, comparator.compare("", "abc"), 0.0d);
		// martha and marhta share 6 letters with one transposition (th/ht), giving Jaro (1 + 1 +
		// 5/6) / 3 ≈ 0.9444. The common prefix "mar" of length 3 adds 3 × 0.1 × (1 − 0.9444) ≈
		// 0.0167, for 0.9611.
		assertEquals(0.9611d, comparator.compare("martha", "marhta"), 0.0001d);
		// Four letters match (d, i, o, n) with no transposition, giving Jaro (4/5 + 4/8 + 1) / 3 ≈
		// 0.7667. The common prefix "di" of length 2 adds 2 × 0.1 × 0.2333 ≈ 0.0467, for 0.8133.
		assertEquals(0.8133d, comparator.compare("dixon", "dicksonx"), 0.0001d);
		// a common beginning scores higher than the same letters elsewhere
		assertTrue(comparator.compare("address", "addr") > comparator.compare("address", "ress"));
	}

	@Test
	public void matcherKeepsTheBestHolderAndScoresZeroWithoutHolders() {
		PartialStringMatcher matcher = new SimplePartialStringMatcher(PartialStringComparator.JARO_WINKLER);
		PartialStringMatcher.StringHolderScore score = matcher.match("adress", holders("employee", "address", "phone"));
		assertEquals("address", string(score.getStringHolder()));
		assertTrue(score.getScore() > 0.9d);

		// With no holders to choose from, the matcher returns a score object with a null holder
		// and zero, not null.
		score = matcher.match("adress", new StringHolder[0]);
		assertNull(score.getStringHolder());
		assertEquals(0.0d, score.getScore(), 0.0d);
	}

	@Test
	public void exhaustiveEnginePairsBestFirstAndLeavesTheRestAlone() {
		PartialStringComparatorEngine engine = new ExhaustivePartialStringComparatorEngine(PartialStringComparator.JARO_WINKLER);
		StringHolder[] attributes = holders("firstname", "lastname", "id");
		StringHolder[] columns = holders("l_name", "f_name");
		PartialStringComparatorEngine.StringHolderPair[] pairs = engine.match(attributes, columns);

		// One pair per attribute: there are three attributes but only two columns, so one
		// attribute stays unpaired.
		assertEquals(3, pairs.length);
		assertEquals("firstname", string(pairs[0].getStringHolder1()));	// the best pair first
		assertEquals("f_name", string(pairs[0].getStringHolder2()));
		assertEquals("lastname", string(pairs[1].getStringHolder1()));
		assertEquals("l_name", string(pairs[1].getStringHolder2()));
		assertTrue(pairs[0].getScore() >= pairs[1].getScore());
		// firstname and lastname took both columns, so id is left with no holder and a zero score.
		assertEquals("id", string(pairs[2].getStringHolder1()));	// no column left
		assertNull(pairs[2].getStringHolder2());
		assertEquals(0.0d, pairs[2].getScore(), 0.0d);
	}

	@Test
	public void affixStrippingMatchesWhatIsLeftButReturnsTheOriginalHolders() {
		StringHolder[] classes = holders("employee", "address", "phone");
		StringHolder[] tables = holders("tbl_phone_t", "tbl_employee_t", "tbl_address_t");
		PartialStringComparatorEngine exhaustive = new ExhaustivePartialStringComparatorEngine(PartialStringComparator.JARO_WINKLER);
		// Prefix stripping wraps suffix stripping, which wraps the exhaustive engine. Each strips
		// an affix only when at least 80% of a list's strings share it.
		PartialStringComparatorEngine stripping = AffixStrippingPartialStringComparatorEngine.forPrefixStripping(
			AffixStrippingPartialStringComparatorEngine.forSuffixStripping(exhaustive, 0.8F), 0.8F);

		PartialStringComparatorEngine.StringHolderPair[] pairs = stripping.match(classes, tables);
		assertEquals(3, pairs.length);
		for (PartialStringComparatorEngine.StringHolderPair pair : pairs) {
			// All three tables share tbl_ and _t, so tbl_employee_t is compared as employee, and
			// the class names, sharing nothing, are compared as they are.
			assertEquals(1.0d, pair.getScore(), 0.0d);		// "tbl_" and "_t" are gone
			assertTrue(string(pair.getStringHolder2()).contains(string(pair.getStringHolder1())));
		}
		// The pair holds the original table holder, not a stripped copy.
		assertSame(tables[1], pairs[0].getStringHolder2());

		// an affix shared by fewer strings than the threshold (2 of 3 < 80%) is kept
		pairs = stripping.match(holders("employee"), holders("tbl_employee", "tbl_address", "phone"));
		assertEquals("tbl_employee", string(pairs[0].getStringHolder2()));
		// tbl_ stays on tbl_employee, so even its best pair scores below a perfect match.
		assertTrue(pairs[0].getScore() < 1.0d);
	}
}
