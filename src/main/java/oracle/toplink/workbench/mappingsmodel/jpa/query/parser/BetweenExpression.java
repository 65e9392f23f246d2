/*
 * Parses and writes the part of a BETWEEN test after the identifier: a lower bound, an optional
 * AND and an upper bound. parseRight reads the lower bound, then looks for AND, and reads the
 * upper bound only once AND is found. The hasAnd flag it sets then decides which children
 * addRightOrderedChildrenTo lists, what rightToText writes and whether isComplete holds, so all
 * three match what was parsed.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Tests whether a value lies between two bounds, both included.
 *
 * <div><b>BNF:</b> <code>between_expression ::= expression [NOT] BETWEEN lower_bound AND upper_bound</code></div>
 */
public final class BetweenExpression extends ConditionalOperatorExpression
{
	/**
	 * Whether <code>AND</code> was parsed.
	 */
	private boolean hasAnd;

	/**
	 * The lower bound.
	 */
	private AbstractExpression lowerBoundExpression;

	/**
	 * The upper bound.
	 */
	private AbstractExpression upperBoundExpression;

	/**
	 * Creates a new <code>BetweenExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param expression The expression tested, which precedes <code>BETWEEN</code>
	 */
	BetweenExpression(AbstractExpression parent, AbstractExpression expression)
	{
		super(parent, expression);
	}

	/** {@inheritDoc} */
	@Override
	void addRightChildrenTo(Collection<Expression> children)
	{
		children.add(lowerBoundExpression);
		children.add(upperBoundExpression);
	}

	/** {@inheritDoc} */
	@Override
	void addRightOrderedChildrenTo(List<StringExpression> children, int index)
	{
		children.add(lowerBoundExpression);
		// The lower bound takes one position, so the index moves past it before the string
		// expressions that follow are numbered.
		index++;

		// Without AND nothing after the lower bound is listed, not even the upper bound's null
		// expression.
		if (hasAnd)
		{
			children.add(buildStringExpression(index++, ' '));
			children.add(buildStringExpression(index++, AndExpression.AND));
			children.add(buildStringExpression(index++, ' '));
			children.add(upperBoundExpression);
		}
	}

	/** {@inheritDoc} */
	@Override
	String[] identifiers()
	{
		return new String[] { BetweenExpressionFactory.ID_WITHOUT_NOT, BetweenExpressionFactory.ID_WITH_NOT };
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		lowerBoundExpression = buildNullExpression();
		upperBoundExpression = buildNullExpression();
		// These factory IDs let each bound be arithmetic, a function result or a date-time value,
		// as well as what the superclass allows.
		addExpressionFactory("+");
		addExpressionFactory("-");
		addExpressionFactory("*");
		addExpressionFactory("/");
		addExpressionFactory("functions-returning-numeric");
		addExpressionFactory("functions-returning-string");
		addExpressionFactory("date-time");
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// Only AND and the upper bound are tested, so "x BETWEEN 1" is incomplete and "x BETWEEN 1
		// AND 5" is complete; the lower bound is not checked here.
		return hasAnd && !upperBoundExpression.isNull();
	}

	/** {@inheritDoc} */
	@Override
	boolean parseRight(StringBuilder text)
	{
		lowerBoundExpression = parse(text, buildOperandParsingHandler(false));

		if (lowerBoundExpression.isNull())
		{
			// With no lower bound, parsing stops here, hasAnd stays false and the upper bound
			// stays a null expression.
			return false;
		}

		// The whitespace count is kept so it can be put back when no AND follows.
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		hasAnd = ExpressionTools.startsWithIgnoreCase(text, AndExpression.AND);

		if (hasAnd)
		{
			// startsWithIgnoreCase only tests the text, so AND is removed here by its length.
			text.delete(0, AndExpression.AND.length());
			ExpressionTools.trimLeadingWhitespace(text);
			upperBoundExpression = parse(text, buildOperandParsingHandler(false));
		}
		else
		{
			// The trimmed whitespace is put back so the text after the lower bound is left as it
			// was found.
			readdLeadingSpaces(text, whitespace);
		}

		return true;
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression rightExpression()
	{
		return lowerBoundExpression;
	}

	/** {@inheritDoc} */
	@Override
	void rightToText(StringBuilder writer, boolean parsed)
	{
		write(lowerBoundExpression, writer, parsed);

		if (hasAnd)
		{
			// One space is always written on each side of AND; the whitespace parseRight trimmed
			// around AND is not recorded.
			writer.append(' ');
			writer.append(AndExpression.AND);
			writer.append(' ');
			write(upperBoundExpression, writer, parsed);
		}
	}
}
