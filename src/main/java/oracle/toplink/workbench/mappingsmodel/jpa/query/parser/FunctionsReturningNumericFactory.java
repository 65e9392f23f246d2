package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to parse a {@link AbsExpression}, {@link LengthExpression},
 * {@link LocateExpression}, {@link ModExpression}, {@link SizeExpression} or
 * {@link SqrtExpression}.
 *
 * @see AbsExpression
 * @see LengthExpression
 * @see ModExpression
 * @see SizeExpression
 * @see SqrtExpression
 */
final class FunctionsReturningNumericFactory extends AbstractExpressionFactory
{
	/**
	 * The identifier of this {@link ExpressionFactory}, which is {@value}.
	 */
	static final String ID = "functions-returning-numeric";

	/**
	 * Creates a new <code>FunctionsReturningNumericFactory</code>.
	 */
	FunctionsReturningNumericFactory()
	{
		// ID names the factory; the names after it are the function identifiers it recognizes, the
		// same six added in FunctionsReturningNumeric.initialize().
		super(ID, "LENGTH", "LOCATE", "ABS", "SQRT", "MOD", "SIZE");
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder queryBuilder, AbstractExpression expression)
	{
		// The expression argument is ignored; a new wrapper is created and parses from
		// queryBuilder.
		expression = new FunctionsReturningNumeric(parent);
		expression.parse(queryBuilder);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence actualText, int pos)
	{
		// Accepts whitespace or a delimiter, so both "ABS(" and "ABS (" qualify.
		char character = actualText.charAt(pos);

		return Character.isWhitespace(character) ||
			   ExpressionTools.isDelimitor(character);
	}

	@Override
	String type()
	{
		// Uses the same type text as FunctionsReturningStringFactory.
		return "function:";
	}
}
