package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This property definition is meant to handle annotation's members that are
 * set with an assignment expression.
 *
 * <pre>
 * Example:
 *     &#064;Basic(optional = false)
 *              ^^^^^^^^^^^^^^
 *        this expression is for the
 *          Java annotation Basic
 * </pre>
 *
 * @see AnnotationPropertyDefinition
 *
 * @param <T> The decorated {@link AssignmentMemberValueAdapter} to manage
 * the retrieval and setting of the expression's state
 */
abstract class AssignmentPropertyDefinition<T extends AssignmentMemberValueAdapter<?>>
	extends AbstractPropertyDefinition<T>
{
	/**
	 * Owns access to the enclosing annotation; reads and writes of this member go through it.
	 */
	private AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition;

	/**
	 * The default value of this property, which will be set as the selected
	 * value if the annotation does not have this attribute.
	 *
	 * @see #getDefaultValue()
	 */
	private Object defaultValue;

	/**
	 * Creates a new <code>AssignmentPropertyDefinition</code> which delegates
	 * the access of the property's state to the given {@link
	 * AnnotationPropertyDefinition}.
	 *
	 * @param annotationPropertyDefinition The property definition where the
	 * retrieval and updating of the annotation's state is done
	 * @param valueTypeAdapter An {@link AssignmentMemberValueAdapter}
	 * @param categoryId The category id if this property belongs to one of
	 * them, empty string if it does not belong to a "group"
	 * @param displayStringKey The displayable name of this property located
	 * within the resource file
	 * @param descriptionKey The description of this property located within the
	 * resource file
	 * @param defaultValue The default value of this property
	 */
	AssignmentPropertyDefinition(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
	                             T valueTypeAdapter,
	                             String categoryId,
	                             String displayStringKey,
	                             String descriptionKey,
	                             Object defaultValue,
	                             ResourceRepository resourceRepository) {

		// Uses the enclosing annotation's definition, so this member property belongs to the same
		// annotation.
		super(
			annotationPropertyDefinition.annotationDefinition(),
			valueTypeAdapter,
			categoryId,
			displayStringKey,
			descriptionKey,
			resourceRepository
		);

		// May be null; it is returned as is and is not checked against the member type.
		this.defaultValue = defaultValue;
		this.annotationPropertyDefinition = annotationPropertyDefinition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Object getValue(Context context) {
		// Delegated so the enclosing annotation decides how the annotation is found before this
		// member is read.
		return annotationPropertyDefinition.getValue(context, this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void setValue(Context context, Object value) {
		// Delegated so the enclosing annotation can be created first when a member is set on an
		// absent annotation.
		annotationPropertyDefinition.setValue(context, this, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toString(StringBuilder sb) {
		super.toString(sb);
		sb.append(", memberName=");
		// The cast holds because the type parameter bounds the adapter to
		// AssignmentMemberValueAdapter.
		sb.append(((AssignmentMemberValueAdapter<?>) getValueTypeAdapter()).getMemberName());
	}
}
