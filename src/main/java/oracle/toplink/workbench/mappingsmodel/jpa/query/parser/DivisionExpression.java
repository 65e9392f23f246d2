package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Division expression
 * <div><b>BNF:</b><code>arithmeticExpression / arithmeticExpression</code></div>
 *
 * @see AdditionExpression
 * @see SubstractionExpression
 */
public final class DivisionExpression extends ArithmeticExpression
{
	/**
	 * The division operator.
	 */
	public static final String DIVISION = "/";

	/**
	 * Creates a new <code>DivisionExpression</code>.
	 *
	 * @param parent The parent {@link Expression expression}
	 */
	DivisionExpression(AbstractExpression parent)
	{
		// The operator is the same "/" as DivisionExpressionFactory.ID, so the parsed and written
		// operators match.
		super(parent, DIVISION);
	}
}
