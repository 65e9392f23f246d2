/*
 * Defines the callbacks that a parse loop consults while reading an expression. Three flags turn
 * on the handling of aggregates, collections and parenthesized sub-expressions. Builder methods
 * create single, collection or sub-expression nodes, and parsingComplete reports when the
 * remaining text ends the current expression.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.List;

interface ParsingHandler {
	
	boolean handleAggregate();
	boolean handleCollection();
	boolean handleSubExpression();
	
	AbstractExpression buildCollectionExpression(
			AbstractExpression parent,
			List<AbstractExpression> expressions,
			List<Boolean> separatorFlags,
			List<Boolean> unsafeFlags
	);
	
	AbstractExpression buildExpression(
			AbstractExpression parent,
			StringBuilder sb,
			AbstractExpression expression
	);
	
	AbstractExpression buildSubExpression(
			AbstractExpression parent,
			List<AbstractExpression> expressions,
			boolean safe
	);
	
	boolean parsingComplete(CharSequence sb);
}
