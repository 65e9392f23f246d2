/*
 * Declares the problem codes reported by the sessions model validators. As interface fields they
 * are implicitly public, static and final. Each code is a four-digit string with a leading zero,
 * every code lies between 0800 and 0864, and no two constants share a value.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * SessionsProblemsConstants
 * 
 * Enumerate service configuration model problem codes.
 * 
 * @see MappingsProblemsConstants
 * 
 */
public interface SessionsProblemsConstants
{
	/**
	 * Generic validator codes. The numbers do not follow declaration order, so a new code has to
	 * be checked against the whole list, not just its neighbours.
	 */
	String Validator_NotAssignable = "0800"; //$NON-NLS-1$
	String Validator_NotInstantiable = "0801"; //$NON-NLS-1$
	String Validator_WrongDeploymentPlatform_TopLink = "0802"; //$NON-NLS-1$
	String Validator_WrongDeploymentPlatform_EclipseLink = "0803"; //$NON-NLS-1$

	/**
	 * Codes are strings rather than ints, so the leading zero is kept and they compare as text.
	 */
	String CredentialsValidator_EncryptionClass_UnknownClass = "0844"; //$NON-NLS-1$
	String CredentialsValidator_EncryptionClass_NotDefined = "0845"; //$NON-NLS-1$

	/**
	 * Constants are grouped by the prefix of their name, not by the numeric order of their codes.
	 */
	String AbstractSequenceValidator_NoName = "0850"; //$NON-NLS-1$

	/**
	 * The three clustering codes share one prefix and take consecutive values.
	 */
	String ClusteringService_MulticastGroupAddress_Invalid = "0854"; //$NON-NLS-1$
	String ClusteringService_MulticastPort_Invalid = "0855"; //$NON-NLS-1$
	String ClusteringService_PacketTimeToLive_NegativeValue = "0856"; //$NON-NLS-1$

	/**
	 * 0804 sits here among codes in the 0857–0864 range, which shows that values were not handed
	 * out by group.
	 */
	String ConnectionPoolValidator_DuplicateName = "0804"; //$NON-NLS-1$
	String ConnectionPool_MaxConnections_Negative = "0857"; //$NON-NLS-1$
	String ConnectionPool_MinConnections_Negative = "0858"; //$NON-NLS-1$
	String ConnectionPool_NoName = "0864"; //$NON-NLS-1$

	/**
	 * Codes for unknown classes on a custom server platform.
	 */
	String CustomServerPlatformValidator_ExternalTransactionController_UnknownClass = "0805"; //$NON-NLS-1$
	String CustomServerPlatformValidator_ServerClass_UnknownClass = "0806"; //$NON-NLS-1$

	/**
	 * 0808 is declared before 0807; declaration order carries no meaning.
	 */
	String DatabaseLoginValidator_DatabasePlatform_UnknownType = "0808"; //$NON-NLS-1$
	String DatabaseLoginValidator_ExternalConnectionPooling = "0807"; //$NON-NLS-1$
	String DatabaseLoginValidator_NoConnectionURL = "0809"; //$NON-NLS-1$
	String DatabaseLoginValidator_NoDataSource = "0810"; //$NON-NLS-1$
	String DatabaseLoginValidator_NoPlatformClass = "0811"; //$NON-NLS-1$
	String DatabaseLoginValidator_WrongDeploymentPlatform_EclipseLink = "0812"; //$NON-NLS-1$
	String DatabaseLoginValidator_WrongDeploymentPlatform_TopLink = "0813"; //$NON-NLS-1$

	/**
	 * Database session codes; 0847 and 0848 are out of numeric order with their neighbours.
	 */
	String DatabaseSessionValidator_AdditionalProject_NoName = "0814"; //$NON-NLS-1$
	String DatabaseSessionValidator_DuplicateAdditionalProject = "0848"; //$NON-NLS-1$
	String DatabaseSessionValidator_DuplicatePrimaryProject = "0847"; //$NON-NLS-1$
	String DatabaseSessionValidator_ProjectClass_UnknownClass = "0815"; //$NON-NLS-1$
	String DatabaseSessionValidator_NoPrimaryProject = "0816"; //$NON-NLS-1$
	String DatabaseSessionValidator_ProjectUsedMoreThanOnce = "0863"; //$NON-NLS-1$
	String DatabaseSessionValidator_ProjectXmlNotFound = "0817"; //$NON-NLS-1$
	String DatabaseSessionValidator_InvalidObjectPersistenceMapping = "0818"; //$NON-NLS-1$
	String DatabaseSessionValidator_InvalidaProject_Directory = "0819"; //$NON-NLS-1$
	String DatabaseSessionValidator_WrongDeploymentPlatform = "0820"; //$NON-NLS-1$

