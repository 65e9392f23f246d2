package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The factory of {@link LikeExpression}: the expression parsed so far is the string tested.
 */
final class LikeExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique ID of this factory.
	 */
	static final String ID = LikeExpression.LIKE;

	/**
	 * Creates a new <code>LikeExpressionFactory</code>.
	 */
	LikeExpressionFactory()
	{
		// Both LIKE and NOT LIKE map to this one factory.
		super(ID, LikeExpression.LIKE, "NOT " + LikeExpression.LIKE);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		// The expression parsed before LIKE becomes the string tested, the left operand.
		expression = new LikeExpression(parent, expression);
		expression.parse(text);
		return expression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// LIKE or NOT LIKE counts only when whitespace follows it, so LIKE'%a' is not taken.
		return Character.isWhitespace(text.charAt(index));
	}
}
