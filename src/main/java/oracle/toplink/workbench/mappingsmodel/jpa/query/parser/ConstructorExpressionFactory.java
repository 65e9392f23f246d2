package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * A factory used to create the <code><b>NEW</b></code> constructor expression.
 */
final class ConstructorExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique identifier of this factory.
	 */
	static final String ID = "NEW";

	/**
	 * Creates a new <code>ConstructorExpressionFactory</code>.
	 */
	ConstructorExpressionFactory() {
		super(ID, "NEW");
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text,
	                                          AbstractExpression queryStatement) {

		// Any queryStatement passed in is replaced; the new NEW node parses its own text.
		queryStatement = new ConstructorExpression(parent);
		queryStatement.parse(text);
		return queryStatement;
	}

	@Override
	public boolean isValidFollowUp(CharSequence wordUnderCursor, int position) {
		// NEW counts only when it is followed by whitespace or a delimiter, so a word such as
		// "NEWS" is not matched.
		char character = wordUnderCursor.charAt(position);
		return Character.isWhitespace(character) ||
		       ExpressionTools.isDelimitor(character);
	}

	@Override
	String type() {
		return "function:";
	}
}
