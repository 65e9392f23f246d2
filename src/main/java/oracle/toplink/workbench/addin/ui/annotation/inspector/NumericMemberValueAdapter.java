package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceLiteralExpression;

final class NumericMemberValueAdapter extends AssignmentMemberValueAdapter<Number> {

    NumericMemberValueAdapter(Class<? extends Number> type, String memberName) {
        super(type, memberName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void addImportStatements(Context context, Object value) {
        // Numeric values do not require an import statement
    }

    /**
     * {@inheritDoc}
     */
    @Override
    SourceExpression buildValueExpression(Context context, SourceFactory sourceFactory, Object value) {
        // The value is written as trimmed text with no validation against the numeric type.
        return sourceFactory.createExpressionFromText(convertValue(value));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    Object convertExpression(SourceExpression expression) {

        // For assignment expressions, we need to get the second operand
        if (expression instanceof SourceAssignmentExpression) {
            expression = expression.getSecondOperand();
        }

        // For instance, the annotation has been parsed so the value has quotes
        if (expression instanceof SourceLiteralExpression) {
            SourceLiteralExpression literalExpression = (SourceLiteralExpression) expression;
            return literalExpression.getLiteral().getConstantValue().toString();
        }
        else {
            return expression.getText();
        }
    }

    /**
     * Line breaks are removed anywhere in the text, not just at the ends; "1\r\n2" becomes "12".
     */
    String convertValue(Object value) {
        String stringValue = value.toString().trim();

        // Remove line breaks, resulting in clutter
        stringValue = stringValue.replaceAll("\n", "");
        stringValue = stringValue.replaceAll("\r", "");

        return stringValue;
    }
}
