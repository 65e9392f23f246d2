package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory handles the <code>OF</code> identifier; it creates no new
 * expression and returns the parent instead.
 */
public class OfExpressionFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = "OF";

	/**
	 * Creates a new <code>OfExpressionFactory</code>.
	 */
	public OfExpressionFactory() {
		super(ID, ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {
		// No node is built. Handing back the parent means OF adds nothing to the tree.
		return parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// OF must be followed by whitespace, so a word such as OFTEN is not matched.
		char character = text.charAt(index);
		return Character.isWhitespace(character);
	}
}
