package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <div><b>BNF:</b><code>DateTime ::= CURRENT_DATE | CURRENT_TIME | CURRENT_TIMESTAMP</code></div>
 *
 * @see DateTime
 * @see ExpressionFactory
 */
final class DateTimeExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of this <code>ExpressionFactory</code>.
	 */
	static final String ID = "date-time";

	/**
	 * Creates a new <code>DateTimeExpressionFactory</code>.
	 */
	DateTimeExpressionFactory()
	{
		// The identifiers come from the DateTime constants, so this factory and the expression
		// always agree on the three keywords.
		super(ID, DateTime.CURRENT_DATE, DateTime.CURRENT_TIME, DateTime.CURRENT_TIMESTAMP);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		expression = new DateTime(parent);
		expression.parse(text);
		return expression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// A keyword must be followed by whitespace. The index must lie inside the text, or charAt
		// throws.
		char character = text.charAt(index);
		return Character.isWhitespace(character);
	}
}
