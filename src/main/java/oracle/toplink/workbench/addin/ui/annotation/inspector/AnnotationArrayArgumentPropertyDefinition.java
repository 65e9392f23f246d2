package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * Property definition for an annotation member whose type is an array of annotations; it also
 * carries the builder used to create each "child" annotation placed in the array.
 */
public final class AnnotationArrayArgumentPropertyDefinition
	extends AssignmentPropertyDefinition<AnnotationArrayMemberValueAdapter> {

	// reference to the annotation builder that will build a "child" annotation
	private ChildAnnotationBuilder annotationBuilder;
	
	AnnotationArrayArgumentPropertyDefinition(
							AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition, 
							String memberName, 
							RootAnnotationPropertyDefinition childAnnotationPropertyDefinition, 
							ChildAnnotationBuilder annotationBuilder, 
							String categoryId, 
							String displayStringKey, 
							String descriptionKey, 
							ResourceRepository resourceRepository) {
		
		// The member value adapter is built before super runs, since super needs it; the default
		// value is read from the annotation definition for the same member name.
		super(annotationPropertyDefinition, 
				buildMemberValueAdapter(annotationPropertyDefinition, memberName, childAnnotationPropertyDefinition), 
				categoryId, 
				displayStringKey, 
				descriptionKey, 
				AnnotationTools.defaultAnnotationArrayValue(annotationPropertyDefinition.annotationDefinition(), memberName), 
				resourceRepository);
		
		this.annotationBuilder = annotationBuilder;
	}
	
	/*
	 * Build the member value adapter that corresponds to the specified annotation member.
	 * In addition to the standard arguments, the property definition contains a "child" 
	 * annotation property definition, i.e. the property definition that applies
	 * to each element in the array. This reference (if specified) is passed to the member
	 * value adapter, to enable "short-cut" logic
	 */
	private static AnnotationArrayMemberValueAdapter buildMemberValueAdapter(
													AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition, 
													String memberName, 
													RootAnnotationPropertyDefinition childAnnotationPropertyDefinition) {
		
		// The member type comes from the annotation definition, so memberName must name a member
		// declared there.
		Class<? extends Annotation[]> memberType = AnnotationTools.memberType(annotationPropertyDefinition.annotationDefinition(), memberName);
		// With no child property definition the adapter gets no child adapter and the "short-cut"
		// is off.
		if (childAnnotationPropertyDefinition != null) {
			return new AnnotationArrayMemberValueAdapter(memberType, memberName, childAnnotationPropertyDefinition.getValueTypeAdapter());
		}
		else {
			return new AnnotationArrayMemberValueAdapter(memberType, memberName);
		}
	}

	public ChildAnnotationBuilder getAnnotationBuilder() {
		return this.annotationBuilder;
	}

	@Override
	public Annotation[] getDefaultValue() {
		// The cast holds as long as the default passed to super comes from
		// defaultAnnotationArrayValue.
		return (Annotation[]) super.getDefaultValue();
	}
}
