package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The factory of {@link CollectionMemberExpression}: the expression parsed so far is the entity
 * expression.
 */
final class CollectionMemberExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique ID of this factory.
	 */
	static final String ID = CollectionMemberExpression.MEMBER;

	/**
	 * The identifiers, the longest first.
	 */
	static final String[] IDENTIFIERS = { "NOT MEMBER OF", "NOT MEMBER", "MEMBER OF", "MEMBER" };

	/**
	 * Creates a new <code>CollectionMemberExpressionFactory</code>.
	 */
	CollectionMemberExpressionFactory()
	{
		// The identifiers are listed longest first, so "NOT MEMBER OF" is matched before "NOT
		// MEMBER".
		super(ID, IDENTIFIERS);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		// The expression parsed so far becomes the entity expression on the left.
		expression = new CollectionMemberExpression(parent, expression);
		expression.parse(text);
		return expression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// MEMBER must be followed by whitespace, so a longer word starting with it does not match.
		return Character.isWhitespace(text.charAt(index));
	}
}
