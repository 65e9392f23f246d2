/*
 * Builds addition nodes when the parser meets a plus sign. Each node joins the operand already
 * parsed with the one that follows.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class AdditionExpressionFactory extends AbstractExpressionFactory {
	/**
	 * A unique object that represents this factory.
	 */
	static final String ID = "+";

	AdditionExpressionFactory() {
		super(ID, "+");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder queryWriter,
	                                          AbstractExpression expression) {

		// The operand parsed so far becomes the left side, and parse then reads the right side
		// from queryWriter. For example, "a + b" yields an addition with a on its left.
		AdditionExpression additionExpression = new AdditionExpression(parent);
		additionExpression.setLeftExpression(expression);
		additionExpression.parse(queryWriter);

		return additionExpression;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * This method always returns <code>true</code>.
	 */
	@Override
	public boolean isValidFollowUp(CharSequence queryWriter, int position) {
		// Any character may follow the plus sign, so "a+b" without spaces is accepted.
		return true;
	}
}
