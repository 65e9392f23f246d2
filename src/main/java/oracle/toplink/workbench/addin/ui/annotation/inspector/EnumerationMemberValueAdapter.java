package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceLiteralExpression;
import oracle.jdeveloper.java.util.SourceUtils;

/**
 * Adapts an enum-typed annotation member; input values are matched against the enum's constants
 * without regard to case.
 */
final class EnumerationMemberValueAdapter extends AssignmentMemberValueAdapter<Enum<?>> {

    private final String[] constantNames;

    EnumerationMemberValueAdapter(Class<? extends Enum<?>> enumerationType, String memberName) {
        super(enumerationType, memberName);
        // Computed once, since the constants of a loaded enum class cannot change.
        this.constantNames = AnnotationTools.fullyQualifiedConstantNames(enumerationType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void addImportStatements(Context context, Object value) {
        // Imports are only added when the value matches a constant; unmatched text is written raw
        // and needs no import.
        String enumConstantName = buildValue(value);

        if (enumConstantName != null) {
            // Add the import statement of the Enum class when necessary

            String enumTypeName = getTypeName();

            // If the qualified name is an inner classes, then use the name before the dollar sign/a nested class (inside a
            // package)
            int innerClassIndex = enumTypeName.indexOf('$');
            if (innerClassIndex > -1) {
                // For a nested enum, only the outer class is imported, e.g. "a.Outer$Kind" imports
                // "a.Outer", so the constant is written relative to the outer class.
                enumTypeName = enumTypeName.substring(0, innerClassIndex);
            }

            SourceFile sourceFile = AnnotationTools.sourceFile(context);
            SourceUtils.addImport(sourceFile, enumTypeName);
        }
    }

    /**
     * Finds the enum constant matching the given value, ignoring case, either by its fully qualified name or by its
     * short name.
     *
     * @param value
     *            The current value specified in the Add/Remove dialog
     * @return The correct enum constants name to write to the source code if there is a match, <code>null</code> if
     *         there isn't one
     */
    String buildValue(Object value) {
        String enumConstantValue = value.toString().trim();

        // First look for a match on the fully qualified constant name
        for (String actualEnumConstant : constantNames) {
            if (actualEnumConstant.equalsIgnoreCase(enumConstantValue)) {
                return AnnotationTools.constantName(actualEnumConstant);
            }
        }

        // Then look for a match on the short constant name
        for (String actualEnumConstant : constantNames) {
            String shortConstantName = AnnotationTools.shortConstantName(actualEnumConstant);

            if (shortConstantName.equalsIgnoreCase(enumConstantValue)) {
                return AnnotationTools.constantName(actualEnumConstant);
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    SourceExpression buildValueExpression(Context context, SourceFactory sourceFactory, Object value) {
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

    String convertValue(Object value) {

        // Match, i.e. the literals are the same (case insensitive)
        String enumConstantValue = buildValue(value);

        if (enumConstantValue != null) {
            return enumConstantValue;
        }

        // Last resort, use the value as it is
        return value.toString().trim();
    }
}
