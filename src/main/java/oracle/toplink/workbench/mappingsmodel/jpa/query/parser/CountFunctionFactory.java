package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * A factory used to create the <code><b>COUNT</b></code> function expression.
 * 
 * @see CountFunction
 */
final class CountFunctionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique identifier of this factory.
	 */
	static final String ID = CountFunction.COUNT;

	/**
	 * Creates a new <code>CountFunctionFactory</code>.
	 */
	CountFunctionFactory() {
		super(ID, CountFunction.COUNT);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text,
	                                          AbstractExpression queryStatement) {

		// The queryStatement argument is overwritten; the new COUNT node parses from the current
		// text.
		queryStatement = new CountFunction(parent);
		queryStatement.parse(text);
		return queryStatement;
	}

	@Override
	public boolean isValidFollowUp(CharSequence wordUnderCursor, int position) {
		// The identifier must end at whitespace or a delimiter, so "COUNTER" is not taken for
		// COUNT.
		char character = wordUnderCursor.charAt(position);
		return Character.isWhitespace(character) ||
		       ExpressionTools.isDelimitor(character);
	}

	@Override
	String type() {
		return "function:";
	}
}
