package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A JDBC connection requires a URL, driver, user name
 * and password. It provides the option of storing
 * the password and user name.
 * <p>
 * Internally, this keeps track of the URL, user name and
 * password. The other information - such as the driver class -
 * is supplied by implementing classes.
 * <p>
 * If a pre-defined connection is changed, then the connection
 * becomes a custom connection.
 */
abstract class AbstractJdbcConnectionInfo
	extends AbstractNodeModel
	implements JdbcConnectionInfo
{
	/** The name of the connection used to build this object. */
	private String connectionName;

	/**
	 * Whether this connection is not one of the pre-defined ones.
	 */
	private boolean customConnection;

	/** The password for creating connections. */
	private String password;

	/** Used for notifying other parts of the system about changes directly to a connection. */
	private JdbcConnectionNotificationHandler receiver = JdbcConnectionNotificationHandler.NULL_HANDLER;

	/**
	 * @see #getUrl()
	 * @see #setUrl(String)
	 * @see #updateUrl()
	 */
	private String url;

	/** The user name for creating connections. */
	private String userName;

	/**
	 * Name of the change event fired when an external login renames this connection.
	 */
	public static final String CONNECTION_NAME_PROPERTY = "connectionName";

	/**
	 * Creates a <code>JdbcConnection</code> based off the given one.
	 *
	 * @param original The existing <code>JdbcConnection</code> to use as the base for the new
	 * <code>JdbcConnection</code>
	 */
	AbstractJdbcConnectionInfo(AbstractJdbcConnectionInfo original) {
		// The copy keeps the original's parent. copy() then marks it custom and takes the URL,
		// password and user name, but not the connection name, so the copy's name is null.
		super(original.getParent());
		copy(original);
	}

	/**
	 * Creates a custom <code>JdbcConnection</code>.
	 *
	 * @param parent The <code>JdbcConnection</code> owning this object
	 */
	AbstractJdbcConnectionInfo(JdbcConnection parent) {
		super(parent);
		// Connections built without an external login have no preset to match, so they start out
		// custom and their name stays null.
		customConnection = true;
	}

	/**
	 * Creates a <code>JdbcConnection</code> holding onto the information supplied in the given
	 * <code>ExternalLogin</code>.
	 *
	 * @param parent The <code>JdbcConnection</code> owning this object
	 * @param login The external login holding onto the connection information
	 */
	AbstractJdbcConnectionInfo(JdbcConnection parent,
	                           ExternalLogin login) {

		super(parent);

		// Only this constructor sets a connection name, so only preset connections have one.
		this.connectionName = login.getName();
		this.updateInfo(login);
		// The URL must be built after updateInfo, because subclasses override updateInfo to set
		// the host, port and other fields that buildUrl reads.
		this.url = this.buildUrl();
	}

	/**
	 * Creates the URL based on the connection information and the URL syntax.
	 *
	 * @return The new URL
	 */
	abstract String buildUrl();

	/**
	 * A connection with a null name sorts after named ones. Two named connections fall through to
	 * the inherited comparison.
	 */
	public final int compareTo(Node node) {
		if (this.connectionName == null)  {
			return 1;
		}
		// The cast assumes every compared node is a connection info. Any other node type throws
		// ClassCastException.
		AbstractJdbcConnectionInfo info = (AbstractJdbcConnectionInfo) node;
		return (info.connectionName == null) ? -1 : super.compareTo(node);
	}

	/**
	 * The given JDBC connection was changed directly through the database palette. Calling this method
	 * will update properties and fire notifications.
	 *
	 * @param externalLogin The JDBC connection that changed some of its properties
	 */
	void connectionChanged(ExternalLogin externalLogin) {
		// Password
		String newPassword = externalLogin.getPassword();

		// Changes from the palette are applied in place and never morph a preset connection,
		// unlike setPassword. Each property fires an event only when its value actually differs.
		if (valuesAreDifferent(this.password, newPassword)) {
			String oldPassword = this.password;
			this.password = newPassword;
			firePropertyChanged(PASSWORD_PROPERTY, oldPassword, newPassword);
			this.receiver.passwordChanged(newPassword);
		}

		// User name
		String newUserName = externalLogin.getUserName();

		if (valuesAreDifferent(this.userName, newUserName)) {
			String oldUserName = this.userName;
			this.userName = newUserName;
			firePropertyChanged(USER_NAME_PROPERTY, oldUserName, newUserName);
			this.receiver.userNameChanged(newUserName);
		}

		// Connection name
		String newConnectionName = externalLogin.getName();

		// The connection name has no receiver callback, so only property listeners hear about a
		// rename.
		if (valuesAreDifferent(this.connectionName, newConnectionName)) {
			String oldConnectioName = this.connectionName;
			this.connectionName = newConnectionName;
			firePropertyChanged(CONNECTION_NAME_PROPERTY, oldConnectioName, newConnectionName);
		}
	}

	/**
	 * Copies the settings of the given JDBC connection over to this one and marks this connection
	 * as custom.
	 *
	 * @param original The JDBC connection used as the base for this instance
	 */
	void copy(AbstractJdbcConnectionInfo original) {
		// A copy is always custom, even when the original was a preset.
		this.customConnection = true;

		this.url         = original.url;
		this.password = original.password;
		this.userName  = original.userName;
	}

	/**
	 * Creates a new <code>JdbcConnection</code> which is a copy of <b>this</b> instance.
	 *
	 * @return A new <code>JdbcConnection</code>
	 */
	abstract AbstractJdbcConnectionInfo copy(JdbcConnection parent);

	public final String displayString() {
		return this.connectionName;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getConnectionName()  {
		return this.connectionName;
	}

	public final JdbcConnection getParent() {
		return (JdbcConnection) super.getParent();
	}

	public final String getPassword() {
		return this.password;
	}

	/**
	 * Returns the handler that receives notifications when a property is changing.
	 *
	 * @return The notification handler
	 */
	final JdbcConnectionNotificationHandler getReceiver() {
		return this.receiver;
	}

	public final String getUrl() {
		return this.url;
	}

	public final String getUserName()  {
		return this.userName;
	}

	public final boolean isCustom() {
		return this.customConnection;
	}

	boolean isEquivalentTo(AbstractJdbcConnectionInfo jdbcConnectionInfo) {
		return this.valuesAreEqual(this.connectionName, jdbcConnectionInfo.connectionName) &&
		       this.valuesAreEqual(this.password,    jdbcConnectionInfo.password) &&
		       this.valuesAreEqual(this.url,            jdbcConnectionInfo.url) &&
		       this.valuesAreEqual(this.userName,     jdbcConnectionInfo.userName);

	}

	public final boolean isPasswordSaved()  {
		return this.password != null;
	}

	public final boolean isUserNameSaved() {
		return this.userName != null;
	}

	/**
	 * Creates a new custom <code>JdbcConnection</code>, based off <b>this</b> instance using its settings,
	 * and notifies the parent that the connection was morphed.
	 *
	 * @return The new custom <code>JdbcConnection</code>
	 * @exception IllegalArgumentException This connection is already a custom one
	 */
	AbstractJdbcConnectionInfo morphConnectionToCustom() {
		// Only a preset connection may be morphed. Calling this on a custom one throws
		// IllegalArgumentException.
		Assert.isLegal(!isCustom(), "Already a custom connection, no need to morph again");
		// The copy is made first and then handed to the parent to swap in. This instance keeps its
		// old values and remains a preset.
		AbstractJdbcConnectionInfo customConnection = this.copy(getParent());
		getParent().jdbcConnectionMorphed(customConnection);
		return customConnection;
	}

	/**
	 * Sets who should be notified when values change within this object.
	 *
	 * @param receiver The receiver of any notifications
	 */
	final void setNotificationReceiver(JdbcConnectionNotificationHandler receiver) {
		Assert.isNotNull(receiver, "JdbcConnectionNotificationHandler cannot be null");
		this.receiver = receiver;
	}

	public final void setPassword(String password)  {

		// On a preset, the value goes to the new custom copy and this object stays unchanged.
		// Callers must fetch the current info from the parent afterwards.
		if (!isCustom()) {
			JdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setPassword(password);
		}
		else {
			updatePassword(password);
			this.receiver.passwordChanged(password);
		}
	}

	public final void setPasswordSaved(boolean passwordSaved) {
		// Saving with no value stores an empty string, and unsaving stores null. Both go through
		// setPassword, so a preset is morphed here as well.
		if ((passwordSaved) && (this.password == null))  {
			setPassword("");
		}
		else if (!passwordSaved && (this.password != null)) {
			setPassword(null);
		}
	}

	/**
	 * Sets the URL that is used to create connections and fires notifications.
	 *
	 * @param url The new URL
	 */
	void setUrl(String url) {
		// This does not morph a preset connection. It fires a change event and then notifies the
		// receiver.
		String oldUrl = this.url;
		this.url = url;
		firePropertyChanged(URL_PROPERTY, oldUrl, url);
		this.receiver.urlChanged(url);
	}

	/**
	 * Sets the URL without converting the connection to a custom one or firing notifications.
	 *
	 * @param url The new URL
	 */
	final void setUrlInternally(String url) {
		// No events are fired, so nothing outside this object learns about the new URL.
		this.url = url;
	}

	public final void setUserName(String userName)  {

		if (!isCustom())  {
			JdbcConnectionInfo customConnection = morphConnectionToCustom();
			customConnection.setUserName(userName);
		}
		else  {
			updateUserName(userName);
			this.receiver.userNameChanged(userName);
		}
	}

	/**
	 * This mirrors setPasswordSaved: "" marks the user name as saved and null marks it as not
	 * saved.
	 */
	public final void setUserNameSaved(boolean userNameSaved) {
		if (userNameSaved && this.userName == null) {
			setUserName("");
		}
		else if (!userNameSaved && this.userName != null) {
			setUserName(null);
		}
	}

	@Override
	public void toString(StringBuilder buffer) {
		buffer.append("URL=");
		buffer.append(getUrl());
		buffer.append(", Driver Class=");
		buffer.append(getDriverClass());
	}

	/**
	 * Sets all the contents in this object to match the given one.
	 *
	 * @param externalLogin The source for the new contents of this connection
	 */
	void updateInfo(ExternalLogin externalLogin) {
		// No events are fired here, because this runs during construction to load the login
		// values.
		this.userName = externalLogin.getUserName();
		this.password = externalLogin.getPassword();
	}

	/**
	 * Updates the current password to the given one without converting the connection to a custom one.
	 *
	 * @param password The new password
	 */
	final void updatePassword(String password) {
		String oldPassword = this.password;
		this.password = password;
		firePropertyChanged(PASSWORD_PROPERTY, oldPassword, password);
		// Both saved values are derived from the new password alone. For example, going from "" to
		// "x" fires false to true even though the password was already saved.
		firePropertyChanged(PASSWORD_SAVED_PROPERTY, (password == null), (password != null));
	}

	/**
	 * This needs to be called whenever a value has changed that requires the URL to be updated. This
	 * will build a new URL and fire a change event.
	 */
	final void updateUrl() {
		// Callers call this after changing any field that buildUrl reads, so the URL stays in step
		// with those fields.
		String oldUrl = this.url;
		this.url = buildUrl();
		firePropertyChanged(URL_PROPERTY, oldUrl, this.url);
		this.receiver.urlChanged(this.url);
	}

	/**
	 * Extracts specific information from the URL and sets it in this connection information.
	 *
	 * @param url The new URL
	 */
	void updateUrl(String url) {
		// Only the URL is stored here. Subclasses override this to parse their own fields out of
		// the URL.
		this.url = url;
	}

	/**
	 * Sets the user name without converting the connection to a custom one.
	 *
	 * @param userName The new user name
	 */
	final void updateUserName(String userName) {
		String oldUserName = this.userName;
		this.userName = userName;
		firePropertyChanged(USER_NAME_PROPERTY, oldUserName, userName);
		// As with updatePassword, the saved event's old value is derived from the new user name
		// only.
		firePropertyChanged(USER_NAME_SAVED_PROPERTY, (userName == null), (userName != null));
	}
}
