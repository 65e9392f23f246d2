/*
 * Wraps a relational login element of a sessions XML document, keeping each connection and tuning
 * option as a child element named by one of the constants below. Getters read a child through the
 * inherited getChildTextNode, getChildIntegerNode or getChildBooleanNode helpers, chosen by the
 * value's Java type. Setters hand the value to updateChildTextNode. buildElementNamesOrder
 * supplies the sequence these children follow after those of the base login. The struct converter
 * view is built on request with this login as its parent.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.LookupType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDatabaseLogin;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoginHolder;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalStructConverter;

final class JDeveloperDatabaseLogin
	extends JDeveloperLogin
	implements ExternalDatabaseLogin
{
	/**
	 * Type string that JDeveloperDatabaseSession.buildLogin(Element) compares with the login's
	 * type attribute to pick this class when it reads an existing login.
	 */
	static final String DATABASE_LOGIN                          = "database-login"; //$NON-NLS-1$
	static final String LOOKUP                                  = "lookup";         //$NON-NLS-1$
	static final String CONNECTION_URL                          = "connection-url"; //$NON-NLS-1$
	static final String DRIVER_CLASS                            = "driver-class";   //$NON-NLS-1$
	static final String BIND_ALL_PARAMETERS                     = "bind-all-parameters";                      //$NON-NLS-1$
	static final String CACHE_ALL_STATEMENTS                    = "cache-all-statements";                     //$NON-NLS-1$
	static final String BYTE_ARRAY_BINDING                      = "byte-array-binding";                       //$NON-NLS-1$
	static final String STRING_BINDING                          = "string-binding";                           //$NON-NLS-1$
	static final String STREAMS_FOR_BINDING                     = "streams-for-binding";                      //$NON-NLS-1$
	static final String FORCE_FIELD_NAMES_TO_UPPER_CASE         = "force-field-names-to-upper-case";          //$NON-NLS-1$
	static final String OPTIMIZE_DATA_CONVERSION                = "optimize-data-conversion";                 //$NON-NLS-1$
	static final String TRIM_STRINGS                            = "trim-strings";                             //$NON-NLS-1$
	static final String BATCH_WRITING                           = "batch-writing";                            //$NON-NLS-1$
	static final String JDBC_BATCH_WRITING                      = "jdbc-batch-writing";                       //$NON-NLS-1$
	static final String NATIVE_SQL                              = "native-sql";                               //$NON-NLS-1$
	static final String CONNECTION_HEALTH_VALIDATED_ON_ERROR    = "connection-health-validated-on-error";     //$NON-NLS-1$
	static final String MAX_BATCH_WRITING_SIZE                  = "max-batch-writing-size";                   //$NON-NLS-1$
	static final String DATASOURCE                              = "datasource";                               //$NON-NLS-1$
	static final String QUERY_RETRY_ATTEMPT_COUNT               = "query-retry-attempt-count";                //$NON-NLS-1$
	/**
	 * The constant name and its element text differ: the XML child this reads and writes is
	 * delay-between-reconnect-attempts.
	 */
	static final String DELAY_BETWEEN_CONNECTION_ATTEMPTS      = "delay-between-reconnect-attempts";         //$NON-NLS-1$
	static final String STRING_BINDING_SIZE                     = "string-binding-size";                      //$NON-NLS-1$
	static final String PING_SQL                                = "ping-sql";                                 //$NON-NLS-1$

	<T extends AbstractExternalForm & ExternalLoginHolder>
	JDeveloperDatabaseLogin(T parent) {
		// RELATIONAL is also the LoginType that JDeveloperDatabaseSession.buildLogin(LoginType)
		// maps to this class, so both ways of building a relational login agree.
		super(parent, LoginType.RELATIONAL);
	}
	
	@Override
	List<String> buildElementNamesOrder() {
		// Starts from the base login's list, so the base names keep their place ahead of
		// everything appended here. The relational names then follow in a fixed sequence: driver
		// class, connection URL, datasource, the binding and batch-writing flags, then the retry
		// and ping settings.
		List<String> namesOrder = super.buildElementNamesOrder();
		namesOrder.add(DRIVER_CLASS);
		namesOrder.add(CONNECTION_URL);
		namesOrder.add(DATASOURCE);
		namesOrder.add(BIND_ALL_PARAMETERS);
		namesOrder.add(CACHE_ALL_STATEMENTS);
		namesOrder.add(BYTE_ARRAY_BINDING);
		namesOrder.add(STRING_BINDING);
		namesOrder.add(STREAMS_FOR_BINDING);
		namesOrder.add(FORCE_FIELD_NAMES_TO_UPPER_CASE);
		namesOrder.add(OPTIMIZE_DATA_CONVERSION);
		namesOrder.add(TRIM_STRINGS);
		namesOrder.add(BATCH_WRITING);
		namesOrder.add(JDBC_BATCH_WRITING);
		namesOrder.add(MAX_BATCH_WRITING_SIZE);
		namesOrder.add(NATIVE_SQL);
		// No constant exists for struct-converters, so the literal fixes its slot between
		// native-sql and connection-health-validated-on-error.
		namesOrder.add("struct-converters"); //$NON-NLS-1$
		namesOrder.add(CONNECTION_HEALTH_VALIDATED_ON_ERROR);
		namesOrder.add(QUERY_RETRY_ATTEMPT_COUNT);
		namesOrder.add(DELAY_BETWEEN_CONNECTION_ATTEMPTS);
		namesOrder.add(PING_SQL);
		return namesOrder;
	}

	@Override
	String type() {
		return DATABASE_LOGIN;
	}

	public String getConnectionURL() {
		return getChildTextNode(CONNECTION_URL);
	}

	public String getDatasource() {
		return getChildTextNode(DATASOURCE);
	}

	public Integer getDelayBetweenConnectionAttempts() {
		// Read counterpart of setDelayBetweenConnectionAttempts; both use the same
		// delay-between-reconnect-attempts child.
		return getChildIntegerNode(DELAY_BETWEEN_CONNECTION_ATTEMPTS);
	}

	public String getDriverClass() {
		return getChildTextNode(DRIVER_CLASS);
	}

	public LookupType getLookupType() {
		// setLookupType writes DEFAULT as no lookup child at all, so an absent lookup element is
		// the stored form of the default type that this read meets.
		return LookupType.value(getChildIntegerNode(LOOKUP));
	}

	public Integer getMaxBatchWriting() {
		// The method says max batch writing, but the child it reads is max-batch-writing-size, the
		// same one setMaxBatchWriting writes.
		return getChildIntegerNode(MAX_BATCH_WRITING_SIZE);
	}

	public String getPingSQL() {
		return getChildTextNode(PING_SQL);
	}

	public Integer getQueryRetryAttemptCount() {
		return getChildIntegerNode(QUERY_RETRY_ATTEMPT_COUNT);
	}

	public Integer getStringBindingSize() {
		// string-binding-size is a child separate from string-binding; setStringBindingSize writes
		// it and usesStringBinding does not read it.
		return getChildIntegerNode(STRING_BINDING_SIZE);
	}

	public ExternalStructConverter getStructConverter() {
		// A new wrapper is built on every call, so two calls return different objects that have
		// this login as their parent.
		return new JDeveloperStructConverter(this);
	}

	public Boolean isConnectionHealthValidatedOnError() {
		return getChildBooleanNode(CONNECTION_HEALTH_VALIDATED_ON_ERROR);
	}

	public void setBindAllParameters(Boolean bindAllParameters) {
		// Each Boolean, Integer or String setter here passes its argument unchanged to
		// updateChildTextNode under one element name, with no checks of its own.
		updateChildTextNode(BIND_ALL_PARAMETERS, bindAllParameters);
	}

	public void setByteArrayBinding(Boolean byteArrayBinding) {
		updateChildTextNode(BYTE_ARRAY_BINDING, byteArrayBinding);
	}

	public void setCacheAllStatements(Boolean cacheAllStatements) {
		updateChildTextNode(CACHE_ALL_STATEMENTS, cacheAllStatements);
	}

	public void setConnectionHealthValidatedOnError(Boolean connectionHealthValidateOnError) {
		updateChildTextNode(CONNECTION_HEALTH_VALIDATED_ON_ERROR, connectionHealthValidateOnError);
	}

	public void setConnectionURL(String connectionURL) {
		updateChildTextNode(CONNECTION_URL, connectionURL);
	}

	public void setDatasource(String datasource) {
		updateChildTextNode(DATASOURCE, datasource);
	}

	public void setDelayBetweenConnectionAttempts(Integer delayBetweenConnectionAttempts) {
		// Writes the delay-between-reconnect-attempts child, the same one
		// getDelayBetweenConnectionAttempts reads.
		updateChildTextNode(DELAY_BETWEEN_CONNECTION_ATTEMPTS, delayBetweenConnectionAttempts);
	}

	public void setDriverClass(String driverClass) {
		updateChildTextNode(DRIVER_CLASS, driverClass);
	}

	public void setForceFieldNamesToUpperCase(Boolean forceFieldNamesToUpperCase) {
		updateChildTextNode(FORCE_FIELD_NAMES_TO_UPPER_CASE, forceFieldNamesToUpperCase);
	}

	public void setLookupType(LookupType lookupType) {
		// default lookup type is identified by missing value
		if (lookupType == LookupType.DEFAULT) {
			// With null in place of DEFAULT, the following update stores the default as the
			// missing value the comment above calls for: DEFAULT becomes null, so no lookup value
			// is written.
			lookupType = null;
		}
		updateChildTextNode(LOOKUP, lookupType);
	}

	public void setMaxBatchWriting(Integer maxBatchWriting) {
		updateChildTextNode(MAX_BATCH_WRITING_SIZE, maxBatchWriting);
	}

	public void setNativeSQL(Boolean nativeSQL) {
		updateChildTextNode(NATIVE_SQL, nativeSQL);
	}

	public void setOptimizeDataConversion(Boolean optimizeDataConversion) {
		updateChildTextNode(OPTIMIZE_DATA_CONVERSION, optimizeDataConversion);
	}

	public void setPingSQL(String pingSQL) {
		updateChildTextNode(PING_SQL, pingSQL);
	}

	public void setQueryRetryAttemptCount(Integer queryRetryAttemptCount) {
		updateChildTextNode(QUERY_RETRY_ATTEMPT_COUNT, queryRetryAttemptCount);
	}

	public void setStreamsForBinding(Boolean streamsForBinding) {
		updateChildTextNode(STREAMS_FOR_BINDING, streamsForBinding);
	}

	public void setStringBindingSize(Integer stringBindingSize) {
		updateChildTextNode(STRING_BINDING_SIZE, stringBindingSize);
	}

	public void setTrimStrings(Boolean trimStrings) {
		updateChildTextNode(TRIM_STRINGS, trimStrings);
	}

	public void setUseBatchWriting(Boolean useBatchWriting) {
		// setUseBatchWriting and setUseJDBCBatchWriting write two separate children, batch-writing
		// and jdbc-batch-writing, so one can be set without touching the other.
		updateChildTextNode(BATCH_WRITING, useBatchWriting);
	}

	public void setUseJDBCBatchWriting(Boolean useJDBCBatchWriting) {
		updateChildTextNode(JDBC_BATCH_WRITING, useJDBCBatchWriting);
	}

	public void setUseStringBinding(Boolean useStringBinding) {
		// Writes string-binding only; the size used for string binding is kept in its own
		// string-binding-size child through setStringBindingSize.
		updateChildTextNode(STRING_BINDING, useStringBinding);
	}

	public Boolean shouldForceFieldNamesToUpperCase() {
		// Each Boolean query below reads the same child that its matching setter writes; for
		// example, setForceFieldNamesToUpperCase and this method both use
		// force-field-names-to-upper-case.
		return getChildBooleanNode(FORCE_FIELD_NAMES_TO_UPPER_CASE);
	}

	public Boolean shouldOptimizeDataConversion() {
		return getChildBooleanNode(OPTIMIZE_DATA_CONVERSION);
	}

	public Boolean shouldTrimStrings() {
		return getChildBooleanNode(TRIM_STRINGS);
	}

	public Boolean usesBatchWriting() {
		// Reads batch-writing; usesJDBCBatchWriting reads jdbc-batch-writing, so the two flags are
		// reported separately.
		return getChildBooleanNode(BATCH_WRITING);
	}

	public Boolean usesBindAllParameters() {
		return getChildBooleanNode(BIND_ALL_PARAMETERS);
	}

	public Boolean usesByteArrayBinding() {
		return getChildBooleanNode(BYTE_ARRAY_BINDING);
	}

	public Boolean usesCacheAllStatements() {
		return getChildBooleanNode(CACHE_ALL_STATEMENTS);
	}

	public Boolean usesJDBCBatchWriting() {
		return getChildBooleanNode(JDBC_BATCH_WRITING);
	}

	public Boolean usesNativeSQL() {
		return getChildBooleanNode(NATIVE_SQL);
	}

	public Boolean usesStreamsForBinding() {
		return getChildBooleanNode(STREAMS_FOR_BINDING);
	}

	public Boolean usesStringBinding() {
		return getChildBooleanNode(STRING_BINDING);
	}
}
