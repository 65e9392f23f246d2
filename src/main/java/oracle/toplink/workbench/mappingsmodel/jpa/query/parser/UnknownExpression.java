/*
 * Holds text the parser could not match to any known expression and writes it back unchanged in
 * toText. Completion for this node gathers the required factory IDs of each ancestor, from the
 * direct parent up to the root. It then adds the factories the parent accepts at its end.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;

public final class UnknownExpression extends AbstractExpression {

	UnknownExpression(AbstractExpression parent, String text) {
		super(parent, text);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// The result is a single child at index 0 that covers the whole text and carries every
		// factory that could replace it.
		children.add(
			buildStringExpression(0, getText(), requiredExpressionFactories())
		);
	}

	@Override
	boolean isAggregatable() {
		return true;
	}

	@Override
	boolean isUnknown() {
		return true;
	}

	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		return getParent().lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	@Override
	void parse(StringBuilder text) {
		// The text is supplied through the constructor, so calling parse on this type is treated
		// as an error.
		Assert.fail("parse() can't be invoked for UnknownExpression");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> requiredExpressionFactories() {

		// Ask all parents what is required

		List<String> expressionFactories = new ArrayList<String>();

		AbstractExpression expression = getParent();

		while (expression != null) {
			CollectionTools.addAll(
				expressionFactories,
				expression.requiredExpressionFactories()
			);

			expression = expression.getParent();
		}

		// lastExpressionFactories delegates to the parent, so the list ends with whatever may
		// follow the parent, and duplicates are kept.
		CollectionTools.addAll(
			expressionFactories,
			lastExpressionFactories(false)
		);

		return expressionFactories.iterator();
	}

	@Override
	void toText(StringBuilder writer) {
		writer.append(getText());
	}
}
