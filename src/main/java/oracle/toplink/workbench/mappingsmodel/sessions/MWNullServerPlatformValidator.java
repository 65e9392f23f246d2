/*
 * Supplies the one validator used by null server platforms, and its validate method adds no
 * problems to the list it is given.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

final class MWNullServerPlatformValidator extends MWServerPlatformValidator<MWNullServerPlatform>
{
	/**
	 * This class adds no instance fields, so one eager instance serves every caller of instance().
	 */
	private static final MWValidator<MWNullServerPlatform> INSTANCE = new MWNullServerPlatformValidator();
	
	// **************** Constructors ******************************************
	
	private MWNullServerPlatformValidator() {
		super();
	}
	
	
	// **************** Static methods ****************************************

	static MWValidator<MWNullServerPlatform> instance() {
		return INSTANCE;
	}


	// **************** Validation ********************************************
	
	public void validate(MWNullServerPlatform model, List<Problem> currentProblems) {
		// do nothing
	}
}
