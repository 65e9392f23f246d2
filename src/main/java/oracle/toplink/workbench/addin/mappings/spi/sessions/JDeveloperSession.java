/*
 * Base wrapper for one session element under the sessions root, found by its position among the
 * session children rather than by a held node. Each accessor resolves the element again through
 * getElement, so the stored index must match the element's current position. Concrete subclasses
 * supply the type attribute value and extend the child-order list. Getters turn child text and
 * attributes into model enums, falling back to NONE or UNKNOWN on missing or unrecognised values.
 * Setters remove and rebuild optional children such as logging and server-platform.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.LoggingType;
import oracle.toplink.workbench.mappingsmodel.sessions.Profiler;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCacheSynchronizationManager;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRemoteCommand;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSession;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionEventManager;

import org.w3c.dom.Element;

@SuppressWarnings("nls")
abstract class JDeveloperSession extends AbstractExternalForm
                              implements ExternalSession {

	private List<String> elementNamesOrder;
	/**
	 * Zero-based position among the parent's session children, used by getElement, addSelf and
	 * removeSelf alike.
	 */
	private int        index;

	static final String    EXCEPTION_HANDLER_CLASS      = "exception-handler-class";
	static final String    NAME                         = "name";
	static final String    PROFILER                     = "profiler";
	static final String    SESSION                      = "session";
	static final String    SESSION_CUSTOMIZER_CLASS     = "session-customizer-class";
	static final String    TYPE                         = "type";

	JDeveloperSession(JDeveloperSessions parent, int index) {
		super(parent);
		this.index = index;
		this.elementNamesOrder = buildElementNamesOrder();
	}

	public final void addCacheSynchronizationManager() {
		// Adds the empty child only when it is absent, so repeated calls still leave a single
		// element.
		if (!hasChild("cache-synchronization-manager")) {
			addChild("cache-synchronization-manager");
		}
	}

	public final void addRemoteCommandManager() {
		if (!hasChild("remote-command")) {
			addChild("remote-command");
		}
	}

	@Override
	protected final Element addSelf(String elementName, List<String> elementNamesOrder) {
		// Inserts at the stored index instead of appending, then stamps the subclass's type
		// string. buildSession later reads that type to choose the wrapper class.
		Element element = addChild(getParent(), elementName, index, elementNamesOrder);
		setAttributeNS(element, TYPE, type());
		return element;
	}

	private JDeveloperCacheSynchronizationManager buildCacheSynchronizationManager() {
		return new JDeveloperCacheSynchronizationManager(this);
	}

	List<String> buildElementNamesOrder() {
		// Fixed document order for a session's children; subclasses append their own names after
		// these.
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add("server-platform");
		names.add("remote-command");
		names.add("event-listener-classes");
		names.add(PROFILER);
		names.add(EXCEPTION_HANDLER_CLASS);
		names.add("logging");
		names.add(SESSION_CUSTOMIZER_CLASS);
		return names;
	}

	private JDeveloperLog buildExternalLog(Element element) {
		// eclipselink-log and toplink-log both map to the default log. A missing or unrecognised
		// type maps to the no-log wrapper, so this never returns null.
		String type = getAttributeNS(element, TYPE);
		if ("server-log".equals(type))
			return new JDeveloperServerLog(this);
		if ("java-log".equals(type))
			return new JDeveloperJavaLog(this);
		if ("eclipselink-log".equals(type) || "toplink-log".equals(type))
			return new JDeveloperDefaultLog(this);
		return new JDeveloperNoLog(this);
	}

	private JDeveloperLog buildLog(LoggingType type) {
		switch (type) {
			case DEFAULT:
				return new JDeveloperDefaultLog(this);
			case JAVA:
				return new JDeveloperJavaLog(this);
			case SERVER:
				return new JDeveloperServerLog(this);
			// Any other LoggingType gives null, which setLoggingType treats as leaving no logging
			// element at all.
			default:
				return null;
		}
	}

	private JDeveloperRemoteCommand buildRemoteCommand() {
		return new JDeveloperRemoteCommand(this);
	}

	public SessionType findBestSessionType() {
		return getType();
	}

	public final ExternalCacheSynchronizationManager getCacheSynchronizationManager() {
		Element element = getChild("cache-synchronization-manager");
		if (element == null) {
			return null;
		}
		return buildCacheSynchronizationManager();
	}

	@Override
	public final Element getElement() {
		// Resolved again on each call from the parent and index, so it follows whatever element
		// currently sits at that position.
		return getChild(getParent(), SESSION, index);
	}

	@Override
	public final String getElementName() {
		return SESSION;
	}

	@Override
	protected List<String> getElementNamesOrder() {
		return elementNamesOrder;
	}

	public final String getExceptionHandlerClass() {
		return getChildTextNode(EXCEPTION_HANDLER_CLASS);
	}

	public final int getIndex() {
		return index;
	}

	public final JDeveloperLog getLog() {
		Element element = getChild("logging");
		if (element != null) {
			return buildExternalLog(element);
		}
		// A missing logging element also yields the no-log wrapper, so callers never receive null.
		return new JDeveloperNoLog(this);
	}

	public final String getName() {
		return getChildTextNode(NAME);
	}

	@Override
	protected final JDeveloperSessions getParent() {
		return (JDeveloperSessions) super.getParent();
	}

	public final Profiler getProfiler() {
		String profiler = getChildTextNode(PROFILER);
		if (profiler == null) {
			return Profiler.NONE;
		}
		try {
			// Upper-casing with Locale.ENGLISH keeps the enum lookup independent of the default
			// locale: for example, stored text "none" becomes "NONE" and gives Profiler.NONE. Text
			// that names no constant throws IllegalArgumentException, which is caught below, so
			// the result is also NONE.
			return Profiler.valueOf(profiler.toUpperCase(Locale.ENGLISH));
		}
		catch (Exception e) {
			return Profiler.NONE;
		}
	}

	public final ExternalRemoteCommand getRemoteCommandManager() {
		Element element = getChild("remote-command");
		if (element == null) {
			return null;
		}
		return buildRemoteCommand();
	}

	public final ExternalServerPlatform getServerPlatform() {
		Element            element            = getChild("server-platform");
		String             serverPlatformClass = null;
		ServerPlatformType type               = null;
		if (element != null) {
			serverPlatformClass = getAttributeNS(element, TYPE);
			type               = ServerPlatformType.type(serverPlatformClass);
		}
		// A missing element and an unmatched type attribute both end here as a NONE wrapper. This
		// wrapper is only built and is not added to the document.
		if (type == null) {
			type = ServerPlatformType.NONE;
		}
		else if (type == ServerPlatformType.CUSTOM) {
			return new JDeveloperCustomServerPlatform(this);
		}
		return new JDeveloperServerPlatform(this, type);
	}

	public final String getSessionCustomizerClass() {
		return getChildTextNode(SESSION_CUSTOMIZER_CLASS);
	}

	public final ExternalSessionEventManager getSessionEventManager() {
		return new JDeveloperSessionEventManager(this);
	}

	public final SessionType getType() {
		String type = getAttributeNS(TYPE);
		if ("database-session".equals(type))
			return SessionType.DATABASE;
		if ("server-session".equals(type))
			return SessionType.SERVER;
		if ("session-broker".equals(type))
			return SessionType.BROKER;
		return SessionType.UNKNOWN;
	}

	public final void removeCacheSynchronizationManager() {
		// A fresh wrapper is built only to reach removeSelf; no reference to the child is kept.
		JDeveloperCacheSynchronizationManager cacheSync = buildCacheSynchronizationManager();
		cacheSync.removeSelf();
	}

	public final void removeRemoteCommandManager() {
		JDeveloperRemoteCommand remoteCommand = buildRemoteCommand();
		remoteCommand.removeSelf();
	}

	public final void removeSelf() {
		// Later sessions shift down one position, so wrappers already built for them hold stale
		// indexes and must be rebuilt.
		removeChild(getParent(), getElementName(), index);
	}

	public final void setExceptionHandlerClass(String exceptionHandlerClass) {
		updateChildTextNode(EXCEPTION_HANDLER_CLASS, exceptionHandlerClass);
	}

	public final void setLoggingType(LoggingType type) {
		// The old logging element is always cleared first, so at most one remains; a type that
		// buildLog cannot map leaves none.
		removeChild("logging");
		JDeveloperLog log = buildLog(type);
		if (log != null) {
			log.addSelf();
		}
	}

	public final void setName(String name) {
		updateChildTextNode(NAME, name);
	}

	public final void setProfiler(Profiler profiler) {
		if (profiler == Profiler.NONE)
			removeChild(PROFILER);
		else
			updateChildTextNode(PROFILER, profiler);
	}

	public final void setServerPlatform(ServerPlatformType serverPlatformType) {
		// The old element is removed first; null or NONE leaves no server-platform element, and
		// getServerPlatform then reads back NONE.
		removeChild("server-platform");
		JDeveloperServerPlatform serverPlatform = null;
		if (serverPlatformType == ServerPlatformType.CUSTOM) {
			serverPlatform = new JDeveloperCustomServerPlatform(this);
			serverPlatform.addSelf();
		}
		else if (serverPlatformType != null && serverPlatformType != ServerPlatformType.NONE) {
			serverPlatform = new JDeveloperServerPlatform(this, serverPlatformType);
			serverPlatform.addSelf();
		}
	}

	public final void setSessionCustomizerClass(String sessionCustomizerClass) {
		updateChildTextNode(SESSION_CUSTOMIZER_CLASS, sessionCustomizerClass);
	}

	abstract String type();

	private String type(SessionType type) {
		switch (type) {
			case BROKER:
				return "session-broker";
			case DATABASE:
				return "database-session";
			case SERVER:
				return "server-session";
			default:
				// Any other SessionType, such as UNKNOWN, maps to null, and updateType passes that
				// null straight to setAttributeNS.
				return null;
		}
	}

	public final void updateType(SessionType type) {
		setAttributeNS(TYPE, type(type));
	}
}
