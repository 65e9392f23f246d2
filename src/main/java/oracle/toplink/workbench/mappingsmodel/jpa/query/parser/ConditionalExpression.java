package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.iterators.CompositeIterator;

/**
 * <code>conditional_expression ::=
 *            conditional_term |
 *            conditional_expression <b>OR</b> conditional_term
 * conditional_term ::= conditional_factor |
 *                      conditional_term <b>AND</b> conditional_factor
 * conditional_factor ::= [<b>NOT</b>] conditional_primary
 * conditional_primary ::= simple_cond_expression |
 *                         (conditional_expression)
 * simple_cond_expression ::=
 *                 comparison_expression |
 *                 between_expression |
 *                 like_expression |
 *                 in_expression |
 *                 null_comparison_expression |
 *                 empty_collection_comparison_expression |
 *                 collection_member_expression
 * </code>
 */
@SuppressWarnings("nls")
public final class ConditionalExpression extends ArithmeticCapableExpression
{
	/**
	 * The expression represented by this node.
	 */
	private AbstractExpression conditionalTerm;

	/**
	 * Creates a new <code>ConditionalExpression</code>.
	 * 
	 * @param parent The parent of this expression
	 */
	ConditionalExpression(AbstractExpression parent) {
		super(parent);
	}

	/**
	 * Creates a list of {@link ExpressionFactory factoryId} that can follow a
	 * non-path based expression.
	 * 
	 * @return The non-null list of {@link ExpressionFactory factories ID}
	 * that can follow a non-path based expression
	 */
	static Iterator<String> buildCompoundExpressionFactories() {
		// These are the operators that may follow a complete non-path operand, such as "x BETWEEN"
		// or "x LIKE".
		List<String> list = new ArrayList<String>();
		list.add("BETWEEN");
		list.add("MEMBER");
		list.add("comparison");
		list.add("IS EMPTY");
		list.add("NOT IN");
		list.add("LIKE");
		list.add("IS NULL");
		return list.iterator();
	}

	/**
	 * Creates a list of {@link ExpressionFactory factoryId} for this particular
	 * conditional expression.
	 * 
	 * @return The list of {@link ExpressionFactory factories ID} that this
	 * class use
	 */
	static Iterator<String> buildExpressionFactories() {
		List<String> list = new ArrayList<String>();
		list.add("+");
		list.add("aggregate-with-count");
		list.add("AND");
		list.add("all-or-any");
		list.add("BETWEEN");
		list.add("MEMBER");
		list.add("comparison");
		list.add("date-time");
		list.add("/");
		list.add("IS EMPTY");
		list.add("EXISTS");
		list.add("functions-returning-numeric");
		list.add("functions-returning-string");
		list.add("keyword");
		list.add("NOT IN");
		list.add("LIKE");
		list.add("*");
		list.add("IS NULL");
		list.add("OR");
		list.add("simple-select");
		list.add("state-field-path");
		list.add("sub-expression");
		list.add("-");
		list.add("NOT");
		return list.iterator();
	}

	/**
	 * Creates a list of {@link ExpressionFactory factoryId} that can follow a
	 * path-based expression.
	 * 
	 * @return The non-null list of {@link ExpressionFactory factories ID}
	 */
	static Iterator<String> buildIdentifierExpressionFactories() {
		List<String> list = new ArrayList<String>();
		list.add("aggregate-with-count");
		list.add("all-or-any");
		list.add("date-time");
		list.add("EXISTS");
		list.add("functions-returning-numeric");
		list.add("functions-returning-string");
		list.add("keyword");
		list.add("simple-select");
		list.add("state-field-path");
		list.add("NOT");
		return list.iterator();
	}

	/**
	 * Creates a list of {@link ExpressionFactory factoryId} for this particular
	 * operator.
	 * 
	 * @return The list of {@link ExpressionFactory factories ID} that this
	 * class use
	 */
	private Iterator<String> buildAggregateExpressionFactories() {
		// After a complete term, only logical connectives or arithmetic operators can go on the
		// expression.
		List<String> list = new ArrayList<String>();
		list.add("AND");
		list.add("OR");

		list.add("+");
		list.add("*");
		list.add("-");
		list.add("/");

		return list.iterator();
	}

