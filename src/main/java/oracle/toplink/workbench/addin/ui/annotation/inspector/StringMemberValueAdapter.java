package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceLiteralExpression;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This specific annotation member value is used when the value is a string.
 */
final class StringMemberValueAdapter
    extends AssignmentMemberValueAdapter<String>
{
	/**
	 * Creates a new <code>StringMemberValueAdapter</code>.
	 *
	 * @param memberName
	 */
	StringMemberValueAdapter(String memberName) {
		super(String.class, memberName);
	}

	@Override
	void addImportStatements(Context context,
					 	     Object value)
	{
		// Nothing related to importing statements is required
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	SourceExpression buildValueExpression(Context context,
								   		  SourceFactory sourceFactory,
								   		  Object value)
	{
		// The value is trimmed and escaped, for example " x " becomes "x".
		return sourceFactory.createExpressionFromText(convertValue(value));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Object convertExpression(SourceExpression expression) {
		// With "name = value", only the right-hand side is read.
		if (expression instanceof SourceAssignmentExpression) {
			expression = ((SourceAssignmentExpression) expression).getSecondOperand();
		}

		if (expression instanceof SourceLiteralExpression) {
			SourceLiteralExpression literalExpression = (SourceLiteralExpression) expression;
			// Literals return their unescaped constant, the reverse of convertValue.
			return literalExpression.getLiteral().getConstantValue().toString();
		}

		return expression.getText();
	}

	/**
	 * Escapes the trimmed value and wraps it in double quotes.
	 *
	 * @param value The text to convert
	 * @return The value as a Java string literal
	 */
	String convertValue(Object value) {
		// Unlike the enumeration adapter, surrounding quotes are not stripped; they get escaped as
		// part of the text.
		String stringValue = value.toString().trim();
		stringValue = StringTools.escape(stringValue);

		StringBuilder sb = new StringBuilder();
		sb.append('"');
		sb.append(stringValue);
		sb.append('"');

		return sb.toString();
	}
}
