package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to instantiate a {@link NotExpression}.
 */
final class NotExpressionFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = NotExpression.NOT;

	/**
	 * Creates a new <code>NotExpressionFactory</code>.
	 */
	NotExpressionFactory() {
		super(ID, ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// The incoming expression is ignored because NOT is unary and has no left operand.
		expression = new NotExpression(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// Any character may follow NOT.
		return true;
	}
}
