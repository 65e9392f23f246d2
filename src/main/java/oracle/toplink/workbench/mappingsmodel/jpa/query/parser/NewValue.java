package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * This expression holds the value given to the <code>NEW</code> operator. The
 * value is parsed as a literal, possibly part of an arithmetic, string or
 * date-time expression, until a <code>WHERE</code> clause is found.
 */
@SuppressWarnings("nls")
public final class NewValue extends ArithmeticCapableExpression {

	/**
	 * The expression represented by the string to the right of the <code>NEW</code>
	 * operator.
	 */
	private AbstractExpression expression;

	/**
	 * Creates a new <code>NewValue</code>.
	 *
	 * @param parent The parent of this expression
	 */
	NewValue(AbstractExpression parent) {
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addChildrenTo(Collection<Expression> children) {
		// Inherited children come first, then the parsed value.
		super.addChildrenTo(children);
		children.add(expression);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		children.add(expression);
	}

	/**
	 * Creates the <code>ParsingHandler</code> that will be used for parsing the right
	 * expression.
	 *
	 * @return A <code>ParsingHandler</code> that should be used for parsing the right
	 * side of the <code>NEW</code> operator
	 */
	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public boolean handleAggregate() {
				// Aggregate expressions are accepted as the value.
				return true;
			}

			/**
			 * Returns whether the parsing is complete. It is when the WHERE clause
			 * is found.
			 *
			 * @param text The text being parsed
			 * @return <code>true</code> if the remaining text to parse contains a
			 * WHERE clause; <code>false</code> otherwise
			 */
			@Override
			public boolean parsingComplete(CharSequence text) {
				// The value ends where the remaining text starts with WHERE, in any letter case.
				return ExpressionTools.startsWithIgnoreCase(text, "WHERE");
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		// No match is looked for inside the value; the parent decides.
		return getParent().findBestMatchForParameterType(parameter);
	}

	/**
	 * Returns the expression that is right after the <code>NEW</code> operator.
	 *
	 * @return The expression after the <code>NEW</code> operator
	 */
	public AbstractExpression getExpression() {
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize() {
		super.initialize();
		// The null placeholder lets toText, toParsedText and the child lists dereference the value
		// even when parse found nothing.
		this.expression = buildNullExpression();

		// These factory IDs limit what the value may contain: arithmetic operators, aggregates,
		// date-time and string functions.
		addExpressionFactory("+");
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("date-time");
		addExpressionFactory("/");
		addExpressionFactory("functions-returning-string");
		addExpressionFactory(MultiplicationExpressionFactory.ID);
		addExpressionFactory("-");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {
		this.expression = parse(text, buildParsingHandler());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toParsedText(StringBuilder writer) {
		this.expression.toParsedText(writer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {
		this.expression.toText(writer);
	}
}
