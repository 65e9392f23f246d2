/*
 * Keeps the JDBC settings of a JPA persistence unit in the workbench model and copies them to and
 * from the unit's property list. Pooling, binding and statement-cache settings live in nullable
 * fields, where null means the property is absent. The inner PersistencePolicy's refresh parses
 * the eclipselink.jdbc.* properties into those fields through the setters, and its update writes
 * the fields back, adding, overwriting or removing each property. User, URL, driver and password
 * live in a JdbcConnection instead: its notification handler writes each change straight to a
 * javax.persistence.jdbc.* property under a write lock, encrypting the password, and refresh reads
 * them back and decrypts it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionNotificationHandler;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.internal.security.SecurableObjectHolder;

/**
 * This policy contains JDBC related properties.
 * 
 */
public final class MWJDBCLogin extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
{
	/** should it bind the parameters. */
	private Boolean shouldBindParameters;
	
	/** This property is a Boolean value. */
	public final static String SHOULD_BIND_PARAMETERS_PROPERTY = "shouldBindParameters";

	/** This property is a Boolean value. */
	private Boolean isReadConnectionShared;
	
	/** This property is a Boolean value. */
	public final static String IS_READ_CONNECTION_SHARED_PROPERTY = "isReadConnectionShared";

	/** This property is an Integer value. Null means default. */
	private Integer minimumReadConnections;
	
	/**
	 * Default minimum read pool size. The getters return null rather than this value when the
	 * setting is unset, so callers must apply the default themselves.
	 */
	public static final int MINIMUM_READ_CONNECTIONS_DEFAULT = 2;
	
	/** This property is a Integer value. */
	public final static String MINIMUM_READ_CONNECTIONS_PROPERTY = "minimumReadConnections";

	/** This property is an Integer value. Null mean default. */
	private Integer maximumReadConnections;
	
	/**
	 * Default maximum read pool size. It is applied by callers only, because
	 * getMaximumReadConnections returns null when the setting is unset.
	 */
	public static final int MAXIMUM_READ_CONNECTIONS_DEFAULT = 2;
	
	/** This property is a Integer value. */
	public final static String MAXIMUM_READ_CONNECTIONS_PROPERTY = "maximumReadConnections";

	/** This property is an Integer value. Null means default. */
	private Integer minimumWriteConnections;

	/**
	 * Default minimum write pool size. Callers apply it when getMinimumWriteConnections returns
	 * null.
	 */
	public static final int MINIMUM_WRITE_CONNECTIONS_DEFAULT = 5;

	/** This property is a Integer value. */
	public final static String MINIMUM_WRITE_CONNECTIONS_PROPERTY = "minimumWriteConnections";

	/** This property is an Integer value. Null mean default. */
	private Integer maximumWriteConnections;
	
	/**
	 * Default maximum write pool size. Callers apply it when getMaximumWriteConnections returns
	 * null.
	 */
	public static final int MAXIMUM_WRITE_CONNECTIONS_DEFAULT = 10;
	
	/** This property is a Integer value. */
	public final static String MAXIMUM_WRITE_CONNECTIONS_PROPERTY = "maximumWriteConnections";
	
	/** This property is an Integer value. Null means Default. */
	private Integer statementCacheSize;

	/** The default statement cache size. */
	public static final int STATEMENT_CACHE_SIZE_DEFAULT = 50;

	/** This property is a Integer value. */
	public final static String STATEMENT_CACHE_SIZE_PROPERTY = "statementCacheSize";
	
	/**
	 * Whether statements are cached. Null means unset, and update then removes the
	 * cache-statements property rather than writing a value.
	 */
	private Boolean cacheStatements;
	
	/** This property is a Boolean value. */
	public final static String CACHE_STATEMENTS_PROPERTY = "cacheStatements";
	
	/**
	 * Holds URL, driver, user and password. Its handler, built in initialize, pushes every change
	 * to the persistence unit properties.
	 */
	private JdbcConnection jdbcConnection;
	
