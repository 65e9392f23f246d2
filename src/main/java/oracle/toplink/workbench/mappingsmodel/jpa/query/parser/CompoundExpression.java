package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * An expression made of a left expression, an identifier (an operator such as <code>AND</code>,
 * <code>+</code> or <code>=</code>) and a right expression.
 *
 * <div><b>BNF:</b> <code>expression ::= left_expression identifier right_expression</code></div>
 *
 * @see ArithmeticExpression
 * @see LogicalExpression
 * @see ComparisonExpression
 */
public abstract class CompoundExpression extends AbstractExpression
{
	/**
	 * Whether a whitespace follows the identifier.
	 */
	private boolean hasSpaceAfterIdentifier;

	/**
	 * The expression on the left side of the identifier.
	 */
	private AbstractExpression leftExpression;

	/**
	 * The expression on the right side of the identifier.
	 */
	private AbstractExpression rightExpression;

	/**
	 * Creates a new <code>CompoundExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param identifier The identifier of this expression
	 */
	CompoundExpression(AbstractExpression parent, String identifier)
	{
		super(parent, identifier);
	}

	/** {@inheritDoc} */
	@Override
	final void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(leftExpression);
		children.add(rightExpression);
	}

	/** {@inheritDoc} */
	@Override
	final void addOrderedChildrenTo(List<StringExpression> children)
	{
		int index = 0;

		if (!leftExpression.isNull())
		{
			children.add(leftExpression);
			// The left expression takes index 0 itself, so only the counter moves and the space
			// after it gets index 1.
			index++;
			children.add(buildStringExpression(index++, ' ', identifierExpressionFactoryId()));
		}

		// The identifier gets index 0 without a left side and index 2 with one, as in "a AND b".
		children.add(buildStringExpression(index++, getText(), identifierExpressionFactoryId()));

		if (hasSpaceAfterIdentifier)
		{
			// This is recorded only when parse found both whitespace and a right side. The space
			// proposes every factory this expression accepts.
			children.add(buildStringExpression(index++, ' ', expressionFactories()));
		}

		// This is added even when nothing was parsed, so the right side's placeholder always ends
		// the list.
		children.add(rightExpression);
	}

	/**
	 * Builds the handler that parses the right expression.
	 *
	 * @return The handler used to parse the right side of the identifier
	 */
	abstract ParsingHandler buildParsingHandler();

	/** {@inheritDoc} */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		// The type of a parameter is given by the other side of the identifier
		if ((leftExpression == parameter) && !(rightExpression instanceof InputParameter))
		{
			// When both sides are parameters, neither gives a type and the parent decides. A
			// missing other side returns null instead of asking the parent.
			return rightExpression.isNull() ? null : rightExpression;
		}

		if ((rightExpression == parameter) && !(leftExpression instanceof InputParameter))
		{
			return leftExpression.isNull() ? null : leftExpression;
		}

		return super.findBestMatchForParameterType(parameter);
	}

	/**
	 * Returns the expression on the left side of the identifier.
	 *
	 * @return The left expression, never <code>null</code>
	 */
	public final AbstractExpression getLeftExpression()
	{
		return leftExpression;
	}

	/**
	 * Returns the expression on the right side of the identifier.
	 *
	 * @return The right expression, never <code>null</code>
	 */
	public final AbstractExpression getRightExpression()
	{
		return rightExpression;
	}

	/**
	 * Returns the IDs of the factories that can be written where the identifier is.
	 *
	 * @return The factory IDs
	 */
	abstract Iterator<String> identifierExpressionFactoryId();

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		// Both sides start as null expressions, so the getters and the writers never see null.
		super.initialize();
		leftExpression  = buildNullExpression();
		rightExpression = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	final boolean isAggregatable()
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	final boolean isComplete()
	{
		// Only the right side is checked: "a AND" is incomplete, while "AND b" counts as complete.
		return !rightExpression.isNull() && rightExpression.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	boolean isConditional()
	{
		return leftExpression.isConditional() || rightExpression.isConditional();
	}

	/** {@inheritDoc} */
	@Override
	final Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (rightExpression.isNull())
		{
			// Nothing follows the identifier yet, so any factory of this expression may come next.
			return expressionFactories();
		}

		return rightExpression.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/** {@inheritDoc} */
	@Override
	final void parse(StringBuilder text)
	{
		// parseIdentifier reads the identifier from the front of the text, so it must run before
		// removeIdentifier takes it out.
		String identifier = parseIdentifier(text);
		removeIdentifier(text, identifier);

		// The count is kept so the whitespace can be given back when no right side follows.
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		rightExpression = parse(text, buildParsingHandler());

		if (rightExpression.isNull())
		{
			// The whitespace goes back to the text for the parent to read, and no space after the
			// identifier is recorded.
			readdLeadingSpaces(text, whitespace);
		}
		else
		{
			hasSpaceAfterIdentifier = (whitespace > 0);
		}
	}

	/**
	 * Retrieves the identifier at the beginning of the text and makes it the text of this
	 * expression.
	 *
	 * @param text The text to parse, which starts with the identifier
	 * @return The identifier as it appears in the standard form
	 */
	abstract String parseIdentifier(StringBuilder text);

	/**
	 * Sets the expression on the left side of the identifier.
	 *
	 * @param leftExpression The left expression
	 */
	final void setLeftExpression(AbstractExpression leftExpression)
	{
		// null becomes a null expression, which keeps the never-null rule of the getters. The new
		// side is then adopted as a child.
		this.leftExpression = (leftExpression != null) ? leftExpression : buildNullExpression();
		this.leftExpression.setParent(this);
	}

	/**
	 * Sets the expression on the right side of the identifier.
	 *
	 * @param rightExpression The right expression
	 */
	final void setRightExpression(AbstractExpression rightExpression)
	{
		this.rightExpression = (rightExpression != null) ? rightExpression : buildNullExpression();
		this.rightExpression.setParent(this);
	}

	/** {@inheritDoc} */
	@Override
	final void toParsedText(StringBuilder writer)
	{
		if (!leftExpression.isNull())
		{
			leftExpression.toParsedText(writer);
			writer.append(' ');
		}

		writer.append(getText());

		if (hasSpaceAfterIdentifier)
		{
			writer.append(' ');
		}

		rightExpression.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	final void toText(StringBuilder writer)
	{
		// The standard form ignores recorded whitespace. It writes one space between parts, and
		// none after the identifier when the right side is missing.
		if (!leftExpression.isNull())
		{
			leftExpression.toText(writer);
			writer.append(' ');
		}

		writer.append(getText());

		if (!rightExpression.isNull())
		{
			writer.append(' ');
			rightExpression.toText(writer);
		}
	}
}
