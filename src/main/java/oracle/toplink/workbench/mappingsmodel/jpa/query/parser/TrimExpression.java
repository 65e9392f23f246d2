package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Parses TRIM([specification] ['c'] [FROM] string_primary) and records every optional token and
 * the whitespace between them, so that toParsedText can rebuild the input exactly as it was typed.
 */
public final class TrimExpression extends AbstractExpression {

	/** Indicates whether the ')' token was parsed. */
	private boolean hasCloseParenthesis;

	/** Indicates if the 'FROM' keyword was parsed. */
	private boolean hasFROM;

	/** Indicates whether the '(' token was parsed. */
	private boolean hasOpenParenthesis;

	/** Indicates whether there was a space after a 'FROM' . */
	private boolean hasSpaceAfterFrom;

	/** Indicates whether there was a space after the specification . */
	private boolean hasSpaceAfterSpecification;

	/** Indicates whether there was a space after a trim character. */
	private boolean hasSpaceAfterTrimCharacter;

	/** The exact way the specification constant was entered. */
	private Specification specification;

	/** The string primary expression. */
	private AbstractExpression stringPrimary;

	/** The character to be removed. */
	private char trimCharacter;

	/** Indicates whether the trim character has a close quote. */
	private boolean trimCharacterHasCloseQuote;

	/** Indicates whether the trim character has an open quote. */
	private boolean trimCharacterHasOpenQuote;

	public static final String FROM = "FROM";
	public static final String TRIM = "TRIM";

	/**
	 * This represents the different specifications known to the JPA specification
	 * for a TRIM function.
	 */
	public enum Specification {
		BOTH,
		DEFAULT,
		LEADING,
		TRAILING
	}

	TrimExpression(AbstractExpression parent) {
		super(parent, TRIM);
	}

	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(this.stringPrimary);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {

		int index = 0;

		// Positions are assigned in the same order toParsedText writes its tokens; both must
		// change together.
		children.add(buildStringExpression(index++, getText(), TRIM, false));

		if (hasOpenParenthesis) {
			children.add(buildStringExpression(index++, '(', TrimSpecificationExpressionFactory.ID));
		}

		if (hasSpecification()) {
			children.add(buildStringExpression(index++, this.specification.name(), TrimSpecificationExpressionFactory.ID, false));
		}

		if (this.hasSpaceAfterSpecification) {
			children.add(buildStringExpression(index++, ' '));
		}

		if (this.trimCharacterHasOpenQuote) {
			children.add(buildStringExpression(index++, '\''));
		}

		if (hasTrimCharacter()) {
			children.add(buildStringExpression(index++, this.trimCharacter));
		}

		if (this.trimCharacterHasCloseQuote) {
			children.add(buildStringExpression(index++, '\''));
		}

		if (this.hasSpaceAfterTrimCharacter) {
			children.add(buildStringExpression(index++, ' ', TrimFromExpressionFactory.ID));
		}

		if (this.hasFROM) {
			children.add(buildStringExpression(index++, FROM, TrimFromExpressionFactory.ID, false));
		}

		if (this.hasSpaceAfterFrom) {
			children.add(buildStringExpression(index++, ' ', expressionFactories()));
		}

		// The string primary is added as it is and not wrapped, yet it still takes an index, so
		// ')' gets the position after it.
		children.add(this.stringPrimary);
		index++;

		if (this.hasCloseParenthesis) {
			children.add(buildStringExpression(index++, ')'));
		}
	}

