package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.utility.Assert;

/**
 * The actual expression that's not complete or has the wrong syntax.
 */
public final class BadExpression extends AbstractExpression
{
	/**
	 * The actual expression that's either not complete or has the wrong syntax.
	 */
	private final AbstractExpression expression;

	/**
	 * Creates a new <code>BadExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param expression The bad expression
	 */
	BadExpression(AbstractExpression parent, AbstractExpression expression)
	{
		super(parent);
		// The wrapped expression is final and only its text is reproduced; this node adds no
		// characters of its own.
		this.expression = expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(expression);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// The wrapped expression is the only ordered child, so no separators are added for the
		// invalid part.
		children.add(expression);
	}

	/**
	 * The actual expression that's either not complete or has an invalid
	 * syntax.
	 *
	 * @return The invalid, incomplete or both expression
	 */
	public AbstractExpression getExpression()
	{
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isUnknown()
	{
		// Always reported as unknown so callers such as CollectionExpression offer follow-up
		// factories instead of asking it.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text)
	{
		// Shouldn't parse a bad expression
		Assert.fail("parse() can't be invoked for BadExpression");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toParsedText(StringBuilder writer)
	{
		expression.toParsedText(writer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer)
	{
		expression.toText(writer);
	}
}