	/**
	 * Creates the <code>ParsingHandler</code> used to parse the conditional
	 * term.
	 * 
	 * @return The handler that stops at a closing parenthesis or at the
	 * <code>GROUP BY</code>, <code>HAVING</code> or <code>ORDER BY</code>
	 * clause
	 */
	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {
			@Override
			public boolean handleAggregate() {
				// Aggregate and collection expressions may form the conditional term, so the
				// handler accepts them.
				return true;
			}

			@Override
			public boolean handleCollection() {
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence word) {
				// The term stops at ')' or at a following clause, so the WHERE or HAVING clause
				// does not swallow GROUP BY, HAVING or ORDER BY.
				return (word.charAt(0) == ')') ||
				       ExpressionTools.startsWithIgnoreCase(word, "GROUP BY") ||
				       ExpressionTools.startsWithIgnoreCase(word, "HAVING") ||
				       ExpressionTools.startsWithIgnoreCase(word, "ORDER BY");
			}
		};
	}

	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(conditionalTerm);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		children.add(conditionalTerm);
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		return conditionalTerm.findBestMatchForParameterType(parameter);
	}

	/**
	 * Returns the conditional expression that is represented by this node.
	 * 
	 * @return The conditional term
	 */
	public AbstractExpression getConditionalTerm() {
		return conditionalTerm;
	}

	@Override
	void initialize() {
		super.initialize();
		conditionalTerm = buildNullExpression();
		addExpressionFactories(buildExpressionFactories());
	}

	@Override
	boolean isComplete() {
		return conditionalTerm.isComplete();
	}

	@Override
	boolean isConditional() {
		return conditionalTerm.isConditional();
	}

	/**
	 * If there is no conditional term yet, the identifier based factories are
	 * returned, otherwise the conditional term is asked.
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean hasTrailingCompoundDivider) {
		// With no term yet, only the factories that can start a term are offered.
		if (conditionalTerm.isNull()) {
			return buildIdentifierExpressionFactories();
		}
		return conditionalTerm.lastExpressionFactories(hasTrailingCompoundDivider);
	}

	@Override
	void parse(StringBuilder text) {
		// The term is parsed until it is complete, so the chains of AND/OR and the arithmetic are
		// all kept under this one node.
		conditionalTerm = parseUntilComplete(text, buildParsingHandler());
	}

	@Override
	Iterator<String> possibleExpressionFactories() {
		return buildIdentifierExpressionFactories();
	}

	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location expressionLocation) {
		// The factories depend on where the conditional term is located
		if (expression == conditionalTerm) {
			if (expressionLocation == Location.MIDDLE) {
				return buildCompoundExpressionFactories();
			}

			else if (expressionLocation == Location.MIDDLE_AND_TRAILING) {
				// In MIDDLE_AND_TRAILING the cursor could continue the term or end it, so the
				// compound, connective and parent choices are merged.
				return new CompositeIterator<String>(
					buildCompoundExpressionFactories(),
					buildAggregateExpressionFactories(),
					getParent().possibleExpressionFactories(this, expressionLocation)
				);
			}
			else if (expressionLocation == Location.TRAILING) {
				return new CompositeIterator<String>(
					buildAggregateExpressionFactories(),
					getParent().possibleExpressionFactories(this, expressionLocation)
				);
			}
		}

		// Otherwise combine this expression's factories with the parent's
		return new CompositeIterator<String>(
			expressionFactories(),
			getParent().possibleExpressionFactories(this, expressionLocation)
		);
	}

	@Override
	void toParsedText(StringBuilder writer) {
		conditionalTerm.toParsedText(writer);
	}

	@Override
	void toText(StringBuilder writer) {
		conditionalTerm.toText(writer);
	}
}
