package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * A factory creating an <code><identification_variable></code> expression.
 *
 * @see AbstractExpressionFactory
 */
final class IdentificationVariableFactory extends AbstractExpressionFactory {

	/**
	 * The unique identifier associated with this expression.
	 */
	static final String ID = "identification-variable";

	/**
	 * Creates a new <code>IdentificationVariableFactory</code>.
	 */
	IdentificationVariableFactory() {
		super(ID);
	}

	/**
	 * Creates a new <code>IdentificationVariableFactory</code>.
	 */
	IdentificationVariableFactory(String identificationVariable) {
		super(ID, identificationVariable);
	}

	/**
	 * {@inheritDoc}
	 */
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression) {
		// The word is only read here, not consumed; IdentificationVariable.parse reads it again
		// and removes it. A null result means no word starts the text.
		String word = ExpressionTools.parseWord(text);
		if (word.length() > 0) {
			expression = new IdentificationVariable(parent);
			expression.parse(text);
			return expression;
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isValidFollowUp(CharSequence text, int index) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterator<String> possibleChoices(Expression expression, String text, int position, ExpressionFactoryHelper helper) {
		// Choices come from the helper's traversal of the expression at the given position.
		return helper.traverse(expression, text, position);
	}
}
