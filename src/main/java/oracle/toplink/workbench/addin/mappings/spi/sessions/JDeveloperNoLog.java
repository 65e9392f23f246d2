package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.LoggingType;

/**
 * The specific implementation for <em>no logging</em>.
 */
final class JDeveloperNoLog extends JDeveloperLog {

	/**
	 * Creates a new <code>JDeveloperNoLog</code>.
	 *
	 * @param parent The parent external form, which is the external form of the
	 * session
	 */
	JDeveloperNoLog(JDeveloperSession parent) {
		// The parent is always a session form.
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	public LoggingType getType() {
		return LoggingType.NONE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	String type() {
		// A null type value means no type attribute identifier is supplied for this log.
		return null;
	}
}
