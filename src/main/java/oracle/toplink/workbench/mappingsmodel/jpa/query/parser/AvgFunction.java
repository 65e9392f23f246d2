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
public final class AvgFunction extends AbstractFunction
{
	/**
	 * The name of the function.
	 */
	public static final String AVG = "AVG";

	/**
	 * Creates a new <code>AvgFunction</code> for identifying buildding the
	 * <code>Expression</code> for building the avg function. The syntax
	 * representing the AVG function is:
	 * <p>
	 * <div nowrap><b>avg_functions::=</b>&nbsp; AVG ( [ DISTINCT ] state_field_path_expression )</div>
	 *
	 * @param parent The parent of this expression
	 */
	AvgFunction(AbstractExpression parent)
	{
		// All parsing of the parenthesised argument and DISTINCT is left to the superclass; this
		// class only supplies the AVG identifier.
		super(parent, AVG);
	}
}
