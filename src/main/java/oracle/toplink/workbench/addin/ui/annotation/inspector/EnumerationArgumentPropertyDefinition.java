package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * <code>EnumerationArgumentPropertyDefinition</code> constructs property model objects that represent a member of an
 * annotation element that is of type enum. Since the value of an enum member is a reference to a constant defined within
 * the enum, unlike the value of other member types, its value must be stored as a fully qualified name using the syntax:
 * {@code Type.CONSTANT} with the package included as a prefix.
 */
public final class EnumerationArgumentPropertyDefinition extends AssignmentPropertyDefinition<EnumerationMemberValueAdapter>
                                                         implements EnumerationPropertyDefinition<EnumerationMemberValueAdapter>
{
	/**
	 * A renderer responsible for formatting each constant defined in the enum by only retrieving the name the constant
	 * and ignoring the fully qualified type name this constant was defined in. For example, {@code PropertyType.POINT} is
	 * rendered as {@code POINT}. This renderer gives control to API users to return their own renderer, which would give
	 * UI a specialized look.
	 */
	private final CellRendererAdapter<String> cellRendererAdapter;

	/**
	 * Creates a new <code>EnumerationArgumentPropertyDefinition</code>.
	 * 
	 * @param parentPropertyDefinition The parent property to this one object
	 * @param memberName The name of the member, i.e. the member's name is "value" in the following annotation definition:
	 * {@code public @interface @MyAnnotation(String value)}
	 * @param enumerationType The enumeration type to use in order to access the enumeration's constants
	 * @param categoryId A special identifier used by the property sheet to organize the properties into groups
	 * @param displayStringKey A unique key used to retrieve the string from the resource repository, to be used as the
	 * property's name in the user interface
	 * @param descriptionKey A unique key used to retrieve a descriptive string of the property from the resource repository,
	 * to be used as the property's tooltip
	 * @param resourceRepository The repository where to retrieve the localized strings
	 * @param cellRendererAdapter A renderer responsible for formatting each constant defined in the enum
	 */
	EnumerationArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> parentPropertyDefinition,
	                                      String memberName,
	                                      Class<? extends Enum<?>> enumerationType,
	                                      String categoryId,
	                                      String displayStringKey,
	                                      String descriptionKey,
	                                      ResourceRepository resourceRepository,
	                                      CellRendererAdapter<String> cellRendererAdapter)
	{
		// The default is read from the annotation member's declared default; getDefaultValue
		// converts it to its fully qualified constant name.
		super(parentPropertyDefinition,
		      new EnumerationMemberValueAdapter(enumerationType, memberName),
		      categoryId,
		      displayStringKey,
		      descriptionKey,
		      AnnotationTools.defaultEnumValue(parentPropertyDefinition.annotationDefinition(), memberName),
		      resourceRepository);

		this.cellRendererAdapter = cellRendererAdapter;
	}

	/**
	 * Returns the renderer responsible for formatting each constant defined in the enum.
	 *
	 * @return The renderer used for formatting the enum literals
	 */
	@Override
	public CellRendererAdapter<String> getCellRendererAdapter() {
		return cellRendererAdapter;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDefaultValue() {
		// The stored default is an Enum, so this cast fails if a non-enum default is ever
		// supplied.
		Enum<?> enumValue = (Enum<?>) super.getDefaultValue();
		return AnnotationTools.fullyQualifiedConstantName(enumValue);
	}

	/**
	 * Returns all the constants defined by the enum.
	 *
	 * @return The collection of simple constant names, none of them contain the name of the enum prefixed before
	 */
	@Override
	public String[] getConstantNames() {
		// getEnumConstants returns null for a non-enum type; the constructor restricts type to
		// enum classes.
		Enum<?>[] enumConstants = (Enum<?>[]) type().getEnumConstants();
		return AnnotationTools.shortConstantNames(enumConstants);
	}
}
