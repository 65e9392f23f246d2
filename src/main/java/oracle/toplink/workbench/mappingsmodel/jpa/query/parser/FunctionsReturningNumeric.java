package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Single encapsulated expression, which manages one of the following expression
 * <b>LENGTH, LOCATE, ABS, SQRT, MOD, SIZE</b>.
 *
 * <pre>-------------------------------------------------------------------------------------------
 * | state object             | child                 | managed child             | child of child |
 * -------------------------------------------------------------------------------------------|
 *              1* FunctionsReturningNumeric  0  AbsExpression
 *                                            0  LengthExpression
 *                                            0  LocateExpression
 *                                            0  ModExpression
 *                                            0  SizeExpression
 *                                            0  SqrtExpression
 * ** For BNF: functions_returning_numerics ::= LENGTH(string_primary) | LOCATE(string_primary, string_primary[, simple_arithmetic_expression])
 *                                                  ABS(simple_arithmetic_expression) | SQRT(simple_arithmetic_expression) |
 *                                                  MOD(simple_arithmetic_expression, simple_arithmetic_expression) |
 *                                                  SIZE(collection_valued_path_expression)</pre>
 *
 * @see AbsExpression
 * @see LengthExpression
 * @see ModExpression
 * @see SizeExpression
 * @see SqrtExpression
 */
public final class FunctionsReturningNumeric extends AbstractExpression
{
	/**
	 * The encapsulated function expression, which is one of the following:
	 * <ul>
	 * <li>{@link AbsExpression}</li>
	 * <li>{@link LengthExpression}</li>
	 * <li>{@link LocateExpression}</li>
	 * <li>{@link ModExpression}</li>
	 * <li>{@link SqrtExpression}</li>
	 * <li>{@link SizeExpression}</li>
	 * </ul>
	 */
	private AbstractExpression expression;

	/**
	 * Creates a new <code>FunctionsReturningNumeric</code>.
	 *
	 * @param parent The parent of this expression
	 */
	FunctionsReturningNumeric(AbstractExpression parent)
	{
		super(parent);
	}

	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		// The parent class's children come first, then the function. The ordered list at 793 holds
		// only the function.
		children.add(expression);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		children.add(expression);
	}

	/**
	 * Creates the handler that takes care of adding the proper expression into
	 * this {@link FunctionsReturningNumeric}.
	 *
	 * @return A newly creates parsing handler
	 */
	private ParsingHandler buildParsingHandler()
	{
		// Builds a fresh handler on each call, using the "literal" id and changing only the
		// aggregate rule.
		return new AbstractParsingHandler("literal")
		{
			// Aggregates are handled only when the parent is an ABS or SQRT expression
			@Override
			public boolean handleAggregate()
			{
				// Refers to the parent of the enclosing instance, not of the handler.
				AbstractExpression parent = FunctionsReturningNumeric.this.getParent();
				return (parent instanceof AbsExpression) ||
					   (parent instanceof SqrtExpression);
			}
		};
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		// The parameter type comes from the wrapped function, unlike FunctionsReturningString,
		// which answers with itself.
		return expression.findBestMatchForParameterType(parameter);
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
	void initialize()
	{
		super.initialize();
		// A placeholder expression is used so that isComplete, toText and the other delegating
		// methods work before parse() has run.
		expression = buildNullExpression();

		// These six identifiers match the ones passed to FunctionsReturningNumericFactory.
		addExpressionFactory("LENGTH");
		addExpressionFactory("LOCATE");
		addExpressionFactory("ABS");
		addExpressionFactory("SQRT");
		addExpressionFactory("MOD");
		addExpressionFactory("SIZE");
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
		// Replaces the placeholder with whatever the parse produces.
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
