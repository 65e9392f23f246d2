package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * Base for property definitions whose value is a whole annotation; arguments are read and written
 * through the annotation adapter and an assignment definition's member adapter.
 */
public abstract class AnnotationPropertyDefinition<T extends AnnotationAdapter>
	extends AbstractPropertyDefinition<T> {

	AnnotationPropertyDefinition(
					AnnotationDefinition annotationDefinition, 
					T annotationAdapter,
					String categoryId,
					String displayStringKey, 
					String descriptionKey, 
					ResourceRepository resourceRepository) {

		super(annotationDefinition, annotationAdapter, categoryId, displayStringKey, descriptionKey, resourceRepository);
	}
	
	/**
	 * Get the value of the annotation from its annotation adapter.
	 */
	@Override
	final Object getValue(Context context) {
		// The value is simply whatever the annotation adapter reports for the context; subclasses
		// cannot override this.
		return this.getValueTypeAdapter().getValue(context);
	}
	
	/**
	 * Get the value of the argument - this requires a single AssignmentPropertyDefinition.
	 * This could be a definition of an assignment property definition for an annotated method 
	 * or field <em>or</em> a "parent" AssignmentPropertyDefinition (for arrays of constants
	 * or contained Annotations)
	 */
	final Object getValue(Context context, AssignmentPropertyDefinition<? extends AssignmentMemberValueAdapter<?>> assignmentPropertyDefinition) {
		// The member adapter of the given assignment definition tells the annotation adapter which
		// argument to read.
		return this.getValueTypeAdapter().getValue(context, assignmentPropertyDefinition.getValueTypeAdapter());
	}
	
	/*
	 * Set the value of the argument - this requires a single AssignmentPropertyDefinition.
	 * This could be a definition of an assignment property definition for an annotated method 
	 * or field <em>or</em> a "parent" AssignmentPropertyDefinition (for arrays of constants
	 * or contained Annotations)
	 */
	final void setValue(Context context, AssignmentPropertyDefinition<? extends AssignmentMemberValueAdapter<?>> assignmentPropertyDefinition, Object value) {
		// Writing goes through the annotation adapter, which decides how the member adapter
		// applies the value.
		this.getValueTypeAdapter().setValue(context, assignmentPropertyDefinition.getValueTypeAdapter(), value);
	}
}
