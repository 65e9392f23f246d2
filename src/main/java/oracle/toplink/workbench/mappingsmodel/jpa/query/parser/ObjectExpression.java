/*
 * Parses OBJECT(...) by handing the text inside the parentheses to a parsing handler that reads an
 * identification variable. The wrapped expression, reached through getExpression(), is what
 * findReturnExpression and getIdentificationVariable expose, and possibleExpressionFactories
 * narrows suggestions for that child.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * The <code>OBJECT()</code> operator wraps an identification variable.
 * <p>
 * <b>JPA Specification:</b><br>
 * <code>object_expression ::= OBJECT(u)</code>
 */
@SuppressWarnings("nls")
public final class ObjectExpression extends AbstractEncapsulatedExpression {

	public static final String OBJECT = "OBJECT";

	ObjectExpression(AbstractExpression parent) {
		super(parent, OBJECT);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	ParsingHandler buildParsingHandler() {
		// Parsing stops at the closing parenthesis or at a FROM, WHERE, GROUP BY, ORDER BY or
		// HAVING keyword, so an unclosed OBJECT( does not take in the next clause.
		return new AbstractParsingHandler("identification-variable") {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public boolean parsingComplete(CharSequence text) {
				return text.charAt(0) == ')' ||
				       ExpressionTools.startsWithIgnoreCase(text, "FROM") ||
				       ExpressionTools.startsWithIgnoreCase(text, "WHERE") ||
				       ExpressionTools.startsWithIgnoreCase(text, "GROUP BY") ||
				       ExpressionTools.startsWithIgnoreCase(text, OrderByClause.ORDER_BY) ||
				       ExpressionTools.startsWithIgnoreCase(text, "HAVING");
			}
		};
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The factory ID is <code>OBJECT</code>.
	 */
	@Override
	String expressionFactoryId() {
		return OBJECT;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void findReturnExpression(List<Expression> expressions) {
		// Adds the wrapped variable rather than this expression, so the variable itself counts as
		// the returned item.
		expressions.add(getIdentificationVariable());
	}

	/**
	 * Returns the identification variable.
	 *
	 * @return The identification variable
	 */
	public AbstractExpression getIdentificationVariable() {
		return getExpression();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location) {

		// Only the wrapped child gets the single "state-field-path" suggestion; any other
		// expression uses the inherited list.
		if (expression == getExpression()) {
			return CollectionTools.singletonIterator("state-field-path");
		}

		return super.possibleExpressionFactories(expression, location);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> returnType() {
		return Object.class;
	}
}
