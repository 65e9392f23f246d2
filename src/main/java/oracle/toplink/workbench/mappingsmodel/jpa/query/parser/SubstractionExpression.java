package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * The {@link SubstractionExpression} defines a subtraction between two arithmetic
 * expressions.
 */
public final class SubstractionExpression extends ArithmeticExpression {

	/**
	 * This <b>-</b> marks the beginning of the SUBSTRACTION expression.
	 */
	public static final String MINUS = "-";

	SubstractionExpression(AbstractExpression parent) {
		// Subtraction is the shared arithmetic expression with "-" as its operator.
		super(parent, MINUS);
	}
}
