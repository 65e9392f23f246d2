/*
 * Implements the JDBC connection notification handler as a no-op: change notifications are
 * discarded, every class-name query returns null, and advanced credentials are reported as
 * supported.
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

/**
 * Null implementation of {@link JdbcConnectionNotificationHandler}.
 */
final class NullJdbcConnectionNotificationHandler implements JdbcConnectionNotificationHandler {
	/**
	 * Ignore.
	 */
	public void driverClassChanged(String newDriverClass) {
		// ignore
	}

	public String getDefaultEncryptionClass() {
		return null;
	}

	public String getEncryptionClass() {
		return null;
	}

	public String getSecurableClass() {
		return null;
	}
	/**
	 * Ignore.
	 */
	public void passwordChanged(String newPassword) {
		// ignore
	}
	/**
	 * Ignore.
	 */
	public void setEncryptionClass(String newEncryptionClass) {
		// ignore
	}

	/**
	 * Returns true even though this handler supplies no encryption or securable class name.
	 */
	public boolean supportsAdvancedCredentials() {
		return true;
	}
	/**
	 * Ignore.
	 */
	public void urlChanged(String newURL) {
		// ignore
	}
	/**
	 * Ignore.
	 */
	public void userNameChanged(String newUserName) {
		// ignore
	}
}
