package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is registered under the <code>null</code> identifier; it builds
 * no expression and accepts no follow-up.
 */
final class NullExpressionFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = "null";

	/**
	 * Creates a new <code>NullExpressionFactory</code>.
	 */
	NullExpressionFactory() {
		super(ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// This returns Java null, not a NullExpression, so any caller of this factory receives no
		// expression at all.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// Every follow-up character is rejected.
		return false;
	}
}
