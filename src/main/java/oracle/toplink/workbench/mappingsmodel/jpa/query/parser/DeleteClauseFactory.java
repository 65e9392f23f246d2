package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * <div><b>BNF:</b><code>deleteClause::= DELETE FROM abstractSchemaName [[AS] identificationVariable]</code></div>
 *
 * @see DeleteClause
 * @see ExpressionFactory
 */
final class DeleteClauseFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of this <code>ExpressionFactory</code>.
	 */
	static final String ID = "DELETE FROM";

	/**
	 * Creates a new <code>DeleteClauseFactory</code>.
	 */
	DeleteClauseFactory()
	{
		// The ID is also the only identifier, so the factory is found and matched by the same
		// text, "DELETE FROM".
		super(ID, ID);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		expression = new DeleteClause(parent);
		expression.parse(text);
		return expression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// No follow-up check is made: any character may come after DELETE FROM.
		return true;
	}
}
