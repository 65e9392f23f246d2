/*
 * Builds aggregate function nodes for AVG, MAX, MIN, SUM and, depending on the id given at
 * construction, COUNT. The new AggregateExpression parses the keyword and its argument itself.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class AggregateExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * Identifies this factory as building <b>AVG</b>, <b>MAX</b>, <b>MIN</b>, <b>SUM</b> and
	 * <b>COUNT</b> expressions.
	 */
	static final String ID_WITH_COUNT = "aggregate-with-count";

	/**
	 * Identifies this factory as building <b>AVG</b>, <b>MAX</b>, <b>MIN</b>, and <b>SUM</b>
	 * expressions.
	 */
	static final String ID_WITHOUT_COUNT = "aggregate-without-count";

	AggregateExpressionFactory(String id)
	{
		// The id is compared by reference, so COUNT is added to the recognized keywords only when
		// the ID_WITH_COUNT constant itself is passed.
		super(id, id == ID_WITH_COUNT ? new String[] {"AVG", "MAX", "MIN", "SUM", "COUNT"} :
		                                new String[] {"AVG", "MAX", "MIN", "SUM"});
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
                                             StringBuilder       queryWriter,
	                                          AbstractExpression expression)
	{
		// The incoming expression argument is replaced by the new node and is not kept as an
		// operand.
		expression = new AggregateExpression(parent);
		expression.parse(queryWriter);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence queryWriter, int position)
	{
		char character = queryWriter.charAt(position);
		// The character at position, just after the keyword, must be whitespace or a delimiter.
		// For example, "SUM x" qualifies because a space follows SUM.
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}

	@Override
	String type()
	{
		return "function:";
	}
}
