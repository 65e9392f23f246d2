package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Single encapsulated expression, which manages one of the following expression
 * <b>CONCAT, LOWER, UPPER, SUBSTRING, TRIM</b>.
 *
 * <pre>---------------------------------------------------------------------------------------------
 * | state object              | child                 | managed child              | child of child |
 * ---------------------------------------------------------------------------------------------|
 *              1* FunctionsReturningString   0  ConcatExpression
 *                                            0  LowerExpression
 *                                            0  SubstringExpression
 *                                            0  TrimExpression
 *                                            0  UpperExpression
 * ** For BNF: functions_returning_strings ::= CONCAT(string_primary, string_primary) | SUBSTRING(string_primary, simple_arithmetic_expression,
 *                                              simple_arithmetic_expression) | TRIM([[trim_specification] [trim_character] FROM] string_primary) |
 *                                              LOWER(string_primary) | UPPER(string_primary)</pre>
 *
 * @see ConcatExpression
 * @see LowerExpression
 * @see SubstringExpression
 * @see TrimExpression
 * @see UpperExpression
 */
public final class FunctionsReturningString extends AbstractExpression
{
	/**
	 * The encapsulated function expression, which is one one of the following:
	 * <ul>
	 * <li>{@link ConcatExpression}</li>
	 * <li>{@link LowerExpression}</li>
	 * <li>{@link SubstringExpression}</li>
	 * <li>{@link TrimExpression}</li>
	 * <li>{@link UpperExpression}</li>
	 * </ul>
	 */
	private AbstractExpression expression;

	/**
	 * Creates a new <code>FunctionsReturningString</code>.
	 *
	 * @param parent The parent of this expression
	 */
	FunctionsReturningString(AbstractExpression parent)
	{
		super(parent);
	}

	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(expression);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		children.add(expression);
	}

	/**
	 * Creates the handler that takes care of adding the proper expression into
	 * this {@link FunctionsReturningString}.
	 *
	 * @return A newly creates parsing handler
	 */
	private ParsingHandler buildParsingHandler()
	{
		// Uses the default handler, unlike FunctionsReturningNumeric, which overrides
		// handleAggregate.
		return new DefaultParsingHandler("literal");
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		// Answers with this wrapper rather than the inner function.
		return this;
	}

	@Override
	void findReturnExpression(List<Expression> returnExpressions)
	{
		// Adds the wrapper itself, not the inner function, as the return expression.
		returnExpressions.add(this);
	}

	/**
	 * Returns the encapsulated function expression.
	 *
	 * @return The encapsulated function expression
	 */
	public AbstractExpression getFunction()
	{
		return expression;
	}

	@Override
	public boolean hasReturnType()
	{
		return true;
	}

	@Override
	void initialize()
	{
		super.initialize();
		// A placeholder expression is used so that the delegating methods work before parse() has
		// run.
		expression = buildNullExpression();

		// These five identifiers match the ones passed to FunctionsReturningStringFactory.
		addExpressionFactory("CONCAT");
		addExpressionFactory("LOWER");
		addExpressionFactory("UPPER");
		addExpressionFactory("SUBSTRING");
		addExpressionFactory("TRIM");

	}

	/**
	 * This expression is always aggregatable.
	 */
	@Override
	boolean isAggregatable()
	{
		return true;
	}

	@Override
	boolean isComplete()
	{
		return expression.isComplete();
	}

	@Override
	Iterator<String> lastExpressionFactories(boolean whitespaceFound)
	{
		return expression.lastExpressionFactories(whitespaceFound);
	}

	@Override
	void parse(StringBuilder queryBuilder)
	{
		expression = parse(queryBuilder, buildParsingHandler());
	}

	@Override
	void toParsedText(StringBuilder writer)
	{
		expression.toParsedText(writer);
	}

	@Override
	void toText(StringBuilder writer)
	{
		expression.toText(writer);
	}
}
