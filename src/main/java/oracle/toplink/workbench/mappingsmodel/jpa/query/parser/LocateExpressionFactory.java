/*
 * Registers LOCATE as both factory ID and identifier, and builds a LocateExpression that parses
 * the text it is given.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class LocateExpressionFactory
	extends AbstractExpressionFactory
{
	static final String ID = LocateExpression.LOCATE;

	LocateExpressionFactory() {
		super(ID, LocateExpression.LOCATE);
	}

	/**
	 * @see AbstractExpressionFactory#buildExpression(AbstractExpression, StringBuilder, AbstractExpression)
	 */
	public AbstractExpression buildExpression(
		AbstractExpression parent,
		StringBuilder text,
		AbstractExpression expression) {

		// The incoming expression argument is replaced, not used; parse consumes the LOCATE call
		// from the front of text.
		expression = new LocateExpression(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractExpressionFactory#isValidFollowUp(java.lang.CharSequence, int)
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// Accepts the match only if the character at index is whitespace or a delimiter according
		// to ExpressionTools.
		char character = text.charAt(index);
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}
}
