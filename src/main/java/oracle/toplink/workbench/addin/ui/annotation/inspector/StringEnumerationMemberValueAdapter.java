package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceLiteralExpression;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This specific annotation member value is used when it is a string constant that
 * can be selected from a list of string.
 */
final class StringEnumerationMemberValueAdapter
    extends AssignmentMemberValueAdapter<StringEnumeration>
{
	/**
	 * Creates a new <code>StringEnumerationMemberValueAdapter</code>.
	 *
	 * @param memberName
	 */
	StringEnumerationMemberValueAdapter(String memberName) {
		super(StringEnumeration.class, memberName);
	}

	/**
	 * {@inheritDoc}
	 */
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
		// The quoted string literal is stored, never the enum constant itself.
		return sourceFactory.createExpressionFromText(convertValue(value));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Object convertExpression(SourceExpression expression) {
		if (expression instanceof SourceAssignmentExpression) {
			expression = ((SourceAssignmentExpression) expression).getSecondOperand();
		}

		if (expression instanceof SourceLiteralExpression) {
			SourceLiteralExpression literalExpression = (SourceLiteralExpression) expression;
			return literalExpression.getLiteral().getConstantValue().toString();
		}

		// Non-literal values keep their source text, for example a constant reference.
		return expression.getText();
	}

	/**
	 * Strips the surrounding double quotes, escapes the value and wraps it in
	 * double quotes.
	 *
	 * @param value The text to convert
	 * @return The value as a Java string literal
	 */
	String convertValue(Object value) {
		String stringValue = value.toString().trim();

		// One leading and one trailing quote are stripped so text that is already quoted is not
		// double-quoted, for example "\"A\"" becomes "A" before wrapping.
		if (stringValue.startsWith("\"")) {
			stringValue = stringValue.substring(1);
		}

		if (stringValue.endsWith("\"")) {
			stringValue = stringValue.substring(0, stringValue.length() - 1);
		}
		
		// Escaping happens after stripping, so inner quotes are kept as escaped characters.
		stringValue = StringTools.escape(stringValue);

		StringBuilder sb = new StringBuilder();
		sb.append('"');
		sb.append(stringValue);
		sb.append('"');

		return sb.toString();
	}
}
