package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to instantiate an {@link OrderByItem}.
 */
final class OrderByItemFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = "order-by-item";

	/**
	 * Creates a new <code>OrderByItemFactory</code>.
	 */
	OrderByItemFactory() {
		// This factory is referenced by its name, which the ORDER BY parsing handler uses for each
		// item.
		super(ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// The incoming expression is ignored; each item is parsed fresh from the text.
		expression = new OrderByItem(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// Any character may follow.
		return true;
	}
}
