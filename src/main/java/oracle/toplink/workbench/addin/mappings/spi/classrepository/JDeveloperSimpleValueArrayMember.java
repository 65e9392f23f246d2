/*
 * Reads and writes an array-valued annotation member whose elements are simple values. Reads come
 * from the parser's argument map or from the annotation method's default, and are returned as
 * lists. Writes find or create a name = {} assignment inside the owning annotation's expression
 * list. They then replace its right-hand side with either a brace list or a single value.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.util.Collections;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalSimpleValueArrayMember;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * INTERNAL:
 * Implementation of {@link ExternalSimpleValueArrayMember} for JDeveloper java sources.
 */
public class JDeveloperSimpleValueArrayMember 
    extends JDeveloperAnnotationMember
    implements ExternalSimpleValueArrayMember
{
    
    public JDeveloperSimpleValueArrayMember(
            JavaAnnotation owner, String name,
            JDeveloperClassRepository javaManager) {
        super(owner, name, javaManager);
    }

    public List<Object> getValues() {
        // An array argument becomes a list in the same order, a missing argument becomes an empty
        // list, and any other single value becomes a one-element list.
        Object value = InternalUtilities.getAnnotationArguments(getOwner()).get(getName());
        if (value instanceof Object[]) {
            Object[] simpleValues = (Object[]) value;
            return CollectionTools.list(simpleValues);
        }
        else if (value == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(value);
    }

    public List<Object> getDefaultValues() {
        JavaMethod valueMethod = getOwner().getAnnotationType().getMethod(getName(), null);
        // The annotation method's default is cast to Object[]; a null default gives an empty list.
        Object[] defaultValues = (Object[]) valueMethod.getDefaultValue();
        if (defaultValues == null) {
            return Collections.emptyList();
        }
        return CollectionTools.list(defaultValues);
    }

    public void setValues(List<Object> values) {
        // The assignment is looked up or created first, so both branches below have an expression
        // to edit.
        SourceExpression thisExpression = getOrCreateMemberExpression();
        // An empty list removes the whole assignment from the annotation.
        if (values.isEmpty()) {
            thisExpression.removeSelf();
        }
        else {
            SourceFactory factory = getSourceFactory();
            // Two or more values are written inside braces, while a single value is written bare.
            if (values.size() > 1) {
                SourceExpression expression = factory.createExpressionFromText("{}");
                thisExpression.getSecondOperand().replaceSelf(expression);
                for (Object item : values) {
                    // Strings are wrapped in double quotes and other values use toString, so the
                    // list ["a", 3] adds the children "a" and 3 inside the braces.
                    String valueString = item instanceof String ? "\"" + item.toString() + "\"" : item.toString();
                    SourceExpression childExpression = factory.createExpressionFromText(valueString);          
                    childExpression.addSelf(expression);
                }
            }
            else {
                Object item = values.get(0);
                String valueString = item instanceof String ? "\"" + item.toString() + "\"" : item.toString();
                SourceExpression childExpression = factory.createExpressionFromText(valueString);
                // With one value the right-hand side becomes the value itself, for example 5
                // instead of {5}.
                thisExpression.getSecondOperand().replaceSelf(childExpression);
            }
        }
    }

    /**
     * Returns the existing assignment for this member, or creates one with an empty brace list.
     */
    protected SourceExpression getOrCreateMemberExpression() {
        SourceExpression assignment = getMemberExpression();
        if (assignment != null) {
            return assignment;
        }
        else {
            return createMemberExpression();
        }
    }

    private SourceExpression createMemberExpression() {
        SourceFactory sourceFactory = getSourceFactory();
        // The assignment is built from the member's simple name and an empty brace list.
        SourceExpression nameExpression = sourceFactory.createSimpleNameExpression(getName());
        SourceExpression listExpression = sourceFactory.createExpressionFromText("{}");
        // 6 is the parser's operator code for a plain assignment
        SourceExpression sourceAssignment = sourceFactory.createAssignment(6, nameExpression, listExpression);
        // The new assignment is appended to the owning annotation's expression list, which a fresh
        // JDeveloperAnnotation wrapper fetches or creates.
        sourceAssignment.addSelf(new JDeveloperAnnotation(getOwner(), getJDevClassRepository()).getOrCreateExpressionList());
        return sourceAssignment;
    }

    public void clearValues() {
        SourceExpression thisExpression = getMemberExpression();
        if(thisExpression != null) {
            // The brace list is removed before the assignment itself. When there is no assignment
            // there is nothing to clear.
            SourceExpression list = thisExpression.getSecondOperand();
            list.removeSelf();
            thisExpression.removeSelf();
        }
    }
    
}
