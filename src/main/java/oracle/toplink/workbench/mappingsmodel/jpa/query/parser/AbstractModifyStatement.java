package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The base of the statements that modify entities: <code>DELETE FROM</code> and <code>UPDATE</code>.
 *
 * <div><b>BNF:</b> <code>modify_statement ::= modify_clause [where_clause]</code></div>
 *
 * @see DeleteStatement
 * @see UpdateStatement
 */
public abstract class AbstractModifyStatement extends AbstractExpression
{
	/**
	 * The <code>DELETE FROM</code> or <code>UPDATE</code> clause.
	 */
	private AbstractExpression modifyClause;

	/**
	 * Whether a whitespace precedes the <code>WHERE</code> clause.
	 */
	private boolean hasSpaceBeforeWhere;

	/**
	 * The <code>WHERE</code> clause.
	 */
	private AbstractExpression whereClause;

	/**
	 * Creates a new <code>AbstractModifyStatement</code>.
	 *
	 * @param parent The parent of this expression
	 */
	AbstractModifyStatement(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * Adds an empty modify clause.
	 *
	 * @return The new clause
	 */
	AbstractExpression addModifyClause()
	{
		modifyClause = buildModifyClause();
		return modifyClause;
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(modifyClause);
		children.add(whereClause);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		children.add(modifyClause);

		// The space is only recorded when a WHERE clause was parsed after it. It becomes its own
		// child so completion after it offers WHERE.
		if (hasSpaceBeforeWhere)
		{
			children.add(buildStringExpression(1, ' ', WhereClauseFactory.ID));
		}

		// whereClause is never null after initialize. A NullExpression marks its absence, so
		// isNull() is tested instead.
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
	 * Creates the empty modify clause of this statement.
	 *
	 * @return The new clause
	 */
	abstract AbstractExpression buildModifyClause();

	/**
	 * Returns the modify clause.
	 *
	 * @return The clause, never <code>null</code>
	 */
	AbstractExpression getModifyClause()
	{
		return modifyClause;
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
		modifyClause = buildModifyClause();
		whereClause = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// An absent WHERE clause does not make the statement incomplete.
		return modifyClause.isComplete() && (whereClause.isNull() || whereClause.isComplete());
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		// Completion choices come from whichever part was parsed last.
		if (whereClause.isNull())
		{
			return modifyClause.lastExpressionFactories(trailingSpaceExpressionFactories);
		}
		return whereClause.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		// This replaces the clause built by initialize, so each parse starts from an empty clause.
		modifyClause = buildModifyClause();
		modifyClause.parse(text);

		// The whitespace is consumed only tentatively, until it is known whether WHERE follows.
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		if (ExpressionTools.startsWithIgnoreCase(text, WhereClause.WHERE))
		{
			hasSpaceBeforeWhere = (whitespace > 0);
			whereClause = new WhereClause(this);
			whereClause.parse(text);
		}
		else
		{
			// Without WHERE, the spaces go back to the text, so whatever follows the statement
			// still sees them.
			readdLeadingSpaces(text, whitespace);
		}
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		modifyClause.toParsedText(writer);

		// The recorded spacing is reproduced here. toText always writes exactly one space instead.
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
		modifyClause.toText(writer);

		if (!whereClause.isNull())
		{
			writer.append(' ');
			whereClause.toText(writer);
		}
	}
}
