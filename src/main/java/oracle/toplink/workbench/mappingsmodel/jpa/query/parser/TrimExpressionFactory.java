/*
 * Builds a TrimExpression when the parser meets the TRIM keyword: the new node is attached to the
 * given parent and consumes the rest of the text through its own parse method.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class TrimExpressionFactory extends AbstractExpressionFactory {

	static final String ID = TrimExpression.TRIM;

	/**
	 * Creates a new <code>TrimExpressionFactory</code>.
	 */
	TrimExpressionFactory() {
		super(ID, TrimExpression.TRIM);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// The incoming expression argument is discarded and replaced by the new node.
		expression = new TrimExpression(parent);
		expression.parse(text);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence text, int position) {

		// The keyword matches only when the next character is whitespace or a delimiter.
		char ch = text.charAt(position);
		return Character.isWhitespace(ch) || ExpressionTools.isDelimitor(ch);
	}

	@Override
	String type() {
		return "function:";
	}
}
