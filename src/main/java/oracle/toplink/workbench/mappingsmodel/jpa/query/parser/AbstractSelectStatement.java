package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The base of the <code>SELECT</code> statements of a query and of a subquery.
 *
 * <div><b>BNF:</b> <code>select_statement ::= select_clause from_clause [where_clause] [groupby_clause] [having_clause]</code></div>
 *
 * @see SelectStatement
 * @see SimpleSelectStatement
 */
public abstract class AbstractSelectStatement extends AbstractExpression
{
	/**
	 * The <code>FROM</code> clause.
	 */
	private AbstractExpression fromClause;

	/**
	 * The <code>GROUP BY</code> clause.
	 */
	private AbstractExpression groupByClause;

	/**
	 * The <code>HAVING</code> clause.
	 */
	private AbstractExpression havingClause;

	/**
	 * The <code>SELECT</code> clause.
	 */
	private AbstractExpression selectClause;

	/**
	 * Whether a whitespace precedes each of the clauses following the <code>SELECT</code> clause:
	 * <code>FROM</code>, <code>WHERE</code>, <code>GROUP BY</code> and <code>HAVING</code>.
	 */
	private boolean[] spaces;

	/**
	 * The <code>WHERE</code> clause.
	 */
	private AbstractExpression whereClause;

	/**
	 * Creates a new <code>AbstractSelectStatement</code>.
	 *
	 * @param parent The parent of this expression
	 */
	AbstractSelectStatement(AbstractExpression parent)
	{
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(selectClause);
		children.add(fromClause);
		children.add(whereClause);
		children.add(groupByClause);
		children.add(havingClause);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		AbstractExpression[] clauses = clauses();
		int index = 0;
		children.add(selectClause);
		index++;

		// Slot i of spaces and of clauses() refers to the same clause (FROM, WHERE, GROUP BY,
		// HAVING), so the space recorded before a clause is emitted just ahead of it.
		for (int clauseIndex = 0; clauseIndex < 4; clauseIndex++)
		{
			if (spaces[clauseIndex])
			{
				// index is the position of the next child, counting the SELECT clause and each
				// space and clause already added.
				children.add(buildStringExpression(index++, ' ', followUpExpressionFactories()));
			}
			if (!clauses[clauseIndex].isNull())
			{
				children.add(clauses[clauseIndex]);
				index++;
			}
		}
	}

	/**
	 * Builds the <code>FROM</code> clause of this statement.
	 */
	abstract AbstractFromClause buildFromClause();

	/**
	 * Builds the <code>SELECT</code> clause of this statement.
	 */
	abstract AbstractSelectClause buildSelectClause();

	private AbstractExpression[] clauses()
	{
		// This order must match spaces, the identifiers in parse() and
		// followUpExpressionFactories(), because all of them are indexed by the same position.
		return new AbstractExpression[] { fromClause, whereClause, groupByClause, havingClause };
	}

