/*
 * Provides one validator that accepts any persistence model and reports nothing, handed out under
 * whatever model type the caller asks for.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

final class MWNullValidator implements MWValidator<MWPersistenceModel> {
	
	private static final MWValidator<MWPersistenceModel> INSTANCE = new MWNullValidator();

	// **************** Constructors ******************************************
	
	private MWNullValidator() {
		super();
	}
	
	
	// **************** Static methods ****************************************

    @SuppressWarnings("unchecked")
    static <T extends MWPersistenceModel> MWValidator<T> instance() {
        // The detour through the raw type lets the single instance be returned as a validator for
        // any model subtype; this works because validate never reads the model.
        return (MWValidator<T>) (MWValidator) INSTANCE;
    }


	// **************** Validation ********************************************
	
    public void validate(MWPersistenceModel model, List<Problem> currentProblems) {
		// do nothing
	}

}
