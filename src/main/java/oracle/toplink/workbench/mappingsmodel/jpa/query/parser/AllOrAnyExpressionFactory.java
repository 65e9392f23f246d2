/*
 * Registered under the id that AllOrAnyExpression.expressionFactoryId returns, this factory
 * creates an AllOrAnyExpression for ALL, ANY or SOME. The new node then parses the keyword and the
 * subquery.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class AllOrAnyExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The universally unique identifier for this factory.
	 */
	static final String ID = "all-or-any";

	AllOrAnyExpressionFactory()
	{
		super(ID, "ALL", "ANY", "SOME");
	}

   @Override
   public AbstractExpression buildExpression(AbstractExpression parent,
                                              StringBuilder queryWriter,
	                                           AbstractExpression expression)
	{
		// The incoming expression is discarded rather than used as an operand.
		expression = new AllOrAnyExpression(parent);
		expression.parse(queryWriter);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence queryWriter, int position)
	{
		char character = queryWriter.charAt(position);
		// The keyword must be followed by whitespace or a delimiter.
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}

	@Override
	String type()
	{
		return "function:";
	}
}
