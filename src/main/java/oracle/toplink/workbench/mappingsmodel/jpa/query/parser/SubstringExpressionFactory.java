/*
 * Builds SubstringExpression nodes for the SUBSTRING identifier and reports them with the type
 * "function:".
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SubstringExpressionFactory extends AbstractExpressionFactory {

	static final String ID = SubstringExpression.SUBSTRING;

	SubstringExpressionFactory() {
		super(ID, SubstringExpression.SUBSTRING);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder expression, AbstractExpression expressionParsed) {
		SubstringExpression substringExpression = new SubstringExpression(parent);
		substringExpression.parse(expression);
		return substringExpression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence expression, int position) {
		// The follow-up is accepted only when the character at position is whitespace or passes
		// ExpressionTools.isDelimitor; a position outside expression makes charAt throw.
		char character = expression.charAt(position);
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}

	@Override
	String type() {
		return "function:";
	}
}
