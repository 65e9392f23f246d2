/*
 * Node for the AND keyword; LogicalExpression handles its two operands.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

public final class AndExpression extends LogicalExpression {
	/**
	 * The keyword <b>AND</b>.
	 */
	public static final String AND = "AND";

	AndExpression(AbstractExpression parent) {
		super(parent, AND);
	}
}
