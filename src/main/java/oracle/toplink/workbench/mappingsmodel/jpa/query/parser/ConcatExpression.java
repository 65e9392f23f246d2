package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.utility.string.StringTools;

/**
 * <code><b>CONCAT</b> (string_primary, string_primary)</code>
 */
@SuppressWarnings("nls")
public final class ConcatExpression extends AbstractExpression
{
	/**
	 * The left hand side of this operator.
	 */
	private AbstractExpression firstExpression;

	/**
	 * Determines whether there is a comma between the {@link Expression
	 * expressions}.
	 */
	private boolean hasComma;

	/**
	 * Determines whether there is a space after the comma between the
	 * {@link Expression expressions}.
	 */
	private boolean hasSpaceAfterComma;

	/**
	 * Determines whether there this node has a closing parenthesis.
	 */
	private boolean hasCloseParenthesis;

	/**
	 * Determines whether there this node has an opening parenthesis.
	 */
	private boolean hasOpenParenthesis;

	/**
	 * The right hand side of this operator.
	 */
	private AbstractExpression secondExpression;

	/**
	 * The identifier for this <code><b>CONCAT</b></code> operator.
	 */
	public static final String CONCAT = "CONCAT";

	/**
	 * Creates a new <code>ConcatExpression</code>.
	 * 
	 * @param parent The parent of this expression
	 */
	ConcatExpression(AbstractExpression parent) {
		super(parent, CONCAT);
	}

	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(firstExpression);
		children.add(secondExpression);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// The index counts every token, even the child expressions added as is, so the string
		// tokens keep their positions among the ordered children.
		int index = 0;
		children.add(buildStringExpression(index++, getText(), CONCAT, false));

		if (hasOpenParenthesis) {
			children.add(buildStringExpression(
				index++,
				'(',
				new String[] {
					"state-field-path",
					"functions-returning-string",
					"aggregate-with-count" }));
		}

		// The child expressions are added even when they are null expressions, so the list always
		// has at least the identifier and both operands.
		children.add(firstExpression);
		index++;

		if (hasComma) {
			children.add(buildStringExpression(
				index++,
				',',
				new String[] {
					"state-field-path",
					"functions-returning-string",
					"aggregate-with-count" }));
		}

		if (hasSpaceAfterComma) {
			children.add(buildStringExpression(
				index++,
				' ',
				new String[] {
					"state-field-path",
					"functions-returning-string",
					"aggregate-with-count" }));
		}

		children.add(secondExpression);
		index++;

