package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Tests whether a collection is empty.
 *
 * <div><b>BNF:</b> <code>collection_valued_path_expression IS [NOT] EMPTY</code></div>
 */
public final class EmptyCollectionComparisonExpression extends ConditionalOperatorExpression
{
	/**
	 * Creates a new <code>EmptyCollectionComparisonExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param expression The expression tested, which precedes <code>IS</code>
	 */
	EmptyCollectionComparisonExpression(AbstractExpression parent, AbstractExpression expression)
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
		// The negated form comes first, since identifiers requires the longest first.
		return new String[] { "IS NOT EMPTY", "IS EMPTY" };
	}

	/** {@inheritDoc} The identifier is the whole expression, nothing follows it. */
	@Override
	boolean parseRight(StringBuilder text)
	{
		// Returning false makes parse give back any whitespace after the identifier.
		return false;
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression rightExpression()
	{
		// Nothing follows the identifier, so a parameter on the left gets null as its type match.
		return null;
	}

	/** {@inheritDoc} */
	@Override
	void rightToText(StringBuilder writer, boolean parsed)
	{
	}
}
