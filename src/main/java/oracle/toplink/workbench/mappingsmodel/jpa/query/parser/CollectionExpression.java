package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.Assert;

/**
 * A <code>CollectionExpression</code> holds on to multiple <code>Expression</code>
 * objects. It holds on to the list of children even if their number of children
 * is only one.
 * <p>
 * For example, this <code><pre>SELECT x, y, z FROM S</pre></code> will be parsed
 * as the following: <br>
 * <code><pre>SELECT</pre></code>
 * <code><pre>    SELECT CLAUSE</pre></code>
 * <code><pre>        SELECT LIST</pre></code>
 * <code><pre>            x</pre></code>
 * <code><pre>            ,</pre></code>
 * <code><pre>            Y</pre></code>
 * <code><pre>            ,</pre></code>
 * <code><pre>            Z</pre></code>
 * <code><pre>    FROM CLAUSE</pre></code>
 * <code><pre>        S</pre></code>
 */
public final class CollectionExpression extends AbstractExpression
{
	/**
	 * The children of this expression.
	 */
	private List<AbstractExpression> children;

	/**
	 * Keeps track of the parsing state of the different children.
	 */
	private List<Boolean> separatedByComma;

	/**
	 * Keeps track of the parsing state of the different children.
	 */
	private List<Boolean> separatedBySpace;

