/*
 * Node for MIN; all of its parsing and rendering come from AbstractFunction.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

public final class MinFunction
	extends AbstractFunction
{
	public static final String MIN = "MIN";

	MinFunction(AbstractExpression parent) {
		super(parent, MIN);
	}
}
