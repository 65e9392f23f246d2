package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory is responsible to instantiate an {@link ObjectExpression}.
 */
final class ObjectExpressionFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = ObjectExpression.OBJECT;

	/**
	 * Creates a new <code>ObjectExpressionFactory</code>.
	 */
	ObjectExpressionFactory() {
		super(ID, ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		expression = new ObjectExpression(parent);
		expression.parse(text);
		return expression;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Make sure the character located at the given index is a whitespace or
	 * an allowed character, such as a comma or a bracket, which are delimitors.
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// OBJECT must be followed by whitespace or a delimiter, so a longer word such as OBJECTS
		// is not read as the operator. The index must be within the text.
		char character = text.charAt(index);
		return Character.isWhitespace(character) || ExpressionTools.isDelimitor(character);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	String type() {
		// This factory is typed as a function.
		return "function:";
	}
}
