package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The base of the <code>SELECT</code> clauses of a query and of a subquery.
 *
 * <div><b>BNF:</b> <code>select_clause ::= SELECT [DISTINCT] select_expression {, select_expression}*</code></div>
 *
 * @see SelectClause
 * @see SimpleSelectClause
 */
public abstract class AbstractSelectClause extends AbstractExpression
{
	/**
	 * The identifier of the clause.
	 */
	public static final String SELECT = "SELECT";

	/**
	 * The identifier that eliminates the duplicate results.
	 */
	public static final String DISTINCT = "DISTINCT";

	/**
	 * Whether <code>DISTINCT</code> was parsed.
	 */
	private boolean hasDistinct;

	/**
	 * Whether a whitespace follows <code>DISTINCT</code>.
	 */
	private boolean hasSpaceAfterDistinct;

	/**
	 * Whether a whitespace follows <code>SELECT</code>.
	 */
	private boolean hasSpaceAfterSelect;

	/**
	 * The selected expressions.
	 */
	private AbstractExpression selectExpression;

	/**
	 * Creates a new <code>AbstractSelectClause</code>.
	 *
	 * @param parent The parent of this expression
	 */
	AbstractSelectClause(AbstractExpression parent)
	{
		super(parent, SELECT);
	}

	/** {@inheritDoc} */
	@Override
	final void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(selectExpression);
	}

	/**
	 * Adds the IDs of the factories possible right after <code>DISTINCT</code>.
	 *
	 * @param factoryIds The collection receiving the IDs
	 */
	void addExpressionFactoriesAfterDistinct(Collection<String> factoryIds)
	{
		// Once DISTINCT is written it is no longer offered, unlike before it.
		factoryIds.add("aggregate-with-count");
		factoryIds.add(StateFieldPathExpressionFactory.ID);
	}

	/**
	 * Adds the IDs of the factories possible right after <code>SELECT</code>.
	 *
	 * @param factoryIds The collection receiving the IDs
	 */
	void addExpressionFactoriesBeforeDistinct(Collection<String> factoryIds)
	{
		factoryIds.add(DISTINCT);
		factoryIds.add("aggregate-with-count");
		factoryIds.add(StateFieldPathExpressionFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	final void addOrderedChildrenTo(List<StringExpression> children)
	{
		int index = 0;
		// index counts children in written order. Each optional space takes its own slot, e.g.
		// "SELECT DISTINCT e" uses 0 to 3, then the select expression.
		children.add(buildStringExpression(index++, getText(), SelectClauseFactory.ID, false));

		if (hasSpaceAfterSelect)
		{
			// When DISTINCT was parsed, this space offers DISTINCT's own follow-ups, such as the
			// aggregates and the path.
			children.add(buildStringExpression(index++, ' ', buildExpressionFactories(true)));
		}

		if (hasDistinct)
		{
			children.add(buildStringExpression(index++, DISTINCT, DistinctExpressionFactory.ID, false));

			if (hasSpaceAfterDistinct)
			{
				children.add(buildStringExpression(index++, ' ', buildExpressionFactories(false)));
			}
		}

		children.add(selectExpression);
	}

	private Iterator<String> buildExpressionFactories(boolean beforeDistinct)
	{
		List<String> factoryIds = new ArrayList<String>();

		// DISTINCT is offered only before it has been parsed.
		if (beforeDistinct && !hasDistinct)
		{
			addExpressionFactoriesBeforeDistinct(factoryIds);
		}
		else
		{
			addExpressionFactoriesAfterDistinct(factoryIds);
		}

		return factoryIds.iterator();
	}

	private ParsingHandler buildParsingHandler()
	{
		// Aggregates, comma lists and parenthesized sub-expressions are all allowed, so several
		// items end up as one CollectionExpression.
		return new AbstractParsingHandler("literal")
		{
			@Override
			public boolean handleAggregate()
			{
				return true;
			}

			@Override
			public boolean handleCollection()
			{
				return true;
			}

			@Override
			public boolean handleSubExpression()
			{
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence text)
			{
				// Delegates to the overridable method, so subclasses can change where the select
				// list ends.
				return AbstractSelectClause.this.parsingComplete(text);
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	final void findReturnExpression(List<Expression> expressions)
	{
		selectExpression.findReturnExpression(expressions);
	}

	/**
	 * Returns the selected expressions.
	 *
	 * @return The select expression, a {@link CollectionExpression} when there are several, never
	 * <code>null</code>
	 */
	public final AbstractExpression getSelectExpression()
	{
		return selectExpression;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		selectExpression = buildNullExpression();
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-numeric");
		addExpressionFactory("functions-returning-string");
		addExpressionFactory("+");
		addExpressionFactory("-");
		addExpressionFactory("*");
		addExpressionFactory("/");
	}

	/** {@inheritDoc} */
	@Override
	final boolean isComplete()
	{
		return selectExpression.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	final Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (selectExpression.isNull())
		{
			// With nothing selected yet, choices are the same as right after SELECT.
			return buildExpressionFactories(true);
		}
		return selectExpression.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/** {@inheritDoc} */
	@Override
	final void parse(StringBuilder text)
	{
		removeIdentifier(text, SELECT);
		// The same variable later holds the spaces after DISTINCT, so it always refers to the last
		// spaces consumed.
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		hasSpaceAfterSelect = (whitespace > 0);

		// DISTINCT
		if (ExpressionTools.startsWithIgnoreCase(text, DISTINCT))
		{
			hasDistinct = true;
			removeIdentifier(text, DISTINCT);
			whitespace = ExpressionTools.trimLeadingWhitespace(text);
			hasSpaceAfterDistinct = (whitespace > 0);
		}

		selectExpression = parse(text, buildParsingHandler());

		// When nothing was selected, the last spaces go back to the text and their flag is
		// cleared. This keeps toParsedText from writing a space that now belongs to what follows,
		// e.g. in "SELECT DISTINCT FROM".
		if (selectExpression.isNull())
		{
			readdLeadingSpaces(text, whitespace);

			if (hasDistinct)
			{
				hasSpaceAfterDistinct = false;
			}
			else
			{
				hasSpaceAfterSelect = false;
			}
		}
	}

	/**
	 * Determines whether the select expressions end at the beginning of the given text.
	 *
	 * @param text The text following what was parsed so far
	 * @return <code>true</code> if the text starts with <code>FROM</code> or ')'
	 */
	boolean parsingComplete(CharSequence text)
	{
		// The text must not be empty, because charAt(0) throws otherwise.
		return (text.charAt(0) == ')') ||
		       ExpressionTools.startsWithIgnoreCase(text, AbstractFromClause.FROM);
	}

	/** {@inheritDoc} */
	@Override
	final Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location)
	{
		// The leading edge of the select expression offers the same choices as the space after
		// SELECT.
		if ((expression == selectExpression) && (location == Location.LEADING))
		{
			return buildExpressionFactories(true);
		}
		return super.possibleExpressionFactories(expression, location);
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		// The recorded spacing is reproduced here, while toText normalizes to single spaces.
		writer.append(getText());

		if (hasSpaceAfterSelect)
		{
			writer.append(' ');
		}

		if (hasDistinct)
		{
			writer.append(DISTINCT);

			if (hasSpaceAfterDistinct)
			{
				writer.append(' ');
			}
		}

		selectExpression.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		writer.append(getText());

		if (hasDistinct)
		{
			writer.append(' ');
			writer.append(DISTINCT);
		}

		if (!selectExpression.isNull())
		{
			writer.append(' ');
			selectExpression.toText(writer);
		}
	}
}
