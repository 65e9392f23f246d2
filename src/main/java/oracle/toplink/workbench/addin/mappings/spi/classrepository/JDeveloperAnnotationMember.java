package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;

public abstract class JDeveloperAnnotationMember extends JDeveloperExternalObject implements ExternalAnnotationMember {
    private String name;
    private JavaAnnotation jdevAnnotation;

    public JDeveloperAnnotationMember(JavaAnnotation owner, String name, JDeveloperClassRepository classRepository) {
        super(classRepository);
        this.name = name;
        this.jdevAnnotation = owner;
    }

    public String getName() {
        return this.name;
    }

    public JavaAnnotation getOwner() {
        return this.jdevAnnotation;
    }

    /**
     * This is abstracted out to support multiple formats of what a member can look like.
     */
    protected SourceExpression getMemberExpression() {
        // An argument with no name operand counts only as the "value" member, matching the
        // single-argument shorthand @A(x).
        SourceAnnotation thisElement = (SourceAnnotation) getOwner().getSourceElement();

        for (int i = 0; i < thisElement.getArgumentCount(); i++) {
            SourceExpression assignment      = thisElement.getArgumentAt(i);
            SourceSimpleNameExpression nameExp = (SourceSimpleNameExpression) assignment.getFirstOperand();

            // When several arguments match, the first one in source order wins.
            if (((nameExp == null) && "value".equals(this.name)) || ((nameExp != null) && nameExp.getName().equals(this.name))) {
                return assignment;
            }
        }

        return null;
    }

    /**
     * This is abstracted out to support multiple formats of what a member can look like.
     */
    protected SourceExpression getOrCreateMemberExpression() {
        SourceExpression assignment = getMemberExpression();

        if (assignment != null) {
            return assignment;
        }

        // A missing member is created with an empty right-hand side, giving "name = " until the
        // caller replaces the operand.
        return createMemberExpression("");
    }

    /**
     * Generate the text required to create a member expression for this value.
     */
    protected SourceAssignmentExpression createMemberExpression(String value) {
        // The expression is parsed from text, so the name and value must form valid Java.
        SourceAssignmentExpression expression = (SourceAssignmentExpression) getSourceFactory().createExpression(getName() + " = " + value); // TODO - nls

        // An owner written without parentheses has no argument list yet, so it is created first.
        expression.addSelf(new JDeveloperAnnotation(getOwner(), getJDevClassRepository()).getOrCreateExpressionList());
        return expression;
    }

    protected SourceFactory getSourceFactory() {
        SourceFile file = getOwner().getSourceElement().getOwningSourceFile();
        return file.getFactory();
    }
}
