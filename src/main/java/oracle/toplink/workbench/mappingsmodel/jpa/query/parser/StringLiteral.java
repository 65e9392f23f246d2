package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.List;

/**
 * The {@link StringLiteral} parses and stores characters until it encounters a
 * single quote (<code>'</code>). It allows the recording of any String that is
 * surrounded by single quotes, such as <code>'abcd'</code>.
 */
public final class StringLiteral extends AbstractExpression {

	/**
	 * Determines whether there is a closed quote or not. Ex.: <code>'abcd'</code>
	 * or <code>''</code>
	 */
	private boolean hasCloseQuote;

	/**
	 * This <code>'</code> marks the beginning of the String to be parsed.
	 */
	public static final String QUOTE = "'";

	StringLiteral(AbstractExpression parent) {
		super(parent);
	}

	/**
	 * True when the quote at index is immediately followed by a second quote, which is a doubled
	 * quote and does not end the literal.
	 */
	private static boolean isInternalQuote(CharSequence expression, int index) {
		return index + 1 < expression.length() && expression.charAt(index + 1) == '\'';
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		int index = 0;
		// The open quote is always slot 0 and the text slot 1. The close quote, slot 2, appears
		// only when it was parsed.
		children.add(buildStringExpression(index++, QUOTE));
		children.add(buildStringExpression(index++, getText()));
		if (hasCloseQuote) children.add(buildStringExpression(index++, QUOTE));
	}

	/**
	 * Returns the {@link Expression} that best handles the definition of the string parameter.
	 *
	 * @param expression The String literal parameter
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter expression) {
		return this;
	}

	@Override
	void findReturnExpression(List<Expression> expressions) {
		expressions.add(this);
	}

	/**
	 * Determines whether this expression has a return type.
	 *
	 * @return <code>true</code>
	 */
	@Override
	public boolean hasReturnType() {
		return true;
	}

	/**
	 * Determines whether a close quote (<code>'</code>) had to be parsed in order
	 * to create this {@link Expression}.
	 *
	 * @return <code>true</code> if the expression ended with an odd number of
	 * closed quotes; <code>false</code>otherwise
	 */
	public boolean hasCloseQuote() {
		return hasCloseQuote;
	}

	/**
	 * Parses the text portion. Make sure the enterd expression starts with a quote.
	 *
	 * @param expression The tex to parse
	 */
	@Override
	void parse(StringBuilder expression) {
		// The returned literal keeps its opening quote and any closing quote, so its length is
		// exactly the number of characters to consume.
		String literal = parseLiteral(expression);

		expression.delete(0, literal.length());
		// Drops the opening quote. Example: 'it''s' gives "it''s'", then the closing quote is
		// stripped to text it''s.
		literal = literal.substring(1);
		// An unterminated literal such as 'abc keeps text abc with no close quote.
		hasCloseQuote = literal.endsWith(QUOTE);

		if (hasCloseQuote) {
			literal = literal.substring(0, literal.length() - 1);
		}

		setText(literal);
	}

	private String parseLiteral(CharSequence queryBuilder) {

		StringBuilder literal = new StringBuilder();
		// The first character is taken as the opening quote without checking, so the caller must
		// start the builder at a quote.
		literal.append(queryBuilder.charAt(0));
		int length = queryBuilder.length();

		for (int index = 1; index < length; index++) {

			char character = queryBuilder.charAt(index);

			if (character == '\'') {

				literal.append(character);

				if (isInternalQuote(queryBuilder, index)) {
					// Both quotes of a pair are copied so that the text keeps the doubled form.
					literal.append(queryBuilder.charAt(++index));
				}
				else {
					break;
				}
			}
			else {
				literal.append(character);
			}
		}

		return literal.toString();
	}

	@Override
	void toText(StringBuilder queryBuilder) {
		queryBuilder.append(QUOTE);
		queryBuilder.append(getText());
		if (hasCloseQuote) queryBuilder.append(QUOTE);
	}
}
