package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * An item of the <code>ORDER BY</code> clause: the value the results are sorted by and the
 * direction of the sort.
 *
 * <div><b>BNF:</b> <code>orderby_item ::= state_field_path_expression [ASC | DESC]</code></div>
 */
public final class OrderByItem extends AbstractExpression
{
	/**
	 * The value the results are sorted by.
	 */
	private AbstractExpression expression;

	/**
	 * Whether a whitespace precedes the ordering.
	 */
	private boolean hasSpace;

	/**
	 * The direction of the sort.
	 */
	private Ordering ordering;

	/**
	 * Creates a new <code>OrderByItem</code>.
	 *
	 * @param parent The parent of this expression
	 */
	OrderByItem(AbstractExpression parent)
	{
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(expression);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// The expression is always at position 0, the space at 1 and the ordering at 2. The
		// ordering keeps index 2 even when no space was parsed.
		children.add(expression);

		if (hasSpace)
		{
			children.add(buildStringExpression(1, ' ', OrderingFactory.ID));
		}

		if (ordering != Ordering.DEFAULT)
		{
			children.add(buildStringExpression(2, ordering.name(), OrderingFactory.ID, false));
		}
	}

	private ParsingHandler buildParsingHandler()
	{
		return new DefaultParsingHandler(OrderingFactory.ID);
	}

	/**
	 * Returns the direction of the sort.
	 *
	 * @return {@link Ordering#ASC}, {@link Ordering#DESC} or {@link Ordering#DEFAULT} if none
	 * was given
	 */
	public Ordering getOrdering()
	{
		return ordering;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		expression = buildNullExpression();
		ordering   = Ordering.DEFAULT;
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		return !expression.isNull();
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (expression.isNull())
		{
			return CollectionTools.singletonIterator(StateFieldPathExpressionFactory.ID);
		}
		// Once the value is parsed, only ASC or DESC is suggested until one is given.
		if (ordering == Ordering.DEFAULT)
		{
			return CollectionTools.singletonIterator(OrderingFactory.ID);
		}
		return getParent().followUpExpressionFactories();
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		expression = parse(text, buildParsingHandler());

		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		// The word is only read here; it is removed only if it turns out to be an ordering.
		String word = ExpressionTools.parseWord(text);

		for (Ordering value : Ordering.values())
		{
			// DEFAULT is skipped, so the word "DEFAULT" is never read as an ordering. ASC and DESC
			// match in any case.
			if ((value != Ordering.DEFAULT) && value.name().equalsIgnoreCase(word))
			{
				ordering = value;
				hasSpace = (whitespace > 0);
				text.delete(0, word.length());
				return;
			}
		}

		// No ordering, so the whitespace is put back for the next item or clause, and hasSpace
		// stays false.
		readdLeadingSpaces(text, whitespace);
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		expression.toParsedText(writer);

		if (hasSpace)
		{
			writer.append(' ');
		}

		if (ordering != Ordering.DEFAULT)
		{
			// Written in upper case, so "desc" comes back as "DESC".
			writer.append(ordering.name());
		}
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		expression.toText(writer);

		// DEFAULT writes nothing, so an item without a direction is not given ASC.
		if (ordering != Ordering.DEFAULT)
		{
			writer.append(' ');
			writer.append(ordering.name());
		}
	}

	/**
	 * The directions of a sort.
	 */
	public enum Ordering
	{
		/**
		 * Ascending order.
		 */
		ASC,

		/**
		 * No direction given, which is ascending order.
		 */
		DEFAULT,

		/**
		 * Descending order.
		 */
		DESC
	}
}
