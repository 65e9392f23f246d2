/*
 * Builds and parses a SizeExpression when SIZE is read, and reports its type as a function.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SizeExpressionFactory
	extends AbstractExpressionFactory
{
	static final String ID = SizeExpression.SIZE;

	SizeExpressionFactory() {
		super(ID, SizeExpression.SIZE);
	}

	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder sb, AbstractExpression expression) {
		expression = new SizeExpression(parent);
		expression.parse(sb);
		return expression;
	}

	/**
	 * SIZE counts only when followed by whitespace or by a character that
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
