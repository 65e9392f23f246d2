package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlValue;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * INTERNAL:
 * <p><b>Purpose</b>:
 * Provide the ability to edit the {@link XmlValue} annotation.
 * <p><b>Responsibilities</b>:
 * <ul>
 * <li>Provide the user interface for editing the annotation's members.
 * </ul>
 */
final class XmlValueProperty
    extends AbstractProperty<SourceMember>
{
    /**
     * Creates a new <code>XmlValueProperty</code>.
     *
     * @param resourceRepository The container of the resources used within the
     * user interface controlled by this <code>XmlValueProperty</code>
     * @param categoryId The identifier of the category this property belongs to
     * @param libraries The {@link Library Libraries} that must be present on
     * the project in order to display this <code>XmlValueProperty</code>
     */
    XmlValueProperty(ResourceRepository resourceRepository,
                     String categoryId,
                     String[] libraries)
    {
        super(resourceRepository, categoryId, libraries);
    }

    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition()
    {
        return buildAnnotationDefinition(XmlValue.class);
    }

    /**
     * Adds the single root definition for XmlValue when the source element already carries the
     * annotation or may take it; otherwise the list is left unchanged, so the inspector shows no
     * XmlValue row for this member.
     */
    public void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                                 Context context,
                                 Map<String, SourceAnnotation> parentAnnotations,
                                 Map<String, SourceAnnotation> annotations)
    {
        // If the annotation is either present on the source element or it is allowed
        // to be annotated, then add the annotation property definition
        if (this.hasAnnotation(annotations) || isAnnotationAllowed(context)) {
            definitions.add(annotationPropertyDefinition());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
        // These are resource keys looked up through the resource repository, not display text.
        return buildRootAnnotationPropertyDefinition("XML_VALUE_PROPERTY_NAME",
                                                     "XML_VALUE_PROPERTY_DESCRIPTION");
    }

    /**
     * Determines whether the {@link XmlValue} is allowed to be annotated by the
     * <code>SourceMember</code> which is the source element.
     *
     * @param context The application context
     * @return <code>true</code> if the source element can have an {@link XmlValue};
     * <code>false</code> if it cannot or one of the following conditions is met:
     * <ul>
     * <li>There exists another property, either field or property, that is annotated
     *     with {@link XmlValue}
     * <li>The source element is static
     * </ul>
     */
    private boolean isAnnotationAllowed(Context context) {
        // The source element is the member stored in the context, so this check reflects whichever
        // field or method the inspector is showing.
        SourceMember sourceMember = sourceElement(context);

        // The type cannot be resolved, the annotation is not allowed
        JavaType type = sourceMember.getResolvedType();
        // An unresolved type cannot be checked for being static, so the annotation is refused
        // rather than offered for a member whose kind is unknown.
        if (type == null) {
            return false;
        }

        // Only one property of the class may carry XmlValue; once any property has it, no other
        // member is offered it. A member that already carries it is still shown through
        // hasAnnotation in buildDefinitions.
        boolean annotationPresent = AnnotationTools.annotationIsPresentOnAnyProperties(sourceMember,
                XmlValue.class.getName());

        return !annotationPresent && !type.isStatic();
    }
}
