/*
 * Builds SumFunction nodes for the SUM identifier with the type "function:", and leaves parsing of
 * the argument to the SumFunction.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SumFunctionFactory extends AbstractExpressionFactory {

	static final String ID = SumFunction.SUM;

	SumFunctionFactory() {
		super(ID, SumFunction.SUM);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder expression, AbstractExpression expressionParsed) {
		SumFunction sumFunction = new SumFunction(parent);
		sumFunction.parse(expression);
		return sumFunction;
	}

	@Override
	public boolean isValidFollowUp(CharSequence expression, int position) {
		// As for SUBSTRING, SUM is accepted only when the character at position is whitespace or a
		// delimiter; an index past the end throws.
		char character = expression.charAt(position);
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}

	@Override
	String type() {
		return "function:";
	}
}
