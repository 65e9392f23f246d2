package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This object represents the logical <code>OR</code> operation.
 * <p>
 * <b>JPA Specification:</b><br>
 * <code>expression ::= expression OR conditional_term</code>
 *
 * @see LogicalExpression
 */
@SuppressWarnings("nls")
public final class OrExpression extends LogicalExpression {

	/**
	 * The text identifier that represents this expression.
	 */
	public static final String OR = "OR";

	/**
	 * Creates a new <code>OrExpression</code>.
	 *
	 * @param parent The parent of this expression
	 */
	OrExpression(AbstractExpression parent) {
		// Everything except the OR identifier is inherited from LogicalExpression.
		super(parent, OR);
	}
}
