package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * <div><b>BNF:</b><code>arithmeticExpression / arithmeticExpression</code></div>
 *
 * @see DivisionExpression
 * @see ExpressionFactory
 */
final class DivisionExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of this <code>ExpressionFactory</code>.
	 */
	static final String ID = "/";

	/**
	 * Creates a new <code>DivisionExpressionFactory</code>.
	 */
	DivisionExpressionFactory()
	{
		super(ID, ID);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression   parent,
	                                          StringBuilder        text,
	                                          AbstractExpression expression)
	{
		// Arithmetic: the division takes over the right side of an addition or subtraction
		if ((expression instanceof AdditionExpression) ||
		    (expression instanceof SubstractionExpression))
		{
			// This gives division precedence. For "a + b / c", the division takes b as its left
			// side, parses c, and then replaces the addition's right side, giving a + (b / c).
			ArithmeticExpression arithmeticException = (ArithmeticExpression) expression;
			DivisionExpression divisionExpression = new DivisionExpression(parent);
			divisionExpression.setLeftExpression(arithmeticException.getRightExpression());
			divisionExpression.parse(text);
			arithmeticException.setRightExpression(divisionExpression);
			// The addition or subtraction is returned, so it stays the top node of the arithmetic.
			return arithmeticException;
		}

		// Any other preceding expression becomes the whole left operand. For example, "a * b / c"
		// is read as (a * b) / c.
		DivisionExpression divisionExpression = new DivisionExpression(parent);
		divisionExpression.setLeftExpression(expression);
		divisionExpression.parse(text);
		return divisionExpression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// Anything may follow the division operator.
		return true;
	}
}
