package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The <code>DELETE FROM</code> statement of a query.
 *
 * <div><b>BNF:</b> <code>delete_statement ::= delete_clause [where_clause]</code></div>
 */
public final class DeleteStatement extends AbstractExpression
{
	/**
	 * The <code>DELETE FROM</code> clause.
	 */
	private AbstractExpression deleteClause;

	/**
	 * Whether a whitespace precedes the <code>WHERE</code> clause.
	 */
	private boolean hasSpaceBeforeWhere;

	/**
	 * The <code>WHERE</code> clause.
	 */
	private AbstractExpression whereClause;

	/**
	 * Creates a new <code>DeleteStatement</code>.
	 *
	 * @param parent The parent of this expression
	 */
	DeleteStatement(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * Adds an empty <code>DELETE FROM</code> clause.
	 *
	 * @return The new clause
	 */
	DeleteClause addDeleteClause()
	{
		DeleteClause clause = new DeleteClause(this);
		deleteClause = clause;
		return clause;
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(deleteClause);
		children.add(whereClause);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		children.add(deleteClause);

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
	 * Returns the <code>DELETE FROM</code> clause.
	 *
	 * @return The clause, never <code>null</code>
	 */
	public DeleteClause getDeleteClause()
	{
		return (DeleteClause) deleteClause;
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
		deleteClause = new DeleteClause(this);
		whereClause = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		return deleteClause.isComplete() && (whereClause.isNull() || whereClause.isComplete());
	}

	/** {@inheritDoc} */
	@Override
	java.util.Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (whereClause.isNull())
		{
			return deleteClause.lastExpressionFactories(trailingSpaceExpressionFactories);
		}
		return whereClause.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		deleteClause = new DeleteClause(this);
		deleteClause.parse(text);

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
		deleteClause.toParsedText(writer);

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
		deleteClause.toText(writer);

		if (!whereClause.isNull())
		{
			writer.append(' ');
			whereClause.toText(writer);
		}
	}
}
