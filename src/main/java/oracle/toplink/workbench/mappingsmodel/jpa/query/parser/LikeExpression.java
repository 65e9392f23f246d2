package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Tests whether a string matches a pattern, in which '_' stands for any character and '%' for
 * any sequence of characters.
 *
 * <div><b>BNF:</b> <code>like_expression ::= string_expression [NOT] LIKE pattern_value [ESCAPE escape_character]</code></div>
 */
public final class LikeExpression extends ConditionalOperatorExpression
{
	/**
	 * The identifier of the escape character.
	 */
	public static final String ESCAPE = "ESCAPE";

	/**
	 * The identifier of this expression.
	 */
	public static final String LIKE = "LIKE";

	/**
	 * The escape character, a {@link NullExpression} if none was given.
	 */
	private AbstractExpression escapeCharacter;

	/**
	 * Whether <code>ESCAPE</code> was parsed.
	 */
	private boolean hasEscape;

	/**
	 * The pattern.
	 */
	private AbstractExpression patternValue;

	/**
	 * Creates a new <code>LikeExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param expression The string expression tested, which precedes <code>LIKE</code>
	 */
	LikeExpression(AbstractExpression parent, AbstractExpression expression)
	{
		super(parent, expression);
	}

	/** {@inheritDoc} */
	@Override
	void addRightChildrenTo(Collection<Expression> children)
	{
		children.add(patternValue);
		children.add(escapeCharacter);
	}

	/** {@inheritDoc} */
	@Override
	void addRightOrderedChildrenTo(List<StringExpression> children, int index)
	{
		children.add(patternValue);
		// The pattern takes one position even though it is added as an expression, which keeps the
		// ESCAPE parts at the next indices.
		index++;

		if (hasEscape)
		{
			children.add(buildStringExpression(index++, ' '));
			children.add(buildStringExpression(index++, ESCAPE));
			children.add(buildStringExpression(index++, ' '));
			children.add(escapeCharacter);
		}
	}

	/**
	 * Returns the pattern.
	 *
	 * @return The pattern value, never <code>null</code>
	 */
	public AbstractExpression getPatternValue()
	{
		return patternValue;
	}

	/**
	 * Returns the string expression tested.
	 *
	 * @return The expression preceding <code>LIKE</code>, never <code>null</code>
	 */
	public AbstractExpression getStringExpression()
	{
		return getLeftExpression();
	}

	/** {@inheritDoc} */
	@Override
	String[] identifiers()
	{
		return new String[] { "NOT " + LIKE, LIKE };
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		patternValue    = buildNullExpression();
		escapeCharacter = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// The pattern is required. The escape character is required only if ESCAPE was given.
		return !patternValue.isNull() && (!hasEscape || !escapeCharacter.isNull());
	}

	/** {@inheritDoc} */
	@Override
	boolean parseRight(StringBuilder text)
	{
		// ESCAPE is passed to the handler so that the pattern operand does not take in ESCAPE and
		// what follows it.
		patternValue = parse(text, buildOperandParsingHandler(false, ESCAPE));

		// Without a pattern, ESCAPE is not looked for.
		if (patternValue.isNull())
		{
			return false;
		}

		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		hasEscape = ExpressionTools.startsWithIgnoreCase(text, ESCAPE);

		if (hasEscape)
		{
			text.delete(0, ESCAPE.length());
			// The spacing around ESCAPE is dropped. Both text forms write single spaces.
			ExpressionTools.trimLeadingWhitespace(text);
			escapeCharacter = parse(text, buildOperandParsingHandler(false));
		}
		else
		{
			// No ESCAPE, so the whitespace is put back for whatever follows the expression.
			readdLeadingSpaces(text, whitespace);
		}

		// Returns true even when ESCAPE has no character. isComplete() reports that case.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression rightExpression()
	{
		return patternValue;
	}

	/** {@inheritDoc} */
	@Override
	void rightToText(StringBuilder writer, boolean parsed)
	{
		write(patternValue, writer, parsed);

		if (hasEscape)
		{
			writer.append(' ');
			writer.append(ESCAPE);
			writer.append(' ');
			write(escapeCharacter, writer, parsed);
		}
	}
}
