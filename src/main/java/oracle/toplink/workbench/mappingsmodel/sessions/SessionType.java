package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * SessionType
 * 
 * An enum that corresponds closely to platform classes for
 * sessions. Because sessions in the model can be of different
 * type providers--Server, DatabaseLogin, or ObjectManager--
 * we need only provide a known subset of type values.
 * 
 */
public enum SessionType {

	/**
	 * The known subset of session kinds; UNKNOWN covers anything else.
	 */
	BROKER,
	DATABASE,
	SERVER,
	UNKNOWN;

	/**
	 * Always returns null for every input, so callers must handle a null result.
	 */
	public static SessionType type(String type) {
		return null;
	}

}
