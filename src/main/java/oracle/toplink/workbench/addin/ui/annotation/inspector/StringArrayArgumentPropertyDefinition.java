package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * The string array argument property definition is used to edit the <code>String</code>
 * argument value of an annotation, which is stored as a <code>String[]</code>.
 *
 * @apiviewer.exclude
 */
public final class StringArrayArgumentPropertyDefinition
    extends AssignmentPropertyDefinition<StringArrayMemberValueAdapter>
{
	/**
	 * Creates a new <code>StringArrayArgumentPropertyDefinition</code>.
	 *
	 * @param annotationPropertyDefinition
	 * @param memberName
	 * @param categoryId
	 * @param displayStringKey
	 * @param descriptionKey
	 * @param resourceRepository
	 */
	StringArrayArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
							   		      String memberName,
							              String categoryId,
							              String displayStringKey,
							              String descriptionKey,
								          ResourceRepository resourceRepository)
	{
		// The default comes from the member's declared default and may be null.
		super(annotationPropertyDefinition,
              new StringArrayMemberValueAdapter(memberName),
              categoryId, displayStringKey,
              descriptionKey,
              AnnotationTools.defaultStringArrayValue(annotationPropertyDefinition.annotationDefinition(), memberName),
              resourceRepository);
	}

	/**
	 * Returns the default value of the annotation's member or <code>null</code>
	 * if it does not have a default value.
	 *
	 * @return The default value
	 */
	@Override
	public String[] getDefaultValue() {
		// The cast holds because the default was built with defaultStringArrayValue.
		return (String[]) super.getDefaultValue();
	}
}
