package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <code>"UPPER" "(" string_expression ")"</code> <code>::=</code><br>
 * <code>string_expression::=</code> <code>string_primary</code> <code>|</code> <code>
 * enum_expression</code> <code>|</code> <code>datetime_expression</code> <code>|</code> <code>
 * boolean_expression</code> <code>|</code> <code>case_expression</code><br>
 * <code>string_primary</code> <code>::=</code> <code>state_field_path_expression</code> <code>|</code>
 * <code>string_literal</code> <code>| </code><code>input_parameter</code> <code>| functions_returning_strings</code>
 * <code>| aggregate_expression  | case_expression </code><code>| </code><code>
 * function_invocation</code><br>
 * <code>state_field_path_expression</code> <code>::=</code>
 * <code>general_identification_variable</code> <code>"."</code> <code>state_field</code> <code>
 * |</code> <code>general_identification_variable</code> <code>"."</code> <code>
 * (single_valued_object_field "." )* single_valued_association_field</code><br>
 * <code>string_literal</code> <code>::=</code> <code>"'" {chars} "'"</code> <code>"'"? "'" ('chars ''chars
 * ')* "'"</code><br>
 * <code>input_parameter</code> <code>::=</code> <code>"?"integer</code> <code>|  ":"identifier</code><br>
 * <code>functions_returning_strings</code> <code>::=</code> <code>"CONCAT" "(" string_primary ","
 * string_primary ")" |</code><br>
 * <code>			        "SUBSTRING" "(" string_primary "," simple_arithmetic_expression "," simple_arithmetic_expression
 * ")" |</code><br>
 * <code>			        "TRIM" "(" trim_specification? trim_character? "FROM"? string_primary ")" |</code><br>
 * <code>			        "LOWER" "(" string_primary ")" |</code><br>
 * <code>			        "UPPER" "(" string_primary ")"</code><br>
 * <code>aggregate_expression</code> <code>::=</code> <code>"AVG" "(" ("DISTINCT"?)
 * state_field_path_expression ")" |</code><br>
 * <code>			        "MAX" "(" ("DISTINCT"?) state_field_path_expression ")" |</code><br>
 * <code>			        "MIN" "(" ("DISTINCT"?) state_field_path_expression ")" |</code><br>
 * <code>			        "SUM" "(" ("DISTINCT"?) state_field_path_expression ")"</code><br>
 * <code>			        "COUNT" "(" ("DISTINCT"?) (state_field_path_expression |
 * identification_variable) ")"</code><br>
 * <code>case_expression</code> <code>::=</code> <code>coalesce_expression | nullif_expression |
 * general_case_expression | simple_case_expression</code><br>
 * <code>function_invocation</code> <code>::=</code> <code>function_name "(" (function_arg)? ("," function_arg)* ")"</code><br>
 * <code>trim_character</code><br>
 * <code>trim_specification</code> <code>::=</code> <code>"LEADING" | "TRAILING" | "BOTH"</code><br>
 */
public final class UpperExpression extends AbstractEncapsulatedExpression
{
	/**
	 * The unique identifier of this function expression.
	 */
	public static final String UPPER = "UPPER";

	/**
	 * Creates a new <code>UpperExpression</code>.
	 *
	 * @param parent The parent of this one
	 */
	UpperExpression(AbstractExpression parent)
	{
		super(parent, UPPER);
	}

	@Override
	ParsingHandler buildParsingHandler()
	{
		return new AbstractParsingHandler("literal")
		{
			// Only the first character is read for the parenthesis test, so an empty expression
			// would make charAt throw.
			@Override
			public boolean parsingComplete(CharSequence expression)
			{
				// The argument ends at a closing parenthesis, or at a clause keyword when the
				// parenthesis is missing, so parsing does not run into the next clause.
				return (expression.charAt(0) == ')')          ||
				       ExpressionTools.startsWithIgnoreCase(expression, "GROUP BY") ||
				       ExpressionTools.startsWithIgnoreCase(expression, "ORDER BY") ||
				       ExpressionTools.startsWithIgnoreCase(expression, "HAVING");
			}
		};
	}

	@Override
	String expressionFactoryId()
	{
		return UPPER;
	}

	/**
	 * Returns itself because the function's own type fixes the type of a parameter used as its
	 * argument.
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter inputParameter)
	{
		return this;
	}

	/**
	 * Returns the expression for which the function is applied.
	 *
	 * @return The string expression upon which the <code><b>UPPER</b></code> operator is applied to<br>
	 * <code>string_primary</code> <code>::=</code> <code>state_field_path_expression</code> <code>|</code>
	 * <code>string_literal</code> <code>| </code><code>input_parameter</code> <code>| functions_returning_strings
	 * </code> <code>| aggregate_expression  | case_expression </code><code>| </code><code>
	 * function_invocation</code>
	 */
	public AbstractExpression getStringPrimary()
	{
		return super.getExpression();
	}

	@Override
	void initialize()
	{
		super.initialize();
		// Registers the factories the argument may use: aggregates including COUNT, and functions
		// that return strings.
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-string");
	}

	/**
	 * UPPER always yields a string, whatever type its argument has.
	 */
	@Override
	public Class<?> returnType()
	{
		return String.class;
	}
}
