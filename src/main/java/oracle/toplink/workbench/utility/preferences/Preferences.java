package oracle.toplink.workbench.utility.preferences;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Preference stores shared by the various plug-ins.
 */
public interface Preferences {

    /**
     * PreferencesWrapper treats a primary result equal to these values as "no value" and asks its
     * delegate instead. Changing a default here changes which store wins a lookup.
     */
    int INT_DEFAULT = 0;
    long LONG_DEFAULT = 0L;
    float FLOAT_DEFAULT = 0.0f;
    double DOUBLE_DEFAULT = 0.0d;
    /**
     * An empty string, not null, so string lookups can be used without a null check.
     */
    String STRING_DEFAULT = "";
    /**
     * PreferencesWrapper treats false as absent, so an explicit false in the primary store cannot
     * override true in the delegate.
     */
    boolean BOOLEAN_DEFAULT = false;
    /**
     * Shared immutable empty list. Callers must copy it before adding entries.
     */
    List<Preferences> LIST_DEFAULT = Collections.emptyList();
    /**
     * These are the texts "true" and "false", which Boolean.valueOf parses back, so boolean values
     * can be stored as properties.
     */
    String TRUE = Boolean.TRUE.toString();
    String FALSE = Boolean.FALSE.toString();

    // ********** child management **********

    /**
     * Add a child to the preferences. If a child with the
     * specified ID already exists, that child will be returned;
     * and no new child will be added.
     */
    Preferences addChild(String childId);

    /**
     * Add a listener, which will be notified whenever
     * any preference is changed.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Return the children.
     */
    Set<Map.Entry<String, Preferences>> children();

    /**
     * Return the number of children.
     */
    int childrenSize();

    /**
     * Return whether the specified preference key has
     * a current value (which may or may not be the same
     * as the default value).
     */
    boolean contains(String key);

    /**
     * Return the default properties.
     */
    Properties defaultProperties();

    /**
     * Return the boolean current value of the preference
     * with the specified key. Return the default value if
     * there is no explicit value.
     * @see java.lang.Boolean#valueOf(String)
     */
    boolean getBoolean(String key);

    /**
     * @param childId - The ID of the child. Can be null.
     * @return null when no child with the given id is found
     */
    Preferences getChild(String childId);

    /**
     * Return the boolean default value for the preference
     * with the specified key.
     */
    boolean getDefaultBoolean(String key);

    /**
     * Return the double default value for the preference
     * with the specified key.
     */
    double getDefaultDouble(String key);

    /**
     * Return the enum default value for the preference
     * with the specified key.
     */
    <T extends Enum<T>> T getDefaultEnum(Class<T> enumClass, String key);

    /**
     * Return the float default value for the preference
     * with the specified key.
     */
    float getDefaultFloat(String key);

    /**
     * Return the integer default value for the preference
     * with the specified key.
     */
    int getDefaultInt(String key);

    /**
     * Return the list default value for the preference
     * with the specified key.
     * The list is empty if there is no explicit value.
     */
    List<Preferences> getDefaultList(String key);

    /**
     * Return the long default value for the preference
     * with the specified key.
     */
    long getDefaultLong(String key);

    /**
     * Return the string default value for the preference
     * with the specified key.
     */
    String getDefaultString(String key);

    /**
     * Return the double current value of the preference
     * with the specified key. Return the default value if
     * there is no explicit value.
     * @see java.lang.Double#valueOf(String)
     */
    double getDouble(String key);

    /**
     * Return the enum current value of the preference
     * with the specified key. Return the default value if
     * there is no explicit value.
     */
    <T extends Enum<T>> T getEnum(Class<T> enumClass, String key);

    /**
     * Return the float current value of the preference
     * with the specified key. Return the default value if
     * there is no explicit value.
     * @see java.lang.Float#valueOf(String)
     */
    float getFloat(String key);

    /**
     * Return the int current value of the preference
     * with the specified key. Return the default value if
     * there is no explicit value.
     * @see java.lang.Integer#valueOf(String)
     */
    int getInt(String key);

    /**
     * Return the list value of the preference
     * with the specified key. Return the default value if
     * there is no explicit value.
     */
    List<Preferences> getList(String key);

    /**
     * Return the long current value of the preference
     * with the specified key. Return the default value if
     * there is no explicit value.
     * @see java.lang.Long#valueOf(String)
     */
    long getLong(String key);

    /**
     * Return the string current value of the preference
     * with the specified key. Return the default value if
     * there is no explicit value.
     */
    String getString(String key);

    /**
     * Return whether the specified child exists.
     */
    boolean hasChild(String childId);

    /**
     * Return whether the preference with the specified key
     * is contained by these preferences.
     *
     * @param key
     *            a preference key String
     */
    boolean isDefault(String key);

    /**
     * Return whether any preference has been modified from its
     * default value.
     */
    boolean isDirty();

    /**
     * Return the current properties.
     */
    Properties properties();

    /**
     * Remove the child with the specified ID and return it.
     * If there is no child with the specified ID, do nothing.
     */
    Preferences removeChild(String childId);

    /**
     * Remove a property changed listener.
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Sets the default value for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, boolean value);

    /**
     * Sets the default value for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, double value);

    /**
     * Sets the default value for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, Enum<?> value);

    /**
     * Sets the default value for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, float value);

    /**
     * Sets the default value for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, int value);

    /**
     * Sets the default list for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, List<? extends Preferences> value);

    /**
     * Sets the default value for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, long value);

    /**
     * Sets the default value for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, Object value);

    /**
     * Sets the default value for the preference with the given key.<p>
     * Default values are never stored in the preference store.<p>
     * The current value of the preference is unchanged.<p>
     * Does nothing if the key has not already been claimed,
     * <i>i.e.</i> be added as a valid default preference via
     * one of the class's "setDefault" methods.
     */
    void setDefault(String key, String value);

    /**
     * Set the current value of the preference with the
     * specified key to its default value.
     */
    void setToDefault(String key);

    /**
     * Sets the current value for the preference with the given key.
     */
    void setValue(String key, boolean value);

    /**
     * Sets the current value for the preference with the given key.
     */
    void setValue(String key, double value);

    /**
     * Sets the current value for the preference with the given key.
     */
    void setValue(String key, Enum<?> value);

    /**
     * Sets the current value for the preference with the given key.
     */
    void setValue(String key, float value);

    /**
     * Sets the current value for the preference with the given key.
     */
    void setValue(String key, int value);

    /**
     * Set the list value for the preference with the given key.
     */
    void setValue(String key, List<? extends Preferences> value);

    /**
     * Sets the current value for the preference with the given key.
     */
    void setValue(String key, long value);

    /**
     * Sets the current value for the preference with the given key.
     */
    void setValue(String key, Object value);

    /**
     * Sets the current value for the preference with the given key.
     */
    void setValue(String key, String value);

    /**
     * Updates these Preferences with the values from the
     * given Preferences for all keys for which these
     * Preferences have a default value. Keys found in the
     * given Preferences for which these Preferences do
     * not have a default value are ignored.
     */
    void updatePreferences(Preferences preferences);

}
