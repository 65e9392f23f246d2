/*
 * Validates a server platform model against its deployment platform: a type unsupported by
 * EclipseLink or by Oracle TopLink under that deployment yields one problem, and an UNKNOWN type
 * yields another carrying the stored unknown class name. Every problem offers the same two quick
 * fixes, removing the server platform or selecting another. The class is abstract and generic so
 * one validator serves each concrete platform subclass.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;

abstract class MWServerPlatformValidator<T extends MWServerPlatform>
	extends MWAbstractValidator<T>
{
	// ********** investigations/quick-fixes **********

	private QuickFix[] buildChangeServerPlatformQuickFixes(T model) {
		return buildQuickFixes(
			this.buildRemoveServerPlatformQuickFix(model),
			this.buildSelectServerPlatformQuickFix(model)
		);
	}
	
	private QuickFix buildRemoveServerPlatformQuickFix(T model) {
		return buildQuickFix(model, "server-platform.remove-server-platform");
	}
	
	private QuickFix buildSelectServerPlatformQuickFix(T model) {
		return buildQuickFix(model, "server-platform.select-server-platform");
	}
	

	// ********** MWValidator implementation **********
	
	public void validate(T model, List<Problem> problems) {
		this.validateObsoleteServerPlatform(model, problems);
		this.validateUnknownServerPlatform(model, problems);
	}
	
	private void validateObsoleteServerPlatform(T model, List<Problem> problems) {
		DeploymentPlatform deploymentPlatform = model.getDeploymentPlatform();
		ServerPlatformType type = model.getType();
		// The branches are exclusive by deployment platform, so at most one obsolete problem is
		// added, and any other deployment platform adds none.
		if ((deploymentPlatform == DeploymentPlatform.ECLIPSELINK) && ! type.isSupportedByEclipseLink()) {
			problems.add(buildProblem(model, "0824", type.platformName(), buildChangeServerPlatformQuickFixes(model)));
		} else if ((deploymentPlatform == DeploymentPlatform.ORACLE_TOPLINK) && ! type.isSupportedByTopLink()) {
			// Here the platform name is passed through buildArguments, while the EclipseLink
			// branch passes it directly.
			problems.add(buildProblem(model, "0825", buildArguments(type.platformName()), buildChangeServerPlatformQuickFixes(model)));
		}
	}
	
	private void validateUnknownServerPlatform(T model, List<Problem> problems) {
		// Runs independently of the obsolete check, so an UNKNOWN type that is also unsupported by
		// the deployment platform produces both problems.
		if (model.getType() == ServerPlatformType.UNKNOWN) {
			problems.add(buildProblem(model, "0826", model.getUnknownType(), buildChangeServerPlatformQuickFixes(model)));
		}
	}
	
}
