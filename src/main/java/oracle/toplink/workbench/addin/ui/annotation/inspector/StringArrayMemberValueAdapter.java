package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceLiteralExpression;

/**
 * This specific annotation member value is used when the value is an array
 * of strings.
 */
final class StringArrayMemberValueAdapter
    extends AssignmentMemberValueAdapter<String[]>
{
	/**
	 * Creates a new <code>StringArrayMemberValueAdapter</code>.
	 *
	 * @param memberName
	 */
	StringArrayMemberValueAdapter(String memberName) {
		super(String[].class, memberName);
	}

	@Override
	void addImportStatements(Context context,
					 	     Object value)
	{
		// Nothing related to importing statements is required
	}

	/**
	 * Converts the given list of {@link String}s into the appropriate Java expression(s).
	 *
	 * @param context The {@link Context} wrapper around the current source element
	 * @param sourceFactory The factory used to create Java source elements
	 * @param value A {@link List} of {@link String}s
	 * @return Either a list expression of the {@link String}s or a single {@link String}
	 * as a {@link SourceExpression}
	 */
	@SuppressWarnings("unchecked")
	@Override
	SourceExpression buildValueExpression(Context context,
								   		  SourceFactory sourceFactory,
								   		  Object value)
	{
		// Expects a List of Strings, not a String[]; an empty list makes get(0) below throw.
		List<String> items = (List<String>) value;
		SourceExpression expression;

		// More than one {@link String} was entered
		if (items.size() > 1) {
			// Add the wrapping curly braces
			expression = sourceFactory.createExpressionFromText("{}");

			// Each item is quoted and appended as a child of the braces, for example ["a", "b"]
			// gives {"a", "b"}.
			for (String item : items) {
				// Convert the text into its String representation
				item = convertValue(item);

				// Add the {@link String} to the list of {@link String}s
				SourceExpression childExpression = sourceFactory.createExpressionFromText(item);
				childExpression.addSelf(expression);
			}
		}
		// No expression is required as only a single {@link String} is in
		// the list of {@link String}s
		else {
			// A single item is written without braces, for example ["a"] gives "a".
			String item = convertValue(items.get(0));
			expression = sourceFactory.createExpressionFromText(item);
		}

		return expression;
	}

	/**
	 * Converts the given {@link SourceExpression}, which represents a Java
	 * expression, into a {@link List} of {@link String}s to be displayed to
	 * the user.
	 *
	 * @param expression A {@link SourceExpression} to convert into a {@link List}
	 * of {@link String}s
	 * @return A {@link List} representing the values
	 */
	@Override
	Object convertExpression(SourceExpression expression) {
		ArrayList<String> items = new ArrayList<String>();

		if (expression instanceof SourceAssignmentExpression) {
			// With "name = value", only the right-hand side is converted.
			expression = ((SourceAssignmentExpression) expression).getSecondOperand();
		}

		if (expression instanceof SourceLiteralExpression) {
			SourceLiteralExpression literalExpression = (SourceLiteralExpression) expression;
			items.add(literalExpression.getLiteral().getConstantValue().toString());
		}
		else if (expression instanceof SourceListExpression) {
			for (Object childExpression : expression.getChildren()) {
				SourceExpression stringExpression = (SourceExpression) childExpression;

				if (stringExpression instanceof SourceLiteralExpression) {
					SourceLiteralExpression literalExpression = (SourceLiteralExpression) stringExpression;
					items.add(literalExpression.getLiteral().getConstantValue().toString());
				}
				else {
					// Non-literal elements such as constant references keep their source text.
					items.add(stringExpression.getText());
				}
			}
		}
		else {
			items.add(expression.getText());
		}

		return items;
	}

	/**
	 * Escapes the double quotes and wraps the trimmed value in double quotes.
	 *
	 * @param value The text to convert
	 * @return The value as a Java string literal
	 */
	String convertValue(String value) {
		String stringValue = value.trim();
		// Backslashes and double quotes are escaped, so the text a"b becomes "a\"b".
		stringValue = stringValue.replace("\\", "\\\\");
		stringValue = stringValue.replaceAll("\"", "\\\\\"");

		StringBuilder sb = new StringBuilder();
		sb.append('"');
		sb.append(stringValue);
		sb.append('"');

		return sb.toString();
	}
}
