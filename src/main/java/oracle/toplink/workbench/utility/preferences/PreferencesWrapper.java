/*
 * Layers a primary Preferences over a backup one and answers every Preferences call by consulting
 * them in a fixed order. Scalar getters read the primary first and ask the delegate only when the
 * primary's answer equals the type's zero value (false, 0, 0.0 or a null enum). List getters and
 * every setValue and setToDefault call instead choose the primary when it contains the key and the
 * delegate otherwise. Child management, both property views, the typed setDefault overloads and
 * updatePreferences go to the primary alone, while listener registration and the contains,
 * isDefault and isDirty checks combine both stores. Both references are set once at construction
 * and must be non-null.
 */
package oracle.toplink.workbench.utility.preferences;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.toplink.workbench.utility.Assert;

/**
 * Implementation that wraps two other Preferences instances, one instance is used as the primary source of the
 * preferences, if it returns the default value for the requested preference, then the delegate Preferences is used
 * for the value. If both Preferences do not return a value, default values are returned.
 */
public class PreferencesWrapper
    implements Preferences
{
    /**
     * Cached reference to the Preferences used as a backup to the User Preferences
     */
    private Preferences delegatePreferences;

    /**
     * Cached reference to the User Preferences which are the primary source of the preferences.
     */
    private Preferences preferences;

    /**
     * Constructs a new Preferences that wraps the specified User and delegate Preferences.
     *
     * @param theDelegatePreferences The Preferences to be used as a default to the primary User Preferences.
     * @param thePreferences The primary User Preferences
     */
    public PreferencesWrapper(Preferences theDelegatePreferences,
                              Preferences thePreferences) {

        super();
        // Both arguments are checked before either field is set, so every method below
        // dereferences the fields without its own null checks; a null argument fails inside Assert
        // before the object can be used.
        this.initialize(theDelegatePreferences, thePreferences);
    }

    @Override
    public Preferences addChild(String childId) {
        return preferences.addChild(childId);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // The listener goes on both stores because setValue can write to either one, so a change
        // made through this wrapper may fire from the delegate.
        preferences.addPropertyChangeListener(listener);
        delegatePreferences.addPropertyChangeListener(listener);
    }

    @Override
    public Set<Map.Entry<String, Preferences>> children() {
        return preferences.children();
    }

    @Override
    public int childrenSize() {
        return preferences.childrenSize();
    }

    @Override
    public boolean contains(String key) {
        // True when either side holds a current value for the key; the setters below consult only
        // the primary's contains when choosing where to write.
        return (preferences.contains(key) || delegatePreferences.contains(key));
    }

    @Override
    public Properties defaultProperties() {
        return preferences.defaultProperties();
    }

    @Override
    public boolean getBoolean(String key) {
        // The primary's false cannot be told apart from an absent value, so the delegate is asked
        // next; a primary true always wins. Example: primary false and delegate true gives true,
        // primary true gives true without asking the delegate.
        boolean value = preferences.getBoolean(key);

        if (!value) {
            value = delegatePreferences.getBoolean(key);
        }

        return value;
    }

    @Override
    public Preferences getChild(String childId) {
        return preferences.getChild(childId);
    }

    @Override
    public boolean getDefaultBoolean(String key) {
        // Same false-means-absent rule as getBoolean, applied to the two stores' default values.
        boolean value = preferences.getDefaultBoolean(key);

        if (!value) {
            value = delegatePreferences.getDefaultBoolean(key);
        }

        return value;
    }

    @Override
    public double getDefaultDouble(String key) {
        // Zero acts as the absent marker: a primary default of 0.0 leads to the delegate's
        // default, while a primary default of 2.5 is returned without consulting the delegate.
        double value = preferences.getDefaultDouble(key);

        if (value == 0D) {
            value = delegatePreferences.getDefaultDouble(key);
        }

        return value;
    }

    @Override
    public <T extends Enum<T>> T getDefaultEnum(Class<T> theClass, String key) {
        // A null from the primary means it has no default for the key in that enum type, so the
        // delegate's answer, possibly also null, is returned.
        T value = preferences.getDefaultEnum(theClass, key);

        if (value == null) {
            value = delegatePreferences.getDefaultEnum(theClass, key);
        }

        return value;
    }

    @Override
    public float getDefaultFloat(String key) {
        float value = preferences.getDefaultFloat(key);

        if (value == 0F) {
            value = delegatePreferences.getDefaultFloat(key);
        }

        return value;
    }

    @Override
    public int getDefaultInt(String key) {
        int value = preferences.getDefaultInt(key);

        if (value == 0) {
            value = delegatePreferences.getDefaultInt(key);
        }

        return value;
    }

    @Override
    public List<Preferences> getDefaultList(String key) {
        // Lists are chosen by contains rather than a sentinel, since an empty list can be a real
        // value; note the choice depends on whether the primary has a current value, not on
        // whether it has a default.
        if (preferences.contains(key)) {
            return preferences.getDefaultList(key);
        }

        return delegatePreferences.getDefaultList(key);
    }

    @Override
    public long getDefaultLong(String key) {
        long value = preferences.getDefaultLong(key);

        if (value == 0L) {
            value = delegatePreferences.getDefaultLong(key);
        }

        return value;
    }

    @Override
    public String getDefaultString(String key) {
        String value = preferences.getDefaultString(key);

        if (value == "") {
            value = delegatePreferences.getDefaultString(key);
        }

        return value;
    }

    /**
     * Returns the {@link Preferences Preferences} to be used as the default to the User
     * {@link #getPreferences() Preferences}.
     *
     * @return The delegate <code>Preferences</code>
     */
    public Preferences getDelegatePreferences() {
        return this.delegatePreferences;
    }

    @Override
    public double getDouble(String key) {
        double value = preferences.getDouble(key);

        if (value == 0D) {
            value = delegatePreferences.getDouble(key);
        }

        return value;
    }

    @Override
    public <T extends Enum<T>> T getEnum(Class<T> theClass, String key) {
        T value = preferences.getEnum(theClass, key);

        if (value == null) {
            value = delegatePreferences.getEnum(theClass, key);
        }

        return value;
    }

    @Override
    public float getFloat(String key) {
        float value = preferences.getFloat(key);

        if (value == 0F) {
            value = delegatePreferences.getFloat(key);
        }

        return value;
    }

    @Override
    public int getInt(String key) {
        // Example: primary 0 and delegate 7 gives 7; primary 3 gives 3 without calling the
        // delegate; both 0 gives 0.
        int value = preferences.getInt(key);

        if (value == 0) {
            value = delegatePreferences.getInt(key);
        }

        return value;
    }

    @Override
    public List<Preferences> getList(String key) {
        // Same contains-based choice as getDefaultList: a key with a current value in the primary
        // returns the primary's list even when that list is empty.
        if (preferences.contains(key)) {
            return preferences.getList(key);
        }

        return delegatePreferences.getList(key);
    }

    @Override
    public long getLong(String key) {
        long value = preferences.getLong(key);

        if (value == 0L) {
            value = delegatePreferences.getLong(key);
        }

        return value;
    }

    /**
     * Returns the primary {@link Preferences Preferences}.
     *
     * @return The User {@link Preferences}.
     */
    public Preferences getPreferences() {
        return this.preferences;
    }

    @Override
    public String getString(String key) {
        String value = preferences.getString(key);

        if (value == "") {
            value = delegatePreferences.getString(key);
        }

        return value;
    }

    @Override
    public boolean hasChild(String childId) {
        return preferences.hasChild(childId);
    }

    /**
     * Called by the constructor.
     *
     * @param theDelegatePreferences The delegate Preferences
     * @param thePreferences The User Preferences
     */
    private void initialize(Preferences theDelegatePreferences,
                            Preferences thePreferences) {

        // The delegate is checked first, so if both are null the delegate's message is the one
        // raised.
        Assert.isNotNull(theDelegatePreferences, "The delegatePreferences Preferences cannot be null");
        Assert.isNotNull(thePreferences, "The wrapped Preferences cannot be null");

        // These two fields are assigned only here and have no setters, so the pairing is fixed for
        // the object's lifetime.
        this.delegatePreferences = theDelegatePreferences;
        this.preferences         = thePreferences;
    }

    @Override
    public boolean isDefault(String key) {
        // True when either store reports the key as default.
        return (preferences.isDefault(key) || delegatePreferences.isDefault(key));
    }

    @Override
    public boolean isDirty() {
        // Dirty when either store has been modified, which matters because setValue may write to
        // the delegate.
        return (preferences.isDirty() || delegatePreferences.isDirty());
    }

    @Override
    public Properties properties() {
        // Only the primary's properties are returned; values held only by the delegate do not
        // appear here, even though the getters can return them.
        return preferences.properties();
    }

    @Override
    public Preferences removeChild(String key) {
        // Removal falls through to the delegate when the primary lacks the child, whereas
        // getChild, hasChild and children look only at the primary.
        if (preferences.hasChild(key)) {
            return preferences.removeChild(key);
        }
        else {
            return delegatePreferences.removeChild(key);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        preferences.removePropertyChangeListener(listener);
        delegatePreferences.removePropertyChangeListener(listener);
    }

    @Override
    public void setDefault(String key, boolean value) {
        // The typed setDefault overloads write only to the primary, whichever store currently
        // holds the key.
        preferences.setDefault(key, value);
    }

    @Override
    public void setDefault(String key, double value) {
        preferences.setDefault(key, value);
    }

    @Override
    public void setDefault(String key, Enum<?> value) {
        preferences.setDefault(key, value);
    }

    @Override
    public void setDefault(String key, float value) {
        preferences.setDefault(key, value);
    }

    @Override
    public void setDefault(String key, int value) {
        preferences.setDefault(key, value);
    }

    @Override
    public void setDefault(String key, List<? extends Preferences> value) {
        preferences.setDefault(key, value);
    }

    @Override
    public void setDefault(String key, long value) {
        preferences.setDefault(key, value);
    }

    @Override
    public void setDefault(String key, Object value) {
        // Unlike the typed overloads, the Object overload routes by the primary's contains,
        // sending the default to the delegate when the primary has no current value for the key.
        if (preferences.contains(key)) {
            preferences.setDefault(key, value);
        }
        else {
            delegatePreferences.setDefault(key, value);
        }
    }

    @Override
    public void setDefault(String key, String value) {
        preferences.setDefault(key, value);
    }

    @Override
    public void setToDefault(String key) {
        // Resets in one store only: a key held by both is reset in the primary, leaving the
        // delegate's value in place.
        if (preferences.contains(key)) {
            preferences.setToDefault(key);
        }
        else {
            delegatePreferences.setToDefault(key);
        }
    }

    @Override
    public void setValue(String key, boolean value) {
        // Writes go to the primary only if it already has a current value for the key; otherwise
        // the delegate receives the value. Example: a key never set in the primary is written to
        // the delegate and later read back through getBoolean's fallback.
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void setValue(String key, double value) {
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void setValue(String key, Enum<?> value) {
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void setValue(String key, float value) {
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void setValue(String key, int value) {
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void setValue(String key, List<? extends Preferences> value) {
        // Same routing as the scalar setters; the list is handed to the chosen store unchanged.
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void setValue(String key, long value) {
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void setValue(String key, Object value) {
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void setValue(String key, String value) {
        if (preferences.contains(key)) {
            preferences.setValue(key, value);
        }
        else {
            delegatePreferences.setValue(key, value);
        }
    }

    @Override
    public void updatePreferences(Preferences thePreferences) {
        // The merge is applied to the primary alone; the delegate keeps its existing values.
        preferences.updatePreferences(thePreferences);
    }
}
