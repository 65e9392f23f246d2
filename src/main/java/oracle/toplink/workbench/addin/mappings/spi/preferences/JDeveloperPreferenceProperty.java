/*
 * Represents one property of a descriptor as a single string entry in the descriptor's
 * HashStructure. The entry's key is the property name and its value is the property's JPA metadata
 * type, using the same lowercase encoding and ANNOTATION default as the descriptor's own metadata
 * tag.
 */
package oracle.toplink.workbench.addin.mappings.spi.preferences;

import java.util.Locale;

import oracle.javatools.data.HashStructure;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPreferenceProperty;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

final class JDeveloperPreferenceProperty implements ExternalPreferenceProperty {

    /**
     * The JDeveloper specific data used to store preferences.
     */
    private final HashStructure preferences;

    /**
     * The name of the property.
     */
    private final String propertyName;

    /**
     * Creates a new <code>JDeveloperPreferenceProperty</code>.
     *
     * @param preferences The JDeveloper specific data used to store preferences
     * @param propertyName The name of the property
     */
    JDeveloperPreferenceProperty(HashStructure preferences, String propertyName) {
        super();
        this.preferences  = preferences;
        this.propertyName = propertyName;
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
     * Returns null when the entry is absent or does not uppercase to an enum constant name; the
     * public getter then applies the ANNOTATION default.
     */
    public JPAMetadataType getMetadataPreferenceInternal() {

        String jpaMedataType = preferences.getString(propertyName);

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
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * {@inheritDoc}
     */
    public void setMetadataPreference(JPAMetadataType metadataType) {

        // Writes only when the stored value differs, so a property created but never set has no
        // entry until this runs.
        if (getMetadataPreferenceInternal() != metadataType) {
            String value = metadataType.name().toLowerCase(Locale.ENGLISH);
            preferences.putString(propertyName, value);
        }
    }
}
