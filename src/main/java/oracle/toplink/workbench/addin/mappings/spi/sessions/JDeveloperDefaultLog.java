/*
 * Wraps a session's default log element: log level and file name are children, and the type
 * attribute depends on the deployment platform of the enclosing sessions document. The child order
 * list is built once in the constructor and reused for every update.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.LogLevel;
import oracle.toplink.workbench.mappingsmodel.sessions.LoggingType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDefaultLog;

final class JDeveloperDefaultLog
	extends JDeveloperLog
	implements ExternalDefaultLog
{
	private List<String> elementNamesOrder;

	final static String TOPLINK_LOG     = "toplink-log";
	final static String ECLIPSELINK_LOG = "eclipselink-log";
	final static String LOG_LEVEL       = "log-level";
	final static String FILE_NAME       = "file-name";
	
	JDeveloperDefaultLog(JDeveloperSession parent) {
		super(parent);
		this.elementNamesOrder = buildElementNamesOrder();
	}

	private List<String> buildElementNamesOrder() {
		List<String> namesOrder = new ArrayList<String>();
		namesOrder.add(LOG_LEVEL);
		namesOrder.add(FILE_NAME);
		namesOrder.add("logging-options");
		return namesOrder;
	}

	@Override
	protected List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	@Override
	String type() {
		// Goes two parents up, from the session to the sessions document, to find the platform.
		// ECLIPSELINK gives eclipselink-log and any other platform gives toplink-log.
		return type(getParent().getParent().getDeploymentPlatform());
	}
	
	private String type(DeploymentPlatform deploymentPlatform) {
		if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
			return JDeveloperDefaultLog.ECLIPSELINK_LOG;
		}
		return JDeveloperDefaultLog.TOPLINK_LOG;
	}

	public String getFileName() {
		return getChildTextNode(FILE_NAME);
	}

	public LogLevel getLogLevel() {
		return LogLevel.value(getChildTextNode(LOG_LEVEL));
	}

	public LoggingType getType() {
		// Fixed at DEFAULT whatever the element holds.
		return LoggingType.DEFAULT;
	}

	public void setFileName(String fileName) {
		updateChildTextNode(FILE_NAME, fileName);
	}

	public void setLogLevel(LogLevel logLevel) {
		if (logLevel == LogLevel.DEFAULT) {
			// DEFAULT is stored as no log-level child at all.
			removeChild(LOG_LEVEL);
		} else {
			// A fixed English locale keeps the lower-cased enum name the same under any default
			// locale; getLogLevel turns the text back through LogLevel.value.
			String value = logLevel.name().toLowerCase(Locale.ENGLISH);
			updateChildTextNode(LOG_LEVEL, value);
		}
	}

	public void updateType(DeploymentPlatform deploymentPlatform) {
		// Rewrites the type attribute for a new platform, using the same mapping as type().
		setAttributeNS("type", type(deploymentPlatform));
	}
}
