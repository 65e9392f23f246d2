package oracle.toplink.workbench.mappingsmodel.spi;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferencesRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalValidationRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionsRepository;

/**
 * The model's access to what the host holds: the user's classes, databases and
 * configuration files. The host gives each model root one SPI manager.
 */
public interface SPIManager {

	/**
	 * Each repository covers one kind of host resource: the user's classes, database connections,
	 * or one kind of configuration file.
	 */
	ExternalClassRepository getExternalClassRepository();

	ExternalDatabaseRepository getExternalDatabaseRepository();

	ExternalORMRepository getExternalORMRepository();

	/**
	 * The persistence configuration files, as against the ORM mapping files of
	 * getExternalORMRepository.
	 */
	ExternalPersistenceRepository getExternalPersistenceConfigurationRepository();

	ExternalPersistencePreferencesRepository getExternalPersistencePreferencesRepository();

	ExternalSessionsRepository getExternalSessionsRepository();

	ExternalValidationRepository getExternalValidationRepository();

	/**
	 * Return the version of the product the files are written for.
	 */
	String getProductVersion();

}
