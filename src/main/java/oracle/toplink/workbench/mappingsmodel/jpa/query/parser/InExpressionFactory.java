package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * A factory creating an <code><in_expression></code> expression.
 *
 * @see AbstractExpressionFactory
 */
final class InExpressionFactory extends AbstractExpressionFactory {

	/**
	 * The unique identifier associated with this expression, which includes the <code>NOT</code> expression.
	 */
	static final String ID_WITH_NOT = "NOT IN";

	/**
	 * The unique identifier associated with this expression, excluding the <code>NOT</code> expression.
	 */
	static final String ID_WITHOUT_NOT = "IN";

	/**
	 * Creates a new <code>InExpressionFactory</code>.
	 */
	InExpressionFactory(String id) {
		// Given ID_WITH_NOT, the factory registers both "IN" and "NOT IN" as identifiers; any
		// other id registers only "IN".
		super(id, (id == ID_WITH_NOT) ? new String[] { ID_WITHOUT_NOT, ID_WITH_NOT } : new String[]{ ID_WITHOUT_NOT });
	}

	/**
	 * {@inheritDoc}
	 */
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression) {
		expression = new InExpression(parent, expression);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isValidFollowUp(CharSequence text, int index) {
		// The identifier must be followed by whitespace or a delimiter, so a word such as "INDEX"
		// is not taken as IN. The index must lie within the text.
		char character = text.charAt(index);
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}
}
