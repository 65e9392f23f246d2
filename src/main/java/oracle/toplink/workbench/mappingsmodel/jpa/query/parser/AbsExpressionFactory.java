package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * An <code>AbsExpressionFactory</code> is an <code>ExpressionFactory</code> bridge that merely creates an <code>AbsExpression</code>
 * when it finds a valid match in a query statement.
 * @see AbsExpression
 */
final class AbsExpressionFactory
	extends AbstractExpressionFactory
{

	/**
	 * The unique ID used to identify this ExpressionFactory.
	 */
	static final String ID = "ABS";

	/**
	 * Creates a new <code>AbsExpressionFactory</code>.
	 */
	AbsExpressionFactory() {
		// The ID and the only identifier are both "ABS".
		super(ID, ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder queryStatement, AbstractExpression expression) {
		expression = new AbsExpression(parent);
		expression.parse(queryStatement);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence queryStatement, int position) {
		// "ABS" counts as a match only when a whitespace or delimiter character follows, so "ABSX"
		// is not taken as ABS. The position must lie inside the statement, or charAt throws.
		char character = queryStatement.charAt(position);
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}
}
