package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * The property definition used for an annotation's member that is a
 * <code>java.lang.Class[]</code>.
 *
 * @see AssignmentPropertyDefinition
 */
public final class ClassArrayArgumentPropertyDefinition
	extends AssignmentPropertyDefinition<ClassArrayMemberValueAdapter>
{
	ClassArrayArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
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
			AnnotationTools.defaultClassArrayValue(
				annotationPropertyDefinition.annotationDefinition(),
				memberName
			),
			resourceRepository
		);
	}

	/**
	 * Creates a new {@link ClassArrayMemberValueAdapter}.
	 *
	 * @param memberName The name of the annotation's member whose array type
	 * is given to the {@link ClassArrayMemberValueAdapter}
	 * @return A new {@link ClassArrayMemberValueAdapter}
	 */
	private static ClassArrayMemberValueAdapter buildMemberValueAdapter(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                                                                    String memberName) {
		
		// The declared array type of the member, e.g. Class[], is handed to the adapter.
		Class<? extends Class<?>[]> memberType = AnnotationTools.memberType(
			annotationPropertyDefinition.annotationDefinition(),
			memberName
		);
		
		return new ClassArrayMemberValueAdapter(memberType, memberName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<?>[] getDefaultValue() {
		// The cast relies on defaultClassArrayValue having produced a Class array or null.
		return (Class<?>[]) super.getDefaultValue();
	}
}
