package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * <div><b>BNF:</b><code>&lt;b&gt;DISTINCT&lt;/b&gt; state_field_path_expression</code></div>
 *
 * @see ExpressionFactory
 */
final class DistinctExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of this <code>ExpressionFactory</code>.
	 */
	static final String ID = "DISTINCT";
	
	/**
	 * Creates a new <code>DistinctExpressionFactory</code>.
	 */
	DistinctExpressionFactory()
	{
		super(ID, ID);
	}
	
	/**
	 * {@inheritDoc} No new expression is created, the parent is returned.
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression)
	{
		// No node is built for DISTINCT. The parent is returned unchanged, and this method removes
		// nothing from the text.
		return parent;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// Anything may follow DISTINCT.
		return true;
	}
}
