package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * This property definition encapsulates the support for annotation member that
 * return a {@link String} which were created from an inner enumeration type.
 *
 * @apiviewer.exclude
 */
public final class StringEnumerationArgumentPropertyDefinition
    extends AssignmentPropertyDefinition<StringEnumerationMemberValueAdapter>
    implements EnumerationPropertyDefinition<StringEnumerationMemberValueAdapter>
{
	/**
	 * The renderer used to display the values in a combo box.
	 */
	private final CellRendererAdapter<String> cellRendererAdapter;

	/**
	 * The inner enumeration type.
	 */
	private final Class<? extends Enum<?>> enumerationType;

	/**
	 * Creates a new <code>StringEnumerationArgumentPropertyDefinition</code>.
	 *
	 * @param annotationPropertyDefinition The property definition containing the
	 * annotation that contains the annotation's member
	 * @param memberName The annotation's member name
	 * @param enumerationType The enumeration type
	 * @param categoryId
	 * @param displayStringKey
	 * @param descriptionKey
	 * @param repository
	 * @param cellRendererAdapter
	 */
	StringEnumerationArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
										 		String memberName,
										 		Class<? extends Enum<?>> enumerationType,
										 		String categoryId,
										 		String displayStringKey,
										 		String descriptionKey,
										 		ResourceRepository repository,
						 						CellRendererAdapter<String> cellRendererAdapter)
	{
		super(annotationPropertyDefinition,
              new StringEnumerationMemberValueAdapter(memberName),
              categoryId,
              displayStringKey,
              descriptionKey,
              AnnotationTools.defaultStringValue(annotationPropertyDefinition.annotationDefinition(), memberName),
              repository);

		// The enumeration type supplies the selectable names, not the stored value, which stays a
		// String.
		this.enumerationType          = enumerationType;
		this.cellRendererAdapter      = cellRendererAdapter;
	}

	/**
	 * Returns the renderer used to render the values displayed in a combo box.
	 *
	 * @return The renderer
	 */
	@Override
	public CellRendererAdapter<String> getCellRendererAdapter() {
		return this.cellRendererAdapter;
	}

	/**
	 * Returns the default value of the annotation's member or <code>null</code>
	 * if it does not have a default value.
	 *
	 * @return The default value
	 */
	@Override
	public String getDefaultValue() {
		return (String) super.getDefaultValue();
	}

	@Override
	public String[] getConstantNames()
	{
		// Throws NullPointerException if the type passed in is not an enum, since getEnumConstants
		// returns null.
		Enum<?>[] enumConstants = this.enumerationType.getEnumConstants();
		return AnnotationTools.shortConstantNames(enumConstants);
	}
}
