package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * SessionsPluginConstants
 * 
 * Enumerate Session plugin properties.
 */
public interface SessionsPluginConstants
{
	/** plug-in id. */
	String PLUGIN_ID = "oracle.toplink.workbench.scplugin"; //$NON-NLS-1$

	/** default name of XML sessions document. */
	String UNTITLED_FILE_NAME = "sessions"; //$NON-NLS-1$

	/** wizard creation page session preference. */
	String NEW_NAME_SESSION_PREFERENCE = "new-name-session"; //$NON-NLS-1$

	/** wizard creation page sessions preference. */
	String NEW_NAME_SESSIONS_PREFERENCE = "new-name-sessions"; //$NON-NLS-1$

	/** default classpath page listing entry preference. */
	String DEFAULT_CLASSPATH_PREFERENCE = "default-classpath"; //$NON-NLS-1$

	/** default location page listing entry preference. */
	String LOCATION_PREFERENCE = "location"; //$NON-NLS-1$

}
