package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * A <code>BetweenExpressionFactory</code> is responsible for creating either a
 * between expression or a not between expression.
 */
final class BetweenExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * A unique identifier for creating this factory, with the value
	 * <b>BETWEEN</b>.
	 */
	static final String ID_WITH_NOT = "BETWEEN";

	/**
	 * A unique identifier for creating this factory, with the value
	 * <b>NOT BETWEEN</b>.
	 */
	static final String ID_WITHOUT_NOT = "NOT BETWEEN";

	/**
	 * Creates a new <code>BetweenExpressionFactory</code>.
	 *
	 * @param id The unique id of this factory used for creating this factory
	 */
	BetweenExpressionFactory(String id)
	{
		// Identity comparison: only the exact ID_WITHOUT_NOT constant registers just "BETWEEN";
		// any other id, even an equal string, registers both identifiers.
		super(id, (id == ID_WITHOUT_NOT) ? new String[] {ID_WITH_NOT} : new String[] {ID_WITH_NOT, ID_WITHOUT_NOT});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
			                                  StringBuilder text,
			                                  AbstractExpression expression)
	{
		// The already parsed left-hand expression becomes the operand being tested by BETWEEN.
		expression = new BetweenExpression(parent, expression);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		int character = text.charAt(index);
		// Only whitespace may follow the identifier, so "BETWEEN(" is not matched here.
		return Character.isWhitespace(character);
	}
}
