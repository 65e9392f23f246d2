/*
 * Handles an annotation member whose type is an array of annotations, written as name = {@A, @B}.
 * Current values are read from the parser's resolved argument map, and default values from the
 * member method's declared default; each element is wrapped as a JDeveloperAnnotation. setValues
 * edits the source tree: it replaces the member's value with a fresh brace list, imports the
 * component annotation type and appends the requested number of new annotations. It returns
 * wrappers for those annotations for the caller to fill. getMemberExpression is overridden so that
 * a lone unnamed list argument is found as the value member.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationValueArrayMember;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.ArrayListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;

public class JDeveloperAnnotationValueArrayMember extends JDeveloperAnnotationMember
        implements ExternalAnnotationValueArrayMember {

    public JDeveloperAnnotationValueArrayMember(JavaAnnotation owner, String name, JDeveloperClassRepository classRepository) {
        super(owner, name, classRepository);
    }

    public List<ExternalAnnotation> getValues() {
        // The map entry for an array member is expected to be an Object array of JavaAnnotation
        // elements; a missing or empty entry gives an immutable empty list.
        Object[] annotations = (Object[]) InternalUtilities.getAnnotationArguments(getOwner()).get(getName());

        if ((annotations == null) || (annotations.length == 0)) {
            return Collections.emptyList();
        }

        return CollectionTools.list(new TransformationListIterator<ExternalAnnotation, Object>(new ArrayListIterator(annotations)) {
            @Override
            protected ExternalAnnotation transform(Object next) {
                return new JDeveloperAnnotation((JavaAnnotation) next, getJDevClassRepository());
            }
        });
    }

    @Override
    protected SourceExpression getMemberExpression() {
        SourceAnnotation thisElement = (SourceAnnotation) getOwner().getSourceElement();
        int argumentCount            = thisElement.getArgumentCount();

        if (argumentCount > 0) {
            // A lone list argument is the shorthand for "value", and it is returned only for that
            // member.
            if (argumentCount == 1) {
                SourceExpression assignment = thisElement.getArgumentAt(0);

                if ((assignment instanceof SourceListExpression) && "value".equals(getName())) {
                    // A single argument with a ListExpression is treated as the value argument
                    return assignment;
                } else if (assignment instanceof SourceAssignmentExpression) {
                    // With only a single argument, it can be qualified as "value" or the real member name
                    SourceSimpleNameExpression nameExp = (SourceSimpleNameExpression) assignment.getFirstOperand();

                    // A lone assignment is returned only when its name matches; a lone argument of
                    // any other kind also falls through to null.
                    if (nameExp.getName().equals(getName())) {
                        return assignment;
                    }
                }
            }
            else {
                // With 2 or more arguments, everything will be qualified, and may be in any order
                for (int i = 0; i < argumentCount; i++) {
                    // Unlike the base class, arguments that are not assignments are skipped here
                    // instead of being cast.
                    SourceExpression assignment      = thisElement.getArgumentAt(i);

                    if (assignment instanceof SourceAssignmentExpression) {
                        SourceSimpleNameExpression nameExp = (SourceSimpleNameExpression) assignment.getFirstOperand();

                        if (nameExp.getName().equals(getName())) {
                            return assignment;
                        }
                    }
                }
            }
        }

        // Null means the member is not written in this usage, so writers must create it.
        return null;
    }

    public List<ExternalAnnotation> getDefaultValues() {
        // The default comes from the annotation type's declaration of the member, not from this
        // usage.
        JavaMethod valueMethod = getOwner().getAnnotationType().getMethod(getName(), null);
        Object[] annotations   = (Object[]) valueMethod.getDefaultValue();

        if ((annotations == null) || (annotations.length == 0)) {
            return Collections.emptyList();
        }

        return CollectionTools.list(new TransformationListIterator<ExternalAnnotation, Object>(new ArrayListIterator(annotations)) {
            @Override
            protected ExternalAnnotation transform(Object next) {
                return new JDeveloperAnnotation((JavaAnnotation) next, getJDevClassRepository());
            }
        });
    }

    public List<ExternalAnnotation> setValues(int numberOfAnnotationElementsToCreate) {
        List<ExternalAnnotation> annotations = new ArrayList<ExternalAnnotation>();

        if (numberOfAnnotationElementsToCreate > 0) {
            SourceExpression thisExpression = getOrCreateMemberExpression();
            SourceFactory factory           = getSourceFactory();
            SourceExpression list           = factory.createExpressionFromText("{}");
            // A lone list argument is itself the value, so it is swapped whole; otherwise only the
            // right side of name = value is replaced, which keeps the member name.
            if (thisExpression instanceof SourceListExpression) {
                thisExpression.replaceSelf(list);
            } else {
                thisExpression.getSecondOperand().replaceSelf(list);
            }

            JavaType componentAnnotationType = getAnnotationType();

            // The component type is imported so the annotations created below can name it in the
            // file.
            SourceUtils.addImport(factory.getSourceFile(), componentAnnotationType.getRawName());

            for (int i = 0; i < numberOfAnnotationElementsToCreate; i++) {
                SourceAnnotationExpression expression = 
                    factory.createAnnotationExpression(
                                            factory.createAnnotation(componentAnnotationType.getName()));
                // Each new annotation is appended to the brace list created above, in creation
                // order, so the returned list matches the source order.
                expression.addSelf(list);
                annotations.add(new JDeveloperAnnotation(expression.getSourceAnnotation(),
                                                         getJDevClassRepository()));
            }
        }
        else {
            // No elements requested, so remove the member expression
            SourceExpression expr = getMemberExpression();
            // A member absent from source needs no removal, so asking for zero elements on an
            // unwritten member changes nothing.
            if (expr != null) {
                expr.removeSelf();
            }
        }

        return annotations;
    }

    /**
     * Follows the member method's declared return type, an array, to its element type; this
     * assumes the method exists and returns an array.
     */
    private JavaType getAnnotationType() {
        return getOwner().getAnnotationType()
                         .getMethod(getName(), null)
                         .getReturnType()
                         .getComponentType();
    }
}
