package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Creates either a fetch join or a join expression.
 *
 * @see IdentificationVariableDeclaration
 * @see ExpressionFactory
 */
final class DeclarationExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of this <code>ExpressionFactory</code>.
	 */
	static final String ID = "declaration";

	/**
	 * Creates a new <code>DeclarationExpressionFactory</code>.
	 */
	DeclarationExpressionFactory()
	{
		super(ID, IdentificationVariableDeclaration.buildJoinIdentifiers());
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		// Fetch Join
		if (ExpressionTools.startsWithIgnoreCase(text, FetchJoin.Type.values()))
		{
			// Fetch joins are tested first, so text matching both the fetch join and plain join
			// prefixes becomes a FetchJoin.
			expression = new FetchJoin(parent);
			expression.parse(text);
			return expression;
		}
		// Join
		else if (ExpressionTools.startsWithIgnoreCase(text, Join.Type.values()))
		{
			expression = new Join(parent);
			expression.parse(text);
			return expression;
		}

		// Neither join form matched. Null tells the caller that this factory built nothing.
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// A join keyword must be followed by whitespace. The index must be within the text.
		char character = text.charAt(index);
		return Character.isWhitespace(character);
	}
}
