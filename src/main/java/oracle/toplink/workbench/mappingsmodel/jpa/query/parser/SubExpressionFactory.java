/*
 * Builds SubExpression nodes for parenthesised text, which startsWithIdentifier recognises by a
 * leading '(' rather than by a whole identifier word.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SubExpressionFactory extends AbstractExpressionFactory {

	static final String ID = "sub-expression";

	SubExpressionFactory() {
		super(ID, String.valueOf('('));
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder expression, AbstractExpression expressionParsed) {
		// The constructor copies the parent's expression factories, then parse strips the '(' and
		// reads the inner expression.
		SubExpression subExpression = new SubExpression(parent);
		subExpression.parse(expression);
		return subExpression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence expression, int position) {
		return true;
	}

	@Override
	public boolean startsWithIdentifier(CharSequence expression, CharSequence actual) {
		// Only the first character of expression is checked; the actual argument plays no part.
		return expression.charAt(0) == '(';
	}
}
