/*
 * Arithmetic node for the * operator; ArithmeticExpression supplies all of its parsing and
 * rendering.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

public final class MultiplicationExpression
	extends ArithmeticExpression
{
	public static final String MULTIPLICATION = "*";

	MultiplicationExpression(AbstractExpression parent) {
		super(parent, MULTIPLICATION);
	}
}
