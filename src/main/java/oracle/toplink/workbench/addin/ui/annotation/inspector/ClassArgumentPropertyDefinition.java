package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This property definition is meant to handle annotation's members that are set
 * with an assignment expression and with an {@link Class} or String, which must
 * be a fully qualified name. If the expression's state is empty, then the value
 * for the default member will be used.
 *
 * <pre>
 * Example:
 *     &#064;Annotation(typeName = Date.class)
 *                 ~~~~~~~~~~~~~~~~~~~~~
 *                          |
 *              This expression is for the
 *       Java annotation's member "typeName"
 * </pre>
 *
 * @see AssignmentPropertyDefinition
 */
public final class ClassArgumentPropertyDefinition
	extends AssignmentPropertyDefinition<ClassMemberValueAdapter>
{
	/**
	 * The upper bound type of the class that the annotation's member can be
	 * set with.
	 */
	private Class<?> upperBoundType;

	/**
	 * The default value and the upper bound both come from the member's declaration in the
	 * annotation definition.
	 */
	ClassArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                                String memberName,
	                                String categoryId,
	                                String displayStringKey,
	                                String descriptionKey,
	                                ResourceRepository resourceRepository) {
		
		super(
			annotationPropertyDefinition,
			buildMemberValueAdapter(annotationPropertyDefinition, memberName),
			categoryId,
			displayStringKey,
			descriptionKey,
			AnnotationTools.defaultClassValue(
				annotationPropertyDefinition.annotationDefinition(),
				memberName
			),
			resourceRepository
		);
		
		// Kept so the UI can limit the classes offered to subtypes of this bound.
		this.upperBoundType = AnnotationTools.upperBoundType(
			annotationPropertyDefinition.annotationDefinition(), 
			memberName
		);
	}

	/**
	 * Creates a new {@link ClassMemberValueAdapter}.
	 *
	 * @param memberName The name of the annotation's member whose type is
	 * given to the {@link ClassMemberValueAdapter}
	 * @return A new {@link ClassMemberValueAdapter}
	 */
	private static ClassMemberValueAdapter buildMemberValueAdapter(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                                                               String memberName) {

		// The adapter gets the member's declared type rather than Class itself, so it matches the
		// annotation definition.
		Class<?> memberType = AnnotationTools.memberType(
			annotationPropertyDefinition.annotationDefinition(),
			memberName
		);

		return new ClassMemberValueAdapter(memberType, memberName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?> getDefaultValue() {
		// The cast relies on defaultClassValue having produced a Class or null.
		return (Class<?>) super.getDefaultValue();
	}

	/**
	 * Returns the upper bound type for this annotation's member. A class
	 * chosen by the user is expected to extend this type.
	 *
	 * @return The upper bound type that is extended by the proposed class
	 */
	public Class<?> getUpperBoundType() {
		return upperBoundType;
	}
}
