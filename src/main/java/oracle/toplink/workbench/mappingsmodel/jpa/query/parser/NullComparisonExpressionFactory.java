package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory build a {@link NullComparisonExpression} and foresees all its
 * potential identifiers (<code>IS NULL</code>, <code>IS NOT NULL</code>).
 *
 * @see NullComparisonExpression
 */
final class NullComparisonExpressionFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = "IS NULL";

	/**
	 * Creates a new <code>NullComparisonExpressionFactory</code>.
	 */
	NullComparisonExpressionFactory() {
		// The factory is registered under "IS NULL" but matches both IS NULL and IS NOT NULL.
		super(ID, "IS NULL", "IS NOT NULL");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// The preceding expression becomes the tested operand; in `e.name IS NULL`, `e.name` is
		// passed in here.
		expression = new NullComparisonExpression(parent, expression);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		return true;
	}
}
