package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to instantiate an {@link OrderByClause}.
 */
final class OrderByClauseFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = OrderByClause.ORDER_BY;

	/**
	 * Creates a new <code>OrderByClauseFactory</code>.
	 */
	OrderByClauseFactory() {
		super(ID, ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// The incoming expression is ignored; the clause takes no left operand.
		expression = new OrderByClause(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The identifier needs to be followed by a whitespace.
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// The keyword must be followed by whitespace before the items.
		char character = text.charAt(index);
		return Character.isWhitespace(character);
	}
}
