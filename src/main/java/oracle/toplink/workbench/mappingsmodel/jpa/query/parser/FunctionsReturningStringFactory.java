package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to parse a {@link ConcatExpression}, {@link LowerExpression},
 * {@link SubstringExpression}, {@link TrimExpression} or {@link UpperExpression}.
 *
 * @see ConcatExpression
 * @see LowerExpression
 * @see SubstringExpression
 * @see TrimExpression
 * @see UpperExpression
 */
final class FunctionsReturningStringFactory extends AbstractExpressionFactory
{
	/**
	 * The identifier of this {@link ExpressionFactory}, which is {@value}.
	 */
	static final String ID = "functions-returning-string";

	/**
	 * Creates a new <code>FunctionsReturningStringFactory</code>.
	 */
	FunctionsReturningStringFactory()
	{
		// ID names the factory; the names after it are the five function identifiers added in
		// FunctionsReturningString.initialize().
		super(ID, "CONCAT", "LOWER", "UPPER", "SUBSTRING", "TRIM");
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder queryBuilder, AbstractExpression expression)
	{
		// The expression argument is ignored; a new wrapper is created and parses from
		// queryBuilder.
		expression = new FunctionsReturningString(parent);
		expression.parse(queryBuilder);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence actualText, int pos)
	{
		char character = actualText.charAt(pos);

		// Accepts whitespace or a delimiter, so both "TRIM(" and "TRIM (" qualify.
		return Character.isWhitespace(character) ||
			   ExpressionTools.isDelimitor(character);
	}

	@Override
	String type()
	{
		return "function:";
	}
}
