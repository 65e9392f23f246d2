/*
 * Exposes a child annotation, built elsewhere and handed in, as an annotation property by wrapping
 * a ChildAnnotationAdapter made for the definition's annotation type. The adapter returns whatever
 * annotation was last passed to setAnnotation, and setValue on this definition always throws a
 * RuntimeException.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

public final class ChildAnnotationPropertyDefinition
	extends AnnotationPropertyDefinition<ChildAnnotationAdapter>
{
	ChildAnnotationPropertyDefinition(AnnotationDefinition annotationDefinition,
	                                  String categoryId,
	                                  String displayStringKey,
						              ResourceRepository resourceRepository)
	{
		super(
			annotationDefinition, 
			new ChildAnnotationAdapter(annotationDefinition.getAnnotation()),
			categoryId, 
			displayStringKey, 
			null, 
			resourceRepository
		);
	}
	
	/**
	 * The value of a child annotation cannot be set through this definition.
	 */
	@Override
	void setValue(Context context, Object value) {
		throw new RuntimeException("ChildAnnotationPropertyDefinition.setValue() cannot be called");
	}
	
	/**
	 * Sets the child annotation on the underlying {@link ChildAnnotationAdapter}.
	 */
	public void setAnnotation(SourceAnnotation annotation) {
		// Call this before the definition is read or updated: until then the adapter returns null,
		// and its updateAnnotation assertion fails.
		getValueTypeAdapter().setAnnotation(annotation);
	}
}
