package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceLiteralExpression;

/**
 * The type adapter which is used to retrieve the <code>boolean</code> or
 * {@link Boolean} state and to set that state to an annotation. This type adapter
 * can be applied to both the default member and to the other members.
 */
final class BooleanMemberValueAdapter
	extends AssignmentMemberValueAdapter<Boolean>
{
	/**
	 * Creates a new <code>BooleanMemberValueAdapter</code> that manages an annotation's
	 * member expecting a {@link Boolean} state.
	 * 
	 * @param memberName The name of the member managed by this type adapter
	 */
	BooleanMemberValueAdapter(String memberName) {
		// The primitive boolean class is given as the value type, not Boolean.
		super(boolean.class, memberName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addImportStatements(Context context, Object value) {
		// Nothing to do
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	SourceExpression buildValueExpression(Context context, SourceFactory sourceFactory, Object value) {
		// The value is written as source text, so "TRUE" becomes the literal "true" via
		// convertValue.
		return sourceFactory.createExpressionFromText(convertValue(value));
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	Object convertExpression(SourceExpression expression) {
		
		// Accepts either a bare value or a full "name = value" argument.
		if (expression instanceof SourceAssignmentExpression)
			expression = expression.getSecondOperand();
		
		if (expression instanceof SourceLiteralExpression) {
			SourceLiteralExpression literalExpression = (SourceLiteralExpression) expression;
			// Literals are read through their constant value, so the state is the String "true" or
			// "false", not a Boolean.
			return literalExpression.getLiteral().getConstantValue().toString();
		}
		
		// Non-literals, such as a constant reference, are kept as their source text.
		return expression.getText();
	}

	/**
	 * Converts the given state into a {@link String} that can be used to
	 * serialize into the annotation in the source file.
	 * 
	 * @param value The state to convert
	 * @return The string representation that can be placed in the annotation
	 */
	String convertValue(Object value) {
		// Fails on null; setValue only calls this with a non-null value.
		String stringValue = value.toString().trim();
		
		if (Boolean.TRUE.toString().equalsIgnoreCase(stringValue) ||
			Boolean.FALSE.toString().equalsIgnoreCase(stringValue)) {
			
			// Boolean words are normalised to Java's lowercase keywords, e.g. " True " becomes
			// "true"; other text is kept as it is, e.g. a constant name.
			return stringValue.toLowerCase();
		}
		
		return stringValue;
	}
}
