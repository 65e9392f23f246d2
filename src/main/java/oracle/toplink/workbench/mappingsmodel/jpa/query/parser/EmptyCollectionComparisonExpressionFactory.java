package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * <div><b>BNF:</b><code>collection_valued_path_expression IS [NOT] EMPTY</code></div>
 *
 * @see EmptyCollectionComparisonExpression
 * @see ExpressionFactory
 */
final class EmptyCollectionComparisonExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of this <code>ExpressionFactory</code>.
	 */
	final static String ID = "IS EMPTY";

	/**
	 * Creates a new <code>EmptyCollectionComparisonExpressionFactory</code>.
	 */
	EmptyCollectionComparisonExpressionFactory()
	{
		// Both forms are registered so that the NOT variant is recognised as an identifier too.
		// The ID equals the first form.
		super(ID, "IS EMPTY", "IS NOT EMPTY");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		// The preceding expression, the collection path, is handed to the new node as its left
		// side rather than parsed again.
		expression = new EmptyCollectionComparisonExpression(parent, expression);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		return true;
	}
}
