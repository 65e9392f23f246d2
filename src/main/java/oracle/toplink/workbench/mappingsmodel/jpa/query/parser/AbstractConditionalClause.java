package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The base of the clauses made of an identifier and a conditional expression:
 * <code>WHERE</code> and <code>HAVING</code>.
 *
 * <div><b>BNF:</b> <code>conditional_clause ::= identifier conditional_expression</code></div>
 *
 * @see WhereClause
 * @see HavingClause
 */
public abstract class AbstractConditionalClause extends AbstractExpression
{
	/**
	 * The conditional expression following the identifier.
	 */
	private AbstractExpression conditionalExpression;

	/**
	 * Whether a whitespace follows the identifier.
	 */
	private boolean hasSpace;

	/**
	 * Creates a new <code>AbstractConditionalClause</code>.
	 *
	 * @param parent The parent of this expression
	 * @param identifier The identifier of the clause
	 */
	AbstractConditionalClause(AbstractExpression parent, String identifier)
	{
		super(parent, identifier);
	}

	/** {@inheritDoc} */
	@Override
	final void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(conditionalExpression);
	}

	/** {@inheritDoc} */
	@Override
	final void addOrderedChildrenTo(List<StringExpression> children)
	{
		int index = 0;
		// The identifier is always portion 0. Its factory isn't offered once the query is
		// complete.
		children.add(buildStringExpression(index++, getText(), identifierExpressionFactoryId(), false));

		if (hasSpace)
		{
			// The space portion offers the factories that start a conditional expression, so
			// completion after "WHERE " proposes them.
			children.add(buildStringExpression(index++, ' ', ConditionalExpression.buildIdentifierExpressionFactories()));
		}

		children.add(conditionalExpression);
	}

	/** {@inheritDoc} */
	@Override
	final Expression findBestMatchForParameterType(InputParameter parameter)
	{
		// A clause itself never gives the type of a parameter.
		return null;
	}

	/**
	 * Returns the conditional expression following the identifier.
	 *
	 * @return The conditional expression, never <code>null</code>
	 */
	public final AbstractExpression getConditionalExpression()
	{
		return conditionalExpression;
	}

	/**
	 * Returns the ID of the factory of this clause.
	 */
	abstract String identifierExpressionFactoryId();

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		// The clause starts with a null expression, so getConditionalExpression, isComplete and
		// the writers always have an object to call.
		conditionalExpression = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	final boolean isComplete()
	{
		return conditionalExpression.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	final Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		// When nothing follows the identifier, the choices are whatever may start a conditional
		// expression.
		if (conditionalExpression.isNull())
		{
			return ConditionalExpression.buildIdentifierExpressionFactories();
		}
		return conditionalExpression.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/** {@inheritDoc} */
	@Override
	final void parse(StringBuilder text)
	{
		removeIdentifier(text, getText());
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		// Only whitespace followed the identifier. It is put back for what follows, the expression
		// stays null, and hasSpace stays false.
		if (text.length() == 0)
		{
			readdLeadingSpaces(text, whitespace);
			return;
		}

		ConditionalExpression expression = new ConditionalExpression(this);
		expression.parse(text);

		// No conditional term was parsed, so the clause keeps its null expression and gives back
		// the whitespace. hasSpace is only set when an expression is kept.
		if (expression.getConditionalTerm().isNull())
		{
			readdLeadingSpaces(text, whitespace);
		}
		else
		{
			conditionalExpression = expression;
			// toParsedText writes a single space however many whitespace characters were read.
			hasSpace = (whitespace > 0);
		}
	}

	/** {@inheritDoc} */
	@Override
	final Iterator<String> requiredExpressionFactories()
	{
		return CollectionTools.singletonIterator(identifierExpressionFactoryId());
	}

	/** {@inheritDoc} */
	@Override
	final void toParsedText(StringBuilder writer)
	{
		writer.append(getText());
		if (hasSpace)
		{
			writer.append(' ');
		}
		conditionalExpression.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	final void toText(StringBuilder writer)
	{
		writer.append(getText());
		// Unlike toParsedText, this writes the space only when an expression follows. "WHERE"
		// alone stays "WHERE", and otherwise the result is "WHERE a = b".
		if (!conditionalExpression.isNull())
		{
			writer.append(' ');
			conditionalExpression.toText(writer);
		}
	}
}
