package oracle.toplink.workbench.addin.ui.annotation.inspector;

/**
 * Defines the properties of the property.
 *
 * @apiviewer.exclude
 */
public interface PropertyDefinition<T extends ValueTypeAdapter<?>> {

	/**
	 * Returns the resource key of the description text.
	 */
	String descriptionKey();

	String displayStringKey();

	/**
	 * The Java type of the value this property edits.
	 */
	Class<?> type();
}
