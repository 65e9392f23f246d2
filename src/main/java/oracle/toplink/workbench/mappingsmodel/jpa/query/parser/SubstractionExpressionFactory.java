/*
 * Builds SubstractionExpression nodes when a '-' follows an operand that is already parsed, and
 * that operand becomes the left side.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SubstractionExpressionFactory extends AbstractExpressionFactory {

	static final String ID = SubstractionExpression.MINUS;

	SubstractionExpressionFactory() {
		super(ID, SubstractionExpression.MINUS);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder expression, AbstractExpression expressionParsed) {

		// Create the subtraction expression
		SubstractionExpression var = new SubstractionExpression(parent);
		// The operand read before the minus sign is set as the left side first, then parse
		// supplies what follows.
		var.setLeftExpression(expressionParsed);

		// Finish parsing the expression to see what follows the "-"
		var.parse(expression);
		return var;
	}

	@Override
	public boolean isValidFollowUp(CharSequence expression, int position) {
		// Unlike SUBSTRING or SUM, no whitespace or delimiter check is made after the '-'.
		return true;
	}
}
