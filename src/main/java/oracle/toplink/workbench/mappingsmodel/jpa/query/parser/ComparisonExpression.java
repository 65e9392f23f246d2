package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * A comparison between two expressions.
 *
 * <div><b>BNF:</b> <code>comparison_expression ::= expression comparison_operator expression</code><br>
 * <code>comparison_operator ::= = | &gt; | &gt;= | &lt; | &lt;= | &lt;&gt;</code></div>
 */
public final class ComparisonExpression extends CompoundExpression
{
	/**
	 * The comparison operators, the longest first so "&lt;=" is not read as "&lt;".
	 */
	static final String[] OPERATORS = { "<>", "<=", ">=", "=", "<", ">" };

	/**
	 * Creates a new <code>ComparisonExpression</code>.
	 *
	 * @param parent The parent of this expression
	 */
	ComparisonExpression(AbstractExpression parent)
	{
		// No identifier yet. parseIdentifier() sets the operator found.
		super(parent, null);
	}

	/** {@inheritDoc} */
	@Override
	ParsingHandler buildParsingHandler()
	{
		return new AbstractParsingHandler("literal")
		{
			@Override
			public boolean handleAggregate()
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
				// The right side ends at ')', at ',' or at one of these keywords. text must not be
				// empty when this is called.
				return (text.charAt(0) == ')') ||
				       (text.charAt(0) == ',') ||
				       ExpressionTools.startsWithIgnoreCase(text, "AND") ||
				       ExpressionTools.startsWithIgnoreCase(text, "OR") ||
				       ExpressionTools.startsWithIgnoreCase(text, "GROUP BY") ||
				       ExpressionTools.startsWithIgnoreCase(text, "HAVING") ||
				       ExpressionTools.startsWithIgnoreCase(text, "ORDER BY");
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> identifierExpressionFactoryId()
	{
		return CollectionTools.singletonIterator(ComparisonExpressionFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		addExpressionFactory("sub-expression");
		addExpressionFactory("+");
		addExpressionFactory("-");
		addExpressionFactory("*");
		addExpressionFactory("/");
		addExpressionFactory("functions-returning-numeric");
		addExpressionFactory("functions-returning-string");
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("all-or-any");
		addExpressionFactory("date-time");
		addExpressionFactory("keyword");
	}

	/** {@inheritDoc} */
	@Override
	boolean isConditional()
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	String parseIdentifier(StringBuilder text)
	{
		// OPERATORS is longest first, so "<=" is matched before "<". The operators are symbols, so
		// a case-sensitive test is enough.
		for (String operator : OPERATORS)
		{
			if (text.toString().startsWith(operator))
			{
				setText(operator);
				return operator;
			}
		}
		// If no operator starts the text, the current text is kept.
		return getText();
	}
}
