package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * The string argument property is used to modify a <code>String</code> argument
 * value of an annotation.
 *
 * @apiviewer.exclude
 */
public final class StringArgumentPropertyDefinition
    extends AssignmentPropertyDefinition<StringMemberValueAdapter>
{
	/**
	 * Creates a new <code>StringArgumentPropertyDefinition</code>.
	 *
	 * @param annotationPropertyDefinition
	 * @param memberName
	 * @param categoryId
	 * @param displayStringKey
	 * @param descriptionKey
	 * @param resourceRepository
	 */
	StringArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
							  	     String memberName,
							         String categoryId,
							         String displayStringKey,
							         String descriptionKey,
								     ResourceRepository resourceRepository)
	{
		// The default comes from the annotation member's declared default and may be null.
		super(annotationPropertyDefinition,
              new StringMemberValueAdapter(memberName),
              categoryId,
              displayStringKey,
              descriptionKey,
              AnnotationTools.defaultStringValue(annotationPropertyDefinition.annotationDefinition(), memberName),
              resourceRepository);
	}
	
	/**
	 * Returns the default value of the annotation's member or <code>null</code>
	 * if it does not have a default value.
	 *
	 * @return The default value
	 */
	@Override
	public String getDefaultValue() {
		// Safe to cast only because the default was built with defaultStringValue.
		return (String) super.getDefaultValue();
	}
}