	/**
	 * Supplies the securable object that encrypts passwords in passwordChanged and decrypts them
	 * in refreshJdbcInfo, so stored passwords are always handled through the same object.
	 */
	private SecurableObjectHolder securableObjectHolder;

	/**
	 * Creates a new <code>MWJDBCLogin</code>.
	 * 
	 * @param parent
	 *            The parent object from which to base this JDBC login.
	 */
	MWJDBCLogin(MWPersistenceConnectionPolicy parent)
	{
		super(parent);
	}
	
	/**
	 * Creates the holder before the connection, because the connection's handler reaches the
	 * holder as soon as it reports a password change. Reversing the two steps could leave the
	 * holder null when a password notification arrives.
	 */
	@Override
	protected void initialize() {
		super.initialize();
		this.securableObjectHolder = new SecurableObjectHolder();
		this.jdbcConnection = new JdbcConnection(this, this.buildJdbcConnectionNotificationHandler(), true);
	}
	
	/**
	 * Builds the callback that the connection uses. The securable and encryption class parts
	 * report null or false and ignore the setter, so no advanced credential choices are offered.
	 * Each of the four value callbacks maps one connection field to one javax.persistence.jdbc.*
	 * property.
	 */
	private JdbcConnectionNotificationHandler buildJdbcConnectionNotificationHandler() {
		return new JdbcConnectionNotificationHandler() {
			@Override
			public String getSecurableClass() {
				return null;
			}
			
			@Override
			public String getEncryptionClass() {
				return null;
			}
			
			@Override
			public void setEncryptionClass(String encryptionClass) {
				// do nothing
			}
			
			@Override
			public String getDefaultEncryptionClass() {
				return null;
			}
			
			@Override
			public boolean supportsAdvancedCredentials() {
				return false;
			}
			
			@Override
			public void userNameChanged(String userName) {
				updateStringProperty("javax.persistence.jdbc.user", userName);
			}
			
			@Override
			public void urlChanged(String url) {
				updateStringProperty("javax.persistence.jdbc.url", url);
			}
			
			@Override
			public void passwordChanged(String password) {
				// Only a non-empty password is encrypted. Null then removes the property, and an
				// empty string is stored unchanged.
				if ((password != null) && (password.length() > 0)) {
					password = MWJDBCLogin.this.securableObjectHolder.getSecurableObject().encryptPassword(password);
				}
				updateStringProperty("javax.persistence.jdbc.password", password);
			}
			
			@Override
			public void driverClassChanged(String driverClass) {
				updateStringProperty("javax.persistence.jdbc.driver", driverClass);
			}
			
			// Writes one property: a null value removes it, and any other value either adds it or
			// overwrites the existing one. The write lock is taken on this branch first and is
			// released in the finally block, so an exception from the external form still unlocks
			// it.
			private void updateStringProperty(String name, String value) {
				try {
					MWJDBCLogin.this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
					ExternalPersistenceUnit exPu = MWJDBCLogin.this.getExternalForm();
					ExternalProperty prop = exPu.getProperty(name);
					if (value == null) {
						if (prop != null) {
							// Removal goes by the property's index in the unit, not by its name.
							exPu.removeProperty(prop.getIndex());
						}
					} else {
						if (prop == null) {
							exPu.addProperty(name, value);
						} else {
							prop.setValue(value);
						}
					}
				} finally {
					MWJDBCLogin.this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
				}
			}
		};
	}
	
	/**
	 * The constructor accepts only an MWPersistenceConnectionPolicy parent, which is what lets
	 * this narrowing cast hold.
	 */
	@Override
	public MWPersistenceConnectionPolicy getParent() {
		return (MWPersistenceConnectionPolicy) super.getParent();
	}

	public JdbcConnection getJdbcConnection() {
		return this.jdbcConnection;
	}
	
	/**
	 * Asks the connection to adapt its connection descriptors. All the work happens in
	 * JdbcConnection.
	 */
	void refreshDatabaseConnections() {
		this.jdbcConnection.adaptConnectionDescriptors();
	}

	void refresh(ExternalLogin externalLogin) {
		System.out.println(externalLogin);
	}

