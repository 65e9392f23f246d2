package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * A factory creating an <code><identification_variable_declaration></code> expression.
 *
 * @see AbstractExpressionFactory
 */
final class IdentificationVariableDeclarationFactory extends AbstractExpressionFactory {

	/**
	 * The unique identifier associated with this expression.
	 */
	static final String ID = "identification-variable-declaration";

	/**
	 * Creates a new <code>IdentificationVariableDeclarationFactory</code>.
	 */
	IdentificationVariableDeclarationFactory() {
		super(ID);
	}

	/**
	 * {@inheritDoc}
	 */
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression) {
		// Parsing happens inside buildExpression, so the buffer is already consumed up to the end
		// of the declaration when the expression is returned.
		expression = new IdentificationVariableDeclaration(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isValidFollowUp(CharSequence text, int index) {
		// Any character may follow, so this factory never rejects a follow-up.
		return true;
	}
}
