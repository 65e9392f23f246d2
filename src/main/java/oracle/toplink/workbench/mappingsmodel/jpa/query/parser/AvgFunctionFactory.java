package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * From the JPA specification:
 * <br><br>
 * <div nowrap><b>avg_functions::=</b>&nbsp; AVG ( [ DISTINCT ] state_field_path_expression )</div>
 * <p>
 * The AVG function returns the average value of the states of the
 * field. The DISTINCT operator eliminates duplicate values before
 * the average is calculated. The AVG function returns a value of type
 * Double unless it is applied to a state field whose type is restricted
 * to Long, Integer, Float, or Double. In that case, the type of the returned
 * scalar is the same as the field type.
 */
final class AvgFunctionFactory extends AbstractExpressionFactory
{
	/**
	 * A unique identifier used for creating this factory.
	 */
	static final String ID = AvgFunction.AVG;

	/**
	 * Creates a new <code>AvgFunctionFactory</code> for identifying buildding
	 * the <code>Expression</code> for building the avg function.
	 */
	AvgFunctionFactory()
	{
		super(ID, AvgFunction.AVG);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
			                                  StringBuilder text,
			                                  AbstractExpression expression)
	{
		// The incoming expression is ignored; AVG always starts a new node under parent.
		expression = new AvgFunction(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// [AVG]0( ...
		// [AVG] 0( ...
		char character = text.charAt(index);
		// AVG must be followed by whitespace or a delimiter so identifiers such as "AVERAGE" are
		// not taken as the function.
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}
	
	@Override
	String type()
	{
		// Groups this factory with the other function factories.
		return "function:";
	}
}
