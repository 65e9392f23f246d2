package oracle.toplink.workbench.addin.mappings.spi.validation;

import oracle.ide.model.Project;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalValidationRepository;

/**
 * An <code>ExternalValidationRepository</code> implementation that returns
 * implementations of the various validation classes for JDeveloper.
 */
public class JDeveloperValidationRepository implements ExternalValidationRepository {

    /**
     * The <code>JDeveloper</code> <code>Project</code> that contains access to
     * the workspace.
     */
    private Project jProject;

    /**
     * Creates a new <code>JDeveloperValidationRepository</code>.
     *
     * @param jProject The <code>Project</code> used to gain access to the
     * associated project
     */
    public JDeveloperValidationRepository(Project jProject) {
        // This project is kept and passed to every validator this repository creates.
        this.jProject = jProject;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalValidationRepository#getDeploymentMapValidator()
     */
    @Override
    public DeploymentMapFileValidator getDeploymentMapValidator() {
        // A new validator is built on each call; none is cached, and each uses the stored project.
        return new DeploymentMapFileValidator(jProject);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalValidationRepository#getSessionsConfigurationValidator()
     */
    @Override
    public SessionsConfigurationFileValidator getSessionsConfigurationValidator() {
        // Same as the deployment map validator, but the file must be recognized as a sessions
        // file.
        return new SessionsConfigurationFileValidator(jProject);
    }
}
