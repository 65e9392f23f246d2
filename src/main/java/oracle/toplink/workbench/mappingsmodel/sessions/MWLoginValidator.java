package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * Abstract class for validating a <code>MWLogin</code>.
 * 
 * @see MWLogin
 */
abstract class MWLoginValidator<T extends MWLogin>
	extends MWAbstractCredentialsPropertyValidator<T>
{

	// ************************************************************************
	// Constructors
	// ************************************************************************

	/**
	 * Create a new <code>MWLoginValidator</code> (only for subclasses).
	 */
	MWLoginValidator() {
		// The constructor is package-level, so only subclasses in this package can create
		// validators.
		super();
	}

}
