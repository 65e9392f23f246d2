package oracle.toplink.workbench.utility.preferences;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The default implementation of the {@link Preferences} class.
 */
public class DefaultPreferences implements Preferences {

	/**
	 * This is a map of the children that are mapped to their corresponding
	 * keys.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Preferences> children;

	/**
	 * The {@link Properties} that describe the default value for the keys.
	 */
	private Properties defaultProperties;

	/**
	 * A flag used to determine if at least one property was changed.
	 */
	private boolean dirty;

	/**
	 * This collection contains all of the registered listeners. These listeners
	 * are fire off if a property was set.
	 *
	 * @see #setValue(String, String)
	 * @see #setValue(String, boolean)
	 * @see #setValue(String, double)
	 * @see #setValue(String, float)
	 * @see #setValue(String, int)
	 * @see #setValue(String, long)
	 */
	@SuppressWarnings("unchecked")
	private Collection<PropertyChangeListener> listeners;

	/**
	 * The {@link Properties} that describe the current value for the keys.
	 */
	private Properties properties;

	/**
	 * Creates a new <code>DefaultPreferences</code>.
	 */
	public DefaultPreferences() {

		super();

		Properties defaultOverrides   = new Properties();
		// The current properties fall back to the defaults for getProperty lookups, so a key with
		// no current value resolves to its default.
		Properties overrides		  = new Properties(defaultOverrides); // Override default values

		// Both tables start empty; initialize installs them together with the empty child and
		// listener collections.
		initialize(defaultOverrides, overrides);
	}

	/**
	 * Creates a new <code>DefaultPreferences</code> by cloning the given
	 * {@link DefaultPreferences}.
	 *
	 * @param preferences The <code>DefaultPreferences</code> to clone.
	 */
	public DefaultPreferences(DefaultPreferences preferences) {
		this();
		// Copies the entries, not the tables, so later edits to either object do not leak into the
		// other.
		defaultProperties.putAll(preferences.defaultProperties);
		// The new current table still falls back to this object's own defaults, not to the
		// source's defaults table.
		properties.putAll(preferences.properties);
	}

	/**
	 * Creates a new <code>DefaultPreferences</code>.
	 *
	 * @param defaults The default properties
	 * @param properties The current properties that describe this preference.
	 */
	public DefaultPreferences(Properties defaults, Properties properties) {
		super();
		// The given tables are used as they are, not copied, so callers who keep a reference see
		// every change made here.
		initialize(defaults, properties);
	}

	@Override
	public Preferences addChild(String childName) {
		// A child with the same name is replaced without notice and the previous child is dropped.
		Preferences preferences = buildChildPreferences(childName);
		addChild(childName, preferences);
		return preferences;
	}

	/**
	 * Adds the given preferences with the given key.
	 *
	 * @param childName The friendly name of the given preferences
	 * @param preferences The preferences to add
	 */
	@SuppressWarnings("unchecked")
	protected final void addChild(String childName, Preferences preferences) {
		children.put(childName, preferences);
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// A null listener is rejected; a listener added twice is kept twice and is notified twice.
		Assert.isNotNull(listener, "The PropertyChangeListener cannot be null");
		listeners.add(listener);
	}

	/**
	 * Creates an empty <code>Preference</code> for the child with the given
	 * name.
	 *
	 * @param childName The friendly name of the child
	 * @return A new empty <code>Preference</code>
	 */
	protected Preferences buildChildPreferences(String childName) {
		// The name is ignored here; subclasses can override this to build a different child type.
		return new DefaultPreferences();
	}

	@Override
	public Set<Map.Entry<String, Preferences>> children() {
		// The returned view cannot be modified, but it reflects later additions and removals of
		// children.
		return Collections.unmodifiableMap(children).entrySet();
	}

	@Override
	public int childrenSize() {
		return children.size();
	}

