package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * <code>SET</code> <code>update_item</code> <code>::=</code><br>
 * <code>update_item</code> <code>::=</code> <code>state_field</code> <code>=</code>
 * <code>new_value</code><br>
 * <code>new_value</code> <code>::=</code> <code>simple_arithmetic_expression |</code>
 * <code>string_primary | datetime_primary | boolean_primary |</code>
 * <code>enum_primary simple_entity_expression |</code><br>
 * <code> 			  NULL</code><br>
 * <code> 	enum_primary</code> <code>::=</code> <code>state_field_path_expression</code>
 * <p>
 * May be used for update items
 */
public final class UpdateItem extends AbstractExpression
{
	/**
	 * The flag indicating whether the equals sign is part of this expression.
	 */
	private boolean hasEqualSign;

	/**
	 * The flag indicating after the equals sign (=) there's a whitespace.
	 */
	private boolean hasSpaceAfterEquals;

	/**
	 * The flag indicating before the equals sign (=) there's a whitespace.
	 */
	private boolean hasSpaceBeforeEquals;

	/**
	 * The new value assigned to the item being updated.
	 */
	private AbstractExpression newValue;

	/**
	 * The item being updated.
	 */
	private AbstractExpression stateFieldExpression;

	/**
	 * Creates a new <code>UpdateItem</code>.
	 *
	 * @param parent The owner of this update item
	 */
	UpdateItem(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * Adds the state field before the new value, matching their order in the text.
	 */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(stateFieldExpression);
		children.add(newValue);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// Counts the string children built here; the state field takes position 0, so the first
		// separator gets index 1.
		int index = 0;

		children.add(stateFieldExpression);
		index++;

		// The separators are added only when they were present in the parsed text, so the children
		// reproduce the input exactly.
		if (hasSpaceBeforeEquals)
		{
			children.add(buildStringExpression(index++, ' '));
		}

		if (hasEqualSign)
		{
			children.add(buildStringExpression(index++, "="));
		}

		if (hasSpaceAfterEquals)
		{
			// The space after the equals sign carries the "keyword" hint, so completion at that
			// spot can offer the new value.
			children.add(buildStringExpression(index++, ' ', new String[] { "keyword" }));
		}

		// A new value that was never parsed stays a null expression and adds no child.
		if (!newValue.isNull())
		{
			String text = newValue.toParsedText();

			// Empty text, or text that could still become TRUE, FALSE or NULL, is shown as a
			// keyword string rather than as the parsed expression.
			if (text.length() == 0 ||
			    ExpressionTools.isPossibleKeyword(text, "TRUE") ||
			    ExpressionTools.isPossibleKeyword(text, "FALSE") ||
			    ExpressionTools.isPossibleKeyword(text, "NULL"))
			{
				children.add(buildStringExpression(index++, text, "keyword", false));
			}
			else
			{
				children.add(newValue);
			}
		}
	}

	/**
	 * Creates the <code><b>new_value</b></code> parsing handler.
	 *
	 * @return A parsing handler that handles the <code><b>new_value</b></code> portion
	 */
	private ParsingHandler buildNewValueParsingHandler()
	{
		return new AbstractParsingHandler("literal")
		{
			@Override
			public AbstractExpression buildExpression(AbstractExpression parent,
		                                              StringBuilder jpqlFragment,
		                                              AbstractExpression expression)
			{
				expression = new NewValue(parent);
				expression.parse(jpqlFragment);
				return expression;
			}
		};
	}

	/**
	 * Creates a parsing handler that handles the state field portion for <code>state_field</code>.
	 *
	 * @return The parsing handler dealing with the the state field
	 */
	private ParsingHandler buildStateFieldParsingHandler()
	{
		return new DefaultParsingHandler("literal");
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter inputParameter)
	{
		return stateFieldExpression.findBestMatchForParameterType(inputParameter);
	}

	/**
	 * Returns the expression following the equals sign.
	 *
	 * @return The value to set on the specified item
	 */
	public AbstractExpression getNewValue()
	{
		return newValue;
	}

	/**
	 * Returns <code>state_field</code>.
	 *
	 * @return The item to update
	 */
	public AbstractExpression getStateFieldExpression()
	{
		return stateFieldExpression;
	}

	/**
	 * Determines whether the equals sign is part of the expression.
	 *
	 * @return <code>true</code> if this expression has the equals sign; <code>false
	 * </code>otherwise
	 */
	public boolean hasEqualSign()
	{
		return hasEqualSign;
	}

	@Override
	void initialize()
	{
		super.initialize();
		newValue            = buildNullExpression();
		stateFieldExpression = buildNullExpression();
	}

	/**
	 * Each step consumes what it reads from the fragment; leading whitespace trimmed but not used
	 * is put back so the parent can parse it.
	 */
	@Override
	void parse(StringBuilder jpqlFragment)
	{
		// Parse <state_field>
		stateFieldExpression = parse(jpqlFragment, buildStateFieldParsingHandler());

		// A fragment with only the state field leaves the equals sign and the new value unset.
		if (jpqlFragment.length() == 0)
		{
			return;
		}

		// Parse the equals sign
		int count = ExpressionTools.trimLeadingWhitespace(jpqlFragment);

		// The leading whitespace has already been trimmed, so "=" must be the first character for
		// this to match.
		hasEqualSign = StringTools.startsWithIgnoreCase(jpqlFragment, "=");

		if (hasEqualSign)
		{
			// The trimmed count before "=" is kept only when "=" is present; otherwise the count
			// is reused below for the space before the new value.
			hasSpaceBeforeEquals = (count > 0);
			jpqlFragment.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(jpqlFragment);
		}

		// Parse the new value expression
		if (jpqlFragment.length() == 0)
		{
			// Nothing follows, so the trimmed spaces are returned to the fragment rather than
			// lost.
			readdLeadingSpaces(jpqlFragment, count);
			return;
		}

		newValue = parse(jpqlFragment, buildNewValueParsingHandler());

		if (!newValue.isNull())
		{
			// The trimmed space counts as part of this item only when a value follows it;
			// otherwise it goes back to the fragment.
			hasSpaceAfterEquals = (count > 0);
		}
		else
		{
			readdLeadingSpaces(jpqlFragment, count);
		}
	}

	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression child,
	                                             Location childLocation)
	{
		// State field expression
		if (child == stateFieldExpression)
		{
			// The state field position accepts what the parent allows in its place, so the request
			// is passed up.
			return getParent().possibleExpressionFactories(this, childLocation);
		}
		// New value
		else if (child == newValue)
		{
			return CollectionTools.singletonIterator("keyword");
		}
		// Whitespace
		else
		{
			return super.possibleExpressionFactories(this, childLocation);
		}
	}

	/**
	 * Reproduces the input as parsed, including only the spaces that were recorded.
	 */
	@Override
	void toParsedText(StringBuilder writer)
	{
		stateFieldExpression.toParsedText(writer);

		if (hasSpaceBeforeEquals)
		{
			writer.append(' ');
		}

		if (hasEqualSign)
		{
			writer.append("=");
		}

		if (hasSpaceAfterEquals)
		{
			writer.append(' ');
		}

		newValue.toParsedText(writer);
	}

	@Override
	void toText(StringBuilder writer)
	{
		stateFieldExpression.toText(writer);

		// Normalized text always puts single spaces around "=" and before the value, whatever
		// spacing the input had.
		if (hasEqualSign)
		{
			writer.append(' ');
			writer.append("=");
		}

		if (!newValue.isNull())
		{
			writer.append(' ');
			newValue.toText(writer);
		}
	}
}
