package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory recognizes the <b>FETCH</b> identifier; it does not create a new
 * expression but returns the parent.
 */
final class FetchJoinFactory extends AbstractExpressionFactory
{
	/**
	 * The identifier of this {@link ExpressionFactory}, which is {@value}.
	 */
	static final String ID = "FETCH";

	/**
	 * Creates a new <code>FetchJoinFactory</code>.
	 */
	FetchJoinFactory()
	{
		super(ID, ID);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder queryBuilder, AbstractExpression expression)
	{
		// FETCH creates no node of its own. Returning the parent means parsing keeps attaching to
		// the enclosing expression, and queryBuilder is left untouched.
		return parent;
	}

	@Override
	public boolean isValidFollowUp(CharSequence actualText, int pos)
	{
		char character = actualText.charAt(pos);

		return Character.isWhitespace(character);
	}
}
