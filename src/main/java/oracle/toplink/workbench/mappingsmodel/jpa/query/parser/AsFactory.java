package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * An <code>AbstractExpressionFactory</code> for the <b>AS</b> identifier; it
 * creates no new expression and returns the parent instead.
 */
final class AsFactory extends AbstractExpressionFactory
{
	/**
	 * A unique identifier for creating this factory.
	 */
	static final String ID = "AS";

	/**
	 * Creates a new <code>AsFactory</code>.
	 */
	AsFactory()
	{
		super(ID, "AS");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
			                                  StringBuilder text,
									          AbstractExpression expression)
	{
		// AS produces no node of its own; the parent is returned so parsing continues in the same
		// expression.
		return parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// Any character may follow AS, so this factory never rejects a match on what comes next.
		return true;
	}
}