	/**
	 * Creates a new <code>CollectionExpression</code>.
	 *
	 * @param parent The parent of this expression
	 */
	CollectionExpression(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * Adds the given <code>AbstractExpression</code> to the end of the list of
	 * children.
	 *
	 * @param expression The expression to be added to this one
	 */
	void add(AbstractExpression expression)
	{
		// Reparenting keeps the child's parent link pointing at this collection, which
		// possibleExpressionFactories relies on.
		expression.setParent(this);
		children.add(expression);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.addAll(this.children);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		int count = this.children.size();
		int childIndex = 0;

		for (int index = 0; index < count; index++)
		{
			AbstractExpression expression = this.children.get(index);
			children.add(expression);
			childIndex++;

			// Trailing
			boolean lastExpression = index + 1 == count;
			if (!lastExpression)
			{
				Location location = lastExpression ? Location.TRAILING : Location.MIDDLE;

				// Comma
				if (separatedByComma.get(index))
				{
					// childIndex counts children and separators together; e.g. "x, y" gives x=0,
					// ','=1, ' '=2, y=3.
					children.add(buildStringExpression(childIndex++, ',', getParent().possibleExpressionFactories(this, location)));
				}

				// Space
				if (separatedBySpace.get(index))
				{
					children.add(buildStringExpression(childIndex++, ' ', getParent().possibleExpressionFactories(this, location)));
				}
			}
		}
	}

	/**
	 * The given parsing-related state is used for parsing pursposes only. This
	 * state is a way to make sure the parsing state is properly stored with the
	 * associated children.
	 *
	 * @param index The index where the given information will be added/set
	 * @param separatedByComma Whether the item at the given index is followed
	 * by a comma
	 */
	void addSeparatedByComma(int index, boolean separatedByComma)
	{
		// The append-or-set decision uses the size of the space list, not the comma list, so the
		// space flag for an index must be recorded before its comma flag.
		if (index == separatedBySpace.size())
			this.separatedByComma.add(separatedByComma);
		else
			this.separatedByComma.set(index, separatedByComma);
	}

	/**
	 * The given parsing-related state is used for parsing pursposes only. This
	 * state is a way to make sure the parsing state is properly stored with the
	 * associated children.
	 * <p>
	 * The given <code>boolean</code> is added to the last index of this
	 * expression's children.
	 *
	 * @param separetedBySpace Whether the item at the given index is followed
	 * by space
	 */
	void addSeparatedBySpace(boolean separetedBySpace)
	{
		addSeparatedBySpace(separatedBySpace.size(), separetedBySpace);
	}

	/**
	 * The given parsing-related state is used for parsing pursposes only. This
	 * state is a way to make sure the parsing state is properly stored with the
	 * associated children.
	 *
	 * @param index The index where the given information will be added/set
	 * @param separatedBySpace Whether the item at the given index is followed
	 * by space
	 */
	void addSeparatedBySpace(int index, boolean separatedBySpace)
	{
		if (index == this.separatedBySpace.size())
			this.separatedBySpace.add(separatedBySpace);
		else
			this.separatedBySpace.set(index, separatedBySpace);
	}

	/**
	 * Returns the number of children held onto by this expression.
	 *
	 * @return The number of children stored in this one
	 */
	public int childrenSize()
	{
		return children.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		// A collection has no type of its own; the parent decides which expression best matches
		// the parameter.
		return getParent().findBestMatchForParameterType(parameter);
	}

	/**
	 * Returns the child located at the given index.
	 *
	 * @return The child located at the given index
	 */
	public Expression getChild(int index)
	{
		return children.get(index);
	}

	/**
	 * Returns the index of the given expression.
	 *
	 * @param expression The expression to find its index
	 * @return The position where the given expression is stored or -1 if it is not
	 * found
	 */
	public int indexOf(Expression expression)
	{
		return children.indexOf(expression);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize()
	{
		super.initialize();
		this.children            = new ArrayList<AbstractExpression>();
		this.separatedByComma    = new ArrayList<Boolean>();
		this.separatedBySpace    = new ArrayList<Boolean>();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isComplete()
	{
		// An empty collection counts as complete; otherwise only the last child's completeness
		// matters.
		if (children.isEmpty())
			return true;
		return children.get(children.size() - 1).isComplete();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (children.isEmpty())
			return super.lastExpressionFactories(trailingSpaceExpressionFactories);

		AbstractExpression expression = children.get(children.size() - 1);

		// For a missing or unknown last child the parent supplies factories, using
		// MIDDLE_AND_TRAILING when that child can be combined further.
		if (expression.isNull() || expression.isUnknown())
		{
			Location location = expression.isAggregatable() ? Location.MIDDLE_AND_TRAILING : Location.TRAILING;
			return getParent().possibleExpressionFactories(this, location);
		}
		else
		{
			return expression.lastExpressionFactories(trailingSpaceExpressionFactories);
		}
	}

	/**
	 * This expression is composed of multiple <code>AbstractExpression</code>
	 * objects delimited by a space, a comma or both and therefore a parsing
	 * logic cannot be implemented here since this expression is created
	 * by a factory only.
	 */
	@Override
	void parse(StringBuilder text)
	{
		Assert.fail("This method shouln't be invoked, text=" + text);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location)
	{
		int index = children.indexOf(expression);
		int count = children.size();

		// Is it a middle or trailing collection expression?
		if (location == Location.LEADING)
		{
			// Middle expression
			if (index > 0 && index + 1 < count)
				location = Location.MIDDLE;

			// Trailing expression
			else if (index + 1 == count)
			{
				if (children.get(index).isAggregatable())
				{
					location = Location.MIDDLE_AND_TRAILING;
				}
				else
				{
					location = Location.TRAILING;
				}
			}
		}

		// The collection itself, not the child, is passed up so the parent sees the whole list's
		// position.
		return getParent().possibleExpressionFactories(this, location);
	}

	/**
	 * Sets the expressions.
	 *
	 * @param children The list of expressions
	 */
	void setChildren(List<AbstractExpression> children)
	{
		for (AbstractExpression child : children)
		{
			child.setParent(this);
		}

		// Children are appended, not replaced, so this is only correct on an empty collection.
		this.children.addAll(children);
	}

	/**
	 * Sets whether the items at specific index is followed by  space.
	 *
	 * @param separatedBySpace Whether each item is followed by a space
	 */
	void setSeparatedBySpace(List<Boolean> separatedBySpace)
	{
		this.separatedBySpace.addAll(separatedBySpace);
	}

	void setSeparatedComma(List<Boolean> separatedByComma)
	{
		this.separatedByComma.addAll(separatedByComma);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer)
	{
		// The separator lists may be shorter than the children list, so each is bounds-checked
		// before reading.
		int childCount     = children.size();
		int commaCount     = separatedByComma.size();
		int spaceCount     = separatedBySpace.size();

		for (int index = 0; index < childCount; index++)
		{
			AbstractExpression expression = children.get(index);
			// Each child is written in parsed form, so the output is normalised even though this
			// method is toText.
			expression.toParsedText(writer);

			// Add a comma
			if ((index < commaCount) && separatedByComma.get(index))
			{
				writer.append(',');

				// Only create a space if the next child is valid (i.e. not
				// pending or invalidate)
				if (index + 1 < childCount && children.get(index + 1).isValid())
				{
					writer.append(' ');
					continue;
				}
			}

			// Add a space
			if ((index < spaceCount) && separatedBySpace.get(index))
			{
				writer.append(' ');
			}
		}
	}
}
