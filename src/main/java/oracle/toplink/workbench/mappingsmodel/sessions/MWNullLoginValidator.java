package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

/**
 * Validator for <code>MWNullLogin</code>; it performs no validation.
 * 
 * @see MWNullLogin
 */
final class MWNullLoginValidator
	extends MWLoginValidator<MWNullLogin>
{
	/**
	 * One shared instance; the validator holds no state.
	 */
	private static final MWValidator<MWNullLogin> INSTANCE = new MWNullLoginValidator();

	private MWNullLoginValidator() {
		super();
	}
	
	/**
	 * This is the only access point, since the constructor is private.
	 */
	static MWValidator<MWNullLogin> instance() {
		return INSTANCE;
	}


	// ************************************************************************
	// MWValidator overrides
	// ************************************************************************

	/**
	 * Do nothing.
	 */
	@Override
	public void validate(MWNullLogin model, List<Problem> problems) {
		// skip validation
	}

}
