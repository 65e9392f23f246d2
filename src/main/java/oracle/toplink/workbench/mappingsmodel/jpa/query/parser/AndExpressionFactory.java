/*
 * Builds AND nodes, giving AND tighter binding than an OR on its left.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class AndExpressionFactory extends AbstractExpressionFactory {
	/**
	 * A unique object that represents this factory.
	 */
	static final String ID = "AND";

	AndExpressionFactory() {
		super(ID, "AND");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder queryWriter,
	                                          AbstractExpression expression) {

		AndExpression andExpression;

		// When the left side is an OR, the AND takes the OR's right operand as its own left
		// operand and then replaces it. For example, "a OR b AND c" becomes a OR (b AND c), and
		// the OR remains the returned root.
		if (expression instanceof OrExpression) {
			OrExpression orExpression = (OrExpression) expression;
			andExpression = new AndExpression(parent);
			andExpression.setLeftExpression(orExpression.getRightExpression());
			andExpression.parse(queryWriter);
			orExpression.setRightExpression(andExpression);
			return orExpression;
		}

		// Otherwise the whole left expression becomes the AND's left operand.
		andExpression = new AndExpression(parent);
		andExpression.setLeftExpression(expression);
		andExpression.parse(queryWriter);

		return andExpression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence queryWriter, int position) {
		return true;
	}
}
