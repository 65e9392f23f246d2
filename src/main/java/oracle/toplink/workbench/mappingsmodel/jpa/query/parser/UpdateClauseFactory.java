/*
 * Creates an UpdateClause for the UPDATE keyword and lets the new clause parse the remaining text.
 * Any character is accepted after the keyword.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class UpdateClauseFactory extends AbstractExpressionFactory {

	static final String ID = "UPDATE";

	UpdateClauseFactory() {
		super(ID, "UPDATE");
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// The expression argument is ignored, and a new clause is attached to the parent.
		expression = new UpdateClause(parent);
		expression.parse(text);
		return expression;
	}

	@Override
	public boolean isValidFollowUp(CharSequence text, int position) {
		return true;
	}
}
