package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to instantiate an {@link OrExpression}.
 */
final class OrExpressionFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = OrExpression.OR;

	/**
	 * Creates a new <code>OrExpressionFactory</code>.
	 */
	OrExpressionFactory() {
		super(ID, ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		OrExpression orExpression = new OrExpression(parent);
		// Whatever was parsed so far becomes the left operand, so `a OR b OR c` nests as `(a OR b)
		// OR c`.
		orExpression.setLeftExpression(expression);
		orExpression.parse(text);
		return orExpression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// Any character may follow OR.
		return true;
	}
}
