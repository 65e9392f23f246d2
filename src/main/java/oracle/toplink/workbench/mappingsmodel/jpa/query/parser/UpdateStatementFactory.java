package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory creates an <code><b>update_statement</b></code> expression.
 */
final class UpdateStatementFactory extends AbstractExpressionFactory
{
	/**
	 * The unique identifier of this expression factory.
	 */
	static final String ID = "update-statement";

	/**
	 * Creates a new <code>UpdateStatementFactory</code>.
	 */
	UpdateStatementFactory()
	{
		super(ID, "UPDATE");
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
														   StringBuilder expression,
														   AbstractExpression expressionParsed)
	{
		expressionParsed = new UpdateStatement(parent);
		expressionParsed.parse(expression);
		return expressionParsed;
	}

	/**
	 * UPDATE must be followed by whitespace to count as the keyword, so "UPDATEX" does not match.
	 */
	@Override
	public boolean isValidFollowUp(CharSequence expression, int position)
	{
		char c = expression.charAt(position);
		return Character.isWhitespace(c);
	}
}
