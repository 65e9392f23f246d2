/*
 * Registers the trim specification keywords under the ID "trim-specification", using the
 * Specification enum type instead of one keyword. TrimExpression offers this ID when neither a
 * specification nor a trim character was parsed.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class TrimSpecificationExpressionFactory extends AbstractExpressionFactory {

	static final String ID = "trim-specification";

	public TrimSpecificationExpressionFactory() {
		super(ID, TrimExpression.Specification.class);
	}

	/**
	 * No node is created: the parent is returned, because TrimExpression.parse reads the keyword
	 * itself.
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// Nothing to do, the TrimExpression handles this on its own
		return parent;
	}

	@Override
	public boolean isValidFollowUp(CharSequence text, int position) {
		return true;
	}
}
