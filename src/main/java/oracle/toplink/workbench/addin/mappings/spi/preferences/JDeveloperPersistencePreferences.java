/*
 * Wraps one HashStructure node that holds the preferences of a persistence configuration. The
 * development database name, the custom flag and the JPA metadata type are stored in it as string
 * entries, and each nested HashStructure child holds one descriptor's preferences. The metadata
 * type is written as a lowercase enum name and read back by uppercasing it for valueOf. A missing
 * or unreadable value reads as null internally and as ANNOTATION publicly. Descriptor wrappers are
 * views built fresh on each call over child nodes of this same tree, so their changes land in it
 * directly.
 */
package oracle.toplink.workbench.addin.mappings.spi.preferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import oracle.javatools.data.HashStructure;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferences;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPreferencesDescriptor;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

final class JDeveloperPersistencePreferences implements ExternalPersistencePreferences {

    /**
     * The JDeveloper specific data used to store preferences.
     */
    private final HashStructure preferences;

    /**
     * This is the tag name under which the <b>development database</b> is stored.
     */
    static final String DEVELOPMENT_DATABASE_TAG = "development-database";

    /**
     * This is the tag name under which the <b>custom</b> flag is stored.
     */
    static final String CUSTOM_TAG = "custom";

    /**
     * This is the tag name under which the metadata preference is stored.
     */
    static final String JPA_METADATA_TYPE_TAG = "jpa-metadata-type";

    /**
     * Creates a new <code>JDeveloperPersistencePreferences</code>.
     *
     * @param preferences The JDeveloper specific data used to store preferences
     */
    JDeveloperPersistencePreferences(HashStructure preferences) {
        super();
        this.preferences = preferences;
    }

    /**
     * {@inheritDoc}
     */
    public ExternalPreferencesDescriptor createPreferencesDescriptor(String descriptorName) {
        // Reuses the child stored under this name if there is one, otherwise adds it, so repeated
        // calls with the same name address the same node.
        HashStructure descriptorPreferences = preferences.getOrCreateHashStructure(descriptorName);
        return new JDeveloperPreferencesDescriptor(descriptorPreferences, descriptorName);
    }

    /**
     * {@inheritDoc}
     */
    public String getDevelopmentDatabaseName() {
        return preferences.getString(DEVELOPMENT_DATABASE_TAG);
    }

    /**
     * {@inheritDoc}
     */
    public JPAMetadataType getMetadataPreference() {

        JPAMetadataType metadataType = getMetadataPreferenceInternal();

        // Worked cases: a stored "annotation" becomes "ANNOTATION" and resolves to ANNOTATION; an
        // absent tag or a stored "bogus" resolves to null, and this line turns it into ANNOTATION.
        if (metadataType == null) {
            metadataType = JPAMetadataType.ANNOTATION;
        }

        return metadataType;
    }

    /**
     * Returns the raw stored choice without the ANNOTATION default, so setMetadataPreference can
     * tell "nothing stored" apart from an explicit ANNOTATION.
     */
    public JPAMetadataType getMetadataPreferenceInternal() {

        String jpaMedataType = preferences.getString(JPA_METADATA_TYPE_TAG);

        if (jpaMedataType == null) {
            return null;
        }

        try {
            // Locale.ENGLISH makes the case conversion independent of the default locale (for
            // example Turkish dotted i), so the text can match the enum constant names.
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
    public ExternalPreferencesDescriptor getPreferencesDescriptor(String descriptorName) {
        // Unlike createPreferencesDescriptor, this lookup adds nothing, so asking for an unknown
        // descriptor leaves the tree unchanged and yields null.
        HashStructure preferencesDescriptor = preferences.getHashStructure(descriptorName);

        if (preferencesDescriptor == null) {
            return null;
        }

        return new JDeveloperPreferencesDescriptor(preferencesDescriptor, descriptorName);
    }

    /**
     * {@inheritDoc}
     */
    public Set<ExternalPreferencesDescriptor> getPreferencesDescriptors() {
        Set<ExternalPreferencesDescriptor> externalPreferences = new HashSet<ExternalPreferencesDescriptor>();

        // The keys also include plain string entries such as the development database, custom and
        // metadata tags; only values that are HashStructure children count as descriptors.
        for (@SuppressWarnings("unchecked") Iterator<String> iterator = preferences.keySet().iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            String key = item.toString();

            Object value = preferences.getObject(key);
            if (value instanceof HashStructure) {
                externalPreferences.add(getPreferencesDescriptor(key));
            }
        }

        return externalPreferences;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCustom() {
        String custom = preferences.getString(CUSTOM_TAG);
        // parseBoolean returns true only for "true", ignoring case, so an absent tag or any other
        // text reads as false.
        return Boolean.parseBoolean(custom);
    }

    /**
     * {@inheritDoc}
     */
    public void removePreferencesDescriptor(String descriptorName) {
        preferences.remove(descriptorName);
    }

    /**
     * {@inheritDoc}
     */
    public void setCustom(boolean custom) {
        // Writes only on a change, so setting false while the tag is absent leaves it absent.
        if (isCustom() != custom) {
           preferences.putString(CUSTOM_TAG, Boolean.toString(custom));
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setDevelopmentDatabaseName(String developmentDatabaseName) {
        // A null name removes the entry instead of storing it.
        if (developmentDatabaseName != null) {
            preferences.putString(DEVELOPMENT_DATABASE_TAG, developmentDatabaseName);
        }
        else {
            preferences.remove(DEVELOPMENT_DATABASE_TAG);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setMetadataPreference(JPAMetadataType metadataType) {

        // Compares with the raw stored value rather than the defaulted one, so setting ANNOTATION
        // when nothing is stored still writes "annotation" explicitly.
        if (getMetadataPreferenceInternal() != metadataType) {
            String value = metadataType.name().toLowerCase(Locale.ENGLISH);
            preferences.putString(JPA_METADATA_TYPE_TAG, value);
        }
    }
}
