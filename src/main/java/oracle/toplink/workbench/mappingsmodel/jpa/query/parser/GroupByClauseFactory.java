package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to parse a {@link GroupByClause}.
 *
 * @see GroupByClause
 */
final class GroupByClauseFactory extends AbstractExpressionFactory
{
	/**
	 * The identifier of this {@link ExpressionFactory}, which is <b>GROUP BY</b>.
	 */
	static final String ID = "GROUP BY";

	/**
	 * Creates a new <code>GroupByClauseFactory</code>.
	 */
	GroupByClauseFactory()
	{
		super(ID, ID);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder queryBuilder, AbstractExpression expression)
	{
		// The expression argument is ignored and replaced by a new clause, which parses from
		// queryBuilder.
		expression = new GroupByClause(parent);
		expression.parse(queryBuilder);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence actualText, int pos)
	{
		// Only whitespace may follow, so "GROUP BY(" is rejected. pos must be less than the text
		// length.
		char character = actualText.charAt(pos);
		return Character.isWhitespace(character);
	}
}
