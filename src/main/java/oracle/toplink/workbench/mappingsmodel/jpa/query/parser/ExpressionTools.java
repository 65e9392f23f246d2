package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.StringTokenizer;

import oracle.toplink.workbench.utility.Assert;

/**
 * Holds static helpers only; all members are static.
 */
public final class ExpressionTools
{
	private ExpressionTools()
	{
		// The private constructor already blocks outside callers; Assert.fail covers a call
		// reached some other way, such as reflection.
		Assert.fail("ExpressionTools cannot be instantiated");
	}

	/**
	 * Converts the given <code>enum</code> type into a <em>flat</em> array of
	 * identifiers.
	 * 
	 * @param enumClass The <code>enum</code> class to parse
	 * @return An array of <code>String</code>s containing the <code>enum</code>'s
	 * identifiers
	 */
	static String[] buildIdentifiers(Class<? extends Enum<?>> enumClass)
	{
		// The constants come back in declaration order, and slot i of the result always holds
		// constant i, so the order is kept. An empty enum gives an empty array.
		Enum<?>[]   constants   = enumClass.getEnumConstants();
		String[]    identifiers = new String[constants.length];

		int index = constants.length;

		while (--index >= 0)
		{
			Enum<?> constant = constants[index];
			// This uses name() rather than toString(), so an overridden toString() has no effect.
			// For example, a constant IS_NOT_NULL becomes "IS NOT NULL".
			String  value    = constant.name().replace('_', ' ');
			identifiers[index] = value;
		}

		return identifiers;
	}

	/**
	 * Determines whether the given character signifies the end of an identifier
	 * or it's part of an identifier that can be composed or the given character.
	 * <p>
	 * The delimiters recognized here are '(', ')' and ','.
	 * 
	 * @param character The character to analyze
	 * @return <code>true</code> is the character ends an identifier; <code>false</code>
	 * if it the character is not part of a alphanumeric character
	 */
	static boolean isDelimitor(char character)
	{
		// Whitespace is not a delimiter here; callers that stop at whitespace test it separately.
		return (character == '(') ||
		       (character == ')') ||
		       (character == ',');
	}

	/**
	 * Determines whether the next word is a JPQL identifier.
	 * <p>
	 * <b>NOTE:</b> The word will be put to upper case before doing the lookup.
	 * 
	 * @param word The word to compare to the list of identifiers
	 * @return <code>true</code> if the given word is an identifier, <code>false</code>
	 * if it's not
	 * @see JPQLExpression#IDENTIFIERS
	 */
	static boolean isIdentifier(String word)
	{
		// The word is upper-cased before the lookup, so this only matches entries stored in upper
		// case. A null word throws.
		return JPQLExpression.IDENTIFIERS.contains(word.toUpperCase());
	}

	/**
	 * Determines whether the given character is the beginning of a string literal
	 * or a parameter (named of positional parameter).
	 * 
	 * @param character The character to be tested
	 * @return <code>true</code> it either starts a literal or a parameter; <code>
	 * false</code> if the given character doesn't signify either a literal or a parameter
	 */
	static boolean isLiteralOrParameter(char character)
	{
		// A quote starts a string literal, '?' a positional parameter and ':' a named parameter.
		switch (character)
		{
			case '\'':
			case  '?':
			case  ':':
				return true;

			default:
				return false;
		}
	}

