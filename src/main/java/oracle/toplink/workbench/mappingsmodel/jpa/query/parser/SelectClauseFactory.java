/*
 * Factory registered under SELECT that builds a SelectClause under the given parent, lets it parse
 * from the shared buffer, and accepts any character after the keyword.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SelectClauseFactory
	extends AbstractExpressionFactory
{
	static final String ID = "SELECT";

	SelectClauseFactory() {
		super(ID, "SELECT");
	}

	public AbstractExpression buildExpression(
			AbstractExpression parent,
			StringBuilder sb,
			AbstractExpression expression
	) {
		expression = new SelectClause(parent);
		expression.parse(sb);
		return expression;
	}

	public boolean isValidFollowUp(CharSequence sb, int pos) {
		return true;
	}
}