	/**
	 * Returns whether all statements should use binding.
	 * 
	 * @return Whether all statements should use binding.
	 */
	public Boolean shouldBindParameters()
	{
		return shouldBindParameters;
	}

	/**
	 * Sets whether all statements should use binding.
	 * 
	 * @param shouldBindParams Whether all statements should use binding.
	 */
	public void setShouldBindParameters(Boolean shouldBindParams)
	{
		// The old value is read before the assignment so that listeners receive both the old and
		// the new value. The other setters follow the same three steps.
		Boolean oldValue = shouldBindParameters;
		this.shouldBindParameters = shouldBindParams;
		firePropertyChanged(SHOULD_BIND_PARAMETERS_PROPERTY, oldValue, shouldBindParameters);
	}

	/**
	 * Returns the whether the read connection is shared with write connections.
	 * 
	 * @return Whether the read connection is shared.
	 */
	public Boolean isReadConnectionShared()
	{
		return isReadConnectionShared;
	}

	/**
	 * Sets the read connection sharing between read and write connections.
	 * 
	 * @param isShared Whether the read connection is shared.
	 */
	public void setReadConnectionSharing(Boolean isShared)
	{
		Boolean oldValue = isReadConnectionShared;
		// Unlike the other setters, this one assigns the field without this., which has the same
		// effect here.
		isReadConnectionShared = isShared;
		firePropertyChanged(IS_READ_CONNECTION_SHARED_PROPERTY, oldValue, isReadConnectionShared);
	}

	/**
	 * Returns the minimum number of read connections.
	 * 
	 * @return Minimum number of read connections for pooling.
	 */
	public Integer getMinimumReadConnections()
	{
		return this.minimumReadConnections;
	}

	/**
	 * Returns the maximum number of read connections.
	 * 
	 * @return Maximum number of read connections for pooling.
	 */
	public Integer getMaximumReadConnections()
	{
		return this.maximumReadConnections;
	}

	/**
	 * Sets minimum number of read connections.
	 * 
	 * @param connectionNumber Minimum number of read connections for pooling.
	 */
	public void setMinimumReadConnections(Integer connectionNumber)
	{
		Integer oldValue = minimumReadConnections;
		this.minimumReadConnections = connectionNumber;
		firePropertyChanged(MINIMUM_READ_CONNECTIONS_PROPERTY, oldValue, minimumReadConnections);
	}

	/**
	 * Sets maximum number of read connections.
	 * 
	 * @param connectionNumber Maximum number of read connections for pooling.
	 */
	public void setMaximumReadConnections(Integer connectionNumber)
	{
		Integer oldValue = maximumReadConnections;
		this.maximumReadConnections = connectionNumber;
		firePropertyChanged(MAXIMUM_READ_CONNECTIONS_PROPERTY, oldValue, maximumReadConnections);
	}
	
	/**
	 * Returns whether the statements should be cached.
	 * 
	 * @return Whether the statements should be cached.
	 */
	public Boolean shouldCacheStatements()
	{
		return cacheStatements;
	}
	
	/**
	 * Sets cacheStatements flag.
	 * 
	 * @param cacheStatements The new cacheStatements flag.
	 */
	public void setShouldCacheStatements(Boolean cacheStatements)
	{
		Boolean old = this.cacheStatements;
		this.cacheStatements = cacheStatements;
		this.firePropertyChanged(CACHE_STATEMENTS_PROPERTY, old, this.cacheStatements);
	}
	
	/**
	 * Returns the cache size of the statements.
	 * 
	 * @return The cache size of the statements.
	 */
	public Integer getStatementCacheSize()
	{
		return statementCacheSize;
	}

	/**
	 * Sets the cache size of the statements.
	 * 
	 * @param cacheSize The new cache size.
	 */
	public void setStatementCacheSize(Integer cacheSize)
	{
		Integer oldSize = statementCacheSize;
		this.statementCacheSize = cacheSize;
		this.firePropertyChanged(STATEMENT_CACHE_SIZE_PROPERTY, oldSize, statementCacheSize);
	}
	