	/**
	 * Determines whether the given {@link String} is part of the identifier keyword.
	 * For example, retrieving all possible values for the identifier <code>"ORDER BY"</code>
	 * should start with <code>"O"</code>, <code>"OR"</code>, <code>"ORD"</code>,
	 * ... <code>"ORDER BY"</code>, the last one will return <code>true</code>.
	 * 
	 * @param actualText The actual text to compare
	 * @param identifierKeyword The keyword identifier to compare <code>actualText</code> against
	 * to try to find a starting and complete match
	 * @return <code>true</code> if the <code>actualText</code> is part of the given
	 * <code>identifierKeyword</code>; <code>false</code> if all the characters
	 * doesn't fully match <code>identifierKeyword</code>
	 */
	static boolean isPossibleKeyword(String actualText, String identifierKeyword)
	{
		// This tests every prefix of the keyword, from one character up to all of it. "ORD"
		// matches "ORDER BY" at endIndex 3. Empty text, text longer than the keyword, or an empty
		// keyword never match.
		for (int endIndex = 1, count = identifierKeyword.length(); endIndex <= count; endIndex++)
		{
			String charactersToCompare = identifierKeyword.substring(0, endIndex);

			if (actualText.equalsIgnoreCase(charactersToCompare))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Parses the a single word starting at the beginning of the text. This is equivalent to
	 * {@link #parseWord(CharSequence, int, WordParsingHandler) parseWord(text, 0, WordParsingHandler.DEFAULT_PARSER)}.
	 *
	 * @param text The <code>CharSequence</code> to parse, it might
	 * contain whitespaces
	 * @return The word without any leading, embedded and trailing whitespace characters
	 */
	static String parseWord(CharSequence text)
	{
		return parseWord(text, 0, WordParsingHandler.DEFAULT_PARSER);
	}

	/**
	 * Parses the a single word starting at <code>startIndex</code>. This is equivalent to
	 * {@link #parseWord(CharSequence, int, WordParsingHandler) parseWord(text, startIndex, WordParsingHandler.DEFAULT_PARSER)}.
	 *
	 * @param text The <code>CharSequence</code> to parse, it might
	 * contain whitespaces
	 * @param startIndex The start index of the next word to retrieve
	 * @return The word without any leading, embedded and trailing whitespace characters
	 */
	static String parseWord(CharSequence text, int startIndex)
	{
		return parseWord(text, startIndex, WordParsingHandler.DEFAULT_PARSER);
	}

	/**
	 * Parses the a single word starting at <code>startIndex</code> and ends when
	 * the parser can no longer continue the parsing.
	 *
	 * @param text The <code>CharSequence</code> to parse, it might
	 * contain whitespaces
	 * @param startIndex The start index of the next word to retrieve
	 * @param parsingHandler This will determine whether the parser should stop
	 * @return The parsed word
	 */
	static String parseWord(CharSequence text, int startIndex, WordParsingHandler parsingHandler)
	{
		// Collects characters from startIndex until the handler reports completion; the stopping
		// character is not included. If startIndex is at or past the end, the result is "".
		StringBuilder sb = new StringBuilder();
		int           length = text.length();

		for (int index = startIndex; index < length; index++)
		{
			char character = text.charAt(index);

			if (parsingHandler.parsingComplete(character))
			{
				// Setting the index to the length ends the loop, just as a break would.
				index = length;
			}
			else
			{
				sb.append(character);
			}
		}

		return sb.toString();
	}

	/**
	 * Retrieves the whole word, which is very similar to {@link #retrieveWord(CharSequence, int)}
	 * except that the characters following <code>position</code> are retrieved as well,
	 * up to the next whitespace or delimiter.
	 *
	 * @param actualQuery The text to parse where an expression is missing
	 * @param position The position in the text corresponding to the start of the
	 * current character
	 * @return The word surrounding the given position
	 */
	public static String retrieveEntireWord(CharSequence actualQuery, int position)
	{
		StringBuilder writer = new StringBuilder();
		// Takes the part before position first, then adds characters forward from position. In
		// "SELECT emp" with position 8, "e" comes from before and "mp" from after, giving "emp".
		// Position must lie between 0 and the text length.
		writer.append(retrieveWord(actualQuery, position));

		for (int length = actualQuery.length(), index = position; index < length; index++)
		{
			char character = actualQuery.charAt(index);

			if (Character.isWhitespace(character) ||
			    ExpressionTools.isDelimitor(character))

			{
				index = length;
			}
			else
			{
				writer.append(character);
			}
		}

		return writer.toString();
	}

	/**
	 * Retrieves the word that precedes the word being typed at the given position.
	 *
	 * @param actualQuery The actual query to parse
	 * @param position The current position in the text
	 * @return The word, or an empty string if the position is <code>0</code>
	 */
	public static String retrievePreviousWord(CharSequence actualQuery, int position)
	{
		int whitespaceIndex = position;

		for (int index = whitespaceIndex - 1; --index >= 0;)
		{
			char character = actualQuery.charAt(index);

			if (Character.isWhitespace(character))
			{
				whitespaceIndex = index + 1;
				index = -1;
			}
		}

		// Position 0 gives "". Otherwise the character just before position is skipped and the
		// word before the last whitespace found is taken. In "FROM Em" with position 7, the
		// result is "FROM".
		if (whitespaceIndex == 0)
		{
			return "";
		}
		else
		{
			return retrieveWord(actualQuery, whitespaceIndex - 1);
		}
	}

	/**
	 * Retrieves the partial word.
	 * <p>
	 * This is useful in case the pattern <code>"[FROM | JOIN] [whitespace] [identifier] [whitespace]"</code>
	 * was found and we want to find out whether the user has started typing a
	 * new word to try to complete it while <code>pos</code> should contain the
	 * distance between the start of the actual character and the previous whitespace.
	 * <p>
	 * For example, assume that abstract schema names are <code>EmploymentPeriod</code>,
	 * at first no characters where written yet but the pattern was found and we
	 * want to show the list of possible abstract schema names but once the user
	 * starts typing characters to think, the text is <code>Employ</code> so instead
	 * of showing all possible abstract schema names again, including <code>Employee</code>,
	 * we want to show a list containing <code>EmploymentPeriod</code> only, since
	 * this is the only possible abstract schema name that can be found with <code>"Employ"</code>
	 * as a prefix.
	 *
	 * @param actualQuery The text to parse where an expression is missing
	 * @param position The position in the text corresponding to the start of the
	 * current character
	 * @return The word located between the previous whitespace or delimiter and
	 * the given position
	 */
	public static String retrieveWord(CharSequence actualQuery, int position)
	{
		StringBuilder writer = new StringBuilder();

		// Scans backward starting at position - 1 and stops at whitespace or a delimiter, so
		// position 0 gives "". In "COUNT(emp" with position 9, the scan stops at '(' and returns
		// "emp".
		for (int index = position; --index >= 0;)
		{
			char character = actualQuery.charAt(index);

			if (Character.isWhitespace(character) ||
			    ExpressionTools.isDelimitor(character))

			{
				index = -1;
			}
			else
			{
				// Each character is inserted at the front so the backward scan still produces the
				// word in reading order.
				writer.insert(0, character);
			}
		}

		return writer.toString();
	}

	/**
	 * Determines whether the given {@link CharSequence} starts with an arithmetic operator.
	 *
	 * @param charSequence The string to parse
	 * @return <code>true</code> if the given string starts with an operator such as
	 * +, -, /, *; <code>false</code> if it starts with a literal, a parameter or
	 * an identifier
	 */
	static boolean startsWithArithmeticOperator(CharSequence charSequence)
	{
		// Guards against charAt(0) failing on empty input. Leading whitespace is not skipped, so "
		// +1" gives false.
		if (charSequence.length() == 0)
		{
			return false;
		}

		char character = charSequence.charAt(0);

		return (character == '+') ||
		       (character == '/') ||
		       (character == '-') ||
		       (character == '*');
	}

	/**
	 * Determines whether the given string starts with an identifier.
	 * <p>
	 * <b>NOTE:</b> The first word of the string will be put to upper case before
	 * doing the comparison.
	 *
	 * @param charSequence The string to compare to the list of identifiers
	 * @return <code>true</code> if the first word of the given <code>String</code>
	 * is an identifier, <code>false</code> if it's not
	 * @see #isIdentifier(String)
	 */
	static boolean startsWithIdentifier(CharSequence charSequence)
	{
		String word = parseWord(charSequence);
		// An empty first word gives false without a lookup.
		return (word.length() > 0) ? isIdentifier(word) : false;
	}

	/**
	 * Determines wether the given text starts with one of the given characters
	 * sequence, disregarding its case.
	 *
	 * @param text The {@link CharSequence} to check against the possible
	 * values
	 * @param values The sequence of characters to compare with
	 * <code>text</code>
	 * @return <code>true</code> if the given <code>CharSequence</code> starts with
	 * one of the given characters sequence; <code>false</code> otherwise
	 * @see #startsWithIgnoreCase(CharSequence, CharSequence)
	 */
	static boolean startsWithIgnoreCase(CharSequence text,
	                                    CharSequence... values)
	{
		// An empty values array gives false.
		for (CharSequence choice : values)
		{
			if (startsWithIgnoreCase(text, choice))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Determines whether the given {@link CharSequence} value, whitespace independent,
	 * starts with the given {@code value} disregarding the case.
	 *
	 * @param charSequence The {@link CharSequence} to parse if it starts with
	 * the given {@link CharSequence} value
	 * @param value The {@link CharSequence} value to look for when
	 * parsing the given {@link CharSequence}
	 * @return {@code true} if the given text starts with the given value; {@code
	 * false} otherwise
	 */
	static boolean startsWithIgnoreCase(CharSequence charSequence, CharSequence value)
	{
		// The value is split on single spaces, so a multi-word identifier such as "GROUP BY" is
		// compared one word at a time against the words of the text.
		StringTokenizer tokenizer    = new StringTokenizer(value.toString(), " ");
		String          word         = parseWord(charSequence);
		// This is the index just past the first word. The first word is always parsed from index
		// 0, with no whitespace skipped before it.
		int             startIndex   = word.length();

		while ((word.length() > 0) && tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();

			if (!word.equalsIgnoreCase(token))
			{
				return false;
			}

			// Moves startIndex over the whitespace between words, so any run of whitespace between
			// them is accepted.
			for (int index = startIndex; (index < charSequence.length()); index++)
			{
				char character = charSequence.charAt(index);

				if (!Character.isWhitespace(character))
				{
					break;
				}

				startIndex++;
			}

			word = parseWord(charSequence, startIndex);
			// Keeps startIndex just past the word that was parsed, ready for the next skip.
			startIndex += word.length();
		}

		// Returns true only when every token of the value was matched. If the text runs out of
		// words first, tokens remain and the result is false.
		return !tokenizer.hasMoreTokens();
	}

	/**
	 * Determines whether the given text starts with the given expression identifier,
	 * disregarding its case.
	 *
	 * @param charSequence The action expression to parse
	 * @param one The identifier to check against the given character sequence
	 * @return <code>true</code> if the given character sequence starts with the
	 * given identifier; <code>false</code> otherwise
	 * @see #startsWithIgnoreCase(CharSequence, CharSequence)
	 */
	static boolean startsWithIgnoreCase(CharSequence charSequence, Enum<?> one)
	{
		// Compares against toString(), not name(), so a constant's own text is what counts.
		return startsWithIgnoreCase(charSequence, one.toString());
	}

	/**
	 * Determines wether the given text starts with one of the given expr
	 * identifier, disregarding its case.
	 *
	 * @param charSequence The action expression to parse
	 * @param choices The list of identifiers to check against the given character
	 * sequence
	 * @return <code>true</code> if the given character sequence starts with one
	 * of the given identifiers; <code>false</code> otherwise
	 * @see #startsWithIgnoreCase(CharSequence, CharSequence)
	 */
	static boolean startsWithIgnoreCase(CharSequence charSequence, Enum<?>... choices)
	{
		// An empty choices array gives false.
		for (Enum<?> choice : choices)
		{
			if (startsWithIgnoreCase(charSequence, choice))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes all the leading whitespaces of the given {@link StringBuilder}.
	 *
	 * @param text The text to trim, all the leading whitespace characters will
	 * be removed from it
	 * @return The number of removed leading whitespaces
	 */
	static int trimLeadingWhitespace(StringBuilder text)
	{
		int removedCharactersCount = 0;

		for (int index = 0, length = text.length(); index < length; index++)
		{
			char character = text.charAt(index);

			if (Character.isWhitespace(character))
			{
				// Deleting shifts the later characters left, so the index and bound are pulled
				// back to examine the new character at the same index. For example, "  a" loses 2
				// characters and returns 2.
				text.delete(index, index + 1);
				index--;
				length--;
				removedCharactersCount++;
			}
			else
			{
				break;
			}
		}

		return removedCharactersCount;
	}

	/**
	 * Removes all the trailing whitespaces of the given {@link StringBuilder}.
	 *
	 * @param sb The text to trim, all the trailing whitespace characters will be
	 * removed from it
	 * @return The number of removed whitespaces
	 */
	static int trimTrailingWhitespace(StringBuilder sb)
	{
		int removedCharactersCount = 0;

		for (int index = sb.length(); --index >= 0;)
		{
			char character = sb.charAt(index);

			if (Character.isWhitespace(character))
			{
				// Deleting at the end shifts nothing before it, so the index needs no adjustment.
				sb.delete(index, index + 1);
				removedCharactersCount++;
			}
			else
			{
				break;
			}
		}

		return removedCharactersCount;
	}

	/**
	 * Removes all the leading and trailing whitespaces of the given {@link StringBuilder}.
	 *
	 * @param text The text to trim, all the leading and trailing whitespace characters
	 * will be removed from it
	 * @return The number of removed leading and trailing whitespaces
	 */
	static int trimWhitespace(StringBuilder text)
	{
		int count = 0;

		// For all-whitespace text, the leading pass removes everything and the trailing pass
		// removes 0. The total is always the original length minus the trimmed length.
		count += trimLeadingWhitespace(text);
		count += trimTrailingWhitespace(text);

		return count;
	}
}
