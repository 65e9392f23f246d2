/*
 * Builds and parses a SqrtExpression when SQRT is read, and reports its type as a function.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SqrtExpressionFactory
	extends AbstractExpressionFactory
{
	static final String ID = SqrtExpression.SQRT;

	SqrtExpressionFactory() {
		super(ID, SqrtExpression.SQRT);
	}

	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder sb, AbstractExpression expression) {
		expression = new SqrtExpression(parent);
		expression.parse(sb);
		return expression;
	}

	/**
	 * SQRT counts only when followed by whitespace or by a character that
	 * ExpressionTools.isDelimitor accepts.
	 */
	public boolean isValidFollowUp(CharSequence sb, int pos) {
		char c = sb.charAt(pos);
		return Character.isWhitespace(c) || ExpressionTools.isDelimitor(c);
	}

	@Override
	String type() {
		return "function:";
	}
}