	/** {@inheritDoc} */
	@Override
	final void findReturnExpression(List<Expression> expressions)
	{
		selectClause.findReturnExpression(expressions);
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> followUpExpressionFactories()
	{
		return CollectionTools.iterator(new String[] {
			FromClauseFactory.ID, WhereClauseFactory.ID, GroupByClauseFactory.ID, HavingClauseFactory.ID
		});
	}

	/**
	 * Returns the <code>FROM</code> clause.
	 *
	 * @return The clause or a {@link NullExpression} if it was not parsed
	 */
	public final AbstractExpression getFromClause()
	{
		return fromClause;
	}

	/**
	 * Returns the <code>GROUP BY</code> clause.
	 *
	 * @return The clause or a {@link NullExpression} if it was not parsed
	 */
	public final AbstractExpression getGroupByClause()
	{
		return groupByClause;
	}

	/**
	 * Returns the <code>HAVING</code> clause.
	 *
	 * @return The clause or a {@link NullExpression} if it was not parsed
	 */
	public final AbstractExpression getHavingClause()
	{
		return havingClause;
	}

	/**
	 * Returns the <code>SELECT</code> clause.
	 *
	 * @return The clause, never <code>null</code>
	 */
	public final AbstractExpression getSelectClause()
	{
		return selectClause;
	}

	/**
	 * Returns the <code>WHERE</code> clause.
	 *
	 * @return The clause or a {@link NullExpression} if it was not parsed
	 */
	public final AbstractExpression getWhereClause()
	{
		return whereClause;
	}

	/**
	 * Determines whether the <code>FROM</code> clause was parsed.
	 */
	public final boolean hasFromClause()
	{
		return !fromClause.isNull();
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		selectClause  = buildNullExpression();
		fromClause    = buildNullExpression();
		whereClause   = buildNullExpression();
		groupByClause = buildNullExpression();
		havingClause  = buildNullExpression();
		spaces        = new boolean[4];
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// A statement without FROM is never complete. Each other clause counts only if it was
		// parsed.
		if (!selectClause.isComplete() || !hasFromClause())
		{
			return false;
		}

		for (AbstractExpression clause : clauses())
		{
			if (!clause.isNull() && !clause.isComplete())
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the last clause that was parsed.
	 *
	 * @return The last clause, the <code>SELECT</code> clause if no other was parsed
	 */
	AbstractExpression lastClause()
	{
		AbstractExpression[] clauses = clauses();

		// Walks backwards so the clause parsed last wins. For example, with FROM and WHERE parsed,
		// WHERE is returned.
		for (int index = clauses.length; --index >= 0; )
		{
			if (!clauses[index].isNull())
			{
				return clauses[index];
			}
		}

		return selectClause;
	}

	/**
	 * {@inheritDoc} What can end the last clause, then the clauses that can follow it.
	 */
	@Override
	final Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		AbstractExpression lastClause = lastClause();
		List<String> factoryIds = new ArrayList<String>();
		CollectionTools.addAll(factoryIds, lastClause.lastExpressionFactories(trailingSpaceExpressionFactories));

		// The clauses are in the order of the follow-ups: FROM, WHERE, GROUP BY, HAVING [, ORDER BY]
		List<String> followUps = CollectionTools.list(followUpExpressionFactories());
		// Position after the last clause in the follow-ups. For example, a clause at position 1
		// gives 2, so the third and fourth IDs are offered. If the text is not one of the IDs,
		// indexOf gives -1, index becomes 0, and nothing is added.
		int index = (lastClause == selectClause) ? 0 : followUps.indexOf(lastClause.getText()) + 1;

		if (lastClause == selectClause)
		{
			// Right after SELECT, only FROM can follow.
			factoryIds.add(followUps.get(0));
		}
		else if (index > 0)
		{
			factoryIds.addAll(followUps.subList(index, followUps.size()));
		}

		return factoryIds.iterator();
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		selectClause = buildSelectClause();
		selectClause.parse(text);

		// The whitespace count is either recorded in spaces or put back.
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		if (ExpressionTools.startsWithIgnoreCase(text, AbstractFromClause.FROM))
		{
			spaces[0] = (whitespace > 0);
			fromClause = buildFromClause();
			fromClause.parse(text);
			whitespace = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Each identifier is tried once, in this order. A clause out of order, e.g. WHERE after
		// HAVING, is left in the text unparsed.
		String[] identifiers = { WhereClause.WHERE, GroupByClauseFactory.ID, HavingClause.HAVING };

		for (int index = 0; index < identifiers.length; index++)
		{
			if (ExpressionTools.startsWithIgnoreCase(text, identifiers[index]))
			{
				// index + 1 because slot 0 of spaces belongs to FROM.
				spaces[index + 1] = (whitespace > 0);
				AbstractExpression clause = expressionFactory(identifiers[index]).buildExpression(this, text, null);
				setClause(index, clause);
				whitespace = ExpressionTools.trimLeadingWhitespace(text);
			}
		}

		// Whitespace after the last clause is returned to the text for the parent to see.
		readdLeadingSpaces(text, whitespace);
	}

	private void setClause(int index, AbstractExpression clause)
	{
		switch (index)
		{
			case 0:  whereClause   = clause; break;
			case 1:  groupByClause = clause; break;
			// index 2, the HAVING entry of the identifiers array.
			default: havingClause  = clause; break;
		}
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		selectClause.toParsedText(writer);
		AbstractExpression[] clauses = clauses();

		for (int index = 0; index < clauses.length; index++)
		{
			if (spaces[index])
			{
				writer.append(' ');
			}
			clauses[index].toParsedText(writer);
		}
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		selectClause.toText(writer);

		for (AbstractExpression clause : clauses())
		{
			// Writes a single space before each parsed clause, whatever the original whitespace
			// was.
			if (!clause.isNull())
			{
				writer.append(' ');
				clause.toText(writer);
			}
		}
	}
}
