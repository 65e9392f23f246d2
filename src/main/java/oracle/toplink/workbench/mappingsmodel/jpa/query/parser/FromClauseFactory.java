package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to parse a {@link FromClause}.
 *
 * @see FromClause
 */
final class FromClauseFactory extends AbstractExpressionFactory
{
	/**
	 * The identifier of this {@link ExpressionFactory}, which is <b>FROM</b>.
	 */
	static final String ID = "FROM";

	/**
	 * Creates a new <code>FromClauseFactory</code>.
	 */
	FromClauseFactory()
	{
		super(ID, ID);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder queryBuilder, AbstractExpression expression)
	{
		// The expression argument is ignored and replaced by a new clause, which consumes its text
		// from queryBuilder.
		expression = new FromClause(parent);
		expression.parse(queryBuilder);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence actualText, int pos)
	{
		// FROM must be followed by whitespace at pos, so "FROM e" qualifies. pos must be less than
		// the text length or charAt throws.
		char character = actualText.charAt(pos);
		return Character.isWhitespace(character);
	}
}
