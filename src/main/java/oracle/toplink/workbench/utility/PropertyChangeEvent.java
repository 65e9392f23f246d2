package oracle.toplink.workbench.utility;

import java.util.EventObject;

/**
 * Tells that a property of the source changed from an old value to a new
 * value, both of the property's type.
 */
public class PropertyChangeEvent<T> extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * This generic event is unrelated to java.beans.PropertyChangeEvent.
	 */
	private final String propertyName;
	private final T oldValue;
	private final T newValue;

	/**
	 * Creates an event telling that the given property of the given source
	 * changed.
	 */
	public PropertyChangeEvent(Object source, String propertyName, T oldValue, T newValue) {
		// EventObject rejects a null source with IllegalArgumentException; the name and values may
		// be null.
		super(source);
		this.propertyName = propertyName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public T getNewValue() {
		return this.newValue;
	}

	public T getOldValue() {
		return this.oldValue;
	}

	public String getPropertyName() {
		return this.propertyName;
	}
}
