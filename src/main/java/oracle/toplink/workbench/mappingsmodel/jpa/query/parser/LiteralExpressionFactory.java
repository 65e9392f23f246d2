package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The factory that builds the simplest expressions from the word that starts the text: a string
 * literal, an input parameter, a numeric literal, a keyword (<code>TRUE</code>, <code>FALSE</code>,
 * <code>NULL</code>), a state field path expression (a word with a dot) or an identification
 * variable. A word that is a JPQL identifier is not a literal and nothing is built for it.
 */
final class LiteralExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The unique ID of this factory.
	 */
	static final String ID = "literal";

	/**
	 * Creates a new <code>LiteralExpressionFactory</code>.
	 */
	LiteralExpressionFactory()
	{
		super(ID);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		// Empty text builds nothing, so other factories can be tried.
		if (text.length() == 0)
		{
			return null;
		}

		char character = text.charAt(0);

		// String literal
		if (character == StringLiteral.QUOTE.charAt(0))
		{
			expression = new StringLiteral(parent);
		}
		// Named or positional input parameter
		else if ((character == '?') || (character == ':'))
		{
			expression = new InputParameter(parent, character);
		}
		else
		{
			String word = ExpressionTools.parseWord(text);

			// A word is empty when the text starts with a character that ends a word.
			if (word.length() == 0)
			{
				return null;
			}

			// The order of the checks matters. "1.5" contains a dot but is numeric, so numbers are
			// tested before paths.
			if (isNumeric(word))
			{
				expression = new NumericLiteral(parent);
			}
			else if (KeywordExpression.isKeyword(word))
			{
				expression = new KeywordExpression(parent);
			}
			else if (word.indexOf('.') > -1)
			{
				expression = new StateFieldPathExpression(parent);
			}
			else if (ExpressionTools.isIdentifier(word))
			{
				// A JPQL identifier is not a literal, so nothing is built for it.
				return null;
			}
			else
			{
				expression = new IdentificationVariable(parent);
			}
		}

		expression.parse(text);
		return expression;
	}

	/**
	 * Determines whether the given word is a number, e.g. <code>10</code>, <code>-2.5</code>,
	 * <code>1E3</code> or <code>10L</code>.
	 */
	private static boolean isNumeric(String word)
	{
		// The word is never empty here. Digit start: "-2" and ".5" pass, "-x" and "." fail.
		char character = word.charAt(0);

		if (!Character.isDigit(character) &&
		    !((word.length() > 1) && ((character == '-') || (character == '+') || (character == '.')) && Character.isDigit(word.charAt(1))))
		{
			return false;
		}

		String number = word;
		char last = Character.toUpperCase(number.charAt(number.length() - 1));

		// Long, float and double suffixes
		if ((last == 'L') || (last == 'F') || (last == 'D'))
		{
			// Strips one suffix before parsing, so "10L" is checked as "10". "1E3" is accepted as
			// is.
			number = number.substring(0, number.length() - 1);
		}

		try
		{
			Double.valueOf(number);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// Any text may follow a literal.
		return true;
	}
}
