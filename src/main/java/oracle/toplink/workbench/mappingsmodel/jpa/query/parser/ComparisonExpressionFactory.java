package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The factory of {@link ComparisonExpression}: the expression parsed so far becomes the left side
 * of the comparison.
 */
final class ComparisonExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique ID of this factory.
	 */
	static final String ID = "comparison";

	/**
	 * Creates a new <code>ComparisonExpressionFactory</code>.
	 */
	ComparisonExpressionFactory()
	{
		super(ID, ComparisonExpression.OPERATORS);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		ComparisonExpression comparisonExpression = new ComparisonExpression(parent);
		// The left side must be set before parse(), which reads the operator and the right side.
		comparisonExpression.setLeftExpression(expression);
		comparisonExpression.parse(text);
		return comparisonExpression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// Any character may follow an operator, e.g. "a>=5" with no spaces.
		return true;
	}

	/** {@inheritDoc} The operators are not words, only their characters are compared. */
	@Override
	public boolean startsWithIdentifier(CharSequence text, CharSequence operator)
	{
		// A plain prefix test, with no check of the character that follows.
		return text.toString().startsWith(operator.toString());
	}
}