	@Override
	public boolean contains(String name) {
		// True when the name has either a current value or a default value.
		return properties.containsKey(name) ||
			   defaultProperties.containsKey(name);
	}

	@Override
	public Properties defaultProperties() {
		// Returns a copy, so edits to the result never reach this object's defaults.
		Properties copy = new Properties();
		copy.putAll(defaultProperties);
		return copy;
	}

	/**
	 * Informs all the listeners that were registered that the property with the
	 * given name was changed.
	 *
	 * @param name The name of the property that changed
	 * @param oldValue The old value of the given property
	 * @param newValue The new value of the given property
	 */
	private void firePropertyChangeEvent(String 	 name,
										 Object 	 oldValue,
										 Object 	 newValue) {

		// Nothing to do, there's no listeners
		if (listeners.isEmpty()) {
			// Returning early avoids building an event and a snapshot when nothing is listening.
			return;
		}

		// Create the event
		PropertyChangeEvent event = new PropertyChangeEvent(this, name, oldValue, newValue);

		// Now inform the listeners
		for (PropertyChangeListener listener : listeners()) {
			// Iterates over a snapshot, so a listener may remove itself during notification.
			listener.propertyChange(event);
		}
	}

	/**
	 * Retrieves the boolean value associated with the given name. If no value
	 * stored in the given {@link Properties}, the vakue is considered to be
	 * <code>false</code>. The actual implementation has to compare the retrieve
	 * value to {@link #TRUE}.
	 *
	 * @param properties The <code>Properties</code> to retrieve the value from
	 * @param name The name of the boolean to retrieve
	 * @return <code>true</code> is the value was stored as a {@link #TRUE} string;
	 * <code>false</code> otherwise
	 */
	private boolean getBoolean(Properties properties, String name) {

		// Retrieves the value associated with the given name
		String value = properties.getProperty(name);

		// Null value, consider it to be false
		if (value == null) {
			// A missing key is read as false.
			return false;
		}
		// Return the boolean value by comparing it with TRUE
		else if (value.equals(TRUE)) {
			return true;
		}

		// Any stored value other than TRUE, including a malformed one, is read as false.
		return false;
	}

	@Override
	public boolean getBoolean(String name) {
		return getBoolean(properties, name);
	}

	@Override
	public Preferences getChild(String childName) {
		Preferences preferences = children.get(childName);
		if (preferences == null) {
			// Asking for a missing child creates and registers an empty one, so this never returns
			// null.
			preferences = addChild(childName);
		}
		return preferences;
	}

	/**
	 * Retrieves the list of children preferences mapped to their corresponding
	 * friendly names.
	 *
	 * @return This list of children <code>Preferences</code>
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Preferences> getChildren() {
		// Returns the live map, so changes made through it change this object's children.
		return children;
	}

	@Override
	public boolean getDefaultBoolean(String name) {
		return getBoolean(defaultProperties, name);
	}

	@Override
	public double getDefaultDouble(String name) {
		return getDouble(defaultProperties, name);
	}

	@Override
	public <T extends Enum<T>> T getDefaultEnum(Class<T> enumType, String name) {
		return getEnum(defaultProperties, enumType, name);
	}

	@Override
	public float getDefaultFloat(String name) {
		return getFloat(defaultProperties, name);
	}

	@Override
	public int getDefaultInt(String name) {
		return getInt(defaultProperties, name);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Preferences> getDefaultList(String name) {
		// The cast is unchecked; a default list holding other element types is returned unchanged.
		return (List<Preferences>) getList(defaultProperties, name);
	}

	@Override
	public long getDefaultLong(String name) {
		return getLong(defaultProperties, name);
	}

	@Override
	public String getDefaultString(String name) {
		return getString(defaultProperties, name);
	}

	/**
	 * Retrieves the double value associated with the given name.
	 *
	 * @param properties The <code>Properties</code> to retrieve the value from
	 * @param name The name of the double to retrieve
	 * @return The value of the double; 0.0 is there's no value or the value
	 * cannot be parsed
	 */
	private double getDouble(Properties properties, String name) {

		// Retrieves the value associated with the given name
		String value = properties.getProperty(name);

		// A missing key or an unparsable value both produce 0.0; for example, "abc" reads as 0.0.
		try {
			if (value == null) {
				return 0.0d;
			}
			// Boxing is undone on return; the parsed value is exact for text written by
			// Double.toString.
			return Double.valueOf(value);
		}
		// Something bad happened, return 0.0 as the default value
		catch (NumberFormatException e) {
			return 0.0d;
		}
	}

