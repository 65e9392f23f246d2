/*
 * Registers the FROM keyword of a TRIM call under the ID "trim-from". TrimExpression offers this
 * ID during completion when a trim character is present but FROM is not.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class TrimFromExpressionFactory extends AbstractExpressionFactory {

	static final String ID = "trim-from";

	public TrimFromExpressionFactory() {
		super(ID, TrimExpression.FROM);
	}

	/**
	 * Returns the parent unchanged and leaves the text alone, because TrimExpression.parse removes
	 * FROM itself.
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// Nothing to do, the TrimExpression will handle this on its own
		return parent;
	}

	@Override
	public boolean isValidFollowUp(CharSequence text, int position) {
		return true;
	}
}
