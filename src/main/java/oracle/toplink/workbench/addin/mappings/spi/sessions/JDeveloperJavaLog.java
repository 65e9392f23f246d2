package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.LoggingType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJavaLog;

/**
 * The specific implementation for the <em>JavaLog</em> wrapping a node.
 */
final class JDeveloperJavaLog extends JDeveloperLog implements ExternalJavaLog {

	/**
	 * The value of the type attribute for the Java log.
	 */
	static final String JAVA_LOG = "java-log";

	/**
	 * Creates a new <code>JDeveloperJavaLog</code>.
	 *
	 * @param parent The parent external form, which is the external form of the
	 * session
	 */
	JDeveloperJavaLog(JDeveloperSession parent) {
		// The parent is always a session form.
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	public LoggingType getType() {
		// The model type is fixed to JAVA regardless of the type attribute in the document.
		return LoggingType.JAVA;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	String type() {
		// Written into the type attribute when the logging element is created.
		return JAVA_LOG;
	}
}
