package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The factory of {@link KeywordExpression}: <code>TRUE</code>, <code>FALSE</code> and
 * <code>NULL</code>.
 */
final class KeywordExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique ID of this factory.
	 */
	static final String ID = "keyword";

	/**
	 * Creates a new <code>KeywordExpressionFactory</code>.
	 */
	KeywordExpressionFactory()
	{
		// The keywords themselves are the identifiers this factory answers to.
		super(ID, KeywordExpression.KEYWORDS);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		expression = new KeywordExpression(parent);
		expression.parse(text);
		return expression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// The character at index must be whitespace or a delimiter; any other character rejects
		// the keyword there.
		char character = text.charAt(index);
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}
}
