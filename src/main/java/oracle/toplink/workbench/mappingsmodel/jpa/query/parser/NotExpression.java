package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>NOT</code> expression is unary and takes a single boolean operand.
 * A null value is interpreted to be false. The result of the <code>NOT</code>
 * expression is true if the value of its operand is false and false if the value
 * of its operand is true.
 * <p>
 * <b>JPA Specification:</b><br>
 * <code>expression ::= NOT expression</code>
 *
 * @see ConditionalExpression
 */
@SuppressWarnings("nls")
public final class NotExpression extends AbstractExpression {

	/**
	 * The expression that will be evaluated and said inverted.
	 */
	private AbstractExpression expression;

	/**
	 * Determines whether there was at least one space character after <code>NOT</code>.
	 */
	private boolean hasSpaceAfterNot;

	/**
	 * The literal identifier <code>NOT</code> that defines this expression.
	 */
	public static final String NOT = "NOT";

	/**
	 * Creates a new <code>NotExpression</code>.
	 *
	 * @param parent The parent of this expression
	 */
	NotExpression(AbstractExpression parent) {
		super(parent, NOT);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(this.expression);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {

		// These identifiers are offered as choices at the position of the NOT keyword, in this
		// list order.
		int index = 0;
		List<String> expressionFactoryIds = new ArrayList<String>();
		expressionFactoryIds.add(NOT);
		expressionFactoryIds.add("BETWEEN");
		expressionFactoryIds.add("MEMBER");
		expressionFactoryIds.add("IS EMPTY");
		expressionFactoryIds.add("NOT IN");
		expressionFactoryIds.add("LIKE");
		expressionFactoryIds.add("IS NULL");

		children.add(buildStringExpression(index++, getText(), expressionFactoryIds.iterator()));

		// The separating space and the operand are listed only when an operand was parsed, so a
		// lone NOT yields a single child.
		if (!expression.isNull()) {
			if (this.hasSpaceAfterNot) {
				children.add(buildStringExpression(index++, ' ', ConditionalExpression.buildIdentifierExpressionFactories()));
			}
			children.add(this.expression);
		}
	}

	/**
	 * Creates the <code>ParsingHandler</code> that will be used for parsing the right
	 * expression.
	 *
	 * @return A <code>ParsingHandler</code> that should be used for parsing the right
	 * side of the <code>NOT</code> expression
	 */
	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public boolean handleAggregate() {
				return true;
			}

			/**
			 * Returns whether the parsing is complete. It is when either the HAVING,
			 * ORDER BY or GROUP BY clause is found.
			 *
			 * @param text The text being parsed
			 * @return <code>true</code> if the remaining text to parse starts with a
			 * HAVING, ORDER BY or GROUP BY clause; <code>false</code> otherwise
			 */
			@Override
			public boolean parsingComplete(CharSequence text) {
				// The operand runs until HAVING, ORDER BY or GROUP BY, in any letter case. WHERE
				// is not among the stop words.
				return ExpressionTools.startsWithIgnoreCase(text, "HAVING") ||
				       ExpressionTools.startsWithIgnoreCase(text, OrderByClause.ORDER_BY) ||
				       ExpressionTools.startsWithIgnoreCase(text, "GROUP BY");
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		// The search goes to the operand, which is the null placeholder when nothing followed NOT.
		return this.expression.findBestMatchForParameterType(parameter);
	}

	/**
	 * Returns the expression that appears after the <code>NOT</code> expression.
	 *
	 * @return The expression after the <code>NOT</code> expression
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
		// The placeholder keeps the operand non-null before and after a parse that finds nothing.
		this.expression = buildNullExpression();
		addExpressionFactories(ConditionalExpression.buildExpressionFactories());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isAggregatable() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		// Suggestions at this point come from the parent, for the leading location of this
		// expression.
		return getParent().possibleExpressionFactories(this, Location.LEADING);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {

		// Remove the 'NOT' unary operator
		text.delete(0, NOT.length());

		// The count of trimmed spaces is needed below, either to record spacing or to restore the
		// text.
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		this.expression = parse(text, buildParsingHandler());

		// With no operand, the trimmed whitespace goes back into the text and hasSpaceAfterNot
		// stays false. Only the presence of whitespace is kept: `NOT   x`, with three spaces,
		// prints back as `NOT x`.
		if (!this.expression.isNull()) {
			this.hasSpaceAfterNot = whitespace > 0;
		}
		else {
			// Re-add the whitespace found before the expression
			readdLeadingSpaces(text, whitespace);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toParsedText(StringBuilder writer) {

		writer.append(getText());

		// The parsed form keeps whether a space was typed. toText, by contrast, always writes one
		// space when an operand exists.
		if (this.hasSpaceAfterNot) {
			writer.append(' ');
		}

		this.expression.toParsedText(writer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {

		writer.append(getText());

		if (!this.expression.isNull()) {
			writer.append(' ');
			this.expression.toText(writer);
		}
	}
}
