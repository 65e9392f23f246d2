/*
 * Base for the binary arithmetic operators. The factory has already parsed the left operand, and
 * the operator text comes from the constructor, so this class parses only the right operand. That
 * operand ends at the next operator, at AND or OR, or at a clause keyword, leaving the rest for
 * the next factory.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;

public abstract class ArithmeticExpression extends CompoundExpression {
	/**
	 * Creates a new <code>ArithmeticExpression</code>.
	 *
	 * @param parent The parent of this <code>ArithmeticExpression</code>
	 * @param identifier The identifier of the expression
	 */
	ArithmeticExpression(AbstractExpression parent, String identifier) {
		super(parent, identifier);
	}

	@Override
	ParsingHandler buildParsingHandler() {
		// Aggregates are allowed as operands, as in "SUM(x) + 1".
		return new AbstractParsingHandler("literal") {
			@Override
			public boolean handleAggregate() {
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence queryWriter) {
				// These are case-insensitive prefix tests. For "a + b * c", the right side of "+"
				// stops before "*", so b alone becomes its operand.
				return ExpressionTools.startsWithIgnoreCase(queryWriter, "GROUP BY") ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, "HAVING")   ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, "WHERE")    ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, "ORDER BY") ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, "OR")       ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, AdditionExpression.PLUS) ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, "/")        ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, "-")        ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, "*")        ||
				       ExpressionTools.startsWithIgnoreCase(queryWriter, AndExpression.AND);
			}
		};
	}

	@Override
	final Iterator<String> identifierExpressionFactoryId() {
		// Supplies the four operator identifiers that may follow an arithmetic node.
		return CollectionTools.iterator(new String[] {AdditionExpression.PLUS,
		                                              "-",
		                                              "*",
		                                              "/"});
	}

	@Override
	void initialize() {
		super.initialize();
		// Operands may come from the factories that ConditionalExpression.buildExpressionFactories
		// supplies, in addition to the inherited ones.
		addExpressionFactories(ConditionalExpression.buildExpressionFactories());
	}

	@Override
	String parseIdentifier(StringBuilder queryWriter) {
		// The operator is not read from queryWriter; the text this node already holds is returned.
		return getText();
	}
}
