/*
 * Builds a SimpleSelectStatement under the id simple-select when SELECT is read, and parses it
 * from the shared buffer.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SimpleSelectStatementFactory
	extends AbstractExpressionFactory
{
	static final String ID = "simple-select";

	SimpleSelectStatementFactory() {
		super(ID, "SELECT");
	}

	public AbstractExpression buildExpression(
	        AbstractExpression parent,
	        StringBuilder sb,
	        AbstractExpression expression
	) {
		expression = new SimpleSelectStatement(parent);
		expression.parse(sb);
		return expression;
	}

	/**
	 * Accepts any following character, unlike SelectStatementFactory, which requires whitespace.
	 */
	public boolean isValidFollowUp(CharSequence sb, int pos) {
		return true;
	}
}
