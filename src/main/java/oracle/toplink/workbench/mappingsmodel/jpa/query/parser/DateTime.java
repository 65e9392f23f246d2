package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Represents one of the date and time functions.
 * <div><b>BNF:</b><code>DateTime ::= CURRENT_DATE | CURRENT_TIME | CURRENT_TIMESTAMP</code></div>
 *
 * @see ExpressionTools
 */
public final class DateTime extends AbstractExpression
{
	/**
	 * Defines the different date and time functions.
	 */
	public enum Type
	{
		/**
		 * The constant names double as keyword text through name(), so renaming one changes which
		 * word the parser recognises and writes back.
		 */
		CURRENT_DATE,
		CURRENT_TIME,
		CURRENT_TIMESTAMP
	}

	/**
	 * The value of <b>CURRENT_DATE</b>.
	 */
	public static final String CURRENT_DATE = Type.CURRENT_DATE.name();

	/**
	 * The value of <b>CURRENT_TIME</b>.
	 */
	public static final String CURRENT_TIME = Type.CURRENT_TIME.name();

	/**
	 * The value of <b>CURRENT_TIMESTAMP</b>.
	 */
	public static final String CURRENT_TIMESTAMP = Type.CURRENT_TIMESTAMP.name();

	/**
	 * Creates a new <code>DateTime</code>.
	 *
	 * @param parent The parent {@link Expression expression}
	 */
	DateTime(AbstractExpression parent)
	{
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// The last argument is true only when the text is CURRENT_TIME, so the three keywords do
		// not build identical string expressions.
		children.add(buildStringExpression(0, getText(), "date-time", CURRENT_TIME.equals(getText())));
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		String word = ExpressionTools.parseWord(text);
		// The word is upper-cased so toText writes the keyword in canonical case whatever case was
		// typed.
		word = word.toUpperCase();
		setText(word);
		// The word is removed from the front of the buffer by its length, so parsing continues
		// right after the keyword.
		text.delete(0, word.length());
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		writer.append(getText());
	}
}
