package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This factory build an {@link MultiplicationExpression} but foresees the cases
 * of having order of operations being affected by this new added component.
 * Here's a list of potential order of operations:
 * <p>
 * <table border="0" cellspacing="0" cellpadding="0" style="text-align: center; width: 50%; margin-left: auto; margin-right: auto;">
 * <tr><td style="border-bottom: 1pt solid black;">Operations</td>     <td style="border-bottom: 1pt solid black;">Priority</td></tr>
 * <tr><td><b>( )</b></td>			                                   <td><b>1.</b></td></tr>
 * <tr><td><b>unary operators (+ and -)</b></td>                       <td><b>2.</b></td></tr>
 * <tr><td><b>* and /</b></td>                                         <td><b>3.</b></td></tr>
 * <tr><td><b>binary operators (+ and -)</b></td>                      <td><b>4.</b></td></tr>
 * </table>
 */
final class MultiplicationExpressionFactory extends AbstractExpressionFactory {

	/**
	 * The literal identifier that will be used for the expression when it'll be
	 * parsed.
	 */
	static final String ID = "*";

	/**
	 * Creates a new <code>MultiplicationExpressionFactory</code>.
	 */
	MultiplicationExpressionFactory() {
		super(ID, ID);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder text,
	                                          AbstractExpression expression) {

		// An ArithmeticExpression was already in the process of being parsed
		if ((expression instanceof AdditionExpression) ||
		    (expression instanceof SubstractionExpression)) {

			// Retrieve the already parsed ArithmeticExpression
			ArithmeticExpression arithmeticException = (ArithmeticExpression) expression;

			// Create the MultiplicationExpression
			MultiplicationExpression multiplicationExpression = new MultiplicationExpression(parent);
			// The right operand of the pending addition or subtraction becomes the left operand of
			// the multiplication. This makes `a + b * c` parse as `a + (b * c)`, because * and /
			// rank above binary + and -.
			multiplicationExpression.setLeftExpression(arithmeticException.getRightExpression());
			multiplicationExpression.parse(text);

			// Attach the MultiplicationExpression to the ArithmeticExpression
			arithmeticException.setRightExpression(multiplicationExpression);
			// The addition or subtraction stays the returned root, with the multiplication nested
			// as its right side.
			return arithmeticException;
		}

		// Create the MultiplicationExpression
		MultiplicationExpression multiplicationExpression = new MultiplicationExpression(parent);
		// Any other prior expression, including another multiplication, becomes the left operand.
		// So `a * b * c` nests as `(a * b) * c`.
		multiplicationExpression.setLeftExpression(expression);
		multiplicationExpression.parse(text);
		return multiplicationExpression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index) {
		// No whitespace is required after '*'; any character may follow.
		return true;
	}
}
