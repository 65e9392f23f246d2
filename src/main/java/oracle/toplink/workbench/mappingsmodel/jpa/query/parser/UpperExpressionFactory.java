/*
 * Builds UPPER function expressions for the JPQL parser: buildExpression creates an
 * UpperExpression under the given parent, which then parses its own text from the shared buffer.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory creates an <code><b>UPPER</b></code> expression.
 */
final class UpperExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique identifier of this expression factory.
	 */
	static final String ID = "UPPER";

	/**
	 * Creates a new <code>UpperExpressionFactory</code>.
	 */
	UpperExpressionFactory()
	{
		super(ID, UpperExpression.UPPER);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
														   StringBuilder expression,
														   AbstractExpression expressionParsed)
	{
		expressionParsed = new UpperExpression(parent);
		expressionParsed.parse(expression);
		return expressionParsed;
	}

	@Override
	public boolean isValidFollowUp(CharSequence expression, int position)
	{
		char c = expression.charAt(position);
		// Only the one character after the keyword is checked, so a word that merely begins with
		// UPPER is rejected when that character is neither whitespace nor a delimiter.
		return Character.isWhitespace(c) || ExpressionTools.isDelimitor(c);
	}

	@Override
	String type()
	{
		return "function:";
	}
}
