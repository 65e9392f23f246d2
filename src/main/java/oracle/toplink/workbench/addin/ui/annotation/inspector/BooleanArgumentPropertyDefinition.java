package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This property definition is meant to handle annotation's members that are set
 * with an assignment expression and with an boolean value. If the expression's
 * state is empty, then the value for the default member will be used.
 *
 * <pre>
 * Example:
 *     &#064;Index(unique = false)
 *              ~~~~~~~~~~~~~~
 *                   |
 *            This expression is for the
 *     Java annotation Index's member "unique"
 * </pre>
 *
 * @see AssignmentPropertyDefinition
 */
public final class BooleanArgumentPropertyDefinition
	extends AssignmentPropertyDefinition<BooleanMemberValueAdapter>
{
	/**
	 * Creates a new <code>BooleanArgumentPropertyDefinition</code> which
	 * delegates the access of the property's state to the given {@link
	 * AnnotationPropertyDefinition}.
	 *
	 * @param annotationPropertyDefinition The property definition where the
	 * retrieval and updating of the annotation's state is done
	 * @param memberName The name of the annotation's member managed by this
	 * property definition
	 * @param categoryId The category id if this property belongs to one of
	 * them, empty string if it does not belong to a "group"
	 * @param displayStringKey The displayable name of this property located
	 * within the resource file
	 * @param descriptionKey The description of this property located within the
	 * resource file
	 */
	BooleanArgumentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                                  String memberName,
	                                  String categoryId,
	                                  String displayStringKey,
	                                  String descriptionKey,
	                                  ResourceRepository resourceRepository) {

		// The default is read from the annotation definition for this member, so an absent member
		// shows the value the annotation itself declares.
		super(
			annotationPropertyDefinition,
			new BooleanMemberValueAdapter(memberName),
			categoryId,
			displayStringKey,
			descriptionKey,
			AnnotationTools.defaultBooleanValue(
				annotationPropertyDefinition.annotationDefinition(),
				memberName
			),
			resourceRepository
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean getDefaultValue() {
		// The cast relies on defaultBooleanValue having produced a Boolean or null.
		return (Boolean) super.getDefaultValue();
	}
}
