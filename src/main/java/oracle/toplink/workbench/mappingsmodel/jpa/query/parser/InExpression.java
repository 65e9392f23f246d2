package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Tests whether a value is one of a list of values or of the result of a subquery.
 *
 * <div><b>BNF:</b> <code>in_expression ::= state_field_path_expression [NOT] IN ( in_item {, in_item}* | subquery)</code></div>
 */
public final class InExpression extends ConditionalOperatorExpression
{
	/**
	 * Whether the closing parenthesis was parsed.
	 */
	private boolean hasCloseParenthesis;

	/**
	 * Whether the opening parenthesis was parsed.
	 */
	private boolean hasOpenParenthesis;

	/**
	 * The items or the subquery between the parentheses.
	 */
	private AbstractExpression inItems;

	/**
	 * Creates a new <code>InExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param expression The expression tested, which precedes <code>IN</code>
	 */
	InExpression(AbstractExpression parent, AbstractExpression expression)
	{
		super(parent, expression);
	}

	/** {@inheritDoc} */
	@Override
	void addRightChildrenTo(Collection<Expression> children)
	{
		children.add(inItems);
	}

	/** {@inheritDoc} */
	@Override
	void addRightOrderedChildrenTo(List<StringExpression> children, int index)
	{
		// Numbering continues from the given index. With a left side and a space after IN, '('
		// gets 4, the items 5 and ')' 6.
		if (hasOpenParenthesis)
		{
			children.add(buildStringExpression(index++, '(', expressionFactories()));
		}

		children.add(inItems);
		// The items take an index even when nothing was parsed between the parentheses.
		index++;

		if (hasCloseParenthesis)
		{
			children.add(buildStringExpression(index++, ')'));
		}
	}

	/**
	 * Returns the items or the subquery between the parentheses.
	 *
	 * @return The items, a {@link CollectionExpression} when there are several, never <code>null</code>
	 */
	public AbstractExpression getInItems()
	{
		return inItems;
	}

	/**
	 * Returns the expression tested.
	 *
	 * @return The expression preceding <code>IN</code>, never <code>null</code>
	 */
	public AbstractExpression getStateFieldPathExpression()
	{
		return getLeftExpression();
	}

	/** {@inheritDoc} */
	@Override
	String[] identifiers()
	{
		return new String[] { InExpressionFactory.ID_WITH_NOT, InExpressionFactory.ID_WITHOUT_NOT };
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		inItems = buildNullExpression();
		addExpressionFactory("simple-select");
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// This needs the closing parenthesis and a parsed item, so "IN :values" without
		// parentheses never counts as complete.
		return hasCloseParenthesis && !inItems.isNull();
	}

	/** {@inheritDoc} */
	@Override
	boolean parseRight(StringBuilder text)
	{
		// parse only calls this with non-empty text, so the first character exists.
		hasOpenParenthesis = (text.charAt(0) == '(');

		if (!hasOpenParenthesis)
		{
			// A single parameter can hold the values, e.g. IN :values
			inItems = parse(text, buildOperandParsingHandler(false));
			// Returning false makes parse give back the whitespace after IN.
			return !inItems.isNull();
		}

		// The '(' is removed from the text; only the flag keeps it for writing.
		text.deleteCharAt(0);
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		inItems = parse(text, buildOperandParsingHandler(true));

		if (!inItems.isNull())
		{
			// Once items were parsed, the whitespace to give back is the one after them rather
			// than the one after '('.
			whitespace = ExpressionTools.trimLeadingWhitespace(text);
		}

		// The text may end right after the items, hence the length check.
		hasCloseParenthesis = (text.length() > 0) && (text.charAt(0) == ')');

		if (hasCloseParenthesis)
		{
			text.deleteCharAt(0);
		}
		else
		{
			readdLeadingSpaces(text, whitespace);
		}

		// This returns true once '(' was read, even with no items or no ')', so the space after IN
		// is kept.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression rightExpression()
	{
		return inItems;
	}

	/** {@inheritDoc} */
	@Override
	void rightToText(StringBuilder writer, boolean parsed)
	{
		if (hasOpenParenthesis)
		{
			writer.append('(');
		}

		write(inItems, writer, parsed);

		if (hasCloseParenthesis)
		{
			writer.append(')');
		}
	}
}