	private ParsingHandler buildParsingHandler() {
		return new DefaultParsingHandler("literal");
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
	 * Returns the exact way the specification constant was entered.
	 *
	 * @return The exact way the specification constant was entered; {@link Specification#DEFAULT}
	 * if the input which would have specified the specification was not provided, for example
	 * TRIM(shortName FROM e)
	 */
	public Specification getSpecification() {
		return this.specification;
	}

	/**
	 * Returns the single String expression.
	 *
	 * @return The single String expression.
	 */
	public AbstractExpression getStringPrimary() {
		return this.stringPrimary;
	}

	public char getTrimCharacter() {
		return this.trimCharacter;
	}

	public boolean hasCloseParenthesis() {
		return this.hasCloseParenthesis;
	}

	public boolean hasFROM() {
		return this.hasFROM;
	}

	public boolean hasOpenParenthesis() {
		return this.hasOpenParenthesis;
	}

	@Override
	public boolean hasReturnType() {
		return true;
	}

	/**
	 * Determines whether the exact way the specification constant was entered was provided or
	 * not.
	 *
	 * @return <code>true</code> if the input which would have specified the specification was
	 * provided; <code>false</code> by default
	 */
	public boolean hasSpecification() {
		// DEFAULT stands for "no specification typed", so it is never written back out.
		return this.specification != Specification.DEFAULT;
	}

	/**
	 * Determines whether the trim character was parsed or not.
	 *
	 * @return <code>true</code> if the trim character was parsed; <code>false</code> if it wasn't
	 * the case
	 */
	public boolean hasTrimCharacter() {
		// The character 0 means "no trim character", so a parsed 0 cannot be told apart from an
		// absent one.
		return this.trimCharacter != 0;
	}

	@Override
	void initialize() {
		super.initialize();
		this.trimCharacter = 0;
		this.specification = Specification.DEFAULT;
		// Starts as a null expression rather than null, so the child and text methods can call it
		// without a check.
		this.stringPrimary = buildNullExpression();

		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-string");
	}

	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {

		return this.stringPrimary.lastExpressionFactories(
			trailingSpaceExpressionFactories
		);
	}

	@Override
	void parse(StringBuilder text) {

		// Remove 'TRIM'
		text.delete(0, TRIM.length());

		// Nothing left
		int count = ExpressionTools.trimLeadingWhitespace(text);
		// When nothing follows, the trimmed whitespace is put back so the caller still sees it.
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}

		// Check if we have an open parenthesis character
		this.hasOpenParenthesis = (text.charAt(0) == '(');

		if (this.hasOpenParenthesis) {
			text.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Nothing left
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}

		// Check for a trim specification
		this.specification = parseTrimSpecification(text);

		// Grab the specification string if there is one
		if (this.specification != Specification.DEFAULT) {
			String string = this.specification.name();
			text.delete(0, string.length());
			count = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Nothing left
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}

		// The second argument is a "trim_character" or nothing
		this.trimCharacter = parseTrimCharacter(text);

		// Only if we have a trim character
		if (hasTrimCharacter()) {
			// The whitespace counted so far follows the specification, or '(' when there is none.
			// It is stored here only because a trim character follows; otherwise FROM or the
			// string primary claims it.
			this.hasSpaceAfterSpecification = (count > 0);
			count = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Look for 'FROM'
		this.hasFROM = ExpressionTools.startsWithIgnoreCase(text, FROM);

		// Remove 'FROM'
		if (this.hasFROM) {

			// The space before FROM belongs to whichever token came just before it: the trim
			// character if one exists, otherwise the specification.
			if (hasTrimCharacter()) {
				this.hasSpaceAfterTrimCharacter = (count > 0);
			}
			else {
				this.hasSpaceAfterSpecification = (count > 0);
			}

			text.delete(0, FROM.length());
			count = ExpressionTools.trimLeadingWhitespace(text);
		}

		// Parse the StringPrimary expression
		this.stringPrimary = parse(text, buildParsingHandler());

		// The space before the string primary goes to the last token seen before it. For
		// "TRIM(LEADING 'x' a)" that is hasSpaceAfterTrimCharacter.
		if (!this.stringPrimary.isNull()) {
			if (this.hasFROM) {
				this.hasSpaceAfterFrom = (count > 0);
			}
			else if (hasTrimCharacter()) {
				this.hasSpaceAfterTrimCharacter = (count > 0);
			}
			else {
				this.hasSpaceAfterSpecification = (count > 0);
			}

			count = ExpressionTools.trimLeadingWhitespace(text);
		}

		// No more text to parse
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}

		// Look for ')'
		this.hasCloseParenthesis = (text.charAt(0) == ')');

		if (this.hasCloseParenthesis) {
			text.deleteCharAt(0);
		}
		else {
			// Without ')', the trailing whitespace is put back so that it belongs to the text that
			// follows.
			readdLeadingSpaces(text, count);
		}
	}

	/**
	 * Parses the "trim_character" with or without enclosing single quote characters.
	 *
	 * @param text The text that was not consumed by the other expressions
	 * @return The character to be remove or the <code>null</code> character if it was not found
	 */
	private char parseTrimCharacter(StringBuilder text) {

		String word = ExpressionTools.parseWord(text);

		// No open quote
		if (!word.startsWith("'")) {
			// No leading quote means no trim character, and text is left untouched.
			return 0;
		}

		// Open quote
		this.trimCharacterHasOpenQuote = true;

		// Remove the open quote character
		if (this.trimCharacterHasOpenQuote) {
			word = word.substring(1);
			text.deleteCharAt(0);
		}

		// Check if we have a valid trim character
		if (word.endsWith("'")) {
			// word still ends with the close quote here, so this removes the character and its
			// quote. For "'x'", word is "x'" and 2 chars are deleted.
			text.delete(0, word.length());
			word = word.substring(0, word.length() - 1);
			this.trimCharacterHasCloseQuote = true;
		}

		// Valid trim character
		if (word.length() == 1) {
			if (!this.trimCharacterHasCloseQuote) {
				text.deleteCharAt(0);
			}
			return word.charAt(0);
		}

		// Invalid trim character
		return 0;
	}

	/**
	 * Parses the trim specification if it was defined. Otherwise the default specification
	 * is returned.
	 *
	 * @param text The text that was not consumed by the other expressions
	 * @return The specification or the default specification if it was not found
	 */
	private Specification parseTrimSpecification(StringBuilder text) {

		// This is a case-insensitive prefix match in enum order, and the first constant that
		// matches wins.
		for (Specification specification : Specification.values()) {
			String value = specification.toString();
			if (StringTools.startsWithIgnoreCase(text, value)) {
				return specification;
			}
		}

		return Specification.DEFAULT;
	}

	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression,
	                                             Location location) {

		// These are completion proposals at the string primary's position. With nothing typed yet,
		// the specification keywords are offered too; after a trim character with no FROM, FROM is
		// offered.
		if (expression == this.stringPrimary) {

			// TRIM(ES| |)
			if (!hasSpecification() &&
			    !hasTrimCharacter()) {

				return new CompositeIterator<String>(
					TrimSpecificationExpressionFactory.ID,
					expressionFactories()
				);
			}

			// TRIM(TRAILING '%'| |f....)
			if (hasTrimCharacter() && !this.hasFROM) {
				return new CompositeIterator<String>(
					TrimFromExpressionFactory.ID,
					expressionFactories()
				);
			}
		}

		return super.possibleExpressionFactories(expression, location);
	}

