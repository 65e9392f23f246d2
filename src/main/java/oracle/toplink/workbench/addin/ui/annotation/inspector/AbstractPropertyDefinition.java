package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * An abstract implementation of a property definition.
 *
 * @param <T> The {@link ValueTypeAdapter} which wraps the {@link java.lang.annotation.Annotation},
 * either as the annotation itself or the member
 */
abstract class AbstractPropertyDefinition<T extends ValueTypeAdapter<?>> implements PropertyDefinition<T>
{
	/**
	 * The GUI definition of the annotation that will be used to retrieve the ID of the
	 * property when it needs to be persisted in the preferences.
	 */
	private final AnnotationDefinition annotationDefinition;

	/**
	 * Each property needs to have a unique ID so the preference valuesare unique. This ID is
	 * simply used to separate multiple property definition sets. It is not used to determine
	 * the category in which the property will be placed in the Property Inspector.
	 */
	private final String categoryId;

	/**
	 * The localized key that is used to retrieve the description of the tooltip tab of the
	 * Property Inspector.
	 */
	private final String descriptionKey;

	/**
	 * The localized key that is used to retrieve the text that will be displayed in the
	 * list of properties in the Property Inspector.
	 */
	private final String displayStringKey;

	/**
	 * The repository used to retrieved the user-friendly text and descriptions.
	 */
	private final ResourceRepository resourceRepository;

	/**
	 * The {@link ValueTypeAdapter} responsible for wrapping the value retrieval and assignment.
	 */
	private final T valueTypeAdapter;

	/**
	 * Creates a new <code>AbstractPropertyDefinition</code>.
	 *
	 * @param annotationDefinition The GUI definition of the {@link java.lang.annotation.Annotation annotation}
	 * @param valueTypeAdapter The {@link java.lang.annotation.Annotation annotation}'s member wrapper
	 * @param categoryId The unique ID that is used to persist the editor position in the Property Inspector
	 * @param displayStringKey The key for the localized text that will be displayed in the property list
	 * @param descriptionKey The key for the localized text of the tool tip
	 * @param resourceRepository The repository where localized resources are located in
	 */
	AbstractPropertyDefinition(AnnotationDefinition annotationDefinition,
							   T valueTypeAdapter,
						       String categoryId,
						       String displayStringKey,
						       String descriptionKey,
						       ResourceRepository resourceRepository)
	{
		// All fields are final and set only here, so a definition never changes after it is
		// constructed.
		super();
		this.categoryId           = categoryId;
		this.descriptionKey       = descriptionKey;
		this.valueTypeAdapter     = valueTypeAdapter;
		this.displayStringKey     = displayStringKey;
		this.resourceRepository   = resourceRepository;
		this.annotationDefinition = annotationDefinition;
	}

	/**
	 * Returns the GUI definition of the annotation containing the value.
	 *
	 * @return The GUI definition of the {@link java.lang.annotation.Annotation annotation} or <code>null</code> if
	 * one was not created
	 */
	final AnnotationDefinition annotationDefinition()
	{
		return this.annotationDefinition;
	}

	/**
	 * Returns the ID that is used for the persistence of this definition.
	 * 
	 * @return The unique ID used to persist this definition
	 */
	final String categoryId()
	{
		return this.categoryId;
	}

	/**
	 * Returns the description property value using the given {@link ResourceRepository}.
	 *
	 * @return The localized text of the tool tip to show the user what this property is for
	 */
	final String description()
	{
		// Looks up the key on every call, so the text follows the repository. A null
		// descriptionKey, as for root definitions built without one, is passed to the repository
		// unchanged.
		return this.resourceRepository.getString(this.descriptionKey);
	}

	/**
	 * Returns the description key, which is used to retrieve the localized text.
	 *
	 * @return The key used to retrieve the tool tip text
	 */
	@Override
	public final String descriptionKey()
	{
		return this.descriptionKey;
	}

	/**
	 * Returns the display string property value using the given {@link ResourceRepository}.
	 *
	 * @return The localized text of the property in the property list
	 */
	final String displayString()
	{
		return this.resourceRepository.getString(this.displayStringKey);
	}

	/**
	 * Returns the display string key, which is used to retrieve the localized text.
	 *
	 * @return The key used to retrieve the text
	 */
	@Override
	public final String displayStringKey()
	{
		return displayStringKey;
	}

	/**
	 * Returns the default value defined in the annotation meaning the one that
	 * is used by default when no value has been set.
	 * 
	 * @return The default value for which this annotation member's value should be
	 * set to; <code>null</code> if not applicable or if the value cannot be determined
	 */
	public Object getDefaultValue()
	{
		// The base returns null, meaning no default; subclasses that know the annotation's default
		// override this.
		return null;
	}

	/**
	 * Retrieves the value of the annotation represented by <code>this</code>
	 * property definition or the value of a member.
	 *
	 * @param context The {@link Context} representing the current selection in the
	 * <b>Structure Pane</b> of JDeveloper
	 * @return The current value of the property; <code>null</code> if not known or if
	 * its value is set to <code>null</code>
	 */
	abstract Object getValue(Context context);

	/**
	 * Returns the {@link ValueTypeAdapter} for this definition.
	 *
	 * @return The {@link ValueTypeAdapter} used to retrieve the value and assign another value
	 */
	final T getValueTypeAdapter()
	{
		return this.valueTypeAdapter;
	}

	/**
	 * Assigns the value of the annotation's member represented by <code>this</code>
	 * Property Definition.
	 *
	 * @param aContext The {@link Context} representing the current selection in the
	 * <b>Structure Pane</b> of JDeveloper
	 * @param value The new value of the property
	 * @exception NullPointerException Depending on the subclass implementation
	 */
	abstract void setValue(Context aContext, Object value);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString()
	{
		// Only the simple class name and the subclass details appear; subclasses extend
		// toString(StringBuilder) because this method is final.
		StringBuilder sb = new StringBuilder();
		sb.append(ClassTools.toStringClassNameForObject(this));
		toString(sb);
		return sb.toString();
	}

	/**
	 * Calls from {@link #toString()} so a subclass can append more extra
	 * information.
	 *
	 * @param builder The {@link StringBuilder} used to append the information
	 * of the subclass implementation
	 */
	void toString(StringBuilder builder)
	{
		// Overrides should call super so the category ID is still printed.
		builder.append(", categoryId=");
		builder.append(this.categoryId);
	}

	/**
	 * Returns the {@link java.lang.annotation.Annotation annotation} type which
	 * is the value type adapter's {@link ValueTypeAdapter#type()}.
	 *
	 * @return The {@link java.lang.annotation.Annotation annotation} type this
	 * definition is responsible for representing
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Class<?> type()
	{
		// The type comes from the adapter, so a definition and its adapter always report the same
		// type.
		return this.valueTypeAdapter.type();
	}
}
