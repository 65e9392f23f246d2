package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory creates a <code><b>where_clause</b></code> expression.
 */
final class WhereClauseFactory extends AbstractExpressionFactory
{
	/**
	 * The unique identifier of this expression factory.
	 */
	static final String ID = "WHERE";

	/**
	 * Creates a new <code>WhereClauseFactory</code>.
	 */
	WhereClauseFactory()
	{
		super(ID, WhereClause.WHERE);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
														   StringBuilder expression,
														   AbstractExpression expressionParsed)
	{
		expressionParsed = new WhereClause(parent);
		expressionParsed.parse(expression);
		return expressionParsed;
	}

	/**
	 * WHERE must be followed by whitespace; a following character that is part of a name prevents
	 * a match.
	 */
	@Override
	public boolean isValidFollowUp(CharSequence expression, int position)
	{
		char c = expression.charAt(position);
		return Character.isWhitespace(c);
	}
}
