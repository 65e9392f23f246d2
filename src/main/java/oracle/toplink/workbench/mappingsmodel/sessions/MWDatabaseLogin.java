/*
 * Models the settings of a relational login: either a JDBC driver class and URL or a datasource
 * name, plus binding, batching, retry, ping and string options. It keeps them in step with an
 * ExternalDatabaseLogin and a JdbcConnection. Each setter stores a value and fires a property
 * change under one of the aspect-name constants. The inner persistence policy's refresh copies the
 * external form into the model through those setters, and update writes fields back, either all of
 * them or one named aspect. A JdbcConnection built in initialize(Node) reports driver, URL, user
 * name and password edits back through an anonymous handler. The platform class is translated
 * between TopLink and EclipseLink runtime class names through the database platform repository
 * when the deployment platform changes.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionNotificationHandler;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDatabaseLogin;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A database login specifies its database connection either by:<ul>
 * <li>JDBC driver class and JDBC URL
 * <li>datasource: a name used to look up a datasource
 * </ul>
 */

public final class MWDatabaseLogin
	extends MWLogin
{
	/**
	 * Built in initialize(Node) together with its notification handler. connectionAdded,
	 * connectionModified, connectionRemoved, setEncryptionClass and setTransactionType all
	 * dereference it, so they need that step to have run first.
	 */
	private JdbcConnection jdbcConnection;
	/**
	 * Connection URL for the JDBC transaction type. It is written by the handler's urlChanged and
	 * by refresh, and setTransactionType(DATA_SOURCE) sets it to null.
	 */
	private String connectionURL;
	private LookupType lookupType;
	/**
	 * Also the stored marker of the transaction type: refreshTransactionType picks DATA_SOURCE
	 * whenever the external datasource is non-null, even when it is an empty string.
	 */
	private String datasource;
	private String driverClass;
	/**
	 * The Boolean and Integer settings from here on are boxed, so null is a legal value that
	 * setters, refresh and update pass through unchanged. The getDefault methods read platform
	 * defaults separately and never read these fields.
	 */
	private Integer delayBetweenConnectionAttempts;
	private Integer queryRetryAttemptCount;
	private Boolean batchWriting;
	private Integer maxBatchWriting;
	private Boolean jdbcBatchWriting;
	private Boolean cacheAllStatements;
	private Boolean streamsForBinding;
	private Boolean useStringBinding;
	private Integer stringBindingSize;
	private Boolean forceFieldNamesToUpperCase;
	private Boolean trimStrings;
	private Boolean optimizeDataConversion;
	private Boolean byteArrayBinding;
	private Boolean bindAllParameters;
	private Boolean nativeSQL;
	private String pingSQL;
	private Boolean connectionHealthValidateOnError;
	/**
	 * Created in initialize(Node) and added both as a child node and as a persistence child, so
	 * tree traversals and persistence both reach it.
	 */
	private MWStructConverter structConverter;

	/** One of:<ul>
	 *     <li>TransactionType.JDBC
	 *     <li>TransactionType.DATA_SOURCE
	 * </ul> */
	private TransactionType transactionType;

	/**
	 * Aspect names for property-change events and for update(String). That method compares names
	 * with == rather than equals, so callers must pass these constants themselves; an equal string
	 * built separately falls through to the superclass.
	 */
	public static final String BATCH_WRITING_PROPERTY = "batchWriting";
	public static final String BIND_ALL_PARAMETERS_PROPERTY = "bindAllParameters";
	public static final String BYTE_ARRAY_BINDING_PROPERTY = "byteArrayBinding";
	public static final String CACHE_ALL_STATEMENTS_PROPERTY = "cacheAllStatements";
	public static final String CONNECTION_HEALTH_VALIDATE_ON_ERROR_PROPERTY = "connectionHealthValidateOnError";
	public static final String CONNECTION_URL_PROPERTY = "connectionURL";
	/**
	 * List aspect fired by platformClassChanged; unlike the others, no field or setter here uses
	 * it.
	 */
	public static final String DATABASE_PLATFORMS_LIST = "databasePlatforms";
	public static final String DATASOURCE_PROPERTY = "datasource";
	public static final String DELAY_BETWEEN_CONNECTION_ATTEMPTS_PROPERTY = "delayBetweenConnectionAttempts";
	public static final String DRIVER_CLASS_PROPERTY = "driverClass";
	public static final String FORCE_FIELD_NAMES_TO_UPPER_CASE_PROPERTY = "forceFieldNamesToUpperCase";
	public static final String JDBC_BATCH_WRITING_PROPERTY = "jdbcBatchWriting";
	public static final String LOOKUP_TYPE_PROPERTY = "lookupType";
	public static final String MAX_BATCH_WRITING_SIZE_PROPERTY = "maxBatchWriting";
	public static final String NATIVE_SQL_PROPERTY = "nativeSQL";
	public static final String OPTIMIZE_DATA_CONVERSION_PROPERTY = "optimizeDataConversion";
	public static final String PING_SQL_PROPERTY = "pingSQL";
	public static final String QUERY_RETRY_ATTEMPT_COUNT_PROPERTY = "queryRetryAttemptCount";
	public static final String STREAMS_FOR_BINDING_PROPERTY = "streamsForBinding";
	public static final String STRING_BINDING_SIZE_PROPERTY = "stringBindingSize";
	public static final String TRANSACTION_TYPE_PROPERTY = "transactionType";
	public static final String TRIM_STRINGS_PROPERTY = "trimStrings";
	public static final String USE_STRING_BINDING_PROPERTY = "useStringBinding";

	// ********** constructors/initialization **********

	MWDatabaseLogin(MWLoginHolder parent) {
		super(parent);
	}

	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Adds the struct converter after the children the superclass supplies.
		children.add(this.structConverter);
	}

	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		persistentChildren.add(this.structConverter);
	}

	/**
	 * Build a handler that forwards the JDBC connection's changes
	 * to this login.
	 */
	private JdbcConnectionNotificationHandler buildConnectionNotificationHandler() {
		// The handler carries changes from the connection to this login. Driver, URL, user name,
		// password and encryption class edits become calls to this login's setters, which fire
		// this login's own change events. The encryption getters let the connection read the
		// login's current values.
		return new JdbcConnectionNotificationHandler() {

			public void driverClassChanged(String driverClass) {
				MWDatabaseLogin.this.setDriverClass(driverClass);
			}

			public String getDefaultEncryptionClass() {
				return MWDatabaseLogin.this.getDefaultEncryptionClass();
			}

			public String getEncryptionClass() {
				return MWDatabaseLogin.this.getEncryptionClass();
			}

			public String getSecurableClass() {
				return MWDatabaseLogin.this.getSecurableClass();
			}

			public void passwordChanged(String password) {
				MWDatabaseLogin.this.setPassword(password);
			}

			public void setEncryptionClass(String encryptionClass) {
				MWDatabaseLogin.this.setEncryptionClass(encryptionClass);
			}

			public boolean supportsAdvancedCredentials() {
				// Answers true for every database login, unlike the other callbacks, which all
				// delegate to the login.
				return true;
			}

			public void urlChanged(String url) {
				MWDatabaseLogin.this.setConnectionURL(url);
			}

			public void userNameChanged(String userName) {
				MWDatabaseLogin.this.setUserName(userName);
			}
		};
	}

	/**
	 * The JdbcConnection is parented by this database login
	 * and reports its changes through the notification handler.
	 */
	private JdbcConnection buildJdbcConnection() {
		// Passes this login as the connection's parent, plus a fresh handler. The three boolean
		// flags are the same for every database login.
		return new JdbcConnection(this, this.buildConnectionNotificationHandler(), false, true, true);
	}

	protected DatabaseLoginPersistencePolicy buildPersistencePolicy() {
		return new DatabaseLoginPersistencePolicy();
	}

	protected MWValidator<MWDatabaseLogin> buildValidator() {
		return MWDatabaseLoginValidator.instance();
	}

	public void connectionAdded(String connectionName) {
		// These three callbacks forward unchanged to the JDBC connection, so a named connection
		// that is added, renamed or removed elsewhere is reflected there.
		this.jdbcConnection.connectionAdded(connectionName);
	}

	public void connectionModified(String oldConnectionName, String newConnectionName) {
		this.jdbcConnection.connectionModified(oldConnectionName, newConnectionName);
	}

	public void connectionRemoved(String connectionName) {
		this.jdbcConnection.connectionRemoved(connectionName);
	}

	void deploymentPlatformChanged(DeploymentPlatform deploymentPlatform) {
		// The superclass handles the change first. updatePlatformClass then rewrites the platform
		// class name, taking its direction from the argument rather than from the stored
		// deployment platform.
		super.deploymentPlatformChanged(deploymentPlatform);
		this.updatePlatformClass(deploymentPlatform);
	}

	/**
	 * Return the database login's external form
	 */
	protected ExternalDatabaseLogin externalForm() {
		// Narrows the superclass external form; it throws ClassCastException if that form is not
		// an ExternalDatabaseLogin.
		return (ExternalDatabaseLogin) super.externalForm();
	}



	public String getConnectionURL() {
		return this.connectionURL;
	}

	/**
	 * Return the database platform to be used with this login.
	 * Return null if no platform class is set or it is not
	 * recognized as either an EclipseLink or a TopLink platform.
	 */
	public DatabasePlatform getDatabasePlatform() {
		// Tries the EclipseLink runtime class names first and then the TopLink ones, and any
		// exception from a lookup counts as not found. For example, a TopLink class name fails the
		// first lookup and is found by the second, and that platform is returned.
		String platformClass = this.getPlatformClassName();
		if(platformClass == null) {
			return null;
		}
		else {
			try {
				return this.getDatabasePlatformRepository().platformForEclipseLinkRuntimePlatformClassNamed(platformClass);
			}
			catch(Exception e) {
				// ignore and try the TopLink platforms
			}
			try {
				return this.getDatabasePlatformRepository().platformForTopLinkRuntimePlatformClassNamed(platformClass);
			}
			catch(Exception e) {
				return null;
			}
		}
	}

	public String getDatasource() {
		return this.datasource;
	}

	/**
	 * The four default getters ask the deployment platform helper. A default therefore follows the
	 * current deployment platform and does not depend on the value stored in the matching field.
	 */
	public Integer getDefaultDelayBetweenConnectionAttemptsCount() {
		return this.getDeploymentPlatformModelHelper().databaseLoginDelayBetweenConnectionAttemptsCount();
	}

	public Integer getDefaultMaxBatchWriting() {
		return this.getDeploymentPlatformModelHelper().databaseLoginMaxBatchWriting();
	}

	public Integer getDefaultQueryRetryAttemptsCount() {
		return this.getDeploymentPlatformModelHelper().databaseLoginQueryRetryAttemptsCount();
	}

	public Integer getDefaultStringBindingSize() {
		return this.getDeploymentPlatformModelHelper().databaseLoginStringBindingSize();
	}

	public Integer getDelayBetweenConnectionAttempts() {
		return this.delayBetweenConnectionAttempts;
	}

	public String getDriverClass() {
		return this.driverClass;
	}

	public JdbcConnection getJdbcConnection() {
		return this.jdbcConnection;
	}

	public LookupType getLookupType() {
		return this.lookupType;
	}

	public Integer getMaxBatchWriting() {
		return this.maxBatchWriting;
	}

	public String getPingSQL() {
		return this.pingSQL;
	}

	/**
	 * Dynamic switching depending on the deployment platform
	 */
	public String getPlatformTypeName() {
		// Answers the helper's database platform class for the deployment platform, not the
		// platform class name stored on this login.
		return this.getDeploymentPlatformModelHelper().databasePlatformClass();
	}

	public Integer getQueryRetryAttemptCount() {
		return this.queryRetryAttemptCount;
	}

	public Integer getStringBindingSize() {
		return this.stringBindingSize;
	}

	public MWStructConverter getStructConverter() {
		return this.structConverter;
	}

	public TransactionType getTransactionType() {
		return this.transactionType;
	}

	public LoginType getType() {
		// Every database login reports RELATIONAL.
		return LoginType.RELATIONAL;
	}

	protected void initialize() {
		super.initialize();
		// A new login starts with the JDBC transaction type. lookupType and datasource keep their
		// null defaults until something sets them.
		this.transactionType = TransactionType.JDBC;
	}

	protected void initialize(Node parent) {
		super.initialize(parent);
		// Runs after the superclass set-up with the parent. The JDBC connection is built next and
		// then asked to adapt its connection descriptors, which needs the connection to exist.
		this.structConverter = new MWStructConverter(this);
		this.jdbcConnection = this.buildJdbcConnection();
		this.jdbcConnection.adaptConnectionDescriptors();
	}

	public Boolean isConnectionHealthValidatedOnError() {
		return this.connectionHealthValidateOnError;
	}

	/**
	 * Return whether the database login's platform class is recognized
	 * as neither a TopLink nor an EclipseLink platform
	 */
	public boolean isUnknownDeploymentPlatform() {
		// Passes the stored platform class name; a null or empty name counts as known.
		return this.isUnknownDeploymentPlatform(this.getPlatformClassName());
	}

	public boolean isUnknownDeploymentPlatform(String platformClass) {
		// Only a non-empty name can be unknown, and it must fail both the TopLink and the
		// EclipseLink lookups. A name found by either lookup, or a null or empty name, gives
		// false.
		if( ! StringTools.stringIsEmpty(platformClass)) {
			try {
				this.getDatabasePlatformRepository().platformForTopLinkRuntimePlatformClassNamed(platformClass);
			}
			catch(Exception firstException) {
				try {
					this.getDatabasePlatformRepository().platformForEclipseLinkRuntimePlatformClassNamed(platformClass);
				}
				catch(Exception secondException) {				
					return true;		// the platform class is unknown
				}
			}
		}
		return false;
	}

	/**
	 * Return whether the database login's deployment platform is recognized but not valid for the current deployment platform.
	 * For example, it might return true when it finds an EclipseLink deployment
	 * platform when the Workbench is in TopLink mode.
	 */
	public boolean isWrongDeploymentPlatform() {
		return this.isWrongDeploymentPlatform(this.getPlatformClassName());
	}

	/**
	 * Return whether the database platform is recognized but not valid for the current deployment platform.
	 * For example, it might return true when it finds an EclipseLink deployment
	 * platform when the Workbench is in TopLink mode.
	 */
	public boolean isWrongDeploymentPlatform(DatabasePlatform databasePlatform) {
		// Looks up the stored platform class among the other product's runtime classes: TopLink
		// names in EclipseLink mode, EclipseLink names otherwise. Returns true only when that
		// lookup succeeds and yields the very instance passed in; a lookup that throws gives
		// false.
		if(this.getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
			try {
				DatabasePlatform dp = this.getDatabasePlatformRepository().platformForTopLinkRuntimePlatformClassNamed(this.getPlatformClassName());
				return dp == databasePlatform;
			}
			catch(Exception ex) {
				return false;
			}
		}
		else {	// TopLink mode
			try {
				DatabasePlatform dp = this.getDatabasePlatformRepository().platformForEclipseLinkRuntimePlatformClassNamed(this.getPlatformClassName());
				return dp == databasePlatform;
			}
			catch(Exception ex) {
				return false;
			}
		}
	}

	/**
	 * Return whether the specified platform class name is recognized but
	 * not valid for the current deployment platform.
	 * For example, it might return true when it finds an EclipseLink deployment
	 * platform when the Workbench is in TopLink mode.
	 * 
	 * A platform class name that is not recognized at all will return false.
	 */
	private boolean isWrongDeploymentPlatform(String platformClass) {
		// EclipseLink mode tries only a TopLink lookup, and any other mode tries only an
		// EclipseLink lookup; success means the name belongs to the other product. The early
		// return keeps EclipseLink mode from reaching the second lookup. A lookup that throws
		// leads to false.
		if( ! StringTools.stringIsEmpty(platformClass)) {
			try {
				if(this.getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
					this.getDatabasePlatformRepository().platformForTopLinkRuntimePlatformClassNamed(platformClass);
					return true;
				}
				this.getDatabasePlatformRepository().platformForEclipseLinkRuntimePlatformClassNamed(platformClass);
				return true;
			}
			catch(Exception ex) {
				// return false below
			}
		}
		return false;		// the platform class is not set or it is correctly of the selected type
	}

	public boolean parentIsSession() {
		return this.getParent().isSession();
	}

	void platformClassChanged(String oldPlatformClassName, String newPlatformClassName) {
		super.platformClassChanged(oldPlatformClassName, newPlatformClassName);
		// Fires the platforms list change when either the old or the new name belongs to the other
		// product, so listeners rebuild that list whenever a wrong-type class enters or leaves the
		// login. A change between two classes of the right type fires nothing extra here.
		if(this.isWrongDeploymentPlatform(oldPlatformClassName) || this.isWrongDeploymentPlatform(newPlatformClassName)) {
			this.fireListChanged(DATABASE_PLATFORMS_LIST);
		}
	}

	public void setBatchWriting(Boolean batchWriting) {
		// Each setter reads the old value, stores the new one and fires a change under its aspect
		// constant. The persistence refresh calls these same setters, so loading a login fires the
		// same events as an edit.
		Boolean old = this.batchWriting;
		this.batchWriting = batchWriting;
		this.firePropertyChanged(BATCH_WRITING_PROPERTY, old, batchWriting);
	}

	public void setBindAllParameters(Boolean bindAllParameters) {
		Boolean old = this.bindAllParameters;
		this.bindAllParameters = bindAllParameters;
		this.firePropertyChanged(BIND_ALL_PARAMETERS_PROPERTY, old, bindAllParameters);
	}

	public void setByteArrayBinding(Boolean byteArrayBinding) {
		Boolean old = this.byteArrayBinding;
		this.byteArrayBinding = byteArrayBinding;
		this.firePropertyChanged(BYTE_ARRAY_BINDING_PROPERTY, old, byteArrayBinding);
	}

	public void setCacheAllStatements(Boolean cacheAllStatements) {
		Boolean old = this.cacheAllStatements;
		this.cacheAllStatements = cacheAllStatements;
		this.firePropertyChanged(CACHE_ALL_STATEMENTS_PROPERTY, old, cacheAllStatements);
	}

	public void setConnectionHealthValidatedOnError(Boolean connectionHealthValidateOnError) {
		Boolean old = this.connectionHealthValidateOnError;
		this.connectionHealthValidateOnError = connectionHealthValidateOnError;
		this.firePropertyChanged(CONNECTION_HEALTH_VALIDATE_ON_ERROR_PROPERTY, old, connectionHealthValidateOnError);
	}

	/**
	 * Also reached from the JDBC connection through the handler's urlChanged, and from
	 * setTransactionType(DATA_SOURCE) with null.
	 */
	public void setConnectionURL(String connectionURL) {
		String old = this.connectionURL;
		this.connectionURL = connectionURL;
		this.firePropertyChanged(CONNECTION_URL_PROPERTY, old, connectionURL);
	}

	/**
	 * Set the platform class to the database platform's runtime class
	 * matching the current deployment platform
	 */
	public void setDatabasePlatform(DatabasePlatform databasePlatform) {
		// Stores the runtime class name that matches the current deployment platform: the
		// EclipseLink name in EclipseLink mode, the TopLink name in any other mode. A null
		// platform clears the platform class.
		if(databasePlatform != null) {
			if(this.getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
				this.setPlatformClass(databasePlatform.getEclipseLinkRuntimePlatformClassName());
			}
			else {
				this.setPlatformClass(databasePlatform.getTopLinkRuntimePlatformClassName());
			}
		}
		else {
			this.setPlatformClass(null);
		}
	}

	public void setDatasource(String datasource) {
		String old = this.datasource;
		this.datasource = datasource;
		this.firePropertyChanged(DATASOURCE_PROPERTY, old, datasource);
	}

	public void setDelayBetweenConnectionAttempts(Integer delayBetweenConnectionAttempts) {
		Integer old = this.delayBetweenConnectionAttempts;
		this.delayBetweenConnectionAttempts = delayBetweenConnectionAttempts;
		this.firePropertyChanged(DELAY_BETWEEN_CONNECTION_ATTEMPTS_PROPERTY, old, delayBetweenConnectionAttempts);
	}

	/**
	 * Also reached through the handler's driverClassChanged, and set to null by
	 * setTransactionType(DATA_SOURCE).
	 */
	public void setDriverClass(String driverClass) {
		String old = this.driverClass;
		this.driverClass = driverClass;
		this.firePropertyChanged(DRIVER_CLASS_PROPERTY, old, driverClass);
	}

	public void setEncryptionClass(String encryptionClass) {
		// The old value is read before the superclass stores the new one. The connection is told
		// only when the values differ, so setting the current value again makes no call on it.
		String oldEncryptionClass = this.getEncryptionClass();
		super.setEncryptionClass(encryptionClass);
		if (this.valuesAreDifferent(oldEncryptionClass, encryptionClass)) {
			this.jdbcConnection.setEncryptionClass(encryptionClass);
		}
	}

	public void setForceFieldNamesToUpperCase(Boolean forceFieldNamesToUpperCase) {
		Boolean old = this.forceFieldNamesToUpperCase;
		this.forceFieldNamesToUpperCase = forceFieldNamesToUpperCase;
		this.firePropertyChanged(FORCE_FIELD_NAMES_TO_UPPER_CASE_PROPERTY, old, forceFieldNamesToUpperCase);
	}

	public void setJDBCBatchWriting(Boolean jdbcBatchWriting) {
		Boolean old = this.jdbcBatchWriting;
		this.jdbcBatchWriting = jdbcBatchWriting;
		this.firePropertyChanged(JDBC_BATCH_WRITING_PROPERTY, old, jdbcBatchWriting);
	}

	/**
	 * setTransactionType resets this to DEFAULT on every call, so a lookup type chosen before a
	 * transaction type change does not survive it.
	 */
	public void setLookupType(LookupType lookupType) {
		LookupType old = this.lookupType;
		this.lookupType = lookupType;
		this.firePropertyChanged(LOOKUP_TYPE_PROPERTY, old, lookupType);
	}

	public void setMaxBatchWriting(Integer maxBatchWriting) {
		Integer old = this.maxBatchWriting;
		this.maxBatchWriting = maxBatchWriting;
		this.firePropertyChanged(MAX_BATCH_WRITING_SIZE_PROPERTY, old, maxBatchWriting);
	}

	public void setNativeSQL(Boolean nativeSQL) {
		Boolean old = this.nativeSQL;
		this.nativeSQL = nativeSQL;
		this.firePropertyChanged(NATIVE_SQL_PROPERTY, old, nativeSQL);
	}

	public void setOptimizeDataConversion(Boolean optimizeDataConversion) {
		Boolean old = this.optimizeDataConversion;
		this.optimizeDataConversion = optimizeDataConversion;
		this.firePropertyChanged(OPTIMIZE_DATA_CONVERSION_PROPERTY, old, optimizeDataConversion);
	}

	public void setPingSQL(String pingSQL) {
		String old = this.pingSQL;
		this.pingSQL = pingSQL;
		this.firePropertyChanged(PING_SQL_PROPERTY, old, pingSQL);
	}

	public void setQueryRetryAttemptCount(Integer queryRetryAttemptCount) {
		Integer old = this.queryRetryAttemptCount;
		this.queryRetryAttemptCount = queryRetryAttemptCount;
		this.firePropertyChanged(QUERY_RETRY_ATTEMPT_COUNT_PROPERTY, old, queryRetryAttemptCount);
	}

	public void setStreamsForBinding(Boolean streamsForBinding) {
		Boolean old = this.streamsForBinding;
		this.streamsForBinding = streamsForBinding;
		this.firePropertyChanged(STREAMS_FOR_BINDING_PROPERTY, old, streamsForBinding);
	}

	public void setStringBindingSize(Integer stringBindingSize) {
		Integer old = this.stringBindingSize;
		this.stringBindingSize = stringBindingSize;
		this.firePropertyChanged(STRING_BINDING_SIZE_PROPERTY, old, stringBindingSize);
	}

	/**
	 * Set the transaction type and clear the connection settings
	 * of the other type. Switching to a different type also
	 * clears the user name and password.
	 */
	public void setTransactionType(TransactionType transactionType) {
		// The type must not be null, since the switch dereferences it. The new type is stored and
		// announced first, then the other type's connection fields are reset. For example, JDBC to
		// DATA_SOURCE nulls the driver class, URL and connection info, and sets an empty
		// datasource and the DEFAULT lookup type.
		TransactionType old = this.transactionType;
		this.setTransactionTypeInternally(transactionType);

		switch (transactionType) {
			case DATA_SOURCE:
				// null out the JDBC connection
				this.setDriverClass(null);
				this.setConnectionURL(null);
				// The cast selects the setConnectionInfo overload that takes a JdbcConnectionInfo
				// for the null argument.
				this.getJdbcConnection().setConnectionInfo((JdbcConnectionInfo) null);
				// a non-null datasource marks the login as using a data source
				this.setDatasource("");

				this.setLookupType(LookupType.DEFAULT);
				break;
			case JDBC:
				// null out the datasource connection
				this.setDatasource(null);

				// Both branches reset the lookup type to DEFAULT, even when the transaction type
				// did not change.
				this.setLookupType(LookupType.DEFAULT);
				break;
		}
		
		// Credentials are cleared only on a real change, compared by identity, which is exact for
		// enum constants. JDBC to DATA_SOURCE clears the user name, password and both saved flags.
		// Setting JDBC again keeps them, but the switch above still nulls the datasource.
		if( old != transactionType) {
			this.setUserName(null);
			this.setPassword(null);
			this.setPasswordSaved(false);
			this.setUserNameSaved(false);
		}
	}

	private void setTransactionTypeInternally(TransactionType transactionType) {
		// Stores and announces the type without touching connection fields or credentials.
		// refreshTransactionType relies on this, so loading a login keeps the values just read
		// from the external form.
		TransactionType old = this.transactionType;
		this.transactionType = transactionType;
		this.firePropertyChanged(TRANSACTION_TYPE_PROPERTY, old, transactionType);
	}

	public void setTrimStrings(Boolean trimStrings) {
		Boolean old = this.trimStrings;
		this.trimStrings = trimStrings;
		this.firePropertyChanged(TRIM_STRINGS_PROPERTY, old, trimStrings);
	}

	public void setUseStringBinding(Boolean useStringBinding) {
		Boolean old = this.useStringBinding;
		this.useStringBinding = useStringBinding;
		this.firePropertyChanged(USE_STRING_BINDING_PROPERTY, old, useStringBinding);
	}

	public Boolean shouldForceFieldNamesToUpperCase() {
		return this.forceFieldNamesToUpperCase;
	}

	public Boolean shouldOptimizeDataConversion() {
		return this.optimizeDataConversion;
	}

	public Boolean shouldTrimStrings() {
		return this.trimStrings;
	}

	/**
	 * Reset the database platform to the repository's default platform.
	 */
	void updateLoginProperties() {
		super.updateLoginProperties();
		// setDatabasePlatform turns the repository's default platform into a class name, so the
		// name stored depends on the deployment platform in effect at this moment.
		this.setDatabasePlatform(this.getDatabasePlatformRepository().getDefaultPlatform());
	}

	/**
	 * Switch the platform class to the matching class of the
	 * new deployment platform, if it is recognized.
	 */
	private void updatePlatformClass(DeploymentPlatform deploymentPlatform) {
		// A null name is left alone. Moving to EclipseLink treats the stored name as a TopLink
		// runtime class and replaces it with that platform's EclipseLink class; any other target
		// does the reverse. If the lookup throws IllegalArgumentException, the name is kept. Only
		// that exception type is caught here, unlike the catch-all lookups above, so any other
		// exception propagates.
		String platformClass = this.getPlatformClassName();
		if(platformClass != null) {
			try {
				if(deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
					DatabasePlatform dp = this.getDatabasePlatformRepository().platformForTopLinkRuntimePlatformClassNamed(platformClass);
					platformClass = dp.getEclipseLinkRuntimePlatformClassName();
				}
				else {
					DatabasePlatform dp = this.getDatabasePlatformRepository().platformForEclipseLinkRuntimePlatformClassNamed(platformClass);
					platformClass = dp.getTopLinkRuntimePlatformClassName();
				}
				this.setPlatformClass(platformClass);
			}
			catch(IllegalArgumentException ex) {
				// do nothing
			}
		}
	}

	public Boolean usesBatchWriting() {
		// These getters return the stored Boolean, which may be null, so a caller that unboxes it
		// must check for null first.
		return this.batchWriting;
	}

	public Boolean usesBindAllParameters() {
		return this.bindAllParameters;
	}

	public Boolean usesByteArrayBinding() {
		return this.byteArrayBinding;
	}

	public Boolean usesCacheAllStatements() {
		return this.cacheAllStatements;
	}

	public Boolean usesJDBCBatchWriting() {
		return this.jdbcBatchWriting;
	}

	public Boolean usesNativeSQL() {
		return this.nativeSQL;
	}

	public Boolean usesStreamsForBinding() {
		return this.streamsForBinding;
	}

	public Boolean usesStringBinding() {
		return this.useStringBinding;
	}

	// ********** persistence **********

	private class DatabaseLoginPersistencePolicy
		extends LoginPersistencePolicy
	{
		/**
		 * Copies every setting from the external form into the model through the public setters,
		 * so each copy fires a change event.
		 */
		public void refresh() {
			super.refresh();
			ExternalDatabaseLogin edl = MWDatabaseLogin.this.externalForm();
			this.refreshBatchWriting(edl);
			this.refreshBindAllParameters(edl);
			this.refreshByteArrayBinding(edl);
			this.refreshCacheAllStatements(edl);
			this.refreshConnectionHealthValidatedOnError(edl);
			this.refreshConnectionURL(edl);
			this.refreshDatasource(edl);
			this.refreshDelayBetweenConnectionAttempts(edl);
			this.refreshDriverClass(edl);
			this.refreshForceFieldNamesToUpperCase(edl);
			this.refreshJDBCBatchWriting(edl);
			this.refreshLookupType(edl);
			this.refreshMaxBatchWriting(edl);
			this.refreshNativeSQL(edl);
			this.refreshOptimizeDataConversion(edl);
			this.refreshPingSQL(edl);
			this.refreshQueryRetryAttemptCount(edl);
			this.refreshStreamsForBinding(edl);
			this.refreshStringBindingSize(edl);
			// Refreshed after the datasource and, like it, read from the external datasource
			// value.
			this.refreshTransactionType(edl);
			this.refreshTrimStrings(edl);
			this.refreshUseStringBinding(edl);
			// Runs last because it rebuilds the connection info from the URL and driver class set
			// above, together with the login's current user name and password.
			this.refreshJdbcConnection();
		}
		private void refreshBatchWriting(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setBatchWriting(edl.usesBatchWriting());
		}
		private void refreshBindAllParameters(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setBindAllParameters(edl.usesBindAllParameters());
		}
		private void refreshByteArrayBinding(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setByteArrayBinding(edl.usesByteArrayBinding());
		}
		private void refreshCacheAllStatements(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setCacheAllStatements(edl.usesCacheAllStatements());
		}
		private void refreshConnectionHealthValidatedOnError(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setConnectionHealthValidatedOnError(edl.isConnectionHealthValidatedOnError());
		}
		private void refreshConnectionURL(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setConnectionURL(edl.getConnectionURL());
		}
		private void refreshDatasource(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setDatasource(edl.getDatasource());
		}
		private void refreshDelayBetweenConnectionAttempts(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setDelayBetweenConnectionAttempts(edl.getDelayBetweenConnectionAttempts());
		}
		private void refreshDriverClass(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setDriverClass(edl.getDriverClass());
		}
		private void refreshForceFieldNamesToUpperCase(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setForceFieldNamesToUpperCase(edl.shouldForceFieldNamesToUpperCase());
		}
		private void refreshJDBCBatchWriting(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setJDBCBatchWriting(edl.usesJDBCBatchWriting());
		}
		private void refreshJdbcConnection() {
			// The connection adapts the four login values into a JdbcConnectionInfo, which then
			// replaces its current info. This pushes data from the model to the connection, the
			// reverse of the notification handler's direction.
			JdbcConnectionInfo cinfo = MWDatabaseLogin.this.jdbcConnection.adaptConnectionInfo(MWDatabaseLogin.this.connectionURL, MWDatabaseLogin.this.driverClass, MWDatabaseLogin.this.getUserName(), MWDatabaseLogin.this.getPassword());
			MWDatabaseLogin.this.jdbcConnection.setConnectionInfo(cinfo);
		}
		private void refreshLookupType(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setLookupType(edl.getLookupType());
		}
		private void refreshMaxBatchWriting(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setMaxBatchWriting(edl.getMaxBatchWriting());
		}
		private void refreshNativeSQL(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setNativeSQL(edl.usesNativeSQL());
		}
		private void refreshOptimizeDataConversion(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setOptimizeDataConversion(edl.shouldOptimizeDataConversion());
		}
		private void refreshPingSQL(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setPingSQL(edl.getPingSQL());
		}
		private void refreshQueryRetryAttemptCount(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setQueryRetryAttemptCount(edl.getQueryRetryAttemptCount());
		}
		private void refreshStreamsForBinding(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setStreamsForBinding(edl.usesStreamsForBinding());
		}
		private void refreshStringBindingSize(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setStringBindingSize(edl.getStringBindingSize());
		}
		private void refreshTransactionType(ExternalDatabaseLogin edl) {
			// Uses setTransactionTypeInternally rather than setTransactionType, so loading neither
			// nulls the connection settings nor clears the credentials just read. For example, an
			// empty-string external datasource gives DATA_SOURCE, and a null one gives JDBC.
			String datasource = edl.getDatasource();
			if(datasource != null) {
				MWDatabaseLogin.this.setTransactionTypeInternally(TransactionType.DATA_SOURCE);
			} else {
				MWDatabaseLogin.this.setTransactionTypeInternally(TransactionType.JDBC);
			}
		}
		private void refreshTrimStrings(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setTrimStrings(edl.shouldTrimStrings());
		}
		private void refreshUseStringBinding(ExternalDatabaseLogin edl) {
			MWDatabaseLogin.this.setUseStringBinding(edl.usesStringBinding());
		}

		// ********** update **********

		public void update() {
			// Writes every field back to the external form. The transaction type and the JDBC
			// connection are not written, because refresh derives the type from whether the
			// datasource is null.
			super.update();
			ExternalDatabaseLogin edl = MWDatabaseLogin.this.externalForm();
			this.updateBatchWriting(edl);
			this.updateBindAllParameters(edl);
			this.updateByteArrayBinding(edl);
			this.updateCacheAllStatements(edl);
			this.updateConnectionHealthValidatedOnError(edl);
			this.updateConnectionURL(edl);
			this.updateDatasource(edl);
			this.updateDelayBetweenConnectionAttempts(edl);
			this.updateDriverClass(edl);
			this.updateForceFieldNamesToUpperCase(edl);
			this.updateJDBCBatchWriting(edl);
			this.updateLookupType(edl);
			this.updateMaxBatchWriting(edl);
			this.updateNativeSQL(edl);
			this.updateOptimizeDataConversion(edl);
			this.updatePingSQL(edl);
			this.updateQueryRetryAttemptCount(edl);
			this.updateStreamsForBinding(edl);
			this.updateStringBindingSize(edl);
			this.updateTrimStrings(edl);
			this.updateUseStringBinding(edl);
		}
		public void update(String aspectName) {
			// Routes one changed aspect to its single update method, so only that value is
			// written. Any other aspect name, including TRANSACTION_TYPE_PROPERTY, goes to the
			// superclass.
			if (aspectName == BATCH_WRITING_PROPERTY) {
				this.updateBatchWriting(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == BIND_ALL_PARAMETERS_PROPERTY) {
				this.updateBindAllParameters(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == BYTE_ARRAY_BINDING_PROPERTY) {
				this.updateByteArrayBinding(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == CACHE_ALL_STATEMENTS_PROPERTY) {
				this.updateCacheAllStatements(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == CONNECTION_HEALTH_VALIDATE_ON_ERROR_PROPERTY) {
				this.updateConnectionHealthValidatedOnError(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == CONNECTION_URL_PROPERTY) {
				this.updateConnectionURL(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == DATASOURCE_PROPERTY) {
				this.updateDatasource(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == DELAY_BETWEEN_CONNECTION_ATTEMPTS_PROPERTY) {
				this.updateDelayBetweenConnectionAttempts(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == DRIVER_CLASS_PROPERTY) {
				this.updateDriverClass(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == FORCE_FIELD_NAMES_TO_UPPER_CASE_PROPERTY) {
				this.updateForceFieldNamesToUpperCase(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == JDBC_BATCH_WRITING_PROPERTY) {
				this.updateJDBCBatchWriting(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == LOOKUP_TYPE_PROPERTY) {
				this.updateLookupType(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == MAX_BATCH_WRITING_SIZE_PROPERTY) {
				this.updateMaxBatchWriting(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == NATIVE_SQL_PROPERTY) {
				this.updateNativeSQL(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == OPTIMIZE_DATA_CONVERSION_PROPERTY) {
				this.updateOptimizeDataConversion(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == PING_SQL_PROPERTY) {
				this.updatePingSQL(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == QUERY_RETRY_ATTEMPT_COUNT_PROPERTY) {
				this.updateQueryRetryAttemptCount(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == STREAMS_FOR_BINDING_PROPERTY) {
				this.updateStreamsForBinding(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == STRING_BINDING_SIZE_PROPERTY) {
				this.updateStringBindingSize(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == TRIM_STRINGS_PROPERTY) {
				this.updateTrimStrings(MWDatabaseLogin.this.externalForm());
			} else if (aspectName == USE_STRING_BINDING_PROPERTY) {
				this.updateUseStringBinding(MWDatabaseLogin.this.externalForm());
			} else {
				super.update(aspectName);
			}
		}
		private void updateBatchWriting(ExternalDatabaseLogin edl) {
			// The update methods copy the fields directly rather than through the getters, so a
			// null setting is written to the external form as null.
			edl.setUseBatchWriting(MWDatabaseLogin.this.batchWriting);
		}
		private void updateBindAllParameters(ExternalDatabaseLogin edl) {
			edl.setBindAllParameters(MWDatabaseLogin.this.bindAllParameters);
		}
		private void updateByteArrayBinding(ExternalDatabaseLogin edl) {
			edl.setByteArrayBinding(MWDatabaseLogin.this.byteArrayBinding);
		}
		private void updateCacheAllStatements(ExternalDatabaseLogin edl) {
			edl.setCacheAllStatements(MWDatabaseLogin.this.cacheAllStatements);
		}
		private void updateConnectionHealthValidatedOnError(ExternalDatabaseLogin edl) {
			edl.setConnectionHealthValidatedOnError(MWDatabaseLogin.this.connectionHealthValidateOnError);
		}
		private void updateConnectionURL(ExternalDatabaseLogin edl) {
			edl.setConnectionURL(MWDatabaseLogin.this.connectionURL);
		}
		private void updateDatasource(ExternalDatabaseLogin edl) {
			edl.setDatasource(MWDatabaseLogin.this.datasource);
		}
		private void updateDelayBetweenConnectionAttempts(ExternalDatabaseLogin edl) {
			edl.setDelayBetweenConnectionAttempts(MWDatabaseLogin.this.delayBetweenConnectionAttempts);
		}
		private void updateDriverClass(ExternalDatabaseLogin edl) {
			edl.setDriverClass(MWDatabaseLogin.this.driverClass);
		}
		private void updateForceFieldNamesToUpperCase(ExternalDatabaseLogin edl) {
			edl.setForceFieldNamesToUpperCase(MWDatabaseLogin.this.forceFieldNamesToUpperCase);
		}
		private void updateJDBCBatchWriting(ExternalDatabaseLogin edl) {
			edl.setUseJDBCBatchWriting(MWDatabaseLogin.this.jdbcBatchWriting);
		}
		private void updateLookupType(ExternalDatabaseLogin edl) {
			edl.setLookupType(MWDatabaseLogin.this.lookupType);
		}
		private void updateMaxBatchWriting(ExternalDatabaseLogin edl) {
			edl.setMaxBatchWriting(MWDatabaseLogin.this.maxBatchWriting);
		}
		private void updateNativeSQL(ExternalDatabaseLogin edl) {
			edl.setNativeSQL(MWDatabaseLogin.this.nativeSQL);
		}
		private void updateOptimizeDataConversion(ExternalDatabaseLogin edl) {
			edl.setOptimizeDataConversion(MWDatabaseLogin.this.optimizeDataConversion);
		}
		private void updatePingSQL(ExternalDatabaseLogin edl) {
			edl.setPingSQL(MWDatabaseLogin.this.pingSQL);
		}
		private void updateQueryRetryAttemptCount(ExternalDatabaseLogin edl) {
			edl.setQueryRetryAttemptCount(MWDatabaseLogin.this.queryRetryAttemptCount);
		}
		private void updateStreamsForBinding(ExternalDatabaseLogin edl) {
			edl.setStreamsForBinding(MWDatabaseLogin.this.streamsForBinding);
		}
		private void updateStringBindingSize(ExternalDatabaseLogin edl) {
			edl.setStringBindingSize(MWDatabaseLogin.this.stringBindingSize);
		}
		private void updateTrimStrings(ExternalDatabaseLogin edl) {
			edl.setTrimStrings(MWDatabaseLogin.this.trimStrings);
		}
		private void updateUseStringBinding(ExternalDatabaseLogin edl) {
			edl.setUseStringBinding(MWDatabaseLogin.this.useStringBinding);
		}
	}
}
