package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * <div><b>BNF:</b><code>EXISTS (subquery)</code></div>
 *
 * @see ExistsExpression
 * @see ExpressionFactory
 */
final class ExistsExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of this <code>ExpressionFactory</code>.
	 */
	static final String ID = "EXISTS";

	/**
	 * Creates a new <code>ExistsExpressionFactory</code>.
	 */
	ExistsExpressionFactory()
	{
		// The ID is also the only identifier, and it is the same text as ExistsExpression.EXISTS.
		super(ID, ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		expression = new ExistsExpression(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * This {@link ExpressionFactory} is always valid and can be followed with
	 * anything.
	 * 
	 * @return Always <code>true</code>
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		return true;
	}
	
	/** {@inheritDoc} */
	@Override
	String type()
	{
		// Classified as a function type, unlike the default that the other factories here keep by
		// not overriding type().
		return ExpressionFactory.FUNCTION_TYPE;
	}
}
