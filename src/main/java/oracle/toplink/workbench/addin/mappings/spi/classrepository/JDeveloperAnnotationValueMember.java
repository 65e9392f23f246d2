/*
 * Handles an annotation member whose value is a single nested annotation. getValue and
 * getDefaultValue read the parser's argument map and the member method's default, and return null
 * when there is none. createValue writes name = @Type in place of any current value and then reads
 * it back. removeValue deletes the name = value argument and returns a wrapper for the annotation
 * it held.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationValueMember;

public class JDeveloperAnnotationValueMember extends JDeveloperAnnotationMember implements ExternalAnnotationValueMember {
    public JDeveloperAnnotationValueMember(JavaAnnotation owner, String name, JDeveloperClassRepository classRepository) {
        super(owner, name, classRepository);
    }

    public ExternalAnnotation getValue() {
        // Null when the member is not given in this usage, even if the type declares a default.
        JavaAnnotation annotation = (JavaAnnotation) InternalUtilities.getAnnotationArguments(getOwner()).get(getName());

        if (annotation != null) {
            return new JDeveloperAnnotation(annotation, getJDevClassRepository());
        }

        return null;
    }

    public ExternalAnnotation getDefaultValue() {
        JavaMethod valueMethod = getOwner().getAnnotationType().getMethod(getName(), null);
        JavaAnnotation annotation = (JavaAnnotation) valueMethod.getDefaultValue();

        if (annotation != null) {
            return new JDeveloperAnnotation(annotation, getJDevClassRepository());
        }

        return null;
    }

    public ExternalAnnotation createValue() {
        // The new annotation's type is taken from the member method's return type.
        JavaMethod valueMethod = getOwner().getAnnotationType().getMethod(getName(), null);
        // The annotation is created from the resolved type's qualified name.
        SourceAnnotation annotation = getSourceFactory().createAnnotation(valueMethod.getResolvedType().getQualifiedName());
        // 6 is the parser's operator code for a plain assignment
        SourceExpression assignment = getSourceFactory().createAssignment(6, getSourceFactory().createSimpleNameExpression(getName()), getSourceFactory().createAnnotationExpression(annotation));
        SourceExpression expression = getMemberExpression();

        // The expression is added as "name = annotation", in place of any value the member has.
        if (expression == null) {
            // With no existing argument, the assignment is appended to the owner's argument list,
            // which is created first when absent.
            assignment.addSelf(new JDeveloperAnnotation(getOwner(), getJDevClassRepository()).getOrCreateExpressionList());
        } else {
            expression.replaceSelf(assignment);
        }

        // The annotation is read back from the source, so the caller fills the one written there.
        return getValue();
    }

    /**
     * Returns null when the member is absent from source; otherwise it wraps the annotation taken
     * from the removed argument.
     */
    public ExternalAnnotation removeValue() {
        SourceExpression expression = getMemberExpression();

        if (expression == null) {
            return null;
        }

        // The argument must be an assignment whose right side is an annotation expression, or this
        // cast fails.
        SourceAnnotation removedAnnotation = ((SourceAnnotationExpression) expression.getSecondOperand()).getSourceAnnotation();
        expression.removeSelf();
        return new JDeveloperAnnotation(removedAnnotation, getJDevClassRepository());
    }
}
