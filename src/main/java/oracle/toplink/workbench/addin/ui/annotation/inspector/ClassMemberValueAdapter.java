package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.util.Collection;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.UnresolvedType;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceLiteralExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceUnaryExpression;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Adapts an annotation member whose value is a class literal; values are written as simple or
 * qualified names followed by ".class".
 */
final class ClassMemberValueAdapter extends AssignmentMemberValueAdapter<Object> {

    private static final String DOT_CLASS = ".class";

    ClassMemberValueAdapter(Class<?> type, String memberName) {
        super(type, memberName);
    }

    /**
     * Returns the qualified name of the expression's type; for a parameterized type such as
     * Class<Foo>, the first type argument is used instead, giving Foo's qualified name.
     */
    private static String className(SourceExpression expression) {
        try {
            JavaType javaType = expression.getResolvedType();

            if (javaType.hasTypeParameters()) {
                Collection<?> typeArguments = javaType.getActualTypeArguments();

                if (!typeArguments.isEmpty()) {
                    javaType = (JavaType) typeArguments.iterator().next();
                }
            }

            // Any failure while resolving falls through to the unresolved type's text, so this
            // never throws for an unresolvable class.
            return javaType.getQualifiedName();
        }
        catch (Exception e) {
            // The type could not be resolved, fall back on the unresolved type
            UnresolvedType javaType = expression.getUnresolvedType();
            return javaType.toString();
        }
    }

    /**
     * True when another import already uses the same short name, e.g. importing java.util.Date
     * while java.sql.Date is imported; an identical import does not count.
     */
    private static boolean isSimilarTypeNameAlreadyImported(Context context, String typeName, String shortTypeName) {
        SourceFile sourceFile = AnnotationTools.sourceFile(context);

        // Ensure that we do not import a class with the same name (as classes like java.sql.Date)
        for (String importName : CollectionTools.genericSet(sourceFile.getSourceImportNames())) {
            String shortImportName = ClassTools.shortNameForClassNamed(importName);

            if ( ! typeName.equals(importName) && shortTypeName.equals(shortImportName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Turns a parsed member value into text: a qualified type name, a qualified enum constant, a
     * literal's constant value, or raw text without a trailing ".class".
     */
    static String retrieveClassNameFromExpression(SourceExpression expression) {

        if (expression instanceof SourceDotExpression) {
            SourceDotExpression dotExpression = (SourceDotExpression) expression;
            
            try {
                JavaType javaType = expression.getResolvedType();

                // Bail out immediately
                if (javaType.isPrimitive()) {
                    // Primitive types have no qualified name worth using, so the source text is
                    // returned unchanged.
                    return expression.getText();
                }

                StringBuilder sb = new StringBuilder();
                sb.append(javaType.getQualifiedName());

                // Check for enums
                if (javaType.isEnum()) {
                    // For an enum constant the resolved type is the enum, so the constant name is
                    // appended, e.g. "a.b.Color" plus "RED" gives "a.b.Color.RED".
                    sb.append('.');
                    sb.append(dotExpression.getName());
                }
                
                return sb.toString();
            }
            catch (Exception e) {
                // The type could not be resolved, fall back on the unresolved type
                UnresolvedType javaType = expression.getUnresolvedType();
                return javaType.toString();
            }
        }
        else if (expression instanceof SourceUnaryExpression) {
            return className(expression);
        }
        else if (expression instanceof SourceLiteralExpression) {
            SourceLiteralExpression literalExpression = (SourceLiteralExpression) expression;
            return literalExpression.getLiteral().getConstantValue().toString();
        }
        else {
            String value = expression.getText();

            if (value.endsWith(DOT_CLASS)) {
                // Example: "Foo.class" becomes "Foo".
                value = value.substring(0, value.length() - DOT_CLASS.length());
            }

            return value;
        }
    }

    /**
     * Adds an import for typeName only when it is a non-empty, non-java.lang reference type found
     * on the classpath and whose short name does not clash with an existing import.
     */
    static void updateImportStatements(Context context, String typeName) {
        typeName = typeName.trim();

        if (StringTools.stringIsEmpty(typeName)) {
            return;
        }

        if (typeName.endsWith(DOT_CLASS)) {
            typeName = typeName.substring(0, typeName.length() - DOT_CLASS.length());
        }

        // The type name could be "int", which doesn't have an import statement or
        // it could be "java.lang.String" (for instance), which doesn't require an import statement
        if ((typeName.startsWith("java.lang.") && typeName.indexOf('.', "java.lang.".length()) == -1) || ! Character.isJavaIdentifierStart(typeName.charAt(0))) {
            return;
        }

        // Replace the $ by the regular '.' before checking if the inner class
        // is in the classpath
        typeName = typeName.replace('$', '.');
        String shortTypeName = ClassTools.shortNameForClassNamed(typeName);

        // Ensure that we do not import a class with the same name (as classes like java.sql.Date)
        if (isSimilarTypeNameAlreadyImported(context, typeName, shortTypeName)) {
            return;
        }

        // Only add the import if the type can be found on the classpath
        JavaManager javaManager = AnnotationTools.javaManager(context);

        if (javaManager.getClass(typeName) != null) {
            SourceFile sourceFile = AnnotationTools.sourceFile(context);
            SourceUtils.addImport(sourceFile, typeName);
        }
    }

    /**
     * Builds the ".class" text written into the source; known types are shortened unless the short
     * name clashes with another import. Empty input yields "" rather than ".class".
     */
    static String valueToClassName(Context context, Object value) {
        String typeName = value.toString().trim();

        if (StringTools.stringIsEmpty(typeName)) {
            return "";
        }

        // Remove the .class from the value if it is there
        if (typeName.endsWith(DOT_CLASS)) {
            typeName = typeName.substring(0, typeName.length() - DOT_CLASS.length());
        }

        // Inner classes are defined in annotations with .MyInnerClass notation instead
        // of $MyInnerClass
        typeName = typeName.replaceAll("\\$", ".");

        // Use the short name when the type is known, including java.lang types
        JavaManager javaManager = AnnotationTools.javaManager(context);

        // The "java.lang." retry lets unqualified names like "String" count as known and keep
        // their short form.
        if (javaManager.getClass(typeName) != null || javaManager.getClass("java.lang." + typeName) != null) {
            String shortTypeName = ClassTools.shortNameForClassNamed(typeName);

            // Ensure that we do not import a class with the same name (as classes like java.sql.Date)
            if ( ! isSimilarTypeNameAlreadyImported(context, typeName, shortTypeName)) {
                // The short name is only safe here because the import for the qualified name is
                // added separately by addImportStatements.
                typeName = shortTypeName;
            }
        }

        // Add .class
        return typeName + DOT_CLASS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void addImportStatements(Context context, Object value) {
        updateImportStatements(context, value.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    SourceExpression buildValueExpression(Context context, SourceFactory sourceFactory, Object value) {
        return sourceFactory.createExpressionFromText(convertValue(context, value));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    Object convertExpression(SourceExpression expression) {

        // For assignment expressions, we need to get the second operand
        if (expression instanceof SourceAssignmentExpression) {
            // For "member = value", only the right-hand side carries the value.
            expression = expression.getSecondOperand();
        }

        return retrieveClassNameFromExpression(expression);
    }

    String convertValue(Context context, Object value) {
        return valueToClassName(context, value);
    }
}
