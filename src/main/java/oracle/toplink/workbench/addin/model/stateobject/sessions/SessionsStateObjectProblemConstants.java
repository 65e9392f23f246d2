package oracle.toplink.workbench.addin.model.stateobject.sessions;

/**
 * This interface contains constants used for the <code>Problems</code> framework
 * in the <code>sessions.xml</code> file creation wizard.
 *
 * @see SessionsStateObject
 */
public interface SessionsStateObjectProblemConstants {

	/** The location of the sessions file cannot be created. */
	String CANNOT_CREATE_SESSIONS_LOCATION = "1202"; 

	/** The user did not supply a name for the session. */ 
	String EMPTY_SESSION_NAME = "1203";

	/** The user did not supply a location path for <code>sessions.xml</code>. */ 
	String EMPTY_SESSIONS_LOCATION = "1204";

	/** The user did not supply a name for <code>sessions.xml</code>. */ 
	String EMPTY_SESSIONS_NAME = "1200";

	/** Invalid characters were included in the file's name. */
	String INVALID_SESSIONS_NAME = "1207";

	/**
	 * The user did not choose a <code>TopLinkMap</code> as an existing
	 * TopLink object.
	 */
	String NO_TOPLINK_MAP_SELECTED = "1205";

	/** A session already exists with the given name. */
	String SESSION_NAME_ALREADY_EXISTS = "1206";

	/** A <code>sessions.xml</code> file already exists with the given name. */ 
	String SESSIONS_LOCATION_EXISTS = "1201";
}
