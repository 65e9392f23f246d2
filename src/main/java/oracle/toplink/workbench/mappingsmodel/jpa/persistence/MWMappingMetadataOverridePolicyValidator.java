/*
 * Checks a MWMappingMetadataOverridePolicy and appends any problems to a list the caller supplies.
 * addProblemsTo runs five checks in a fixed order. They cover clashes among the sessions XML path,
 * the deployment class and the deployment map path, and a required session name when a sessions
 * XML path is set. They also check the deployment class's hierarchy against Project and the
 * validity of both XML paths through the root's SPI validation repository. A path counts as
 * specified when StringTools does not judge it empty, and the class counts when it is non-null.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.ClassValidationHelper;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalValidationRepository;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.sessions.Project;

final class MWMappingMetadataOverridePolicyValidator
	extends AbstractJPAValidator<MWMappingMetadataOverridePolicy>{
	
	/**
	 * Set in initialize and used only by the deployment class check.
	 */
	private ClassValidationHelper classValidationHelper;

	MWMappingMetadataOverridePolicyValidator(MWMappingMetadataOverridePolicy mappingMetadataOverridePolicy) {
		super(mappingMetadataOverridePolicy);
	}
	
	@Override
	protected void initialize(MWMappingMetadataOverridePolicy modelObject) {
		super.initialize(modelObject);
		this.setClassValidationHelper(new ClassValidationHelper());
	}
	
	@Override
	public void addProblemsTo(List<Problem> problems) {

		this.addConfigurationFileCollisionProblemsTo(problems);
		this.addSessionConfigurationFileProblemsTo(problems);
		this.addDeploymentClassProblemsTo(problems);
		this.addDeploymentMapProblemsTo(problems);
		this.addSessionsConfigurationFileProblemsTo(problems);
	}

	private void addSessionConfigurationFileProblemsTo(List<Problem> problems) {
		// Problem 2054: a sessions XML path is given but the session name is empty.
		if (sessionConfigurationFileIsSpecified() && StringTools.stringIsEmpty(this.getModelObject().getSessionName())) {
			problems.add(this.buildProblem("2054"));
		}
	}

	/**
	 * Skipped when no class is set. Otherwise the helper checks the class against Project.class
	 * using the model's repository, and it adds whatever it finds.
	 */
	private void addDeploymentClassProblemsTo(List<Problem> problems) {
		if (deploymentClassIsSpecified()) {
			this.getClassValidationHelper().addClassHierarchyProblemsTo(
					problems,
					this.getModelObject().getDeploymentClass(),
					this.getModelObject().getRepository(),
					Project.class
					);
		}		
	}

	private void addConfigurationFileCollisionProblemsTo(List<Problem> problems) {
		// The else-if chain adds at most one clash problem, and the three-way clash 2050 wins. For
		// example, a sessions path and a class with no map give only 2051, and all three give only
		// 2050.
		if (this.sessionConfigurationFileIsSpecified() && this.deploymentClassIsSpecified() && this.deploymentMapIsSpecified()) {
			problems.add(this.buildProblem("2050"));
		}
		else if (this.sessionConfigurationFileIsSpecified() && this.deploymentClassIsSpecified()) {
			problems.add(this.buildProblem("2051"));
		}
		else if (this.sessionConfigurationFileIsSpecified() && this.deploymentMapIsSpecified()) {
			problems.add(this.buildProblem("2052"));
		}
		else if (this.deploymentClassIsSpecified() && this.deploymentMapIsSpecified()) {
			problems.add(this.buildProblem("2053"));
		}	
	}
	
	private boolean sessionConfigurationFileIsSpecified() {
		return ! StringTools.stringIsEmpty(this.getModelObject().getSessionsXmlPath());
	}

	private boolean deploymentMapIsSpecified() {
		return ! StringTools.stringIsEmpty(this.getModelObject().getDeploymentMapXmlPath());
	}
	
	private boolean deploymentClassIsSpecified() {
		return this.getModelObject().getDeploymentClass() != null;
	}

	private void addDeploymentMapProblemsTo(List<Problem> problems) {
		
		String deploymentMapXmlPath = this.getModelObject().getDeploymentMapXmlPath();
		// An empty path is skipped, so an absent map is never reported as invalid.
		if (StringTools.stringIsEmpty(deploymentMapXmlPath)) {
			return;
		}
		
		ExternalValidationRepository validationRepository = this.getModelObject().getRoot().getSPIManager().getExternalValidationRepository();
		
		// The SPI's deployment map validator decides validity, and problem 2055 carries the
		// failing path.
		if (! validationRepository.getDeploymentMapValidator().isValid(deploymentMapXmlPath)) {
			problems.add(this.buildProblem("2055", deploymentMapXmlPath));
		}
	}
	
	private void addSessionsConfigurationFileProblemsTo(List<Problem> problems) {
		
		String sessionsXmlPath = this.getModelObject().getSessionsXmlPath();
		// Mirrors the deployment map check, using the sessions configuration validator and problem
		// 2056.
		if (StringTools.stringIsEmpty(sessionsXmlPath)) {
			return;
		}
		
		ExternalValidationRepository validationRepository = this.getModelObject().getRoot().getSPIManager().getExternalValidationRepository();
		
		if (! validationRepository.getSessionsConfigurationValidator().isValid(sessionsXmlPath)) {
			problems.add(this.buildProblem("2056", sessionsXmlPath));
		}
		
	}
	
	
	private ClassValidationHelper getClassValidationHelper() {
		return this.classValidationHelper;
	}
	
	private void setClassValidationHelper(ClassValidationHelper classValidationHelper) {
		this.classValidationHelper = classValidationHelper;
	}
}
