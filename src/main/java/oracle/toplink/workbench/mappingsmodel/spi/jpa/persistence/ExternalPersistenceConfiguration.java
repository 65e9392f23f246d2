/*
 * A persistence.xml document, holding its schema version and an indexed list of persistence units,
 * each added by name at an index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence;

import java.net.URL;
import java.util.ListIterator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A persistence.xml file: its persistence units.
 */
public interface ExternalPersistenceConfiguration extends ExternalForm {

	/**
	 * Returns nothing; read the new unit back with getPersistenceUnit at the same index.
	 */
	void addPersistenceUnit(int index, String name);

	String getBuildVersion();

	URL getLocation();

	ExternalPersistenceUnit getPersistenceUnit(int index);

	String getVersion();

	ListIterator<ExternalPersistenceUnit> persistenceUnits();

	int persistenceUnitsSize();

	void removePersistenceUnit(int index);

	void setVersion(String version);
}