		if (hasCloseParenthesis) {
			children.add(buildStringExpression(index++, ')'));
		}
	}

	/**
	 * Creates the <code>ParsingHandler</code> used to parse each of the two
	 * string expressions.
	 * 
	 * @return The handler that stops at a closing parenthesis or at the word
	 * <code>AND</code> or <code>OR</code>
	 */
	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {
			@Override
			public boolean parsingComplete(CharSequence text) {
				// A closing parenthesis ends the operand; the outer parse then reads it as this
				// function's closing parenthesis.
				if (text.charAt(0) == ')') {
					return true;
				}

				// Only the whole word AND or OR ends the operand; a word like "ORDER" does not.
				String word = ExpressionTools.parseWord(text);
				return "AND".equalsIgnoreCase(word) ||
				       "OR".equalsIgnoreCase(word);
			}
		};
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		return this;
	}

	@Override
	void findReturnExpression(List<Expression> expressions) {
		expressions.add(this);
	}

	/**
	 * Returns the expression on the left hand side of this operator.
	 * 
	 * @return The left hand side of this expression
	 */
	public AbstractExpression getFirstExpression() {
		return firstExpression;
	}

	/**
	 * Returns the expression on the right hand side of this operator.
	 * 
	 * @return The right hand side of this expression
	 */
	public AbstractExpression getSecondExpression() {
		return secondExpression;
	}

	/**
	 * The comma between the {@link Expression expressions} is optional, this
	 * method keeps track of whether it is present or not.
	 * 
	 * @return <code>true</code> if the comma between the {@link Expression
	 * expressions} is present; <code>false</code> if it is missing
	 */
	public boolean hasComma() {
		return hasComma;
	}

	/**
	 * The parenthesis are optional, this method keeps track of whether it is
	 * present or not.
	 * 
	 * @return <code>true</code> if the closing parenthesis is present;
	 * <code>false</code> if it is missing
	 */
	public boolean hasCloseParenthesis() {
		return hasCloseParenthesis;
	}

	/**
	 * The parenthesis are optional, this method keeps track of whether it is
	 * present or not.
	 * 
	 * @return <code>true</code> if the opening parenthesis is present;
	 * <code>false</code> if it is missing
	 */
	public boolean hasOpenParenthesis() {
		return hasOpenParenthesis;
	}

	@Override
	public boolean hasReturnType() {
		return true;
	}

	@Override
	void initialize() {
		super.initialize();
		firstExpression = buildNullExpression();
		secondExpression = buildNullExpression();

		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-string");
	}

	@Override
	boolean isComplete() {
		// The comma, both parentheses and two complete non-null operands are all needed; a missing
		// space after the comma does not matter.
		return hasOpenParenthesis
			&&
			hasComma
			&&
			!firstExpression.isNull()
			&&
			firstExpression.isComplete()
			&&
			!secondExpression.isNull()
			&&
			secondExpression.isComplete()
			&&
			hasCloseParenthesis;
	}

	@Override
	void parse(StringBuilder text) {
		// The text starts with the identifier, so deleting getText().length() characters takes
		// away exactly "CONCAT".
		text.delete(0, getText().length());

		// Remove the whitespace after the identifier
		int count = ExpressionTools.trimLeadingWhitespace(text);

		if (text.length() == 0) {
			// The whitespace is put back so that the caller, not this node, owns text that could
			// not be parsed.
			readdLeadingSpaces(text, count);
			return;
		}

		// Parsed the opening parenthesis
		hasOpenParenthesis = (text.charAt(0) == '(');

		if (hasOpenParenthesis) {
			text.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Verify that something can be parsed
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}

		// Parse the first expression
		firstExpression = parse(text, buildParsingHandler());

		// Remove the whitespace after the first expression
		if (!firstExpression.isNull()) {
			count = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Verify that something can be parsed
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}

		// Parsed the comma
		hasComma = text.charAt(0) == ',';

		if (hasComma) {
			text.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(text);
			// Only the space after the comma is kept; "CONCAT(a,   b)" prints again as "CONCAT(a,
			// b)".
			hasSpaceAfterComma = (count > 0);

			// Verify that something can be parsed
			if (text.length() == 0) {
				// Unlike the other early exits, this one puts no whitespace back, so the space
				// after a trailing comma stays in hasSpaceAfterComma.
				return;
			}
		}

		// Parse the second expression
		secondExpression = parse(text, buildParsingHandler());

		// Remove the whitespace after the second expression
		if (!secondExpression.isNull()) {
			count = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Verify that something can be parsed
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}

		// Parsed the closing parenthesis
		hasCloseParenthesis = (text.charAt(0) == ')');

		if (hasCloseParenthesis) {
			text.deleteCharAt(0);
		}
		else {
			// With no ')' the text after the second operand belongs to the caller, so its leading
			// whitespace is put back.
			readdLeadingSpaces(text, count);
		}
	}

	@Override
	void toParsedText(StringBuilder writer) {
		writer.append(getText());

		if (hasOpenParenthesis) {
			writer.append('(');
		}

		firstExpression.toParsedText(writer);

		if (hasComma) {
			writer.append(',');
		}

		if (hasSpaceAfterComma) {
			writer.append(' ');
		}

		secondExpression.toParsedText(writer);

		if (hasCloseParenthesis) {
			writer.append(')');
		}
	}

	@Override
	void toText(StringBuilder writer) {
		writer.append(getText());

		if (hasOpenParenthesis) {
			writer.append('(');
		}

		firstExpression.toText(writer);

		if (hasComma) {
			writer.append(',');
		}

		// This is the normalized form: one space is put before the second operand when it follows
		// a comma or a first operand, whatever the source had.
		if (!secondExpression.isNull()) {
			if (hasComma || !firstExpression.isNull()) {
				writer.append(' ');
			}

			secondExpression.toText(writer);
		}

		if (hasCloseParenthesis) {
			writer.append(')');
		}
	}
}
