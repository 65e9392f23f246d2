package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * Property for a numeric annotation member, whose valid range comes from a
 * NumericPropertyExtension.
 */
public final class NumericArgumentPropertyDefinition extends AssignmentPropertyDefinition<NumericMemberValueAdapter> {

	/**
	 * Used to determine the valid range of valid values associated to this numeric property definition.
	 */
	private NumericPropertyExtension numericPropertyExtension;

	/*
	 * Builds the member value adapter using the numeric type of the member.
	 */
	private static NumericMemberValueAdapter buildMemberValueAdapter(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                                                                 String memberName)
	{
		// The member's declared numeric type decides the adapter type, so int and long members are
		// handled alike.
		Class<? extends Number> memberType = AnnotationTools.memberType(annotationPropertyDefinition.annotationDefinition(), memberName);
		return new NumericMemberValueAdapter(memberType, memberName);
	}

	/**
	 * Creates a new numeric arg property definition.
	 *
	 * @param annotationPropertyDefinition Either the annotation definition or a member of the existing annotation
	 * definition to which this property definition belongs or will be associated in case the user wants to add it in the
	 * source code
	 * @param memberName The name of the argument
	 * @param categoryId A special identifier used by the property sheet to organize the properties into groups
	 * @param displayStringKey A unique key used to retrieve the string from the resource repository, to be used as the
	 * property's name in the user interface
	 * @param descriptionKey A unique key used to retrieve a descriptive string of the property from the resource repository,
	 * to be used as the property's tooltip
	 * @param resourceRepository The repository where to retrieve the localized strings
	 * @param numericPropertyExtension Used to determine the valid range of valid values associated to this property
	 */
	NumericArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                                  String memberName,
	                                  String categoryId,
	                                  String displayStringKey,
	                                  String descriptionKey,
	                                  ResourceRepository resourceRepository,
	                                  NumericPropertyExtension numericPropertyExtension)
	{
		super(annotationPropertyDefinition,
		      buildMemberValueAdapter(annotationPropertyDefinition, memberName),
		      categoryId,
		      displayStringKey,
		      descriptionKey,
		      AnnotationTools.defaultNumberValue(annotationPropertyDefinition.annotationDefinition(), memberName),
		      resourceRepository);

		// May be null; callers must check it before asking for a range.
		this.numericPropertyExtension = numericPropertyExtension;
	}

	/**
	 * The type of this property should be {@link Number} but we could do narrowing since we know the exact type.
	 *
	 * @return The value for the default attribute or {@code null} if there none
	 * @see NumericMemberValueAdapter
	 */
	@Override
	public Number getDefaultValue() {
		return (Number) super.getDefaultValue();
	}

	/**
	 * Returns the instance responsible for determining the valid range of values associated to this numeric property.
	 *
	 * @return The extension describing the numeric range
	 */
	public NumericPropertyExtension getNumericPropertyExtension() {
		return numericPropertyExtension;
	}
}