	@Override
	void toParsedText(StringBuilder writer) {

		// Writes back only what was parsed, using the recorded spaces, so the output matches the
		// input character for character.
		writer.append(getText());

		if (this.hasOpenParenthesis) {
			writer.append('(');
		}

		if (hasSpecification()) {
			// The constant's name is appended, so the case is always upper whatever was typed.
			writer.append(this.specification);
		}

		if (this.hasSpaceAfterSpecification) {
			writer.append(' ');
		}

		if (this.trimCharacterHasOpenQuote) {
			writer.append('\'');
		}

		if (hasTrimCharacter()) {
			writer.append(this.trimCharacter);
		}

		if (this.trimCharacterHasCloseQuote) {
			writer.append('\'');
		}

		if (this.hasSpaceAfterTrimCharacter) {
			writer.append(' ');
		}

		if (this.hasFROM) {
			writer.append(FROM);
		}

		if (this.hasSpaceAfterFrom) {
			writer.append(' ');
		}

		this.stringPrimary.toParsedText(writer);

		if (this.hasCloseParenthesis) {
			writer.append(')');
		}
	}

	@Override
	void toText(StringBuilder writer) {

		// Unlike toParsedText, this ignores the recorded spaces and puts single spaces between
		// parts. For example, "trim(leading'x'from a)" becomes "TRIM(LEADING 'x' FROM a)".
		writer.append(getText());

		if (this.hasOpenParenthesis) {
			writer.append('(');
		}

		if (hasSpecification()) {
			writer.append(this.specification);
		}

		if (this.trimCharacterHasOpenQuote) {
			if (hasSpecification()) {
				writer.append(' ');
			}

			writer.append('\'');
		}

		if (hasTrimCharacter()) {
			writer.append(this.trimCharacter);
		}

		if (this.trimCharacterHasCloseQuote) {
			writer.append('\'');
		}

		if (this.hasFROM) {
			writer.append(' ');
			writer.append(FROM);
			writer.append(' ');
		}
		else if (this.trimCharacterHasOpenQuote ||
		        this.trimCharacterHasCloseQuote ||
				hasSpecification()               ||
		        hasTrimCharacter())              {

			writer.append(' ');
		}

		this.stringPrimary.toText(writer);

		if (this.hasCloseParenthesis) {
			writer.append(')');
		}
	}

	/**
	 * Determines whether the trim character has a close quote.
	 *
	 * @return <code>true</code> if the trim character has a close quote;
	 * <code>false</code> if it's not the case
	 */
	public boolean trimCharacterHasCloseQuote() {
		return this.trimCharacterHasCloseQuote;
	}

	/**
	 * Determines whether the trim character has an open quote.
	 *
	 * @return <code>true</code> if the trim character has an open quote;
	 * <code>false</code> if it's not the case
	 */
	public boolean trimCharacterHasOpenQuote() {
		return this.trimCharacterHasOpenQuote;
	}
}
