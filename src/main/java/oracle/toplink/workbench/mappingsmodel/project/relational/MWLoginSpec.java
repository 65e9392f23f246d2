/*
 * Holds the connection settings of a relational project as observable properties and turns them
 * into a runtime DatabaseLogin for either runtime. Both builders create an empty login and pass it
 * through the same configure step. Each setter fires a change event with the old and new value,
 * and the name is set only at construction.
 */
package oracle.toplink.workbench.mappingsmodel.project.relational;

import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.workbench.mappingsmodel.MWModel;

/**
 * The login a relational project's runtime uses: the connection's name, the
 * JDBC driver and URL, and the user.
 */
public final class MWLoginSpec extends MWModel {

	/**
	 * The name is fixed at construction, since there is no setter for it; toString prints it.
	 */
	private volatile String name;
		public static final String NAME_PROPERTY = "name";
	private volatile String driverClassName;
		public static final String DRIVER_CLASS_NAME_PROPERTY = "driverClassName";
	private volatile String url;
		public static final String URL_PROPERTY = "url";
	private volatile String userName;
		public static final String USER_NAME_PROPERTY = "userName";
	private volatile String password;
		public static final String PASSWORD_PROPERTY = "password";


	public MWLoginSpec(MWModel parent, String name) {
		super(parent);
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public String getDriverClassName() {
		return this.driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		Object old = this.driverClassName;
		this.driverClassName = driverClassName;
		this.firePropertyChanged(DRIVER_CLASS_NAME_PROPERTY, old, driverClassName);
	}

	public String getURL() {
		return this.url;
	}

	public void setURL(String url) {
		Object old = this.url;
		this.url = url;
		this.firePropertyChanged(URL_PROPERTY, old, url);
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		Object old = this.userName;
		this.userName = userName;
		this.firePropertyChanged(USER_NAME_PROPERTY, old, userName);
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		Object old = this.password;
		this.password = password;
		this.firePropertyChanged(PASSWORD_PROPERTY, old, password);
	}

	/**
	 * Build the TopLink runtime login of the spec.
	 */
	public DatabaseLogin buildTopLinkDeploymentRuntimeDatabaseLogin() {
		// Applies the same settings as the EclipseLink builder; only the class of the login
		// created differs.
		DatabaseLogin login = new DatabaseLogin();
		this.configure(login);
		return login;
	}

	/**
	 * Build the EclipseLink runtime login of the spec.
	 */
	public org.eclipse.persistence.sessions.DatabaseLogin buildEclipseLinkDeploymentRuntimeDatabaseLogin() {
		org.eclipse.persistence.sessions.DatabaseLogin login = new org.eclipse.persistence.sessions.DatabaseLogin();
		this.configure(login);
		return login;
	}

	/**
	 * Copies only the non-null settings, so an unset field leaves the login's own default in
	 * place; e.g. with only a URL set, just the connection string changes.
	 */
	private void configure(org.eclipse.persistence.sessions.DatabaseLogin login) {
		if (this.driverClassName != null) {
			login.setDriverClassName(this.driverClassName);
		}
		if (this.url != null) {
			login.setConnectionString(this.url);
		}
		if (this.userName != null) {
			login.setUserName(this.userName);
		}
		if (this.password != null) {
			login.setPassword(this.password);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		// Prints the name only, never the other settings.
		writer.append(this.name);
	}

}