	/**
	 * Returns the minimum number of write connections.
	 * 
	 * @return The minimum number of write connections.
	 */
	public Integer getMinimumWriteConnections()
	{
		return this.minimumWriteConnections;
	}

	/**
	 * Returns the maximum number of write connections.
	 * 
	 * @return The maximum number of write connections.
	 */
	public Integer getMaximumWriteConnections()
	{
		return this.maximumWriteConnections;
	}

	/**
	 * Sets minimum number of write connections.
	 * 
	 * @param connectionNumber New minimum number of write connections.
	 */
	public void setMinimumWriteConnections(Integer connectionNumber)
	{
		Integer oldValue = minimumWriteConnections;
		this.minimumWriteConnections = connectionNumber;
		firePropertyChanged(MINIMUM_WRITE_CONNECTIONS_PROPERTY, oldValue, minimumWriteConnections);
	}

	/**
	 * Sets maximum number of write connections.
	 * 
	 * @param connectionNumber New maximum number of write connections.
	 */
	public void setMaximumWriteConnections(Integer connectionNumber)
	{
		Integer oldValue = maximumWriteConnections;
		this.maximumWriteConnections = connectionNumber;
		firePropertyChanged(MAXIMUM_WRITE_CONNECTIONS_PROPERTY, oldValue, maximumWriteConnections);
	}

	/**
	 * Reuses the parent's external form, so these settings and the parent's settings read and
	 * write one persistence unit.
	 */
	@Override
	public ExternalPersistenceUnit getExternalForm() {
		return this.getParent().getExternalForm();
	}

