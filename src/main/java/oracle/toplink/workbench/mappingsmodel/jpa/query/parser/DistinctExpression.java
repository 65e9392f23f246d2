package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The argument of an aggregate function that starts with <code>DISTINCT</code>, which eliminates
 * the duplicate values before the function is applied.
 *
 * <div><b>BNF:</b> <code>DISTINCT state_field_path_expression</code></div>
 *
 * @see AbstractFunction
 */
public final class DistinctExpression extends AbstractExpression
{
	/**
	 * The expression following <code>DISTINCT</code>.
	 */
	private AbstractExpression expression;

	/**
	 * Whether a whitespace follows <code>DISTINCT</code>.
	 */
	private boolean hasSpace;

	/**
	 * Creates a new <code>DistinctExpression</code>.
	 *
	 * @param parent The parent of this expression
	 */
	DistinctExpression(AbstractExpression parent)
	{
		super(parent, DistinctExpressionFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(expression);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// Index 0 is DISTINCT; index 1 is the space that may follow it, which proposes state field
		// paths.
		children.add(buildStringExpression(0, getText(), DistinctExpressionFactory.ID, false));

		if (hasSpace)
		{
			children.add(buildStringExpression(1, ' ', StateFieldPathExpressionFactory.ID));
		}

		// This is added even when nothing was parsed, as a null expression.
		children.add(expression);
	}

	/** {@inheritDoc} */
	@Override
	void findReturnExpression(List<Expression> expressions)
	{
		// DISTINCT adds nothing itself; the return expression is that of its operand.
		expression.findReturnExpression(expressions);
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		expression = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// DISTINCT without an operand is incomplete.
		return !expression.isNull() && expression.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		removeIdentifier(text, DistinctExpressionFactory.ID);
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		expression = parse(text, new DefaultParsingHandler(LiteralExpressionFactory.ID));

		if (expression.isNull())
		{
			// Nothing followed DISTINCT, so the whitespace returns to the text and no space is
			// recorded.
			readdLeadingSpaces(text, whitespace);
		}
		else
		{
			hasSpace = (whitespace > 0);
		}
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		writer.append(getText());
		if (hasSpace)
		{
			writer.append(' ');
		}
		expression.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		writer.append(getText());
		if (!expression.isNull())
		{
			writer.append(' ');
			expression.toText(writer);
		}
	}
}
