package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.iterators.CompositeIterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The <code>SELECT</code> statement of a query, which may end with an <code>ORDER BY</code>
 * clause.
 *
 * <div><b>BNF:</b> <code>select_statement ::= select_clause from_clause [where_clause] [groupby_clause] [having_clause] [orderby_clause]</code></div>
 */
public final class SelectStatement extends AbstractSelectStatement
{
	/**
	 * Whether a whitespace precedes the <code>ORDER BY</code> clause.
	 */
	private boolean hasSpaceBeforeOrderBy;

	/**
	 * The <code>ORDER BY</code> clause.
	 */
	private AbstractExpression orderByClause;

	/**
	 * Creates a new <code>SelectStatement</code>.
	 *
	 * @param parent The parent of this expression
	 */
	SelectStatement(AbstractExpression parent)
	{
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(orderByClause);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		super.addOrderedChildrenTo(children);

		if (hasSpaceBeforeOrderBy)
		{
			// The superclass adds a varying number of children, so the current size is the next
			// index.
			children.add(buildStringExpression(children.size(), ' ', OrderByClauseFactory.ID));
		}

		// Unlike addChildrenTo(), a missing ORDER BY clause is left out here.
		if (!orderByClause.isNull())
		{
			children.add(orderByClause);
		}
	}

	/** {@inheritDoc} */
	@Override
	FromClause buildFromClause()
	{
		return new FromClause(this);
	}

	/** {@inheritDoc} */
	@Override
	SelectClause buildSelectClause()
	{
		return new SelectClause(this);
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> followUpExpressionFactories()
	{
		// ORDER BY is offered after whatever can follow the other clauses, since it comes last.
		return new CompositeIterator<String>(
			super.followUpExpressionFactories(),
			OrderByClauseFactory.ID
		);
	}

	/**
	 * Returns the <code>ORDER BY</code> clause.
	 *
	 * @return The clause or a {@link NullExpression} if it was not parsed
	 */
	public AbstractExpression getOrderByClause()
	{
		return orderByClause;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		orderByClause = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// ORDER BY is optional, but if it was started it has to be complete.
		return super.isComplete() && (orderByClause.isNull() || orderByClause.isComplete());
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression lastClause()
	{
		// When ORDER BY is present, it is the last clause.
		return orderByClause.isNull() ? super.lastClause() : orderByClause;
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		super.parse(text);

		// Without ORDER BY, the whitespace is put back for the parent.
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		if (ExpressionTools.startsWithIgnoreCase(text, OrderByClause.ORDER_BY))
		{
			hasSpaceBeforeOrderBy = (whitespace > 0);
			orderByClause = new OrderByClause(this);
			orderByClause.parse(text);
		}
		else
		{
			readdLeadingSpaces(text, whitespace);
		}
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		super.toParsedText(writer);

		if (hasSpaceBeforeOrderBy)
		{
			writer.append(' ');
		}

		orderByClause.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		super.toText(writer);

		if (!orderByClause.isNull())
		{
			writer.append(' ');
			orderByClause.toText(writer);
		}
	}
}
