/*
 * Builds StringLiteral nodes for text that opens with a single quote; the quote is passed to the
 * superclass as this factory's identifier.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class StringLiteralFactory extends AbstractExpressionFactory {

	static final String ID = "string-literal";

	StringLiteralFactory() {
		super(ID, String.valueOf(StringLiteral.QUOTE));
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder expression, AbstractExpression expressionParsed) {
		StringLiteral stringLiteral = new StringLiteral(parent);
		// Parsing takes up to and including the first quote that is not doubled, or the rest of
		// the text when no such quote exists.
		stringLiteral.parse(expression);
		return stringLiteral;
	}

	@Override
	public boolean isValidFollowUp(CharSequence expression, int position) {
		return true;
	}
}
