package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * A factory used to create the <code><b>CONCAT</b></code> function expression.
 */
final class ConcatExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique identifier of this factory.
	 */
	static final String ID = ConcatExpression.CONCAT;

	/**
	 * Creates a new <code>ConcatExpressionFactory</code>.
	 */
	ConcatExpressionFactory() {
		super(ID, ConcatExpression.CONCAT);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text,
	                                          AbstractExpression queryStatement) {

		// The queryStatement passed in is ignored; a new node is always built and it uses up its
		// own text.
		queryStatement = new ConcatExpression(parent);
		queryStatement.parse(text);
		return queryStatement;
	}

	@Override
	public boolean isValidFollowUp(CharSequence wordUnderCursor, int position) {
		// The identifier must be followed by whitespace or a delimiter; otherwise "CONCATX" would
		// be taken for CONCAT.
		char character = wordUnderCursor.charAt(position);
		return Character.isWhitespace(character) ||
		       ExpressionTools.isDelimitor(character);
	}

	@Override
	String type() {
		return "function:";
	}
}
