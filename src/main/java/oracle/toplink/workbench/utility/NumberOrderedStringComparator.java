package oracle.toplink.workbench.utility;

import java.util.Comparator;

/**
 * Compares strings so that the numbers they hold are ordered by value:
 * "file2" comes before "file10". Runs of digits are compared as numbers, the
 * other characters one by one, ignoring case first.
 */
public class NumberOrderedStringComparator implements Comparator<String> {

	/**
	 * Creates a new comparator.
	 */
	public NumberOrderedStringComparator() {
		super();
	}

	public int compare(String string1, String string2) {
		int length1 = string1.length();
		int length2 = string2.length();
		int index1 = 0;
		int index2 = 0;

		while ((index1 < length1) && (index2 < length2)) {
			char c1 = string1.charAt(index1);
			char c2 = string2.charAt(index2);

			if (isDigit(c1) && isDigit(c2)) {
				int end1 = endOfNumber(string1, index1);
				int end2 = endOfNumber(string2, index2);
				// Digit runs are compared as strings, so runs of any length work without overflow.
				int result = compareNumbers(string1.substring(index1, end1), string2.substring(index2, end2));
				if (result != 0) {
					return result;
				}
				index1 = end1;
				index2 = end2;
			}
			else {
				// Letters are compared in lower case, so "b" and "B" tie here.
				int result = Character.toLowerCase(c1) - Character.toLowerCase(c2);
				if (result != 0) {
					return result;
				}
				index1++;
				index2++;
			}
		}

		if ((index1 < length1) || (index2 < length2)) {
			// One string ran out: the one with more left sorts later, so "file" comes before
			// "file2".
			return (length1 - index1) - (length2 - index2);
		}
		// Reached only when the strings differ at most in case; compareTo then breaks the tie,
		// putting "A" before "a".
		return string1.compareTo(string2);
	}

	private static boolean isDigit(char c) {
		return (c >= '0') && (c <= '9');
	}

	private static int endOfNumber(String string, int start) {
		int end = start;
		while ((end < string.length()) && isDigit(string.charAt(end))) {
			end++;
		}
		return end;
	}

	/**
	 * Compares two runs of digits by value, without limit on their length.
	 */
	private static int compareNumbers(String number1, String number2) {
		String trimmed1 = stripLeadingZeros(number1);
		String trimmed2 = stripLeadingZeros(number2);
		if (trimmed1.length() != trimmed2.length()) {
			return trimmed1.length() - trimmed2.length();
		}
		int result = trimmed1.compareTo(trimmed2);
		// Equal values: fewer leading zeros first, so "7" comes before "007".
		return (result != 0) ? result : number1.length() - number2.length();
	}

	private static String stripLeadingZeros(String number) {
		int index = 0;
		// The last digit is kept, so "000" becomes "0", not empty.
		while ((index < number.length() - 1) && (number.charAt(index) == '0')) {
			index++;
		}
		return number.substring(index);
	}
}