	/**
	 * Kept apart from the following discovery group, though it shares the same prefix.
	 */
	String Discovery_AnnouncementDelay_NegativeValue = "0851"; //$NON-NLS-1$

	String Discovery_MulticastGroupAddress_Invalid = "0821"; //$NON-NLS-1$
	String Discovery_MulticastPort_Invalid = "0852"; //$NON-NLS-1$
	String Discovery_PacketTimeToLive_NegativeValue = "0853"; //$NON-NLS-1$

	/**
	 * EIS login codes, consecutive from 0860.
	 */
	String EISLoginValidator_EISPlatform_UnknownType = "0860"; //$NON-NLS-1$
	String EISLoginValidator_NoPlatformClass = "0861"; //$NON-NLS-1$
	String EISLoginValidator_ConnectionSpecification_UnknownType = "0862"; //$NON-NLS-1$

	/**
	 * A single code for the RMI transport manager.
	 */
	String RMITransportManagerValidator_MissingNamingService = "0822"; //$NON-NLS-1$

	String Sequence_PreallocationSize_Negative = "0859"; //$NON-NLS-1$

	/**
	 * A single code for sequencing duplicates.
	 */
	String SequencingValidator_DuplicateName = "0823"; //$NON-NLS-1$

	/**
	 * Constant names are used exactly as spelled; renaming one breaks every reference to it.
	 */
	String ServerPlatformValidator_Obsolite_EclipseLink = "0824"; //$NON-NLS-1$
	String ServerPlatformValidator_Obsolite_TopLink = "0825"; //$NON-NLS-1$
	String ServerPlatformValidator_UnknownType = "0826"; //$NON-NLS-1$

	/**
	 * Session broker codes take the consecutive values 0827 to 0830.
	 */
	String SessionBrokerValidator_DuplicateName = "0827"; //$NON-NLS-1$
	String SessionBrokerValidator_NoName = "0828"; //$NON-NLS-1$
	String SessionBrokerValidator_NoSessionNames = "0829"; //$NON-NLS-1$
	String SessionBrokerValidator_UnknownName = "0830"; //$NON-NLS-1$

	/**
	 * Event listener codes 0835 and 0836 fall between codes of other groups.
	 */
	String SessionEventManagerValidator_EventListener_NotDefined = "0835"; //$NON-NLS-1$
	String SessionEventManagerValidator_EventListener_UnknownClass = "0836"; //$NON-NLS-1$

	/**
	 * Sessions-level codes, 0831 and 0832.
	 */
	String SessionsValidator_DuplicateName = "0831"; //$NON-NLS-1$
	String SessionsValidator_NoSession = "0832"; //$NON-NLS-1$

	/**
	 * Per-session codes; 0834 and 0837 are interleaved with the event manager values above.
	 */
	String SessionValidator_CacheSynchronizationManager = "0833"; //$NON-NLS-1$
	String SessionValidator_EISXMLLogin_ServerPlatformSpecified = "0834"; //$NON-NLS-1$
	String SessionValidator_ExceptionHandler_UnknownClass = "0837"; //$NON-NLS-1$
	String SessionValidator_NoName = "0838"; //$NON-NLS-1$
	String SessionValidator_SessionCustomizer_UnknownClass = "0839"; //$NON-NLS-1$

	/**
	 * Unknown-login code.
	 */
	String UnknownLoginValidator_UnknownType = "0840"; //$NON-NLS-1$

	/**
	 * Unknown-sequence code; its value 0849 sits apart from the other sequence-related codes.
	 */
	String UnknownSequenceValidator_UnknownType = "0849"; //$NON-NLS-1$

	String UnknownSessionValidator_UnknownType = "0841"; //$NON-NLS-1$

	/**
	 * User-defined transport manager codes, 0842 and 0843.
	 */
	String UserDefinedTransportManagerValidator_NotDefined = "0842"; //$NON-NLS-1$
	String UserDefinedTransportManagerValidator_UnknownClass = "0843"; //$NON-NLS-1$

}
