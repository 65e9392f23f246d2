/*
 * Node for MAX; all of its parsing and rendering come from AbstractFunction.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

public final class MaxFunction
	extends AbstractFunction
{
	public static final String MAX = "MAX";

	MaxFunction(AbstractExpression parent) {
		super(parent, MAX);
	}
}
