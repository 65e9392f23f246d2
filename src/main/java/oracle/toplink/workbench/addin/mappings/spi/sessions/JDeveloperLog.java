package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLog;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoggingOptions;

import org.w3c.dom.Element;

/**
 * This <em>ExternalForm</em> implementation is responsible to manage the
 * information related to the <em>Log</em> type.
 *
 * @see JDeveloperJavaLog
 * @see JDeveloperNoLog
 */
abstract class JDeveloperLog
	extends AbstractExternalForm
	implements ExternalLog {

	/**
	 * The element name.
	 */
	static final String LOGGING = "logging";

	/**
	 * The name of the attribute used to specify the type.
	 */
	static final String TYPE = "type";

	/**
	 * Creates a new <code>JDeveloperLog</code>.
	 *
	 * @param parent The parent external form, which is the external form of the
	 * session
	 */
	JDeveloperLog(JDeveloperSession parent) {
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void addLoggingOptions() {
		// Adds an empty logging options child; its values are set afterwards through
		// getLoggingOptions.
		addChild(JDeveloperLoggingOptions.LOGGING_OPTIONS);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final Element addSelf(String elementName,
	                                List<String> elementNamesOrder) {

		// The element is created first so the type attribute can be set on it right away.
		Element element = super.addSelf(elementName, elementNamesOrder);
		// Subclasses decide the attribute value; JDeveloperNoLog returns null for it.
		setAttributeNS(element, TYPE, type());

		return element;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final String getElementName() {
		return LOGGING;
	}

	/**
	 * {@inheritDoc}
	 */
	public final ExternalLoggingOptions getLoggingOptions() {

		// Returns null when no logging options child exists, so callers must call
		// addLoggingOptions before writing options.
		if (hasChild(JDeveloperLoggingOptions.LOGGING_OPTIONS)) {
			return new JDeveloperLoggingOptions(this);
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final JDeveloperSession getParent() {
		// The cast holds because the constructor only accepts a session form.
		return (JDeveloperSession) super.getParent();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void removeLoggingOptions() {
		removeChild(JDeveloperLoggingOptions.LOGGING_OPTIONS);
	}

	/**
	 * The identifier of the logging type in order to start building the
	 * underlying node.
	 *
	 * @return The identifier of the logging type in order to start building the
	 * underlying node, which can be <code>null</code>
	 */
	abstract String type();
}
