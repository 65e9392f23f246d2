/*
 * Singleton validator for RMI transport managers that reports a problem, with a quick fix to
 * choose a naming service, when a manager has no naming service at all.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;

final class MWRMITransportManagerValidator
	extends MWAbstractValidator<MWRMITransportManager>
{
	// ********** singleton **********

	private static final MWValidator<MWRMITransportManager> INSTANCE = new MWRMITransportManagerValidator();
	static MWValidator<MWRMITransportManager> instance() {
		return INSTANCE;
	}
	private MWRMITransportManagerValidator() {
		super();
	}


	// ********** behavior **********
	
	private QuickFix buildSelectNamingServiceQuickFix(MWRMITransportManager model) {
		// The quick fix is built from a message key and tied to the model being checked.
		return this.buildQuickFix(model, "rmi-transport-manager.select-naming-service");  //$NON-NLS-1$
	}
	
	public void validate(MWRMITransportManager model, List<Problem> problems) {
		this.validateNamingService(model, problems);
	}
	
	private void validateNamingService(MWRMITransportManager model, List<Problem> problems) {
		// Having both services set is not reported; only the case where neither exists adds a
		// problem.
		if ((model.getJNDINamingService() == null) && (model.getRMIRegistryNamingService() == null)) {
			problems.add(this.buildProblem(model, "0822", this.buildSelectNamingServiceQuickFix(model))); //$NON-NLS-1$
		}
	}
}
