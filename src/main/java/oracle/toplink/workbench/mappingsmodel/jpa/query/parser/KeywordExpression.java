package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * One of the keywords <code>TRUE</code>, <code>FALSE</code> or <code>NULL</code>, as used in a
 * comparison or as the new value of an update item.
 *
 * <div><b>BNF:</b> <code>keyword ::= TRUE | FALSE | NULL</code></div>
 */
public final class KeywordExpression extends AbstractExpression
{
	/**
	 * The keywords, in the standard form.
	 */
	static final String[] KEYWORDS = { "TRUE", "FALSE", "NULL" };

	/**
	 * Creates a new <code>KeywordExpression</code>.
	 *
	 * @param parent The parent of this expression
	 */
	KeywordExpression(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * Determines whether the given word is one of the keywords, whatever its case.
	 *
	 * @param word The word to check
	 * @return <code>true</code> if the word is <code>TRUE</code>, <code>FALSE</code> or
	 * <code>NULL</code>
	 */
	static boolean isKeyword(String word)
	{
		for (String keyword : KEYWORDS)
		{
			// The case is ignored, so "null" matches. A null word matches nothing.
			if (keyword.equalsIgnoreCase(word))
			{
				return true;
			}
		}
		return false;
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		children.add(buildStringExpression(0, getText(), KeywordExpressionFactory.ID, true));
	}

	/** {@inheritDoc} */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		// A keyword is its own best match for the type of a parameter.
		return this;
	}

	/** {@inheritDoc} */
	@Override
	void findReturnExpression(List<Expression> expressions)
	{
		expressions.add(this);
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasReturnType()
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		// The word is taken without checking it against KEYWORDS. Callers are expected to have
		// checked it with isKeyword().
		String word = ExpressionTools.parseWord(text);
		text.delete(0, word.length());
		// Stored in upper case, so "true" is written back as "TRUE".
		setText(word.toUpperCase());
	}

}
