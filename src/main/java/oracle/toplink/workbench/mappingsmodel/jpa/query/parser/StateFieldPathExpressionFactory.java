/*
 * Builds StateFieldPathExpression nodes for dot-separated paths under the id "state-field-path",
 * and passes completion choices on to the helper's traverse.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

final class StateFieldPathExpressionFactory extends AbstractExpressionFactory {

	static final String ID = "state-field-path";

	StateFieldPathExpressionFactory() {
		super(ID);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder expression, AbstractExpression expressionParsed) {
		StateFieldPathExpression stateFieldPath = new StateFieldPathExpression(parent);
		// parse removes the path word from the front of the builder, so the caller goes on after
		// it; blank input leaves the node with no segments.
		stateFieldPath.parse(expression);
		return stateFieldPath;
	}

	@Override
	public boolean isValidFollowUp(CharSequence expression, int position) {
		return true;
	}

	@Override
	public Iterator<String> possibleChoices(Expression expression, String actualExpression, int position, ExpressionFactoryHelper helper) {
		return helper.traverse(expression, actualExpression, position);
	}
}
