package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This property definition is an annotation within a parent annotation, which must be
 * placed within an annotation parameter.
 *
 */
public final class AnnotationArgumentPropertyDefinition
       extends AssignmentPropertyDefinition<AnnotationMemberValueAdapter>
{
	/**
	 * The builder used to create the child annotation.
	 */
	private ChildAnnotationBuilder annotationBuilder;

	/**
	 * Creates a new <code>AnnotationArgumentPropertyDefinition</code>.
	 *
	 * @param annotationPropertyDefinition The definition of the parent annotation
	 * @param memberName The name of the annotation member
	 * @param annotationBuilder The builder used to create the child annotation
	 * @param categoryId The unique category ID
	 * @param displayStringKey The key of the localized property item
	 * @param descriptionKey The localized key of the tool tip text
	 * @param resourceRepository The repository used to retrieve UI elements
	 */
	@SuppressWarnings("unchecked")
	AnnotationArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                               String memberName,
	                               ChildAnnotationBuilder annotationBuilder,
	                               String categoryId,
	                               String displayStringKey,
	                               String descriptionKey,
	                               ResourceRepository resourceRepository)
	{
		// The default value is computed from the member of the parent annotation definition, so
		// memberName must name a member of that annotation.
		super
		(
			annotationPropertyDefinition,
			buildMemberValueAdapter(annotationPropertyDefinition, memberName),
			categoryId,
			displayStringKey,
			descriptionKey,
			AnnotationTools.defaultAnnotationArrayValue(annotationPropertyDefinition.annotationDefinition(), memberName),
			resourceRepository
		);

		this.annotationBuilder = annotationBuilder;
	}

	/**
	 * Creates the adapter of the annotation member's value.
	 *
	 * @param annotationPropertyDefinition The definition of the parent annotation
	 * @param memberName The name of the annotation member
	 * @return A new {@link AnnotationMemberValueAdapter}
	 */
	@SuppressWarnings("unchecked")
	private static AnnotationMemberValueAdapter buildMemberValueAdapter(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                                                           String memberName)
	{
		// The member's declared type becomes the type of the adapter, so the member must be
		// annotation-typed.
		Class<? extends Annotation> memberType = AnnotationTools.memberType
        (
			annotationPropertyDefinition.annotationDefinition(),
			memberName
		);

		return new AnnotationMemberValueAdapter(memberType, memberName);
	}

	public ChildAnnotationBuilder getAnnotationBuilder() {
		return annotationBuilder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Annotation getDefaultValue() {
		// The cast holds only if the stored default is an annotation; any other stored object
		// throws ClassCastException here.
		return (Annotation) super.getDefaultValue();
	}
}
