/*
 * Creates LowerExpression nodes for the LOWER identifier and tags them with the type "function:".
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class LowerExpressionFactory
	extends AbstractExpressionFactory
{
	static final String ID = LowerExpression.LOWER;

	LowerExpressionFactory() {
		super(ID, LowerExpression.LOWER);
	}

	/**
	 * @see AbstractExpressionFactory#buildExpression(AbstractExpression, StringBuilder, AbstractExpression)
	 */
	public AbstractExpression buildExpression(
		AbstractExpression parent,
		StringBuilder text,
		AbstractExpression expression) {

		// The passed-in expression is ignored. A new node is built, and parse consumes LOWER and
		// its argument from text.
		expression = new LowerExpression(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractExpressionFactory#isValidFollowUp(java.lang.CharSequence, int)
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// The match holds only if the character at index is whitespace or an ExpressionTools
		// delimiter.
		char character = text.charAt(index);
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}

	/**
	 * @see ExpressionFactory#type()
	 */
	@Override
	String type() {
		return "function:";
	}
}
