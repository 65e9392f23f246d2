package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The <code>UPDATE</code> statement of a query.
 *
 * <div><b>BNF:</b> <code>update_statement ::= update_clause [where_clause]</code></div>
 */
public final class UpdateStatement extends AbstractExpression
{
	/**
	 * The <code>UPDATE</code> clause.
	 */
	private AbstractExpression updateClause;

	/**
	 * Whether a whitespace precedes the <code>WHERE</code> clause.
	 */
	private boolean hasSpaceBeforeWhere;

	/**
	 * The <code>WHERE</code> clause.
	 */
	private AbstractExpression whereClause;

	/**
	 * Creates a new <code>UpdateStatement</code>.
	 *
	 * @param parent The parent of this expression
	 */
	UpdateStatement(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * Adds an empty <code>UPDATE</code> clause.
	 *
	 * @return The new clause
	 */
	UpdateClause addUpdateClause()
	{
		UpdateClause clause = new UpdateClause(this);
		updateClause = clause;
		return clause;
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(updateClause);
		children.add(whereClause);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		children.add(updateClause);

		if (hasSpaceBeforeWhere)
		{
			children.add(buildStringExpression(1, ' ', WhereClauseFactory.ID));
		}

		if (!whereClause.isNull())
		{
			children.add(whereClause);
		}
	}

	/** {@inheritDoc} The statement returns no value. */
	@Override
	void findReturnExpression(List<Expression> expressions)
	{
	}

	/**
	 * Returns the <code>UPDATE</code> clause.
	 *
	 * @return The clause, never <code>null</code>
	 */
	public UpdateClause getUpdateClause()
	{
		return (UpdateClause) updateClause;
	}

	/**
	 * Returns the <code>WHERE</code> clause.
	 *
	 * @return The clause or a {@link NullExpression} if it was not parsed
	 */
	public AbstractExpression getWhereClause()
	{
		return whereClause;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		updateClause = new UpdateClause(this);
		whereClause = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		return updateClause.isComplete() && (whereClause.isNull() || whereClause.isComplete());
	}

	/** {@inheritDoc} */
	@Override
	java.util.Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (whereClause.isNull())
		{
			return updateClause.lastExpressionFactories(trailingSpaceExpressionFactories);
		}
		return whereClause.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		updateClause = new UpdateClause(this);
		updateClause.parse(text);

		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		if (ExpressionTools.startsWithIgnoreCase(text, WhereClause.WHERE))
		{
			hasSpaceBeforeWhere = (whitespace > 0);
			whereClause = new WhereClause(this);
			whereClause.parse(text);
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
		updateClause.toParsedText(writer);

		if (hasSpaceBeforeWhere)
		{
			writer.append(' ');
		}

		whereClause.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		updateClause.toText(writer);

		if (!whereClause.isNull())
		{
			writer.append(' ');
			whereClause.toText(writer);
		}
	}
}