	@Override
	public double getDouble(String name) {
		return getDouble(properties, name);
	}

	@Override
	public <T extends Enum<T>> T getEnum(Class<T> enumType, String name) {
		return getEnum(properties, enumType, name);
	}

	/**
	 * Retrieves an enum value from the current property using the given enum
	 * type and property name.
	 *
	 * @param properties The <code>Properties</code> to retrieve the value from
	 * @param enumType The enum type used to retrieve the enum value
	 * @param name The property name used to retrieve the enum value
	 * @return The retrieved enum value or <code>null</code> if it didn't exist
	 * or it could not find the enum value in the given enum type
	 */
	private <T extends Enum<T>> T getEnum(Properties properties, Class<T> enumType, String name) {

		// Retrieves the enum name associated with the given property name
		String value = properties.getProperty(name);

		try {
			if (value == null) {
				// A missing key yields null, never an exception.
				return null;
			}
			// The lookup is case sensitive and must match the constant name; "red" does not match
			// RED.
			return Enum.valueOf(enumType, value);
		}
		// The given enum name could not be find in the given enum type
		catch (IllegalArgumentException e) {
			// A name that is not a constant of enumType also yields null.
			return null;
		}
	}

	/**
	 * Retrieves the float value associated with the given name.
	 *
	 * @param properties The <code>Properties</code> to retrieve the value from
	 * @param name The name of the float to retrieve
	 * @return The value of the float; 0.0f is there's no value or the value
	 * cannot be parsed
	 */
	private float getFloat(Properties properties, String name) {

		// Retrieves the value associated with the given name
		String value = properties.getProperty(name);

		try {
			if (value == null) {
				return 0.0f;
			}
			// A missing key or an unparsable value both produce 0.0f.
			return Float.valueOf(value);
		}
		// Something bad happened, return 0 as the default value
		catch (NumberFormatException e) {
			return 0f;
		}
	}

	@Override
	public float getFloat(String name) {
		return getFloat(properties, name);
	}

