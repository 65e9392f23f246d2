/*
 * Holds persistence.xml files keyed by URL: build one at a location, look one up, or list the
 * locations.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * The persistence.xml files the host holds.
 */
public interface ExternalPersistenceRepository extends ExternalForm {

	/**
	 * Only the build call declares IOException; the lookup does not.
	 */
	ExternalPersistenceConfiguration buildPersistenceConfiguration(URL location) throws IOException;

	ExternalPersistenceConfiguration getPersistenceConfiguration(URL location);

	Iterator<URL> persistenceConfigurationLocations();
}
