/*
 * Creates, looks up and removes preferences keyed by a persistence file URL, or by that URL plus a
 * persistence unit name.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences;

import java.net.URL;

/**
 * The workbench preferences kept for the persistence files of the host.
 */
public interface ExternalPersistencePreferencesRepository {

	ExternalPersistencePreferences createPreferences(URL persistenceConfiguration);

	/**
	 * Each call has a file-only overload and one that adds a unit name, giving two keys for
	 * preferences.
	 */
	ExternalPersistencePreferences createPreferences(URL persistenceConfiguration, String persistenceUnitName);

	ExternalPersistencePreferences getPreferences(URL persistenceConfiguration);

	ExternalPersistencePreferences getPreferences(URL persistenceConfiguration, String persistenceUnitName);

	void removePreferences(URL persistenceConfiguration);

	void removePreferences(URL persistenceConfiguration, String persistenceUnitName);
}
