package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * <div><b>BNF:</b><code>DeleteStatement ::= DeleteClause [WhereClause]
 * &lt;b&gt;DELETE FROM&lt;/b&gt; &lt;i&gt;abstractSchemaName [[&lt;b&gt;AS&lt;/b&gt;] identificationVariable]&lt;/i&gt;</code></div>
 *
 * @see DeleteStatement
 * @see ExpressionFactory
 */
final class DeleteStatementFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of this <code>ExpressionFactory</code>.
	 */
	static final String ID = "delete-statement";

	/**
	 * Creates a new <code>DeleteStatementFactory</code>.
	 */
	DeleteStatementFactory()
	{
		// Triggered by the same "DELETE FROM" identifier as DeleteClauseFactory. Using its
		// constant keeps the two factories matching the same text.
		super(ID, DeleteClauseFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		expression = new DeleteStatement(parent);
		expression.parse(text);
		return expression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// The keyword must be followed by whitespace. charAt throws if the index is at or past the
		// end of the text.
		char c = text.charAt(index);
		return Character.isWhitespace(c);
	}
}
