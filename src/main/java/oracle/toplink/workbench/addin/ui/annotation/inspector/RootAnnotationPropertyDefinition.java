package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * The root annotation property is used to add or remove a root or top-level
 * annotation.
 *
 * @apiviewer.exclude
 */
public final class RootAnnotationPropertyDefinition
    extends AnnotationPropertyDefinition<RootAnnotationAdapter>
{
	/**
	 * Creates a new <code>RootAnnotationPropertyDefinition</code>.
	 *
	 * @param annotationDefinition The definition of the root annotation
	 */
	RootAnnotationPropertyDefinition(AnnotationDefinition annotationDefinition) {
		// No category, keys or resources, so only the annotation definition is set.
		this(annotationDefinition, null, null, null, null);
	}
	
	/**
	 * Creates a new <code>RootAnnotationPropertyDefinition</code>.
	 *
	 * @param annotationDefinition The definition of the root annotation
	 */
	RootAnnotationPropertyDefinition(AnnotationDefinition annotationDefinition,
							         String categoryId,
							         String displayStringKey,
							         String descriptionKey,
							         ResourceRepository resourceRepository)
	{
		super(annotationDefinition,
              new RootAnnotationAdapter(annotationDefinition.getAnnotation(), annotationDefinition.getLibraries()),
              categoryId,
              displayStringKey,
              descriptionKey,
              resourceRepository);
	}

	@Override
	void setValue(Context context, Object value) {
		// The returned annotation is ignored; success or failure shows only in the source.
		getValueTypeAdapter().setValue(context, value);
	}
}
