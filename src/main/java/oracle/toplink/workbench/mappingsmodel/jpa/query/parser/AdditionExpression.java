package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * PLUS serves both as this node's identifier and as the operator passed to the arithmetic base.
 */
public final class AdditionExpression extends ArithmeticExpression
{
	public static final String PLUS = "+"; 

	/**
	 * Creates a new <code>AdditionExpression</code>.
	 * 
	 * @param parent The parent of this new expression
	 */
	AdditionExpression(AbstractExpression parent)
	{
		super(parent, PLUS);
	}
}
