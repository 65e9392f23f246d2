package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * A factory used for the constructor's class name expression; it never
 * creates an expression itself.
 * 
 * @see ConstructorExpression
 * @see ConstructorExpressionFactory
 */
final class ConstructorClassNameExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The class name property unique identifier of this factory.
	 */
	static final String ID = "class-name";

	/**
	 * Creates a new <code>ConstructorClassNameExpressionFactory</code>.
	 */
	ConstructorClassNameExpressionFactory() {
		super(ID);
	}

	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text,
	                                          AbstractExpression queryStatement) {

		// The expression will never be created directly from the expression factory
		return parent;
	}

	@Override
	public boolean isValidFollowUp(CharSequence wordUnderCursor, int position) {
		// A class name never counts as a keyword follow-up, so completion never proposes it as an
		// identifier.
		return false;
	}

	@Override
	public Iterator<String> possibleChoices(Expression parent, String wordUnderCursor, int position, ExpressionFactoryHelper helper) {
		// The choices come from walking the helper over the parent rather than from a fixed list.
		return helper.traverse(parent, wordUnderCursor, position);
	}
}