	/**
	 * Returns a new policy on each call. Each policy reads and writes this login's fields through
	 * the outer instance.
	 */
	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}

	/**
	 * Connects the fields to the external form: refresh copies properties into fields, and update
	 * copies fields into properties.
	 */
	private final class PersistencePolicy implements ExternalPersistencePolicy {
		@Override
		public void refresh() {
			// Each step goes through a public setter, so every refreshed field fires a change
			// event. The JDBC connection info is refreshed last and separately from the eight pool
			// and cache settings.
			ExternalPersistenceUnit externalForm = getExternalForm();
			this.refreshCacheStatements(externalForm);
			this.refreshReadConnectionSharing(externalForm);
			this.refreshMaxReadConnections(externalForm);
			this.refreshMaxWriteConnections(externalForm);
			this.refreshMinReadConnections(externalForm);
			this.refreshMinWriteConnections(externalForm);
			this.refreshShouldBindParameters(externalForm);
			this.refreshStatementCacheSize(externalForm);
			this.refreshJdbcInfo(externalForm);
		}

		private void refreshCacheStatements(ExternalPersistenceUnit externalForm) {
			// A missing property, or one with an empty value, becomes null. Otherwise
			// Boolean.valueOf returns true only for "true" in any case, so "TRUE" gives true while
			// "yes" or "1" give false.
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.cache-statements");
			String cacheStatementsProperty = prop == null ? null : prop.getValue();
			if (StringTools.stringIsEmpty(cacheStatementsProperty)) {
				setShouldCacheStatements(null);
			} else {
				setShouldCacheStatements(Boolean.valueOf(cacheStatementsProperty));
			}
		}

		private void refreshReadConnectionSharing(ExternalPersistenceUnit externalForm) {
			// Parsed like cache-statements: a missing or empty value gives null, and only "true"
			// in any case gives true.
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.read-connections.shared");
			String isReadConnectionSharedProperty = prop == null ? null : prop.getValue();
			if (StringTools.stringIsEmpty(isReadConnectionSharedProperty)) {
				setReadConnectionSharing(null);
			} else {
				setReadConnectionSharing(Boolean.valueOf(isReadConnectionSharedProperty));
			}
		}

		/**
		 * Reads the four javax.persistence.jdbc.* properties, any of which may be missing and
		 * therefore null. It then rebuilds the connection info from them.
		 */
		private void refreshJdbcInfo(ExternalPersistenceUnit externalForm) {
			ExternalProperty jdbcUserProp = externalForm.getProperty("javax.persistence.jdbc.user");
			String jdbcUser = jdbcUserProp == null ? null : jdbcUserProp.getValue();
			
			ExternalProperty jdbcPasswordProp = externalForm.getProperty("javax.persistence.jdbc.password");
			String jdbcPassword = jdbcPasswordProp == null ? null : jdbcPasswordProp.getValue();
			// Stored passwords are written in encrypted form by passwordChanged, so any non-null
			// value is decrypted before it reaches the connection info.
			if (jdbcPassword != null ) {
				jdbcPassword = MWJDBCLogin.this.securableObjectHolder.getSecurableObject().decryptPassword(jdbcPassword);
			}
			
			ExternalProperty jdbcUrlProp = externalForm.getProperty("javax.persistence.jdbc.url");
			String jdbcUrl = jdbcUrlProp == null ? null : jdbcUrlProp.getValue();
			
			ExternalProperty jdbcDriverProp = externalForm.getProperty("javax.persistence.jdbc.driver");
			String jdbcDriver = jdbcDriverProp == null ? null : jdbcDriverProp.getValue();
			
			// The connection adapts the four raw values into a connection info object, and that
			// object then replaces the connection's current one.
			JdbcConnectionInfo connectionInfo = MWJDBCLogin.this.getJdbcConnection().adaptConnectionInfo(jdbcUrl, jdbcDriver, jdbcUser, jdbcPassword);
			MWJDBCLogin.this.getJdbcConnection().setConnectionInfo(connectionInfo);
		}

		private void refreshMaxReadConnections(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.read-connections.max");
			String maxReadConnectionsProperty = prop == null ? null : prop.getValue();
			// A missing or empty value gives null. Otherwise the text must parse as a decimal int:
			// "8" gives 8.
			if (StringTools.stringIsEmpty(maxReadConnectionsProperty)) {
				setMaximumReadConnections(null);
			} else {
				try {
					setMaximumReadConnections(Integer.valueOf(maxReadConnectionsProperty));
				} catch (NumberFormatException numberFormatException) {
					// Text such as "abc", " 8" with a space, or "3000000000", which overflows int,
					// throws here and becomes null. A later update then removes the property
					// instead of keeping the bad text.
					setMaximumReadConnections(null);
				}
			}
		}

		private void refreshMaxWriteConnections(ExternalPersistenceUnit externalForm) {
			// Same parsing as the maximum read count, applied to write-connections.max: an empty,
			// unparsable or overflowing value gives null.
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.write-connections.max");
			String maxWriteConnectionsProperty = prop == null ? null : prop.getValue();
			if (StringTools.stringIsEmpty(maxWriteConnectionsProperty)) {
				setMaximumWriteConnections(null);
			} else {
				try {
					setMaximumWriteConnections(Integer.valueOf(maxWriteConnectionsProperty));
				} catch (NumberFormatException numberFormatException) {
					setMaximumWriteConnections(null);
				}
			}
		}

		private void refreshMinReadConnections(ExternalPersistenceUnit externalForm) {
			// Same parsing rules. Nothing checks that the minimum read count stays at or below the
			// maximum.
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.read-connections.min");
			String minReadConnectionsProperty = prop == null ? null : prop.getValue();
			if (StringTools.stringIsEmpty(minReadConnectionsProperty)) {
				setMinimumReadConnections(null);
			} else {
				try {
					setMinimumReadConnections(Integer.valueOf(minReadConnectionsProperty));
				} catch (NumberFormatException numberFormatException) {
					setMinimumReadConnections(null);
				}
			}
		}

		private void refreshMinWriteConnections(ExternalPersistenceUnit externalForm) {
			// Same parsing rules for write-connections.min. Nothing compares it with the write
			// maximum.
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.write-connections.min");
			String minWriteConnectionsProperty = prop == null ? null : prop.getValue();
			if (StringTools.stringIsEmpty(minWriteConnectionsProperty)) {
				setMinimumWriteConnections(null);
			} else {
				try {
					setMinimumWriteConnections(Integer.valueOf(minWriteConnectionsProperty));
				} catch (NumberFormatException numberFormatException) {
					setMinimumWriteConnections(null);
				}
			}
		}

		private void refreshShouldBindParameters(ExternalPersistenceUnit externalForm) {
			// A missing or empty value gives null. Otherwise only "true" in any case binds
			// parameters.
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.bind-parameters");
			String shouldBindParametersProperty = prop == null ? null : prop.getValue();
			if (StringTools.stringIsEmpty(shouldBindParametersProperty)) {
				setShouldBindParameters(null);
			} else {
				setShouldBindParameters(Boolean.valueOf(shouldBindParametersProperty));
			}
		}

		private void refreshStatementCacheSize(ExternalPersistenceUnit externalForm) {
			// Parsed as an int like the connection counts. For example, "100" gives 100, and "1e2"
			// gives null.
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.cache-statements.size");
			String statementCacheSizeProperty = prop == null ? null : prop.getValue();
			if (StringTools.stringIsEmpty(statementCacheSizeProperty)) {
				setStatementCacheSize(null);
			} else {
				try {
					setStatementCacheSize(Integer.valueOf(statementCacheSizeProperty));
				} catch (NumberFormatException numberFormatException) {
					setStatementCacheSize(null);
				}
			}
		}

		@Override
		public void update(final String aspectName) {
			ExternalPersistenceUnit externalForm = getExternalForm();
			if (aspectName == CACHE_STATEMENTS_PROPERTY) {
				this.updateCacheStatements(externalForm);
			} else if (aspectName == IS_READ_CONNECTION_SHARED_PROPERTY) {
				this.updateReadConnectionSharing(externalForm);
			} else if (aspectName == MAXIMUM_READ_CONNECTIONS_PROPERTY) {
				this.updateMaxReadConnections(externalForm);
			} else if (aspectName == MAXIMUM_WRITE_CONNECTIONS_PROPERTY) {
				this.updateMaxWriteConnections(externalForm);
			} else if (aspectName == MINIMUM_READ_CONNECTIONS_PROPERTY) {
				this.updateMinReadConnections(externalForm);
			} else if (aspectName == MINIMUM_WRITE_CONNECTIONS_PROPERTY) {
				this.updateMinWriteConnections(externalForm);
			} else if (aspectName == SHOULD_BIND_PARAMETERS_PROPERTY) {
				this.updateShouldBindParameters(externalForm);
			} else if (aspectName == STATEMENT_CACHE_SIZE_PROPERTY) {
				this.updateStatementCacheSize(externalForm);
			}
		}

		@Override
		public void update() {
			ExternalPersistenceUnit externalForm = getExternalForm();
			this.updateCacheStatements(externalForm);
			this.updateReadConnectionSharing(externalForm);
			this.updateMaxReadConnections(externalForm);
			this.updateMaxWriteConnections(externalForm);
			this.updateMinReadConnections(externalForm);
			this.updateMinWriteConnections(externalForm);
			this.updateShouldBindParameters(externalForm);
			this.updateStatementCacheSize(externalForm);
		}

		/**
		 * A null field removes the property if present. Otherwise Boolean.toString writes "true"
		 * or "false", adding the property or overwriting its value.
		 */
		private void updateCacheStatements(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.cache-statements");
			Boolean shouldCacheStatements = shouldCacheStatements();
			if (shouldCacheStatements == null) {
				if (prop != null) {
					externalForm.removeProperty(prop.getIndex());
				}
			} else {
				if (prop == null) {
					externalForm.addProperty("eclipselink.jdbc.cache-statements", shouldCacheStatements.toString());
				} else {
					prop.setValue(shouldCacheStatements.toString());
				}
			}
		}

		/**
		 * Same add, overwrite or remove rule. For example, a maximum of 4 is written as "4" to
		 * read-connections.max.
		 */
		private void updateMaxReadConnections(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.read-connections.max");
			Integer maxReadConnections = getMaximumReadConnections();
			if (maxReadConnections == null) {
				if (prop != null) {
					externalForm.removeProperty(prop.getIndex());
				}
			} else  {
				if (prop == null) {
					externalForm.addProperty("eclipselink.jdbc.read-connections.max", maxReadConnections.toString());
				} else {
					prop.setValue(maxReadConnections.toString());
				}
			}
		}

		/**
		 * Same rule for write-connections.max. A null maximum deletes the property rather than
		 * writing an empty value.
		 */
		private void updateMaxWriteConnections(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.write-connections.max");
			Integer maxWriteConnections = getMaximumWriteConnections();
			if (maxWriteConnections == null) {
				if (prop != null) {
					externalForm.removeProperty(prop.getIndex());
				}
			} else  {
				if (prop == null) {
					externalForm.addProperty("eclipselink.jdbc.write-connections.max", maxWriteConnections.toString());
				} else {
					prop.setValue(maxWriteConnections.toString());
				}
			}
		}

		/**
		 * Same rule for read-connections.min. No range check is made, so a value of 0 or below is
		 * written as given.
		 */
		private void updateMinReadConnections(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.read-connections.min");
			Integer minReadConnections = getMinimumReadConnections();
			if (minReadConnections == null) {
				if (prop != null) {
					externalForm.removeProperty(prop.getIndex());
				}
			} else  {
				if (prop == null) {
					externalForm.addProperty("eclipselink.jdbc.read-connections.min", minReadConnections.toString());
				} else {
					prop.setValue(minReadConnections.toString());
				}
			}
		}

		/**
		 * Same rule for write-connections.min. The written text is Integer.toString of the field.
		 */
		private void updateMinWriteConnections(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.write-connections.min");
			Integer minWriteConnections = getMinimumWriteConnections();
			if (minWriteConnections == null) {
				if (prop != null) {
					externalForm.removeProperty(prop.getIndex());
				}
			} else  {
				if (prop == null) {
					externalForm.addProperty("eclipselink.jdbc.write-connections.min", minWriteConnections.toString());
				} else {
					prop.setValue(minWriteConnections.toString());
				}
			}
		}

		/**
		 * Same rule for read-connections.shared, with "true" or "false" as the value.
		 */
		private void updateReadConnectionSharing(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.read-connections.shared");
			Boolean isReadConnectionShared = isReadConnectionShared();
			if (isReadConnectionShared == null) {
				if (prop != null) {
					externalForm.removeProperty(prop.getIndex());
				}
			} else  {
				if (prop == null) {
					externalForm.addProperty("eclipselink.jdbc.read-connections.shared", isReadConnectionShared.toString());
				} else {
					prop.setValue(isReadConnectionShared.toString());
				}
			}
		}

		/**
		 * Same rule for bind-parameters. Null means unset, so the property is removed.
		 */
		private void updateShouldBindParameters(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.bind-parameters");
			Boolean shouldBindParameters = shouldBindParameters();
			if (shouldBindParameters == null) {
				if (prop != null) {
					externalForm.removeProperty(prop.getIndex());
				}
			} else  {
				if (prop == null) {
					externalForm.addProperty("eclipselink.jdbc.bind-parameters", shouldBindParameters.toString());
				} else {
					prop.setValue(shouldBindParameters.toString());
				}
			}
		}

		/**
		 * Same rule for cache-statements.size. A size of 50 is written as "50", and null removes
		 * the property.
		 */
		private void updateStatementCacheSize(ExternalPersistenceUnit externalForm) {
			ExternalProperty prop = externalForm.getProperty("eclipselink.jdbc.cache-statements.size");
			Integer statementCacheSize = getStatementCacheSize();
			if (statementCacheSize == null) {
				if (prop != null) {
					externalForm.removeProperty(prop.getIndex());
				}
			} else  {
				if (prop == null) {
					externalForm.addProperty("eclipselink.jdbc.cache-statements.size", statementCacheSize.toString());
				} else {
					prop.setValue(statementCacheSize.toString());
				}
			}
		}

	}

}
