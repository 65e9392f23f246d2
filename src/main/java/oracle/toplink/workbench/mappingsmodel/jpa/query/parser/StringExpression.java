package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * This portion of text is always linked to an {@link AbstractExpression
 * AbstractExpression}. It represents a portion of the text that has been entered
 * that has been parsed.
 *
 * @see Expression
 */
abstract class StringExpression {

	/**
	 * Ids of the expression factories that apply to this portion, given the full query and the
	 * caret position.
	 */
	abstract Iterator<String> expressionFactoryIds(CharSequence actualQuery, int caretPosition);

	/**
	 * Retrieves the child of this portion of text at the given index.
	 *
	 * @param actualQuery The entire query
	 * @param origins For each child expression, the last index corresponds to the child's index. By
	 * traversing the child expression, the root returns the index of the first child,it asks to that
	 * first child to return its first child. This continues until the caret position is reached.
	 * @return The child expression
	 */
	abstract StringExpression findChildExpression(CharSequence actualQuery, int... origins);

	/**
	 * Position of this portion among its owner's ordered children, counted the same way as the
	 * index counters in addOrderedChildrenTo.
	 */
	abstract int getIndex();

	/**
	 * Retrieves the {@link Expression} that owns this portion of text.
	 *
	 * @return The owner of this text portion
	 */
	abstract Expression getOwningExpression();

	abstract int positionWithinOwningExpression();

	/**
	 * Returns the actual portion of the text that is part of this {@link StringExpression}.
	 *
	 * @return The text that has been entered portion linked to this {@link StringExpression}
	 */
	abstract String toParsedText();
}
