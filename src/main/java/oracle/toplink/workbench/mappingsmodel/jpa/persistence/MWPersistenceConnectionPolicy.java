/*
 * Holds the connection settings of one persistence unit and keeps them in step with that unit's
 * external form. The settings are the database and server platform, transaction type, JTA and
 * non-JTA datasources, a JDBC login child and several tri-state flags. Each setter stores a value
 * and fires a property-change event named by one of the public constants. The inner
 * PersistencePolicy moves data both ways: refresh() reads the parent unit's external properties
 * into these fields, and update() or update(String) writes the fields back. Because
 * setTransactionType and setOracleProxyType clear other fields as a side effect, refresh reads
 * values in a fixed order.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit.TransactionType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Connection policy for a persistence unit.
 */
@SuppressWarnings("nls")
public final class MWPersistenceConnectionPolicy
		extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
{
	/**
	 * After updateDatabasePlatform runs, at most one of databasePlatform and databasePlatformClass
	 * is non-null: a name the platform repository knows is held as a DatabasePlatform, and any
	 * other name is held as a class.
	 */
	private DatabasePlatform databasePlatform;
	private MWClass databasePlatformClass;
	/**
	 * Each *_PROPERTY constant is both the event name fired by its setter and the aspect name that
	 * update(String) dispatches on. Some constant values differ from their field names, for
	 * example the JTA datasource name fires as "datasourceName".
	 */
	public static final String DATABASE_PLATFORM_PROPERTY = "databasePlatform";
	/**
	 * The server platform is held as a plain string in serverPlatform; updateServerPlatform clears
	 * serverPlatformClass whenever it stores a non-empty name.
	 */
	private String serverPlatform;
	private MWClass serverPlatformClass;
	public static final String SERVER_PLATFORM_PROPERTY = "serverPlatform";
	private TransactionType transactionType;
	public static final String TRANSACTION_TYPE_PROPERTY = "transactionType";
	/** The connection type (one of the ConnectionType values). Default is 'dataSource'. */
	private ConnectionType connectionType;
	/** The JDBC connection type setting. @see #connectionType */
	public static final String CONNECTION_TYPE_PROPERTY = "connectionType";
	/** The JTA datasource name. */
	private String jtaDatasourceName;
	public static final String JTA_DATASOURCE_NAME_PROPERTY = "datasourceName";
	/** The JTA datasource name property. */
	private String jtaDatasourcePropertyName;
	public static final String JTA_DATASOURCE_PROPERTY_NAME_PROPERTY = "datasourcePropertyName";
	/** The non JTA datasource name. */
	private String nonJtaDatasourceName;
	public static final String NON_JTA_DATASOURCE_NAME_PROPERTY = "nonJtaDatasourceName";
	/** The non JTA datasource name property. */
	private String nonJtaDatasourcePropertyName;
	public static final String NON_JTA_DATASOURCE_PROPERTY_NAME_PROPERTY = "nonJtaDatasourcePropertyName";
	/** The transaction type name property. */
	private String transactionTypeProperty;
	public static final String TRANSACTION_TYPE_PROPERTY_PROPERTY = "transactionTypeProperty";
	/** The TopLink specific JDBC connection (including login info). */
	private MWJDBCLogin jdbcLogin;
	/** Should TopLink use string SQL (or robust SQL). */
	private Boolean usesNativeSql;
	/**
	 * Like the other Boolean settings, usesNativeSql is tri-state: null means unset, and the
	 * policy then removes the matching external property instead of writing "false".
	 */
	public static final String USES_NATIVE_SQL_PROPERTY = "usesNativeSql";
	/** Should upper case columns be used in native queries. */
	private Boolean useUpperCaseColumnsInNativeQueries;
	public static final String USE_UPPER_CASE_COLUMNS_IN_NATIVE_QUERIES_PROPERTY = "useUpperCaseColumns";
	/** The exclusive connection mode. */
	private ExclusiveConnectionMode exclusiveConnectionMode;
	public static final String EXCLUSIVE_CONNNECTION_MODE_PROPERTY = "exclusiveConnectionMode";
	/** Should the exclusive connection be acquired lazily */
	private Boolean isExclusiveConnectionLazy;
	public static final String IS_EXCLUSIVE_CONNECTION_LAZY_PROPERTY = "isExclusiveConnectionLazy";

	/** Oracle proxy authentication type **/
	private OracleProxyType oracleProxyType;
	/**
	 * The proxy type selects which property key carries oracleProxyValue when it is written back,
	 * so the type and the value are written together.
	 */
	public static final String ORACLE_PROXY_TYPE_PROPERTY = "oracleProxyType";

	/** Oracle proxy authentication value **/
	private String oracleProxyValue;
	public static final String ORACLE_PROXY_VALUE_PROPERTY = "oracleProxyValue";


	/**
	 * The connection types:
	 * - data source connections
	 * - straight JDBC connections
	 */
	public enum ConnectionType {
		/** Data source connection. */
		DATA_SOURCE,
		/** Straight JDBC connection. */
		JDBC;
	}


	// ********** constructors **********

	MWPersistenceConnectionPolicy(MWPersistenceUnit parent) {
		// The parent must be a MWPersistenceUnit; getParent casts to that type, and
		// getExternalForm reads through the parent.
		super(parent);
	}

	// ********** initialization **********

	@Override
	protected void initialize() {
		super.initialize();
		
		// New policies start with the repository's default platform and a data-source connection
		// type. No server platform, transaction type or flags are set, so those stay null until
		// refresh or a setter fills them.
		this.databasePlatform = DatabasePlatformRepository.getDefault().getDefaultPlatform();
		this.connectionType = ConnectionType.DATA_SOURCE;
		// The JDBC login is owned by this policy and created once here; it is registered as a
		// child in both addChildrenTo and addPersistenceChildrenTo.
		this.jdbcLogin = new MWJDBCLogin(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Adding the login here makes it part of this node's child tree, so tree-wide operations
		// on children reach it.
		children.add(this.jdbcLogin);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject#addPersistenceChildrenTo(java.util.List)
	 */
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		// The login is listed as a persistence child as well, separately from the node-tree
		// registration above.
		children.add(this.jdbcLogin);
	}	
	
	// ********** queries **********

	@Override
	public MWPersistenceUnit getParent() {
		// The cast holds because the only constructor accepts a MWPersistenceUnit.
		return (MWPersistenceUnit) super.getParent();
	}
	
	// ********** validation **********

	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWPersistenceConnectionPolicyValidator(this);
	}

	public Boolean isExclusiveConnectionLazy() {
		return this.isExclusiveConnectionLazy;
	}
	
	public void setExclusiveConnectionLazy(Boolean isExclusiveConnectionLazy) {
		// Fires even when the value is unchanged; only setTransactionType and
		// setNonJtaDatasourceName compare old and new values before firing.
		Boolean oldValue = this.isExclusiveConnectionLazy;
		this.isExclusiveConnectionLazy = isExclusiveConnectionLazy;
		firePropertyChanged(IS_EXCLUSIVE_CONNECTION_LAZY_PROPERTY, oldValue, this.isExclusiveConnectionLazy);
	}

	public ExclusiveConnectionMode getExclusiveConnectionModeType() {
		return this.exclusiveConnectionMode;
	}
	
	public void setExclusiveConnectionModeType(ExclusiveConnectionMode exclusiveConnectionMode) {
		ExclusiveConnectionMode old = this.exclusiveConnectionMode;
		this.exclusiveConnectionMode = exclusiveConnectionMode;
		firePropertyChanged(EXCLUSIVE_CONNNECTION_MODE_PROPERTY, old, this.exclusiveConnectionMode);
	}
	

	public ConnectionType getConnectionType() {
		return this.connectionType;
	}

	public void setConnectionType(ConnectionType connectionType) {
		ConnectionType oldConnectionType = this.connectionType;
		this.connectionType = connectionType;
		// The event carries the argument as the new value. It is fired unconditionally, like most
		// setters here.
		firePropertyChanged(CONNECTION_TYPE_PROPERTY, oldConnectionType, connectionType);
	}

	public DatabasePlatform getDatabasePlatform() {
		return this.databasePlatform;
	}

	public MWClass getDatabasePlatformClass() {
		return this.databasePlatformClass;
	}

	public String getDatabasePlatformName() {
		String platformName = null;

		// A repository platform takes precedence over a platform class. If neither is set the
		// result is null, and update then drops the target-database property.
		if (getDatabasePlatform() != null) {
			platformName = getDatabasePlatform().getName();
		}

		else if (getDatabasePlatformClass() != null) {
			platformName = getDatabasePlatformClass().getName();
		}

		return platformName;
	}

	public void setDatabasePlatformName(String name) {
		// The old name must be read before updateDatabasePlatform replaces the fields. Otherwise
		// the event would report the new name as both old and new.
		String old = getDatabasePlatformName();
		updateDatabasePlatform(name);
		// The event's new value is the name as passed, not re-derived. For example, "" clears both
		// fields and fires (old, ""), while getDatabasePlatformName then returns null.
		firePropertyChanged(DATABASE_PLATFORM_PROPERTY, old, name);
	}

	private void updateDatabasePlatform(String name) {

		// An empty name clears both the platform and the platform class.
		if (StringTools.stringIsEmpty(name)) {
			this.databasePlatform = null;
			this.databasePlatformClass = null;
		} else {
			try {
				// The name is first looked up in the platform repository. Success stores the
				// platform and drops any class.
				DatabasePlatform platform = DatabasePlatformRepository.getDefault().platformNamed(name);
				this.databasePlatform = platform;
				this.databasePlatformClass = null;
			} catch (Exception e) {
				// If the lookup throws, the name is treated as a class name and resolved through
				// typeNamed. The repository platform is cleared so that getDatabasePlatformName
				// falls back to the class.
				this.databasePlatformClass = typeNamed(name);
				this.databasePlatform = null;
			}
		}
	}

	public String getServerPlatform() {
		return this.serverPlatform;
	}

	public MWClass getServerPlatformClass() {
		return this.serverPlatformClass;
	}

	public String getServerPlatformName() {
		String platformName = null;
		// The plain string wins over the class, mirroring getDatabasePlatformName.
		String platform = getServerPlatform(); 
		
		if (platform != null) {
			platformName = platform;
		}
		else {
			MWClass plClass = getServerPlatformClass();
			
			if (plClass != null) {
				platformName = plClass.getName();
			}
		}
		return platformName;
	}

	public void setServerPlatformName(String name) {
		String oldName = getServerPlatformName();
		updateServerPlatform(name);
		firePropertyChanged(SERVER_PLATFORM_PROPERTY, oldName, name);
	}

	private void updateServerPlatform(String name) {

		// An empty name clears both server fields. Any other name is kept verbatim as a string.
		if (StringTools.stringIsEmpty(name)) {
			this.serverPlatform = null;
			this.serverPlatformClass = null;
		} else {
			try {
				String platform = name;
				// No lookup happens here; the name is stored as given and the class is cleared.
				this.serverPlatform = platform;
				this.serverPlatformClass = null;
			} catch (Exception e) {
				this.serverPlatformClass = typeNamed(name);
				this.serverPlatform = null;
			}
		}
	}
	
	
	public OracleProxyType getOracleProxyType() {
		return this.oracleProxyType;
	}
	
	public void setOracleProxyType(OracleProxyType oracleProxyType) {
		// Clearing the type also clears the value first. As a result the value event fires before
		// the type event, and no value is left without a type to key it.
		if (oracleProxyType == null) {
			this.setOracleProxyValue(null);
		}
		OracleProxyType oldValue = this.oracleProxyType;
		this.oracleProxyType = oracleProxyType;
		
		firePropertyChanged(ORACLE_PROXY_TYPE_PROPERTY, oldValue, this.oracleProxyType);
	}
	
	public String getOracleProxyValue() {
		return this.oracleProxyValue;
	}
	
	public void setOracleProxyValue(String oracleProxyValue) {
		String oldValue = this.oracleProxyValue;
		this.oracleProxyValue = oracleProxyValue;
		
		firePropertyChanged(ORACLE_PROXY_VALUE_PROPERTY, oldValue, this.oracleProxyValue);
	}
	
	public TransactionType getTransactionType() {
		return this.transactionType;
	}

	public void setTransactionType(TransactionType transactionType) {
		// Unlike most setters, this one fires and cascades only when the value really changes, so
		// setting the same type twice does not clear the connection info again.
		if (this.attributeValueHasChanged(this.transactionType, transactionType)) {
			TransactionType oldValue = this.transactionType;
			this.transactionType = transactionType;
			firePropertyChanged(TRANSACTION_TYPE_PROPERTY, oldValue, this.transactionType);
			// The cascade runs after the event, so listeners see the new transaction type before
			// the JDBC info and non-JTA name are cleared.
			updateConnectionForTransactionType(transactionType);
		}
	}
	
	public String getTransactionTypeProperty() {
		return this.transactionTypeProperty;
	}

	public void setTransactionTypeProperty(String transactionTypeProperty) {
		String oldValue = this.transactionTypeProperty;
		this.transactionTypeProperty = transactionTypeProperty;
		firePropertyChanged(TRANSACTION_TYPE_PROPERTY_PROPERTY, oldValue, this.transactionTypeProperty);
	}
	
	/**
	 * For JTA, clears the JDBC connection info and the non-JTA datasource name.
	 * 
	 * @param transactionType
	 */
	private void updateConnectionForTransactionType(TransactionType transactionType) {
		// Only JTA triggers the cleanup; switching to any other type or to null leaves the
		// existing JDBC info and non-JTA name untouched.
		if (transactionType == TransactionType.JTA) {
			this.getJDBCLogin().getJdbcConnection().setConnectionInfo((JdbcConnectionInfo)null);
			// This goes through the setter, so a non-null name fires its own
			// NON_JTA_DATASOURCE_NAME_PROPERTY event.
			this.setNonJtaDatasourceName(null);
			
		}
	}

	public String getJtaDatasourceName() {
		return this.jtaDatasourceName;
	}

	public String getJtaDatasourcePropertyName() {
		return this.jtaDatasourcePropertyName;
	}

	public String getNonJtaDatasourceName() {
		return this.nonJtaDatasourceName;
	}

	public String getNonJtaDatasourcePropertyName() {
		return this.nonJtaDatasourcePropertyName;
	}

	public void setJtaDatasourceName(String datasourceName) {
		String oldValue = this.jtaDatasourceName;
		this.jtaDatasourceName = datasourceName;
		firePropertyChanged(JTA_DATASOURCE_NAME_PROPERTY, oldValue, this.jtaDatasourceName);
	}

	public void setJtaDatasourcePropertyName(String datasourceName) {
		String oldValue = this.jtaDatasourcePropertyName;
		this.jtaDatasourcePropertyName = datasourceName;
		firePropertyChanged(JTA_DATASOURCE_PROPERTY_NAME_PROPERTY, oldValue, this.jtaDatasourcePropertyName);
	}

	public void setNonJtaDatasourcePropertyName(String datasourceName) {
		String oldValue = this.nonJtaDatasourcePropertyName;
		this.nonJtaDatasourcePropertyName = datasourceName;
		firePropertyChanged(NON_JTA_DATASOURCE_PROPERTY_NAME_PROPERTY, oldValue, this.nonJtaDatasourcePropertyName);
	}

	public void setNonJtaDatasourceName(String datasourceName) {
		// Fires only on a real change, so the JTA cascade does not fire an event when the name is
		// already null.
		if (this.attributeValueHasChanged(this.nonJtaDatasourceName, datasourceName)) {
			String oldValue = this.nonJtaDatasourceName;
			this.nonJtaDatasourceName = datasourceName;
			firePropertyChanged(NON_JTA_DATASOURCE_NAME_PROPERTY, oldValue, this.nonJtaDatasourceName);
		}	
	}

	/**
	 * Does the user want TopLink to generate string SQL (true)
	 * or robust SQL (false) to communicate with the database?
	 * @return the user-preferred setting, or null if not set.
	 */
	public Boolean usesNativeSql() {
		return this.usesNativeSql;
	}

	/**
	 * @param usesNativeSQL the user-preferred setting, or null to unset it.
	 */
	public void setUsesNativeSql(Boolean usesNativeSQL) {
		Boolean old = this.usesNativeSql;
		this.usesNativeSql = usesNativeSQL;
		firePropertyChanged(USES_NATIVE_SQL_PROPERTY, old, this.usesNativeSql);
	}

	/**
	 * Whether native SQL column names are translated into upper case.
	 * Null if not set.
	 * @return true if uppercase columns should be used in native SQL
	 */
	public Boolean shouldUseUpperCaseColumnsInNativeQueries() {
		return this.useUpperCaseColumnsInNativeQueries;
	}

	/**
	 * Sets whether native SQL column names are translated into upper case.
	 * @param shouldUpperCaseColumns	true if upper case should be used
	 */
	public void setUseUpperCaseColumnsInNativeQueries(Boolean shouldUpperCaseColumns) {
		Boolean oldValue = this.useUpperCaseColumnsInNativeQueries;
		this.useUpperCaseColumnsInNativeQueries = shouldUpperCaseColumns;
		firePropertyChanged(USE_UPPER_CASE_COLUMNS_IN_NATIVE_QUERIES_PROPERTY, oldValue, this.useUpperCaseColumnsInNativeQueries);
	}

	void refreshDatabaseConnections() {
		// Delegates entirely to the JDBC login child.
		this.jdbcLogin.refreshDatabaseConnections();
	}

	public MWJDBCLogin getJDBCLogin() {
		return this.jdbcLogin;
	}

	// ********** external form **********
	
	@Override
	public ExternalPersistenceUnit getExternalForm() {
		// The policy has no external form of its own. It reads and writes the parent unit's form,
		// so its properties share one list with the parent's.
		return this.getParent().getExternalForm();
	}

	// ********** persistence policy **********

	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		// Each call returns a new inner policy. It holds no state of its own and works on this
		// object's fields.
		return new PersistencePolicy();
	}

	private class PersistencePolicy implements ExternalPersistencePolicy {

		@Override
		public void refresh() {
			// Transaction type is refreshed first because setting JTA clears the non-JTA
			// datasource name. Refreshing the non-JTA name afterwards restores the value read from
			// the unit. Proxy type comes before proxy value because a null type clears the value,
			// which refreshOracleProxyValue may then set again.
			ExternalPersistenceUnit externalPersistenceUnit = getExternalForm();
			this.refreshTransactionType(externalPersistenceUnit);
			this.refreshJtaDatasource(externalPersistenceUnit);
			this.refreshNonJtaDatasource(externalPersistenceUnit);
			this.refreshServerPlatform(externalPersistenceUnit);
			this.refreshDatabasePlatform(externalPersistenceUnit);
			this.refreshUsesNativeSql(externalPersistenceUnit);
			this.refreshNonJtaDatasourceProperty(externalPersistenceUnit);
			this.refreshJtaDatasourceProperty(externalPersistenceUnit);
			this.refreshTransactionTypeProperty(externalPersistenceUnit);
			this.refreshExclusiveConnectionModeTypeProperty(externalPersistenceUnit);
			this.refreshIsExclusiveConnectionLazyProperty(externalPersistenceUnit);
			this.refreshUseUpperCaseColumnsInNativeQueries(externalPersistenceUnit);
			this.refreshOracleProxyType(externalPersistenceUnit);
			this.refreshOracleProxyValue(externalPersistenceUnit);

		}
		
		private void refreshOracleProxyType(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.oracle.proxy-type");
			// A missing property gives a null string, which is handed to OracleProxyType.type as
			// is.
			String proxyType = (property == null) ? null : property.getValue();
			OracleProxyType type = OracleProxyType.type(proxyType);
			setOracleProxyType(type);
		}
		
		private void refreshOracleProxyValue(ExternalPersistenceUnit externalPersistenceUnit) {
			// The value is taken from the first property whose name equals any proxy-type key,
			// whatever the stored type is. If none matches, the current value is left as it is.
			Iterator<ExternalProperty> iter = externalPersistenceUnit.properties();
			while (iter.hasNext()) {
				ExternalProperty property = iter.next();
				String key = property.getName();
				if (isProxyProperty(key)) {
					setOracleProxyValue(property.getValue());
					// Only the first matching property is read; any later proxy properties are
					// ignored.
					break;
				}
			}
		}

		private void refreshUsesNativeSql(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.jdbc.native-sql");
			// A missing property unsets the flag. Otherwise Boolean.valueOf gives true only for
			// "true" in any letter case, so "yes" or "1" become false.
			String usesNativeSqlString = (property == null) ? null : property.getValue();
			
			if (usesNativeSqlString == null) {
				setUsesNativeSql(null);
			}
			else
			{
				setUsesNativeSql(Boolean.valueOf(usesNativeSqlString));
			}
		}

		private void refreshUseUpperCaseColumnsInNativeQueries(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.jdbc.uppercase-columns");
			// Same mapping as native SQL: an absent property gives null; "TRUE" gives true; any
			// other text gives false.
			String shouldUpperCaseColumns = (property == null) ? null : property.getValue();
			
			if (shouldUpperCaseColumns == null) {
				setUseUpperCaseColumnsInNativeQueries(null);
			}
			else
			{
				setUseUpperCaseColumnsInNativeQueries(Boolean.valueOf(shouldUpperCaseColumns));
			}
		}

		private void refreshDatabasePlatform(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.target-database");
			String exPlatformName = (property == null) ? null : property.getValue();

			// A missing or empty target-database value clears the platform. Any other value goes
			// through the repository lookup with class fallback in updateDatabasePlatform.
			if ((exPlatformName == null) || exPlatformName.equals("")) {
				setDatabasePlatformName(null);
			}
			else {
				setDatabasePlatformName(exPlatformName);
			}
		}

		private void refreshServerPlatform(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.target-server");
			// A missing target-server property clears the server platform; any value present is
			// passed on unchanged.
			if (property == null) {
				setServerPlatformName(null);
			}
			else {
				setServerPlatformName(property.getValue());
			}
		}

		private void refreshJtaDatasource(ExternalPersistenceUnit externalPersistenceUnit) {
			// The datasource names come from the unit's own JTA and non-JTA datasource fields, not
			// from its property list.
			setJtaDatasourceName(externalPersistenceUnit.getJtaDatasource());
		}

		private void refreshNonJtaDatasource(ExternalPersistenceUnit externalPersistenceUnit) {
			setNonJtaDatasourceName(externalPersistenceUnit.getNonJtaDatasource());
		}

		private void refreshNonJtaDatasourceProperty(ExternalPersistenceUnit externalPersistenceUnit) {
			// The property-based datasource names are tracked separately from the unit's
			// datasource fields above.
			ExternalProperty property = externalPersistenceUnit.getProperty("javax.persistence.nonJtaDataSource");
			if (property == null) {
				setNonJtaDatasourcePropertyName(null);
			}
			else {
				setNonJtaDatasourcePropertyName(property.getValue());
			}
		}

		private void refreshJtaDatasourceProperty(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("javax.persistence.jtaDataSource");
			if (property == null) {
				setJtaDatasourcePropertyName(null);
			}
			else {
				setJtaDatasourcePropertyName(property.getValue());
			}
		}
		private void refreshTransactionType(ExternalPersistenceUnit externalPersistenceUnit) {
			// Goes through setTransactionType, so a change to JTA also clears the JDBC connection
			// info and the non-JTA name.
			TransactionType type = externalPersistenceUnit.getTransactionType();
			setTransactionType(type);
		}

		private void refreshTransactionTypeProperty(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("javax.persistence.transactionType");
			if (property == null) {
				setTransactionTypeProperty(null);
			}
			else {
				setTransactionTypeProperty(property.getValue());
			}
		}

		private void refreshExclusiveConnectionModeTypeProperty(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.jdbc.exclusive-connection.mode");
			if (property == null) {
				setExclusiveConnectionModeType(null);
			}
			else {
				// The stored text is converted through ExclusiveConnectionMode.value; update
				// writes the mode back through getKey.
				setExclusiveConnectionModeType(ExclusiveConnectionMode.value(property.getValue()));
			}
		}

		private void refreshIsExclusiveConnectionLazyProperty(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.jdbc.exclusive-connection.is-lazy");
			// Same tri-state mapping as the other Boolean flags: absent gives null, and otherwise
			// only "true" in any case gives true.
			String isLazy = (property == null) ? null : property.getValue();
		
			if (isLazy == null) {
				setExclusiveConnectionLazy(null);
			}
			else {
				setExclusiveConnectionLazy(Boolean.valueOf(isLazy));
			}
		}
		@Override
		public void update() {
			// A full update writes platforms, transaction type, exclusive-connection settings, the
			// uppercase flag and the proxy settings. The datasource names, their property variants
			// and the native SQL flag are written only through update(String).
			ExternalPersistenceUnit exPUnit = getExternalForm();		
			this.updateDatabasePlatform(exPUnit);
			this.updateServerPlatform(exPUnit);
			this.updateTransactionType(exPUnit);
			this.updateTransactionTypeProperty(exPUnit);
			this.updateExclusiveConnectionModeTypeProperty(exPUnit);
			this.updateIsExclusiveConnectionLazy(exPUnit);
			this.updateUseUpperCaseColumnsInNativeQueries(exPUnit);
			this.updateOracleProxyType(exPUnit);
			this.updateOracleProxyProperty(exPUnit);
		}

	@Override
	public void update(String aspectName) {
		ExternalPersistenceUnit externalForm = getExternalForm();
		// Aspect names are compared by reference, so callers must pass the constants themselves. A
		// name matching no constant writes nothing.
		if (aspectName == JTA_DATASOURCE_NAME_PROPERTY) {
			updateJtaDatasource(externalForm);
		}
		else if (aspectName == NON_JTA_DATASOURCE_NAME_PROPERTY) {
			updateNonJtaDatasource(externalForm);	
		}
		else if (aspectName == DATABASE_PLATFORM_PROPERTY) {
			updateDatabasePlatform(externalForm);
		}
		else if (aspectName == SERVER_PLATFORM_PROPERTY) {
			updateServerPlatform(externalForm);	
		}
		else if (aspectName == TRANSACTION_TYPE_PROPERTY) {
			updateTransactionType(externalForm);
		}
		else if (aspectName == USES_NATIVE_SQL_PROPERTY) {
			updateUsesNativeSql(externalForm);	
		}
		else if (aspectName == JTA_DATASOURCE_PROPERTY_NAME_PROPERTY) {
			updateJtaDatasourceProperty(externalForm);
		}
		else if (aspectName == NON_JTA_DATASOURCE_PROPERTY_NAME_PROPERTY) {
			updateNonJtaDatasourceProperty(externalForm);	
		}
		else if (aspectName == TRANSACTION_TYPE_PROPERTY_PROPERTY) {
			updateTransactionTypeProperty(externalForm);
		}
		else if (aspectName == EXCLUSIVE_CONNNECTION_MODE_PROPERTY) {
			updateExclusiveConnectionModeTypeProperty(externalForm);
		}
		else if (aspectName == IS_EXCLUSIVE_CONNECTION_LAZY_PROPERTY) {
			updateIsExclusiveConnectionLazy(externalForm);
		}
		else if (aspectName == USE_UPPER_CASE_COLUMNS_IN_NATIVE_QUERIES_PROPERTY) {
			updateUseUpperCaseColumnsInNativeQueries(externalForm);
		}
		else if (aspectName == ORACLE_PROXY_TYPE_PROPERTY) {
			// A type change also rewrites the value property, because the value is stored under
			// the key of the current type.
			updateOracleProxyType(externalForm);
			updateOracleProxyProperty(externalForm);
		}
			
		else if (aspectName == ORACLE_PROXY_VALUE_PROPERTY) {
			updateOracleProxyProperty(externalForm);
		}
	}
	
	private void updateOracleProxyType(ExternalPersistenceUnit exPUnit) {
		ExternalProperty prop = exPUnit.getProperty("eclipselink.oracle.proxy-type");

		// A null type removes the proxy-type property; otherwise the property is added or
		// overwritten with keyString().
		if (oracleProxyType == null) {
			if (prop != null) {
				exPUnit.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop == null) {
				exPUnit.addProperty("eclipselink.oracle.proxy-type", oracleProxyType.keyString());
			}
			else {
				prop.setValue(oracleProxyType.keyString());
			}
		}
	}
	
	private void updateOracleProxyProperty(ExternalPersistenceUnit externalForm) {
		// The method finds the first property named by any proxy-type key. With both type and
		// value set, it renames that property to the current type's key and sets the value;
		// otherwise it removes it. For example, switching the type while the value stays "x"
		// renames the existing entry to the new key and keeps "x".
		boolean found = false;
		Iterator<ExternalProperty> iter = externalForm.properties();
		while (iter.hasNext()) {
			ExternalProperty property = iter.next();
			String key = property.getName();
			
			if (!isProxyProperty(key)) {
				continue;
			}
			if (oracleProxyType != null && oracleProxyValue != null) {
				found = true;
				if (!oracleProxyType.getKey().equals(key)) {
					property.setName(oracleProxyType.getKey());
				}
				property.setValue(oracleProxyValue);
			}
			else {
				found = true;
				// The loop breaks right after this removal, so the iterator is never advanced over
				// the changed list.
				externalForm.removeProperty(property.getIndex());
			}
			break;
		}
		// A new property is added only when none existed, a type is set and the value is
		// non-empty. Rewriting an existing entry needs only a non-null value, so "" can overwrite
		// an entry but never creates one.
		if (!found && (oracleProxyType != null) && !StringTools.stringIsEmpty(oracleProxyValue)) {
			externalForm.addProperty(oracleProxyType.getKey(), oracleProxyValue);
		}
	}
	
	private boolean isProxyProperty(String name) {
		// This is a linear scan over all proxy types. A null name matches nothing, because
		// equals(null) is false.
		for (OracleProxyType type : OracleProxyType.values()) {
			if (type.getKey().equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	private void updateUseUpperCaseColumnsInNativeQueries(ExternalPersistenceUnit externalForm) {
		ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.uppercase-columns");

		// A null flag removes the property. Otherwise its Boolean.toString form, "true" or
		// "false", is written to the property, which is added if missing.
		if (shouldUseUpperCaseColumnsInNativeQueries() == null) {
			if (prop != null) {
				externalForm.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop != null) {
				prop.setValue(shouldUseUpperCaseColumnsInNativeQueries().toString());
			}
			else {
				externalForm.addProperty("eclipselink.jdbc.uppercase-columns", shouldUseUpperCaseColumnsInNativeQueries().toString());
			}
		}
	}

	private void updateUsesNativeSql(ExternalPersistenceUnit externalForm) {
		ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.native-sql");

		// Same add, overwrite or remove pattern as the uppercase flag, keyed on the tri-state
		// usesNativeSql.
		if (usesNativeSql() == null) {
			if (prop != null) {
				externalForm.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop != null) {
				prop.setValue(usesNativeSql().toString());
			}
			else {
				externalForm.addProperty("eclipselink.jdbc.native-sql", usesNativeSql().toString());
			}
		}
	}

	private void updateDatabasePlatform(ExternalPersistenceUnit exPUnit) {
		ExternalProperty prop = exPUnit.getProperty("eclipselink.target-database");
		// Uses the derived name, so either a repository platform name or a platform class name is
		// written. An empty or null result removes the property.
		String platformName = MWPersistenceConnectionPolicy.this.getDatabasePlatformName();

		if (StringTools.stringIsEmpty(platformName)) {
			if (prop != null) {
				exPUnit.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop == null) {
				exPUnit.addProperty("eclipselink.target-database", platformName);
			}
			else {
				prop.setValue(platformName);
			}
		}
	}
	
	private void updateJtaDatasourceProperty(ExternalPersistenceUnit exPUnit) {
		String jtaDatasourceName = MWPersistenceConnectionPolicy.this.getJtaDatasourcePropertyName();
		ExternalProperty prop = exPUnit.getProperty("javax.persistence.jtaDataSource");
		
		// An empty property name removes the jtaDataSource property. Otherwise the property is
		// created or overwritten.
		if (StringTools.stringIsEmpty(jtaDatasourceName)) {
			if (prop != null) {
				exPUnit.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop == null) {
				prop = exPUnit.addProperty("javax.persistence.jtaDataSource", jtaDatasourceName);
			}
			else {
				prop.setValue(jtaDatasourceName);
			}
		}	
	}
	
	private void updateJtaDatasource(ExternalPersistenceUnit exPUnit) {
		// The unit's JTA datasource field is set directly; a null name is written through
		// unchanged.
		String jtaDatasourceName = getJtaDatasourceName();					
		exPUnit.setJtaDatasource(jtaDatasourceName);
	}
	
	private void updateNonJtaDatasourceProperty(ExternalPersistenceUnit exPUnit) {
		String nonJtaDatasourceName = getNonJtaDatasourcePropertyName();
		ExternalProperty prop = exPUnit.getProperty("javax.persistence.nonJtaDataSource");
		
		// Mirrors the JTA property variant for the nonJtaDataSource key.
		if (StringTools.stringIsEmpty(nonJtaDatasourceName)) {
			if (prop != null) {
				exPUnit.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop == null) {
				prop = exPUnit.addProperty("javax.persistence.nonJtaDataSource", nonJtaDatasourceName);
			}
			else {
				prop.setValue(nonJtaDatasourceName);
			}
		}	
	}
	
	private void updateNonJtaDatasource(ExternalPersistenceUnit exPUnit) {
		String nonJtaDatasourceName = getNonJtaDatasourceName();
		exPUnit.setNonJtaDatasource(nonJtaDatasourceName);
	}
	
	private void updateServerPlatform(ExternalPersistenceUnit exPUnit) {
		ExternalProperty prop = exPUnit.getProperty("eclipselink.target-server");

		// Only null removes the property here; an empty server name, if one were set, would be
		// written as is.
		if (getServerPlatformName() == null) {
			if (prop != null) {
				exPUnit.removeProperty(prop.getIndex());
			}
		}
		else {
			String serverPlatformName = getServerPlatformName();

			if (prop == null) {
				exPUnit.addProperty("eclipselink.target-server", serverPlatformName);
			}
			else {
				prop.setValue(serverPlatformName);
			}
		}
	}

	private void updateExclusiveConnectionModeTypeProperty(ExternalPersistenceUnit exPUnit) {
		ExclusiveConnectionMode modeType = getExclusiveConnectionModeType();
		ExternalProperty prop = exPUnit.getProperty("eclipselink.jdbc.exclusive-connection.mode");

		// A null mode removes the property; otherwise the mode's key, not its enum name, is
		// stored.
		if (modeType == null) {
			if (prop != null) {
				exPUnit.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop == null) {
				prop = exPUnit.addProperty("eclipselink.jdbc.exclusive-connection.mode", modeType.getKey());
			}
			else {
				prop.setValue(modeType.getKey());
			}
		}
	}

	private void updateIsExclusiveConnectionLazy(ExternalPersistenceUnit externalForm) {
		ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.exclusive-connection.is-lazy");

		// Same tri-state pattern: null removes the is-lazy property, and true or false is written
		// as text.
		if (isExclusiveConnectionLazy() == null) {
			if (prop != null) {
				externalForm.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop != null) {
				prop.setValue(isExclusiveConnectionLazy().toString());
			}
			else {
				externalForm.addProperty("eclipselink.jdbc.exclusive-connection.is-lazy", isExclusiveConnectionLazy().toString());
			}
		}
	}

	private void updateTransactionTypeProperty(ExternalPersistenceUnit exPUnit) {
		String transactionType = getTransactionTypeProperty();
		ExternalProperty prop = exPUnit.getProperty("javax.persistence.transactionType");
		
		// An empty transaction-type string removes the property; otherwise it is written verbatim.
		if (StringTools.stringIsEmpty(transactionType)) {
			if (prop != null) {
				exPUnit.removeProperty(prop.getIndex());
			}
		}
		else {
			if (prop == null) {
				prop = exPUnit.addProperty("javax.persistence.transactionType", transactionType);
			}
			else {
				prop.setValue(transactionType);
			}
		}		
	}

	private void updateTransactionType(ExternalPersistenceUnit exPUnit) {					
		// Writes the transaction type directly into the unit's own field, null included.
		exPUnit.setTransactionType(getTransactionType());
	}

}	

}
