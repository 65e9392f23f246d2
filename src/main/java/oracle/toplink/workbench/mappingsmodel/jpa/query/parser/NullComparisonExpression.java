package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Tests whether a value is <code>NULL</code>.
 *
 * <div><b>BNF:</b> <code>expression IS [NOT] NULL</code></div>
 */
public final class NullComparisonExpression extends ConditionalOperatorExpression
{
	/**
	 * Creates a new <code>NullComparisonExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param expression The expression tested, which precedes <code>IS</code>
	 */
	NullComparisonExpression(AbstractExpression parent, AbstractExpression expression)
	{
		super(parent, expression);
	}

	/** {@inheritDoc} */
	@Override
	void addRightChildrenTo(Collection<Expression> children)
	{
	}

	/** {@inheritDoc} */
	@Override
	void addRightOrderedChildrenTo(List<StringExpression> children, int index)
	{
	}

	/** {@inheritDoc} */
	@Override
	String[] identifiers()
	{
		// Both forms map to this class.
		return new String[] { "IS NOT NULL", "IS NULL" };
	}

	/** {@inheritDoc} The identifier is the whole expression, nothing follows it. */
	@Override
	boolean parseRight(StringBuilder text)
	{
		// Returning false means nothing follows the identifier.
		return false;
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression rightExpression()
	{
		// There is no right operand, so this returns null rather than a null expression.
		return null;
	}

	/** {@inheritDoc} */
	@Override
	void rightToText(StringBuilder writer, boolean parsed)
	{
	}
}
