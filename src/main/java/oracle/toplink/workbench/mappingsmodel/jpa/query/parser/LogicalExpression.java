/*
 * Base for compound expressions joined by AND or OR. Its handler ends an operand at ')', at GROUP
 * BY, HAVING or ORDER BY, at OR or AND, or at an arithmetic operator. It also lets aggregates and
 * sub-expressions appear inside an operand. The conditional factories from ConditionalExpression
 * are registered during initialize.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;

public abstract class LogicalExpression
	extends CompoundExpression
{
	LogicalExpression(AbstractExpression parent, String identifier) {
		super(parent, identifier);
	}

	/**
	 * @see CompoundExpression#buildParsingHandler()
	 */
	@Override
	ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {	// handles: string_literal
			@Override
			public boolean handleAggregate() {
				return true;
			}
			
			@Override
			public boolean handleSubExpression() {
				return true;
			}
			
			@Override
			public boolean parsingComplete(CharSequence text) {
				// text must be non-empty, because its first character is read before any keyword
				// test; each keyword test is a case-insensitive prefix match.
				return text.charAt(0) == ')' ||
					ExpressionTools.startsWithIgnoreCase(text, "GROUP BY")    ||
					ExpressionTools.startsWithIgnoreCase(text, "HAVING")     ||
					ExpressionTools.startsWithIgnoreCase(text, "ORDER BY")   ||
					ExpressionTools.startsWithIgnoreCase(text, "OR")         ||
					ExpressionTools.startsWithIgnoreCase(text, "+")          ||
					ExpressionTools.startsWithIgnoreCase(text, "/")          ||
					ExpressionTools.startsWithIgnoreCase(text, "-")          ||
					ExpressionTools.startsWithIgnoreCase(text, "*")          ||
					ExpressionTools.startsWithIgnoreCase(text, "AND");
			}
		};
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.CompoundExpression#identifierExpressionFactoryId()
	 */
	@Override
	final Iterator<String> identifierExpressionFactoryId() {
		// Every subclass offers both identifiers, whichever one the node itself holds.
		return CollectionTools.iterator(new String[] { "AND", "OR" });
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#initialize()
	 */
	@Override
	void initialize() {
		super.initialize();
		addExpressionFactories(ConditionalExpression.buildExpressionFactories());
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.CompoundExpression#isConditional()
	 */
	@Override
	final boolean isConditional() {
		// Declared final so subclasses keep the answer from CompoundExpression.
		return super.isConditional();
	}
	
	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.CompoundExpression#parseIdentifier(StringBuilder)
	 */
	@Override
	String parseIdentifier(StringBuilder text) {
		// Nothing is removed from text; the identifier returned is the one given to the
		// constructor.
		return this.getText();
	}
}
