package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * An <code>AbstractEncapsulatedExpression</code> is an {@link AbstractExpression} that encapsulates another expression
 * and manages the optional parentheses wrapping the inner expression.
 *
 */
@SuppressWarnings("nls")
public abstract class AbstractEncapsulatedExpression extends AbstractExpression {

	/**
	 * The inner {@link AbstractExpression expression} chained and encapsulated by an instance of this class.
	 */
	private AbstractExpression expression;

	/**
	 * This flag determines whether the inner {@link AbstractExpression expression} was parsed and contains a closing parenthesis.
	 */
	private boolean hasCloseParenthesis;

	/**
	 * This flag determines whether the inner {@link AbstractExpression expression} was parsed and contains an opening parenthesis.
	 */
	private boolean hasOpenParenthesis;

	/**
	 * Creates a new <code>AbstractEncapsulatedExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param identifier The identifier represents how this expression is described in a query statement and the type
	 * of the expression
	 */
	AbstractEncapsulatedExpression(AbstractExpression parent, String identifier) {
		super(parent, identifier);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		// After initialize() the inner expression is never null, so a child is always added,
		// possibly the null expression.
		children.add(this.expression);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final void addOrderedChildrenTo(List<StringExpression> children) {

		// Only string pieces advance the position; the inner expression takes none. "ABS(x)" gives
		// the identifier 0, '(' 1 and ')' 2, while "ABS x)" gives ')' position 1.
		int position = 0;
		children.add(buildStringExpression(position++, this.getText(), expressionFactoryId(), false));

		if (this.hasOpenParenthesis) {
			children.add(buildStringExpression(position++, '(', "state-field-path", expressionFactories()));
		}

		children.add(this.expression);

		if (this.hasCloseParenthesis) {
			children.add(buildStringExpression(position++, ')'));
		}
	}

	/**
	 * Builds the <code>ParsingHandler</code> handler that will be used to create a sub-expression.
	 *
	 * @return A {@link ParsingHandler handler} which instructs the parser on how to parse and which expression to instantiate
	 */
	abstract ParsingHandler buildParsingHandler();

	/**
	 * Returns the unique ID used to identify this expression within an {@link ExpressionFactoryRepository}.
	 *
	 * @return The unique identifier
	 */
	abstract String expressionFactoryId();

	/**
	 * {@inheritDoc}
	 */
	@Override
	void findReturnExpression(List<Expression> expressions) {
		expressions.add(this);
	}

	/**
	 * The inner {@link AbstractExpression expression} chained and encapsulated by an instance of this class.
	 *
	 * @return The encapsulated {@link AbstractExpression expression}
	 */
	final AbstractExpression getExpression() {
		return this.expression;
	}

	/**
	 * This flag determines whether the inner {@link AbstractExpression expression} was parsed and contains a closing parenthesis.
	 *
	 * @return <code>True</code> if a closing parenthesis was parsed; <code>false</code> otherwise
	 */
	public final boolean hasCloseParenthesis() {
		return this.hasCloseParenthesis;
	}

	/**
	 * This flag determines whether the inner {@link AbstractExpression expression} was parsed and contains an opening parenthesis.
	 *
	 * @return <code>True</code> if an opening parenthesis was parsed; <code>false</code> otherwise
	 */
	public final boolean hasOpenParenthesis() {
		return this.hasOpenParenthesis;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean hasReturnType() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize() {
		super.initialize();
		// The null expression placeholder lets getExpression(), toText() and isComplete() run
		// without null checks when parsing stops early.
		this.expression = buildNullExpression();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isComplete() {
		// Complete only when both parentheses were found and the inner expression is complete
		// itself.
		return this.hasOpenParenthesis &&
		       this.hasCloseParenthesis &&
		       this.expression.isComplete();
	}

	/**
	 * Parses the given query statement up until the end of the inner most expression.
	 *
	 * @param queryStatement The string representation as a portion of a JPQL query
	 */
	@Override
	final void parse(StringBuilder queryStatement) {

		// The identifier is removed from the front. By default it is the current text, and
		// subclasses may override parseIdentifier() to read the actual text.
		String identifier = parseIdentifier(queryStatement);
		queryStatement.delete(0, identifier.length());
		setText(identifier);

		// Trim the white space in front
		int whitespaceCount = ExpressionTools.trimLeadingWhitespace(queryStatement);

		// We cannot proceed there is no opening parenthesis
		if (queryStatement.length() == 0) {
			// Nothing follows the identifier. The trimmed whitespace is put back for the next
			// parser, and both parenthesis flags stay false.
			readdLeadingSpaces(queryStatement, whitespaceCount);
			return;
		}

		// A missing '(' does not stop parsing; the inner expression is then read directly after
		// the identifier.
		this.hasOpenParenthesis = queryStatement.charAt(0) == '(';

		if (this.hasOpenParenthesis) {
			queryStatement.deleteCharAt(0);

			// Trim the white space in front
			whitespaceCount = ExpressionTools.trimLeadingWhitespace(queryStatement);
		}

		// We cannot proceed there is no closing parenthesis
		if (queryStatement.length() == 0) {
			// Only '(' was found. The whitespace trimmed after it is put back.
			readdLeadingSpaces(queryStatement, whitespaceCount);
			return;
		}

		// Parse the inside
		this.expression = parse(queryStatement, buildParsingHandler());

		// When nothing was parsed inside, the whitespace count from the previous trim is kept so
		// the right amount is restored below.
		if (!this.expression.isNull()) {
			// Trim the white space in front
			whitespaceCount = ExpressionTools.trimLeadingWhitespace(queryStatement);
		}

		// It's ok if there is no closing parenthesis
		if (queryStatement.length() == 0) {
			readdLeadingSpaces(queryStatement, whitespaceCount);
			return;
		}

		// If the next character is not ')', the trimmed whitespace goes back so the following
		// parser sees the statement unchanged.
		this.hasCloseParenthesis = queryStatement.charAt(0) == ')';

		if (this.hasCloseParenthesis) {
			queryStatement.deleteCharAt(0);
		}
		else {
			readdLeadingSpaces(queryStatement, whitespaceCount);
		}
	}

	/**
	 * Extracts the identifier for this expression from the query statement.
	 * By default the identifier, which is the return value, is the text of this expression.
	 *
	 * @param queryStatement The string representation as a portion of a JPQL query
	 * @return The identifier found at the beginning of the string representation held by the given query statement
	 */
	String parseIdentifier(StringBuilder queryStatement) {
		return getText();
	}

	/**
	 * Returns the resulted {@link Class type} of this expression.
	 *
	 * @return Represents the final result of this expression
	 */
	@Override
	public abstract Class<?> returnType();

	/**
	 * {@inheritDoc}
	 */
	@Override
	final void toParsedText(StringBuilder writer) {

		// Spacing from the source is not kept: "ABS ( x )" is written as "ABS(x)".
		writer.append(this.getText());

		if (this.hasOpenParenthesis) {
			writer.append('(');
		}

		this.expression.toParsedText(writer);

		if (this.hasCloseParenthesis) {
			writer.append(')');
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final void toText(StringBuilder writer) {

		writer.append(this.getText());

		if (this.hasOpenParenthesis) {
			writer.append('(');
		}

		this.expression.toText(writer);

		if (this.hasCloseParenthesis) {
			writer.append(')');
		}
	}
}
