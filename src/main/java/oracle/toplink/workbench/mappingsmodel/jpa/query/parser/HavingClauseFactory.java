package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to parse a {@link HavingClause}.
 *
 * @see HavingClause
 */
final class HavingClauseFactory extends AbstractExpressionFactory
{
	/**
	 * The identifier of this {@link ExpressionFactory}, which is {@value}.
	 */
	static final String ID = "HAVING";

	/**
	 * Creates a new <code>HavingClauseFactory</code>.
	 */
	HavingClauseFactory()
	{
		super(ID, ID);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder queryBuilder, AbstractExpression expression)
	{
		// The expression argument is ignored and replaced by a new clause, which parses from
		// queryBuilder.
		expression = new HavingClause(parent);
		expression.parse(queryBuilder);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence actualText, int pos)
	{
		// Only whitespace may follow HAVING, so "HAVING(" is rejected. pos must be less than the
		// text length.
		char character = actualText.charAt(pos);
		return Character.isWhitespace(character);
	}
}
