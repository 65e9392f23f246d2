package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The <code>GROUP BY</code> clause, which groups the results by the values of its items.
 *
 * <div><b>BNF:</b> <code>groupby_clause ::= GROUP BY groupby_item {, groupby_item}*</code><br>
 * <code>groupby_item ::= single_valued_path_expression | identification_variable</code></div>
 */
public final class GroupByClause extends AbstractExpression
{
	/**
	 * Whether a whitespace follows <code>GROUP BY</code>.
	 */
	private boolean hasSpace;

	/**
	 * The grouping items.
	 */
	private AbstractExpression groupByItems;

	/**
	 * Creates a new <code>GroupByClause</code>.
	 *
	 * @param parent The parent of this expression
	 */
	GroupByClause(AbstractExpression parent)
	{
		super(parent, GroupByClauseFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(groupByItems);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// Index 0 is GROUP BY; index 1 is the space that may follow it, which proposes state field
		// paths.
		children.add(buildStringExpression(0, getText(), GroupByClauseFactory.ID, false));

		if (hasSpace)
		{
			children.add(buildStringExpression(1, ' ', StateFieldPathExpressionFactory.ID));
		}

		children.add(groupByItems);
	}

	/**
	 * The items form a collection split by commas. They end at ')', HAVING or ORDER BY, matched
	 * case-insensitively at the start of the text.
	 */
	private ParsingHandler buildParsingHandler()
	{
		return new AbstractParsingHandler("literal")
		{
			@Override
			public boolean handleCollection()
			{
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence text)
			{
				// This reads the first character, so it must only be asked about non-empty text.
				return (text.charAt(0) == ')') ||
				       ExpressionTools.startsWithIgnoreCase(text, HavingClause.HAVING) ||
				       ExpressionTools.startsWithIgnoreCase(text, OrderByClause.ORDER_BY);
			}
		};
	}

	/**
	 * Returns the grouping items.
	 *
	 * @return An item, a {@link CollectionExpression} of them, or a {@link NullExpression}
	 */
	public AbstractExpression getGroupByItems()
	{
		return groupByItems;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		groupByItems = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// GROUP BY without items is incomplete.
		return !groupByItems.isNull() && groupByItems.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (groupByItems.isNull())
		{
			return CollectionTools.singletonIterator(StateFieldPathExpressionFactory.ID);
		}
		// Once items exist, the proposals are the parent's follow-up factories, not those of the
		// last item.
		return getParent().followUpExpressionFactories();
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		removeIdentifier(text, GroupByClauseFactory.ID);
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		groupByItems = parse(text, buildParsingHandler());

		if (groupByItems.isNull())
		{
			// Nothing followed GROUP BY, so the whitespace returns to the text and no space is
			// recorded.
			readdLeadingSpaces(text, whitespace);
		}
		else
		{
			hasSpace = (whitespace > 0);
		}
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		writer.append(getText());
		if (hasSpace)
		{
			writer.append(' ');
		}
		groupByItems.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		writer.append(getText());
		if (!groupByItems.isNull())
		{
			writer.append(' ');
			groupByItems.toText(writer);
		}
	}
}
