package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Default implementation that represents a simple set of characters.
 *
 * @see StringExpression
 */
final class DefaultStringExpression extends StringExpression
{
	/**
	 * Determines whether the IDs of the {@link ExpressionFactory ExpressionFactories}
	 * should be returned when the position is at the end of the value. By
	 * default, they will always be returned.
	 */
	private boolean allowExpressionFactoryOnCompleteQuery;

	/**
	 * The list of IDs of {@link ExpressionFactory ExpressionFactories} which
	 * can start with this character.
	 */
	private Collection<String> expressionFactoryIds;

	/**
	 * The position where this is located in the query.
	 */
	private int index;

	/**
	 * The {@link Expression} which owns this string expression.
	 */
	private final AbstractExpression owningExpression;

	/**
	 * The actual characters in the query. It does not get parsed, it simply
	 * represents a set of characters contained in the query to parse. It can be
	 * used to know the list of {@link ExpressionFactory} IDs which can start
	 * with this character.
	 */
	private final String value;

	/**
	 * Creates a new <code>DefaultStringExpression</code>.
	 *
	 * @param owningExpression The {@link Expression} which owns this
	 * one
	 * @param index The position of this <code>StringExpression</code> within its
	 * parent
	 * @param value The string representation of this
	 * @param expressionFactoryIds The collection {@link ExpressionFactory}'s id
	 * which start with <code>value</code>
	 */
	DefaultStringExpression(AbstractExpression owningExpression,
	                        int index,
	                        String value,
	                        Iterator<String> expressionFactoryIds)
	{
		// Defaults to true, so factory IDs are offered even when the position is at the end of the
		// value.
		this(owningExpression, index, value, expressionFactoryIds, true);
	}

	/**
	 * Creates a new <code>DefaultStringExpression</code>.
	 *
	 * @param owningExpression The {@link Expression} which owns this
	 * one
	 * @param index The position of this <code>StringExpression</code> within its
	 * parent
	 * @param value The string representation of this
	 * @param expressionFactoryIds The collection {@link ExpressionFactory}'s id
	 * which start with <code>value</code>
	 * @param allowExpressionFactoryOnCompleteQuery <code>true</code> if the
	 * IDs of the {@link ExpressionFactory ExpressionFactories} should be returned
	 * when the position is at the end of the value; <code>false</code> if they
	 * should not
	 */
	DefaultStringExpression(AbstractExpression owningExpression,
	                        int index,
	                        String value,
	                        Iterator<String> expressionFactoryIds,
	                        boolean allowExpressionFactoryOnCompleteQuery)
	{
		super();
		this.index = index;
		this.value = value;
		this.owningExpression = owningExpression;
		// The iterator is stored as a collection so that every call to expressionFactoryIds can
		// return a fresh iterator over the same IDs.
		this.expressionFactoryIds = CollectionTools.collection(expressionFactoryIds);
		this.allowExpressionFactoryOnCompleteQuery = allowExpressionFactoryOnCompleteQuery;
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> expressionFactoryIds(CharSequence actualQuery, int position)
	{
		// The position is relative to this value. For example, with the value "DELETE FROM" (11
		// characters) and the flag false, position 11 yields no IDs, while any other position
		// yields all of them.
		if ((!allowExpressionFactoryOnCompleteQuery) && (value.length() == position))
		{
			return NullIterator.instance();
		}
		return expressionFactoryIds.iterator();
	}

	/**
	 * {@inheritDoc} This method returns itself.
	 */
	@Override
	StringExpression findChildExpression(CharSequence actualQuery, int... position)
	{
		// A plain string has no children, so every position resolves to this expression.
		return this;
	}

	/** {@inheritDoc} */
	@Override
	int getIndex()
	{
		return index;
	}

	/** {@inheritDoc} */
	@Override
	Expression getOwningExpression()
	{
		return owningExpression;
	}

	/** {@inheritDoc} */
	@Override
	int positionWithinOwningExpression()
	{
		// Sums the parsed lengths of the siblings that come before this one. For example, with
		// siblings "SELECT", " " and "e" and this at index 2, the result is 6 + 1 = 7.
		int position = 0;

		for (Iterator<StringExpression> iter = owningExpression.orderedChildren(); iter.hasNext(); )
		{
			StringExpression expression = iter.next();

			// Siblings are matched by index, not by identity. If no sibling has this index, the
			// result is the length of all siblings combined.
			if (index == expression.getIndex())
			{
				break;
			}

			position += expression.toParsedText().length();
		}

		return position;
	}

	/** {@inheritDoc} */
	@Override
	String toParsedText()
	{
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return toParsedText();
	}
}
