package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.Assert;

/**
 * This expression is used to describe the expression from which another expression
 * is parsed and evaluates to <code>null</code>. This expression is used as a
 * formal placeholder for <code>null</code>.
 */
public final class NullExpression extends AbstractExpression {

	/**
	 * Creates a new <code>NullExpression</code>.
	 *
	 * @param parent The parent of this expression
	 */
	NullExpression(AbstractExpression parent) {
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isComplete() {
		// A placeholder always reports itself as incomplete, null and unknown.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isNull() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isUnknown() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		// Suggestions for the spot the placeholder holds come from the parent, at the leading
		// location.
		return getParent().possibleExpressionFactories(this, Location.LEADING);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {
		// Placeholders are built, never parsed, so reaching this method fails through Assert.
		Assert.fail("This method shouln't be invoked, text passed" + text);
	}
}
