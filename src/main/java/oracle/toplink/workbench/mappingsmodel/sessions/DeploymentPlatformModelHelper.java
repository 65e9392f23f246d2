/*
 * Declares the default settings a deployment platform supplies to the sessions model: class names
 * for pluggable session parts, JNDI and messaging names, login and connection-pool numbers, and
 * sequencing table and field names. Every method takes no arguments and only reports a value, so
 * callers may query them in any order.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Iterator;

public interface DeploymentPlatformModelHelper
{
	/**
	 * Numeric settings are boxed Integer so an implementation can answer null, and the EclipseLink
	 * helper does so for the clustering values.
	 */
	Integer clusteringMulticastPort();
	Integer clusteringPacketTimeToLive();
	String clusteringServiceMulticastGroupAddress();
	String connectionSpecificationClass();
	Integer customConnectionPoolMaximumCount();
	Integer customConnectionPoolMinimumCount();
	Integer databaseLoginDelayBetweenConnectionAttemptsCount();
	/**
	 * Returns a LookupType constant, not the raw number that LookupType.value maps from.
	 */
	LookupType databaseLoginLookupType();
	Integer databaseLoginMaxBatchWriting();
	Integer databaseLoginQueryRetryAttemptsCount();
	Integer databaseLoginStringBindingSize();
	String databasePlatformClass();
	Integer discoveryAnnouncementDelay();
	String discoveryMulticastGroupAddress();
	Integer discoveryMulticastPort();
	Integer discoveryPacketTimeToLive();
	String eisPlatformClass();
	String encryptionClass();
	String exceptionHandlerClass();
	String externalTransactionControllerClass();
	String initialContextFactoryClass();
	String jmsTopicTransportManagerTopicConnectionFactory();
	String jmsTopicTransportManagerTopicName();
	String jndiNamingServiceInitialContextFactoryClassName();
	String jndiNamingServicePassword();
	String jndiNamingServiceUserName();
	String oc4jJGroupsTransportManagerTopicName();
	/**
	 * Gives a one-pass Iterator, so a caller that needs the profilers twice must ask again.
	 */
	Iterator<Profiler> profilers();
	String projectClass();
	Integer readConnectionPoolMaximumCount();
	Integer readConnectionPoolMinimumCount();
	String remoteCommandManagerChannel();
	String securableClass();
	Integer sequenceConnectionPoolMaximumCount();
	Integer sequenceConnectionPoolMinimumCount();
	Integer sequencePreallocationSize();
	String serverPlatformClass();
	String sessionCustomizerClass();
	String sessionEventListenerClass();
	String tableSequenceCountField();
	String tableSequenceNameField();
	String tableSequenceTable();
	String transportManagerClass();
	String unaryTableCounterField();
	Integer writeConnectionPoolMaximumCount();
	Integer writeConnectionPoolMinimumCount();
}
