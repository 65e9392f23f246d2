package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * The {@link SubExpression} parses an expression enclosed in parenthesis.
 */
public final class SubExpression extends AbstractExpression {

	/**
	 * The expression that is defined within parenthesis.
	 */
	private AbstractExpression expression;

	/**
	 * Determines whether the closing parenthesis was parsed.
	 */
	private boolean hasCloseParenthesis;

	SubExpression(AbstractExpression parent) {
		super(parent);
		// Gives the sub-expression the same factories as its parent, so the content between the
		// parentheses parses like the surrounding text.
		parent.copyExpressionFactoriesTo(this);
	}

	SubExpression(AbstractExpression parent, AbstractExpression conditionalExpression, boolean hasCloseParenthesis) {
		super(parent);
		expression = conditionalExpression;
		// Reparents the wrapped expression so that it reports this sub-expression as its parent.
		expression.setParent(this);
		this.hasCloseParenthesis = hasCloseParenthesis;
	}

	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(expression);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		int index = 0;
		children.add(buildStringExpression(index++, '(', buildParentPossibleExpressionFactories()));
		children.add(expression);
		// The child expression takes up a slot, so the counter moves on to keep the ')' at the
		// right position.
		index++;
		if (hasCloseParenthesis) children.add(buildStringExpression(index++, ')'));
	}

	private ExpressionFactory buildExpressionFactory() {
		// Offers the parent's factories plus "literal" inside the parentheses.
		return new CompositeExpressionFactory(getParent().getExpressionFactories(), "literal");
	}

	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler(buildExpressionFactory()) {

			@Override
			public boolean handleAggregate() {
				return true;
			}

			@Override
			public boolean handleCollection() {
				return true;
			}

			@Override
			public boolean handleSubExpression() {
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence expression) {
				// Stops parsing the content at the first ')' left in the text. Nested parentheses
				// are consumed by inner sub-expressions first.
				return expression.charAt(0) == ')';
			}
		};
	}

	/**
	 * Returns the {@link Expression} that best handles the definition of the sub-expression parameter.
	 *
	 * @param expression The sub-expression parameter
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter expression) {
		return this.expression;
	}

	public AbstractExpression getExpression() {
		return expression;
	}

	public boolean hasCloseParenthesis() {
		return hasCloseParenthesis;
	}

	@Override
	void initialize() {
		super.initialize();
		expression = buildNullExpression();
	}

	@Override
	boolean isAggregatable() {
		return true;
	}

	/**
	 * Determines whether the conditional expression's parsing is completed
	 * or if there needs to be more text entered.
	 *
	 * @return <code>true</code> if the text portion of the query 's correctly
	 * parsed and complete; <code>false</code> otherwise
	 */
	@Override
	boolean isComplete() {
		// Needs both non-empty content and the ')'. "()" and "(a" are incomplete.
		return !expression.isNull() && hasCloseParenthesis;
	}

	@Override
	boolean isConditional() {
		return expression.isConditional();
	}

	/**
	 * Extracts the entire sub-expression by parsing the text within the parenthesis.
	 *
	 * @param expressions The text to parse
	 */
	@Override
	void parse(StringBuilder expressions) {

		// Removes the '('. The caller must make sure the text starts with it.
		expressions.deleteCharAt(0);
		int whitespace = ExpressionTools.trimLeadingWhitespace(expressions);

		expression = parseUntilComplete(expressions, buildParsingHandler());

		if (!expression.isNull()) {
			// Whitespace is trimmed again only after real content. That count is what gets
			// re-added if the text runs out.
			whitespace = ExpressionTools.trimLeadingWhitespace(expressions);
		}

		if (expressions.length() > 0) {
			hasCloseParenthesis = expressions.charAt(0) == ')';

			if (hasCloseParenthesis) {
				expressions.deleteCharAt(0);
			}
		}
		else {
			// Input ended inside the parentheses: the trimmed whitespace is put back instead of
			// being lost.
			readdLeadingSpaces(expressions, whitespace);
		}
	}

	@Override
	void toParsedText(StringBuilder queryBuilder) {

		// Whitespace inside the parentheses is not reproduced, so "( a )" becomes "(a)".
		queryBuilder.append('(');
		expression.toParsedText(queryBuilder);

		if (hasCloseParenthesis) {
			queryBuilder.append(')');
		}
	}

	@Override
	void toText(StringBuilder queryBuilder) {
		queryBuilder.append('(');
		expression.toText(queryBuilder);

		if (hasCloseParenthesis) {
			queryBuilder.append(')');
		}
	}
}
