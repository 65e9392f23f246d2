package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The factory of {@link CollectionMemberDeclaration}: <code>IN(collection_valued_path) variable</code>.
 */
final class CollectionMemberDeclarationFactory extends AbstractExpressionFactory
{
	/**
	 * The unique ID of this factory.
	 */
	static final String ID = "collection-member";

	/**
	 * Creates a new <code>CollectionMemberDeclarationFactory</code>.
	 */
	CollectionMemberDeclarationFactory()
	{
		super(ID, CollectionMemberDeclaration.IN);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		expression = new CollectionMemberDeclaration(parent);
		expression.parse(text);
		return expression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		char character = text.charAt(index);
		// IN must be followed by whitespace or '(' so that a word merely starting with IN, such as
		// INNER, is not taken.
		return Character.isWhitespace(character) || (character == '(');
	}
}
