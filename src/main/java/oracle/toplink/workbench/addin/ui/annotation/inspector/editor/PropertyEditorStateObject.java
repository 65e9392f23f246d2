package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import oracle.toplink.workbench.utility.node.AbstractStateObject;

/**
 * This state object is responsible to hold onto the property's default value and
 * its current value.
 * 
 * @param <T> The Java type of the Annotation member value
 */
abstract class PropertyEditorStateObject<T> extends AbstractStateObject {

	/**
	 * The default value of the Annotation member or <code>null</code> if there is
	 * no default value.
	 */
	private final T defaultValue;

	/**
	 * The constant name of the <code>value</code> property.
	 *
	 * @see #getValue()
	 * @see #setValue(Object)
	 * @see #valueChanged(Object)
	 */
	static final String VALUE_PROPERTY = "value";

	/**
	 * The Annotation member value or <code>null</code> if none was set.
	 */
	private T value;

	/**
	 * Creates a new <code>PropertyEditorStateObject</code>.
	 *
	 * @param defaultValue The property's default value or <code>null</code>
	 * if there is none
	 */
	PropertyEditorStateObject(T defaultValue) {
		// The default value is fixed at construction, while the current value stays null until
		// setValue is called.
		super();

		this.defaultValue = defaultValue;
	}

	/**
	 * Returns the default value of the Annotation member.
	 *
	 * @return The default value or <code>null</code> if there is none
	 * @see #getValue()
	 */
	final T getDefaultValue() {
		return this.defaultValue;
	}

	/**
	 * Returns the Annotation member value.
	 *
	 * @return The Annotation member value
	 * @see #setValue(Object)
	 */
	final T getValue() {
		return this.value;
	}

	/**
	 * Sets the value and notifies the value property has changed.
	 *
	 * @param newValue The new value
	 */
	final void setValue(T newValue) {

		// Cache the old value
		T oldValue = this.value;

		// Set the new value
		this.value = newValue;

		// Notify the change in value
		firePropertyChanged(VALUE_PROPERTY, oldValue, newValue);
		// Listeners registered for VALUE_PROPERTY are notified first, and the subclass hook runs
		// after them. Both see the value already stored.
		valueChanged(newValue);
	}

	/**
	 * Notifies the value property has changed.
	 *
	 * @param newValue The new value, this can be <code>null</code>
	 */
	void valueChanged(Object newValue) {
		// Reserved for subclasses
	}
}
