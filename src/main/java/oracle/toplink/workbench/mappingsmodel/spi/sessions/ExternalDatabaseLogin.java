package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.LookupType;

/**
 * Interface that corresponds to the 'database-login' section.
 */
public interface ExternalDatabaseLogin
	extends ExternalLogin
{
	/**
	 * Return the driver class name used to establish a database connection.
	 * TopLink expects the driver to be compliant with JDBC.
	 */
	String getDriverClass();
	
	/**
	 * Set the driver class name used to establish a database connection.
	 * TopLink expects the driver to be compliant with JDBC.
	 */
	void setDriverClass(String driverClassName);
	
	/**
	 * Return the connection URL used to establish a database connection.
	 */
	String getConnectionURL();
	
	/**
	 * Set the connection URL used to establish a database connection.
	 */
	void setConnectionURL(String url);

	/**
	 * Return the data source used to connect to the database.
	 */
	String getDatasource();
	
	/**
	 * Set the data source used to connect to the database.
	 */
	void setDatasource(String dataSource);

	/**
	 * Return whether all parameters are bound in the SQL string. If this is
	 * 'true' executed SQL will be cached in the database.
	 */
	Boolean usesBindAllParameters();

	/**
	 * Set whether all parameters are bound in the SQL string. If this is
	 * 'true' executed SQL will be cached in the database.
	 */
	void setBindAllParameters(Boolean useBind);
	
	/**
	 * Return whether TopLink batch writting is used to batch DML. TopLink will
	 * construct the SQL string which may hold multiple DML statements.
	 */
	Boolean usesBatchWriting();

	/**
	 * Set whether TopLink batch writting is used to batch DML. TopLink will
	 * construct the SQL string which may hold multiple DML statements.
	 */
	void setUseBatchWriting(Boolean useBatchWriting);

	/**
	 * Return whether JDBC batch writting is used to batch DML. This is only valid
	 * if the JDBC driver supports Statement (vs PrepareStatement) batch
	 * writting.
	 */
	Boolean usesJDBCBatchWriting();

	/**
	 * Set whether JDBC batch writting is used to batch DML. This is only valid
	 * if the JDBC driver supports Statement (vs PrepareStatement) batch
	 * writting.
	 */
	void setUseJDBCBatchWriting(Boolean useJDBCBatchWriting);
	
	/**
	 * Return whether native SQL is used. Native SQL uses database specific
	 * attributes on certain types allowing the database to use the JDBC driver
	 * directly instead of converting to standard JDBC types.
	 */
	Boolean usesNativeSQL();

	/**
	 * Set whether native SQL is used. Native SQL uses database specific
	 * attributes on certain types allowing the database to use the JDBC driver
	 * directly instead of converting to standard JDBC types.
	 */
	void setNativeSQL(Boolean useNativeSQL);

	/**
	 * Return whether byte arrays are used to bind string parameters if the
	 * database has the JDBC Driver doesn't support Unicode. If this is 'false'
	 * string binding is used by default.
	 */
	Boolean usesByteArrayBinding();

	/**
	 * Set whether byte arrays are used to bind string parameters if the
	 * database has the JDBC Driver doesn't support Unicode. If this is 'false'
	 * string binding is used by default.
	 */
	void setByteArrayBinding(Boolean useByteArrays);
	
	/**
	 * Return whether input streams are used to bind string parameters if the
	 * database has the JDBC Driver doesn't support Unicode. If this is 'false'
	 * string binding is used by default.
	 */
	Boolean usesStreamsForBinding();

	/**
	 * Set whether input streams are used to bind string parameters if the
	 * database has the JDBC Driver doesn't support Unicode. If this is 'false'
	 * string binding is used by default.
	 */
	void setStreamsForBinding(Boolean useStreams);

	/**
	 * Return whether string bindings that are larger than 255 characters are
	 * done as binded parameters or should 255 characters be used for their
	 * string binding size.
	 */
	Boolean usesStringBinding();

	/**
	 * Set whether string bindings that are larger than 255 characters are
	 * done as binded parameters or should 255 characters be used for their
	 * string binding size.
	 */
	void setUseStringBinding(Boolean useStringBinding);

	/**
	 * Return the maximum batched DML statements that the SQL string may hold.
	 */
	Integer getMaxBatchWriting();
	
	/**
	 * Set the maximum batched DML statements that the SQL string may hold.
	 */
	void setMaxBatchWriting(Integer maxStatements);

	/**
	 * Return the maximum sized string that are binded as part of the SQL
	 * string.
	 */
	Integer getStringBindingSize();
	
	/**
	 * Set the maximum sized string that are binded as part of the SQL
	 * string.
	 */
	void setStringBindingSize(Integer stringBindingSize);
	
	/**
	 * Return whether field names should be forced to upper case.
	 */
	Boolean shouldForceFieldNamesToUpperCase();

	/**
	 * Set whether field names should be forced to upper case.
	 */
	void setForceFieldNamesToUpperCase(Boolean force);

	/**
	 * Return whether basic data type converters should be used when data is
	 * converted for the database. If this is 'true' then an optimized data type
	 * convertor will be used. 
	 */
	Boolean shouldOptimizeDataConversion();
	
	/**
	 * Set whether basic data type converters should be used when data is
	 * converted for the database. If this is 'true' then an optimized data type
	 * convertor will be used. 
	 */
	void setOptimizeDataConversion(Boolean optimize);

	/**
	 * Return  whether connection should validated/pinged if a failure occurs
	 * while connecting. If 'true', the PING_SQL statement will be used to
	 * validate the connection.
	 */
	Boolean isConnectionHealthValidatedOnError();
	
	/**
	 * Set whether connection should validated/pinged if a failure occurs
	 * while connecting. If 'true', the PING_SQL statement will be used to
	 * validate the connection.
	 */
	void setConnectionHealthValidatedOnError(Boolean validated);

	/**
	 * Return the number of attemps to make if a failure occurs while connecting
	 * to the database.
	 */
	Integer getQueryRetryAttemptCount();
	
	/**
	 * Set the number of attemps to make if a failure occurs while connecting
	 * to the database.
	 */
	void setQueryRetryAttemptCount(Integer attempts);

	/**
	 * Return the interval between connection/query retries.
	 */
	Integer getDelayBetweenConnectionAttempts();

	/**
	 * Set the interval between connection/query retries.
	 */
	void setDelayBetweenConnectionAttempts(Integer interval);

	/**
	 * Return whether trim white space should be trimmed from strings when
	 * reading and writing data to the database.
	 */
	Boolean shouldTrimStrings();
	
	/**
	 * Set whether trim white space should be trimmed from strings when
	 * reading and writing data to the database.
	 */
	void setTrimStrings(Boolean trim);

	/**
	 * Return the SQL statement that is used to validate/ping a connection.
	 */
	String getPingSQL();
	
	/**
	 * Set the SQL statement that is used to validate/ping a connection.
	 */
	void setPingSQL(String pingSQL);

	/**
	 * Return whether all SQL statements should be cached by the JDBC driver.
	 */
	Boolean usesCacheAllStatements();

	/**
	 * Set whether all SQL statements should be cached by the JDBC driver.
	 */
	void setCacheAllStatements(Boolean useCache);
	
	/**
	 * Return how database object names (tables, sequence, etc.) will be looked
	 * up against the database.
	 */
	LookupType getLookupType();
	
	/**
	 * Set how database object names (tables, sequence, etc.) will be looked
	 * up against the database.
	 */
	void setLookupType(LookupType lookupType);
	
	/**
	 * Return the struct converter.
	 */
	ExternalStructConverter getStructConverter();

}