	/**
	 * Retrieves the integer value associated with the given name.
	 *
	 * @param properties The <code>Properties</code> to retrieve the value from
	 * @param name The name of the integer to retrieve
	 * @return The value of the integer; 0 is there's no value or the value
	 * cannot be parsed as an int
	 */
	private int getInt(Properties properties, String name) {

		// Retrieves the value associated with the given name
		String value = properties.getProperty(name);

		try {
			if (value == null) {
				return 0;
			}
			// Anything outside the int range, such as "3000000000", fails to parse and reads as 0.
			return Integer.valueOf(value);
		}
		// Something bad happened, return 0 as the default value
		catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public int getInt(String name) {
		return getInt(properties, name);
	}

	/**
	 * Retrieves the list value associated with the given name.
	 *
	 * @param properties The <code>Properties</code> to retrieve the value from
	 * @param name The name of the list to retrieve
	 * @return The value of the list; {@link #LIST_DEFAULT} if the value is not
	 * a list
	 */
	@SuppressWarnings("unchecked")
	private List<Preferences> getList(Properties properties, String name) {

		// Retrieves the value associated with the given name
		Object value = properties.get(name);

		try {
			// The cast to List only checks the raw type, so a non-list value such as a String
			// fails here and falls back to LIST_DEFAULT; a missing key returns null.
			return (List<Preferences>) value;
		}
		// Something bad happened, return the default list
		catch (ClassCastException e) {
			return LIST_DEFAULT;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Preferences> getList(String name) {
		return (List<Preferences>) getList(properties, name);
	}

	/**
	 * Retrieves the long value associated with the given name.
	 *
	 * @param properties The <code>Properties</code> to retrieve the value from
	 * @param name The name of the long to retrieve
	 * @return The value of the long; 0 is there's no value or the value
	 * exceeds the maximum value representable by the long data type
	 */
	private long getLong(Properties properties, String name) {

		// Retrieves the value associated with the given name
		String value = properties.getProperty(name);

		try {
			if (value == null) {
				return 0L;
			}
			// Anything outside the long range fails to parse and reads as 0.
			return Long.valueOf(value);
		}
		// Something bad happened, return 0 as the default value
		catch (NumberFormatException e) {
			return 0L;
		}
	}

	@Override
	public long getLong(String name) {
		return getLong(properties, name);
	}

	/**
	 * Retrieves the {@link String} value associated with the given name.
	 *
	 * @param properties The <code>Properties</code> to retrieve the value from
	 * @param name The name of the string to retrieve
	 * @return The value of the string; empty string is there's no property
	 */
	private String getString(Properties properties, String name) {

		// Retrieves the value associated with the given name
		String value = properties.getProperty(name);

		if (value == null) {
			// A missing key reads as an empty string, so it cannot be told apart from an explicit
			// empty value.
			return "";
		}

		return value;
	}

	@Override
	public String getString(String name) {
		return getString(properties, name);
	}

	@Override
	public boolean hasChild(String childName) {
		return children.containsKey(childName);
	}

	/**
	 * Initializes this <code>DefaultPreferences</code> by setting their default
	 * and current properties and by creating the empty list of children as well
	 * as the empty list of listeners.
	 *
	 * @param defaults The default properties
	 * @param overrides The current properties that describe this preference
	 */
	@SuppressWarnings("unchecked")
	private void initialize(Properties defaults, Properties overrides) {

		// Both tables are required; a null for either fails here before any field is set.
		Assert.isNotNull(overrides, "The properties cannot be null");
		Assert.isNotNull(defaults,  "The default properties cannot be null");

		defaultProperties = defaults;
		properties		  = overrides;
		// A Hashtable does not accept null names for children.
		children		  = new Hashtable<String, Preferences>();
		// A Vector keeps registration order, and listeners are notified in that order.
		listeners		  = new Vector<PropertyChangeListener>();
	}

	@Override
	public boolean isDefault(String name) {
		// True only when the name has a default but no current value of its own.
		return !properties.containsKey(name) &&
			    defaultProperties.containsKey(name);
	}

	@Override
	public boolean isDirty() {
		// Never reset by this class; it stays true after the first change.
		return dirty;
	}

	/**
	 * Returns a local copy of the listeners list so if a listener decides to
	 * remove itself from the listeners, it will not throw a
	 * {@link java.util.ConcurrentModificationException}.
	 *
	 * @return A snapshot of all the registered listeners
	 */
	@SuppressWarnings("unchecked")
	private Collection<PropertyChangeListener> listeners() {
		// The snapshot keeps a listener's own add or remove calls from changing the live
		// collection while it is being iterated.
		return new ArrayList<PropertyChangeListener>(listeners);
	}

	@Override
	public Properties properties() {
		// Only the current table's own entries are copied; defaults reached through fallback are
		// left out.
		Properties copy = new Properties();
		copy.putAll(properties);
		return copy;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Preferences removeChild(String childName) {
		// Returns null when no child has this name.
		return children.remove(childName);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotNull(listener, "The PropertyChangeListener cannot be null");
		// Removing a listener that was never added fails here rather than being ignored.
		Assert.isTrue(listeners.contains(listener), "The PropertyChangeListener was not registered with this DefaultPreferences.");
		listeners.remove(listener);
	}

	@Override
	public void setDefault(String name, boolean value) {
		setValue(defaultProperties, name, value);
	}

	@Override
	public void setDefault(String name, double value) {
		setValue(defaultProperties, name, value);
	}

	@Override
	public void setDefault(String name, Enum<?> value) {
		// A null enum is passed on as a null String, so it is stored as an empty string.
		setDefault(name, value != null ? value.name() : null);
	}

	@Override
	public void setDefault(String name, float value) {
		setValue(defaultProperties, name, value);
	}

	@Override
	public void setDefault(String name, int value) {
		setValue(defaultProperties, name, value);
	}

	@Override
	public void setDefault(String name, List<? extends Preferences> value) {
		setValue(defaultProperties, name, value);
	}

	@Override
	public void setDefault(String name, long value) {
		setValue(defaultProperties, name, value);
	}

	@Override
	public void setDefault(String name, Object value) {
		// Stored as it is, without conversion to text; Properties does not accept a null value.
		defaultProperties.put(name, value);
	}

	@Override
	public void setDefault(String name, String value) {
		setValue(defaultProperties, name, value);
	}

	@Override
	public void setToDefault(String name) {

		// Get the current value associated with the given name
		Object oldValue = properties.remove(name);
		// The event reports the default as the new value, or null if there is none.
		Object newValue = defaultProperties.get(name);

		// Set the dirty flag to true
		dirty = true;

		// Inform the listeners that the given property was changed
		firePropertyChangeEvent(name, oldValue, newValue);
	}

	/**
	 * Adds the given boolean as a property with the given name.
	 *
	 * @param properties The properties to set the value to
	 * @param name The name used to set the given value
	 * @param value The value to set
	 */
	private void setValue(Properties properties, String name, boolean value) {
		// Booleans are stored as the TRUE or FALSE constants, which getBoolean compares against.
		Assert.isTrue(properties != null);
		properties.put(name, (value) ? TRUE : FALSE);
	}

	/**
	 * Adds the given double value as a property with the given name.
	 *
	 * @param properties The properties to set the value to
	 * @param name The name used to set the given value
	 * @param value The value to set
	 */
	private void setValue(Properties properties, String name, double value) {
		Assert.isTrue(properties != null);
		// Numbers are stored as text so the getters can parse them back; for example, 1.5 is
		// stored as "1.5".
		properties.put(name, Double.toString(value));
	}

	/**
	 * Adds the given enum value as a property with the given name.
	 *
	 * @param properties The properties to set the value to
	 * @param name The name used to set the given value
	 * @param value The value to set
	 */
	private void setValue(Properties properties, String name, Enum<?> value) {
		Assert.isTrue(properties != null);
		// Properties does not accept a null value, so a null enum fails at this put.
		properties.put(name, value != null ? value.name() : null);
	}

	/**
	 * Adds the given float value as a property with the given name.
	 *
	 * @param properties The properties to set the value to
	 * @param name The name used to set the given value
	 * @param value The value to set
	 */
	private void setValue(Properties properties, String name, float value) {
		Assert.isTrue(properties != null);
		properties.put(name, Float.toString(value));
	}

	/**
	 * Adds the given integer value as a property with the given name.
	 *
	 * @param properties The properties to set the value to
	 * @param name The name used to set the given value
	 * @param value The value to set
	 */
	private void setValue(Properties properties, String name, int value) {
		Assert.isTrue(properties != null);
		properties.put(name, Integer.toString(value));
	}

	/**
	 * Adds the given list value as a property with the given name.
	 *
	 * @param properties The properties to set the value to
	 * @param name The name used to set the given value
	 * @param value The value to set
	 */
	private void setValue(Properties properties, String name, List<? extends Preferences> value) {
		Assert.isTrue(properties != null);
		// The list is stored as an object, not as text, and is kept by reference.
		properties.put(name, value);
	}

	/**
	 * Adds the given long value as a property with the given name.
	 *
	 * @param properties The properties to set the value to
	 * @param name The name used to set the given value
	 * @param value The value to set
	 */
	private void setValue(Properties properties, String name, long value) {
		Assert.isTrue(properties != null);
		properties.put(name, Long.toString(value));
	}

	/**
	 * Adds the given {@link String} value as a property with the given name.
	 *
	 * @param properties The properties to set the value to
	 * @param name The name used to set the given value
	 * @param value The value to set
	 */
	private void setValue(Properties properties, String name, String value) {
		Assert.isTrue(properties != null);
		// A null string is stored as "", which also reads back as empty.
		properties.put(name, value != null ? value : "");
	}

	@Override
	public void setValue(String name, boolean value) {

		// Get the current value associated with the given name
		boolean oldValue = getBoolean(properties, name);

		// The comparison uses the parsed current value, so a missing key counts as false and
		// setting false on it has no effect.
		if (oldValue != value) {

			// Set the new property
			setValue(properties, name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name,
								    oldValue ? Boolean.TRUE  : Boolean.FALSE,
								    value	 ? Boolean.TRUE  : Boolean.FALSE);
		}
	}

	@Override
	public void setValue(String name, double value) {

		// Get the current value associated with the given name
		double oldValue = getDouble(properties, name);

		// A missing or unparsable value counts as 0.0, so setting 0.0 on it stores nothing and
		// fires nothing.
		if (oldValue != value) {

			// Set the new property
			setValue(properties, name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name, oldValue, value);
		}
	}

	@Override
	public void setValue(String name, Enum<?> value) {

		// Get the current value associated with the given name
		Enum<?> oldValue = getEnum(properties, value.getClass(), name);

		// Identity comparison works because each enum constant exists only once.
		if (oldValue != value) {

			// Set the new property
			setValue(properties, name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name, oldValue, value);
		}
	}

	@Override
	public void setValue(String name, float value) {

		// Get the current value associated with the given name
		float oldValue = getFloat(properties, name);

		// A missing value counts as 0.0f, so setting 0.0f on it has no effect.
		if (oldValue != value) {

			// Set the new property
			setValue(properties, name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name, oldValue, value);
		}
	}

	@Override
	public void setValue(String name, int value) {

		// Get the current value associated with the given name
		int oldValue = getInt(properties, name);

		// A missing value counts as 0, so setting 0 on it stores nothing and fires nothing.
		if (oldValue != value) {

			// Set the new property
			setValue(properties, name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name, oldValue, value);
		}
	}

	@Override
	public void setValue(String name, List<? extends Preferences> value) {

		// Get the current value associated with the given name
		List<? extends Preferences> oldValue = getList(properties, name);

		// Lists are compared by identity; an equal but distinct list is still stored and still
		// fires an event.
		if (oldValue != value) {

			// Set the new property
			setValue(properties, name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name, oldValue, value);
		}
	}

	@Override
	public void setValue(String name, long value) {

		// Get the current value associated with the given name
		long oldValue = getLong(properties, name);

		// A missing value counts as 0, so setting 0 on it has no effect.
		if (oldValue != value) {

			// Set the new property
			setValue(properties, name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name, oldValue, value);
		}
	}

	@Override
	public void setValue(String name, Object value) {

		// Get the current value associated with the given name
		Object oldValue = properties.get(name);

		// Compared by identity, so an equal but distinct object still counts as a change.
		if (oldValue != value) {

			// Set the new property
			properties.put(name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name, oldValue, value);
		}
	}

	@Override
	public void setValue(String name, String value) {

		// Get the current value associated with the given name
		String oldValue = getString(properties, name);

		// Compared by identity, not equals: an equal string held in a different object still
		// counts as a change and fires an event.
		if (oldValue != value) {

			// Set the new property
			setValue(properties, name, value);

			// Set the dirty flag to true
			dirty = true;

			// Inform the listeners that the given property was changed
			firePropertyChangeEvent(name, oldValue, value);
		}
	}

	@Override
	public String toString() {
		return StringTools.buildToStringFor(this);
	}

	/**
	 * Updates the children values by replacing the ones in the given
	 * {@link Preferences}.  This {@link Preferences} and the given one need to
	 * have the same view. This {@link Preferences} will be treated as the
	 * source.
	 *
	 * @param preferences The {@link Preferences} used as the destination when
	 * replacing the children
	 */
	@SuppressWarnings("unchecked")
	private void updateChildProperties(Preferences preferences) {

		// Update the children values
		for (Map.Entry<String, Preferences> entry : children()) {

			// Retrieve the name and the children
			String 		key  		= entry.getKey();
			// Iterates this object's children; the target's children that have no match here are
			// left untouched.
			Preferences  sourceChild = entry.getValue();

			// Retrieve the children that need to be updated
			Preferences  targetChild = preferences.getChild(key);

			// Update the value
			sourceChild.updatePreferences(targetChild);
		}
	}

	/**
	 * Updates the default values by replacing the ones in the given
	 * {@link Preferences}.  This {@link Preferences} and the given one need to
	 * have the same view. This {@link Preferences} will be treated as the
	 * source.
	 *
	 * @param preferences The {@link Preferences} used as the destination when
	 * replacing the default values
	 */
	@SuppressWarnings("unchecked")
	private void updateDefaultProperties(Preferences preferences) {

		// Update the default values
		for (Map.Entry<Object, Object> entry : defaultProperties.entrySet()) {

			// Retrieve the property name and its value
			String key   = entry.getKey().toString();
			// Defaults are copied by object through setDefault(String, Object); lists are skipped.
			Object value = entry.getValue();

			if (!(value instanceof List<?>)) {
				// Goes through the Object overload on the target without conversion, so values
				// stay the text forms already stored here.
				preferences.setDefault(key, value);
			}
		}
	}

	@Override
	public final void updatePreferences(Preferences preferences) {
		// Current values are pushed first, then defaults, then each child, recursively.
		updateProperties(preferences);
		updateDefaultProperties(preferences);
		updateChildProperties(preferences);
	}

	/**
	 * Updates the values by replacing the ones in the given
	 * {@link Preferences}.  This {@link Preferences} and the given one need to
	 * have the same view. This {@link Preferences} will be treated as the
	 * source.
	 *
	 * @param preferences The {@link Preferences} used as the destination when
	 * replacing the values
	 */
	@SuppressWarnings("unchecked")
	private void updateProperties(Preferences preferences) {

		// Update the values
		for (Map.Entry<Object, Object> entry : properties.entrySet()) {

			// Retrieve the property name and its value
			String key   = entry.getKey().toString();
			Object value = entry.getValue();

			// Deal with the list of configured references separately
			if (value instanceof List<?>) {

				// Each element is updated in place against the element at the same index in the
				// target's list.
				List<Preferences> originalPreferencesList = (List<Preferences>) value;
				List<Preferences> copyPreferencesList     = preferences.getList(key);

				// Update the list of configured references
				int index = originalPreferencesList.size();

				// Goes from the last index down to 0; the target list must be at least as long, or
				// get fails with IndexOutOfBoundsException.
				while (--index >= 0) {

					// Retrieve the original and the copy
					Preferences originalPreferences = originalPreferencesList.get(index);
					Preferences copyPreferences     = copyPreferencesList.get(index);

					// Update the list of configured references
					originalPreferences.updatePreferences(copyPreferences);
				}
			}
			else {
				// Goes through the target's setValue(String, Object), so the target fires an event
				// only when the stored object differs by identity.
				preferences.setValue(key, value);
			}
		}
	}
}
