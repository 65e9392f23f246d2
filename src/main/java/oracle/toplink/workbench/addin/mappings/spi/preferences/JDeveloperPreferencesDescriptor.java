/*
 * Gives a view of one descriptor's HashStructure node. The descriptor's own custom flag and
 * metadata type sit under the reserved tags, and every other key in the node is treated as a
 * property name. Property objects are thin wrappers over this same node keyed by their name, so
 * creating one writes nothing, and it becomes visible to getProperties and getProperty only once a
 * value is stored under its key. Metadata values use the same lowercase encoding and ANNOTATION
 * default as the persistence-level preferences.
 */
package oracle.toplink.workbench.addin.mappings.spi.preferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import oracle.javatools.data.HashStructure;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPreferenceProperty;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPreferencesDescriptor;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;

final class JDeveloperPreferencesDescriptor implements ExternalPreferencesDescriptor {

    /**
     * The name of the object that owns these preferences.
     */
    private final String descriptorName;

    /**
     * The JDeveloper specific data used to store preferences.
     */
    private final HashStructure preferences;

    /**
     * The preference keys of the descriptor itself, which are not properties.
     */
    static final String[] XML_TAGS = {
        JDeveloperPersistencePreferences.CUSTOM_TAG,
        JDeveloperPersistencePreferences.JPA_METADATA_TYPE_TAG };

    /**
     * Creates a new <code>JDeveloperPreferencesDescriptor</code>.
     *
     * @param preferences The JDeveloper specific data used to store preferences
     * @param descriptorName The name of the object that owns these preferences
     */
    JDeveloperPreferencesDescriptor(HashStructure preferences,
                                    String        descriptorName) {

        super();
        this.preferences    = preferences;
        this.descriptorName = descriptorName;
    }

    /**
     * {@inheritDoc}
     */
    public ExternalPreferenceProperty createProperty(String propertyName) {
        // Builds a view only, with no entry written; a later setMetadataPreference call on the
        // property stores its value in this node.
        return new JDeveloperPreferenceProperty(preferences, propertyName);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescriptorName() {
        return descriptorName;
    }

    /**
     * {@inheritDoc}
     */
    public JPAMetadataType getMetadataPreference() {

        JPAMetadataType metadataType = getMetadataPreferenceInternal();

        if (metadataType == null) {
            metadataType = JPAMetadataType.ANNOTATION;
        }

        return metadataType;
    }

    /**
     * Reads the same tag name as the persistence-level preferences, but from this descriptor's own
     * node, so each level keeps its own choice.
     */
    public JPAMetadataType getMetadataPreferenceInternal() {

        String jpaMedataType = preferences.getString(JDeveloperPersistencePreferences.JPA_METADATA_TYPE_TAG);

        if (jpaMedataType == null) {
            return null;
        }

        try {
            String type = jpaMedataType.toUpperCase(Locale.ENGLISH);
            return JPAMetadataType.valueOf(type);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public Set<ExternalPreferenceProperty> getProperties() {
        Set<ExternalPreferenceProperty> properties = new HashSet<ExternalPreferenceProperty>();

        for (@SuppressWarnings("unchecked") Iterator<String> iterator = preferences.keySet().iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            String key  = item.toString();

            // For example, keys {"custom", "jpa-metadata-type", "name"} yield a single property
            // view for "name".
            if (!CollectionTools.contains(XML_TAGS, key)) {
                properties.add(createProperty(key));
            }
        }

        return properties;
    }

    /**
     * {@inheritDoc}
     */
    public ExternalPreferenceProperty getProperty(String propertyName) {
        // Presence of the key decides the result, so a property that was created but never set
        // comes back as null.
        if (preferences.containsKey(propertyName)) {
            return new JDeveloperPreferenceProperty(preferences, propertyName);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCustom() {
        String custom = preferences.getString(JDeveloperPersistencePreferences.CUSTOM_TAG);
        // Only "true", ignoring case, counts as custom; an absent tag reads as false.
        return Boolean.parseBoolean(custom);
    }

    /**
     * {@inheritDoc}
     */
    public void removeProperty(String propertyName) {
        preferences.remove(propertyName);
    }

    /**
     * {@inheritDoc}
     */
    public void setCustom(boolean custom) {
        // Skips the write when nothing changes, so false is never stored while the tag is absent.
        if (isCustom() != custom) {
            preferences.putString(JDeveloperPersistencePreferences.CUSTOM_TAG, Boolean.toString(custom));
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setMetadataPreference(JPAMetadataType metadataType) {

        // Compares against the raw stored value, so an explicit ANNOTATION is written even though
        // the getter already defaults to it.
        if (getMetadataPreferenceInternal() != metadataType) {
            String value = metadataType.name().toLowerCase(Locale.ENGLISH);
            preferences.putString(JDeveloperPersistencePreferences.JPA_METADATA_TYPE_TAG, value);
        }
    }
}
