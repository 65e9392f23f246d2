/*
 * Declares the string keys under which quick fix titles are looked up, one constant per fix,
 * grouped by the model element the fix applies to. Each value has the form group.action in
 * lower-case hyphenated words. As interface fields the constants are implicitly public, static and
 * final, so callers use them as compile-time constants.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * Keys that can be used to fetch quick fix titles.
 */
public interface SessionsQuickFixConstants {
	
	/**
	 * Keys in each block share the prefix of their group. A value must stay unique across the
	 * whole interface, since two constants with the same text would fetch the same title.
	 */
	String ConnectionPool_NoName = "connection-pool.no-name";

	String ConnectionPools_RemoveDuplicate = "connection-pools.remove-duplicate";
	String ConnectionPools_RenameDuplicate = "connection-pools.rename-duplicate";

	String CredentialsProperty_EncryptionClass_NotDefined = "credentials-property.encryption-class-not-defined";

	String DatabaseLogin_DatabasePlatform_WrongDeploymentPlatform = "database-login.database-platform-wrong-deployment-platform";
	String DatabaseLogin_NoDatabasePlatform = "database-login.no-database-platform";
	String DatabaseLogin_NoDataSource = "database-login.no-data-source";
	String DatabaseLogin_RemoveConnectionPools = "database-login.remove-connection-pools";


	/**
	 * Database session fixes cover the primary project, additional projects, and the deployment
	 * platform set on either the session or the TopLink map.
	 */
	String DatabaseSession_AdditionalProjectIsPrimaryProject = "database-session.additional-project-is-primary-project";
	String DatabaseSession_AddPrimaryProject = "database-session.add-primary-project";
	String DatabaseSession_ChangeSessionDeploymentPlatform = "database-session.change-session-deployment-platform";
	String DatabaseSession_ChangeTopLinkMapDeploymentPlatform = "database-session.change-toplink-map-deployment-platform";
	String DatabaseSession_CreatePrimaryProject = "database-session.create-primary-project";
	String DatabaseSession_RemoveDuplicateAdditionalProject = "database-session.remove-duplicate-additional-project";
	String DatabaseSession_RemoveProject = "database-session.remove-project";
	String DatabaseSession_RemoveProjectUsedMoreThanOnce = "database-session.remove-project-used-more-than-once";

	String EISLogin_EISPlatform_WrongDeploymentPlatform = "eis-login.eis-platform-wrong-deployment-platform";
	String EISLogin_NoEISPlatform = "eis-login.no-eis.platform";

	String EventListener_NoName = "event-listener.no-name";

	/**
	 * Login fixes cover choosing an existing database connection, creating a new one, and a login
	 * whose type is not recognized.
	 */
	String Login_CreateDatabaseConnection = "login.create-database-connection";
	String Login_SelectDatabaseConnection = "login.select-database-connection";
	String Login_UnknownType = "login.unknown-type";

	String RMITransportManager_SelectNamingService = "rmi-transport-manager.select-naming-service";

	String Sequence_NoName = "sequence.no-name";
	String Sequence_UnknownType = "sequence.unknown-type";

	String Sequencing_RemoveDuplicate = "sequencing.remove-duplicate";
	String Sequencing_RenameDuplicate = "sequencing.rename-duplicate";

	String ServerPlatform_RemoveServerPlatform = "server-platform.remove-server-platform";
	String ServerPlatform_SelectServerPlatform = "server-platform.select-server-platform";

	/**
	 * The value ends in cache-synchronization-manager while the constant name stops at
	 * CacheSynchronization; the value, not the name, is what a title is fetched by.
	 */
	String Session_CacheSynchronization = "session.cache-synchronization-manager";
	String Session_EISXMLLogin_ServerPlatformSpecified = "session.eis-Xml-login-server-platform-specified";
	String Session_NoName = "session.no-name";
	String Session_UnknownType = "session.unknown-type";

	/**
	 * Session broker fixes deal with the session names a broker refers to: adding or creating a
	 * session, a missing name, an unknown name, or a duplicate.
	 */
	String SessionBroker_AddSession = "session-broker.add-session";
	String SessionBroker_CreateSession = "session-broker.create-session";
	String SessionBroker_NoSessionName = "session-broker.no-session-name";
	String SessionBroker_RemoveDuplicate = "session-broker.remove-duplicate";
	String SessionBroker_RemoveUnknownSessionName = "session-broker.remove-unknown-session-name";
	String SessionBroker_RenameDuplicate = "session-broker.rename-duplicate";

	String Sessions_NoSession = "sessions.no-sessions";
	String Sessions_RemoveDuplicate = "sessions.remove-duplicate";
	String Sessions_RenameDuplicate = "sessions.rename-duplicate";

	String UserDefinedTransportManager_NotDefined = "user-defined-transport-manager.not-defined";

	/**
	 * Validator fixes act on a named class: create it, import it, remove it, change its signature
	 * or make it instantiable.
	 */
	String Validator_ChangeClassSignature = "validator.change-class-signature";
	String Validator_CreateClass = "validator.create-class";
	String Validator_ImportClass = "validator.import-class";
	String Validator_MakeClassInstantiable = "validator.make-class-instantiable";
	String Validator_RemoveClass = "validator.remove-class";

}
