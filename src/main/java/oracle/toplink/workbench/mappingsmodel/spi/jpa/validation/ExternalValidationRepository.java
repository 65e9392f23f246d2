package oracle.toplink.workbench.mappingsmodel.spi.jpa.validation;

/**
 * The validators of the configuration files the workbench writes.
 */
public interface ExternalValidationRepository {

	/**
	 * Each getter returns the validator of one kind of file; callers pick by the file they wrote.
	 */
	ExternalFileValidator getDeploymentMapValidator();

	ExternalFileValidator getSessionsConfigurationValidator();
}
