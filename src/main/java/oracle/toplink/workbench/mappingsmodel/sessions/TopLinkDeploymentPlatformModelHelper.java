/*
 * Supplies the TopLink default values that the deployment platform models fall back on for their
 * adaptable integers and strings. The values come from three sources: fixed literals, fully
 * qualified names of TopLink base types obtained with Class.getName, and defaults read from a
 * DatabaseLogin, TableSequence and UnaryTableSequence built once in the constructor. Each method
 * only returns its default, so callers may ask in any order once the helper exists.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.eis.EISConnectionSpec;
import oracle.toplink.eis.EISPlatform;
import oracle.toplink.exceptions.ExceptionHandler;
import oracle.toplink.internal.security.JCEEncryptor;
import oracle.toplink.internal.security.Securable;
import oracle.toplink.platform.database.DatabasePlatform;
import oracle.toplink.platform.server.ServerPlatform;
import oracle.toplink.remotecommand.TransportManager;
import oracle.toplink.sequencing.TableSequence;
import oracle.toplink.sequencing.UnaryTableSequence;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.ExternalTransactionController;
import oracle.toplink.sessions.Project;
import oracle.toplink.sessions.SessionEventListener;
import oracle.toplink.tools.sessionconfiguration.SessionCustomizer;
import oracle.toplink.workbench.utility.CollectionTools;

final class TopLinkDeploymentPlatformModelHelper
	extends AbstractDeploymentPlatformModelHelper
{
	// we need one of these to get the default values of some of its properties
	private final DatabaseLogin databaseLogin;
	
	/**
	 * Source of the default sequence preallocation size and of the table, name field and counter
	 * field used for table sequencing.
	 */
	private final TableSequence tableSequence;
	
	/**
	 * Source of the default counter field name for unary table sequences.
	 */
	private final UnaryTableSequence unaryTableSequence;


	// ********** constructor/initialization **********

	TopLinkDeploymentPlatformModelHelper() {
		super();
		// The three TopLink objects are created once and only read afterwards, so every call
		// returns the defaults they were constructed with.
		this.databaseLogin = new DatabaseLogin();
		this.tableSequence = new TableSequence();
		this.unaryTableSequence = new UnaryTableSequence();
	}


	// ********** adaptable properties **********

	@Override
	public Integer clusteringMulticastPort() {
		return 6018;
	}

	@Override
	public Integer clusteringPacketTimeToLive() {
		return 2;
	}
	
	@Override
	public String clusteringServiceMulticastGroupAddress() {
		return "226.18.6.18";
	}

	@Override
	public String connectionSpecificationClass() {
		// Class names come from class literals, so renaming or moving one of these TopLink types
		// shows up as a compile error here rather than as a stale string.
		return EISConnectionSpec.class.getName();
	}

	@Override
	public Integer databaseLoginDelayBetweenConnectionAttemptsCount() {
		// Read from the fresh DatabaseLogin rather than hard-coded, so the value follows the
		// TopLink runtime's own default.
		return this.databaseLogin.getDelayBetweenConnectionAttempts();
	}

	@Override
	public LookupType databaseLoginLookupType() {
		// Unlike the neighbouring login defaults, this one is not read from databaseLogin but
		// chosen by passing 2 to LookupType.value.
		return LookupType.value(2);
	}

	@Override
	public Integer databaseLoginMaxBatchWriting() {
		return this.databaseLogin.getMaxBatchWritingSize();
	}

	@Override
	public Integer databaseLoginQueryRetryAttemptsCount() {
		return this.databaseLogin.getQueryRetryAttemptCount();
	}

	@Override
	public Integer databaseLoginStringBindingSize() {
		return this.databaseLogin.getStringBindingSize();
	}

	@Override
	public String databasePlatformClass() {
		return DatabasePlatform.class.getName();
	}

	@Override
	public String eisPlatformClass() {
		return EISPlatform.class.getName();
	}

	@Override
	public String encryptionClass() {
		return JCEEncryptor.class.getName();
	}

	@Override
	public String exceptionHandlerClass() {
		return ExceptionHandler.class.getName();
	}

	@Override
	public String externalTransactionControllerClass() {
		return ExternalTransactionController.class.getName();
	}

	@Override
	public String jmsTopicTransportManagerTopicConnectionFactory() {
		return "jms/TopLinkTopicConnectionFactory";
	}

	@Override
	public String jmsTopicTransportManagerTopicName() {
		return "jms/TopLinkTopic";
	}

	@Override
	public String oc4jJGroupsTransportManagerTopicName() {
		return "Oc4jJGroups/TopLinkTopic/";
	}

	@Override
	public Iterator<Profiler> profilers() {
		// Builds a collection from every Profiler constant and then removes ECLIPSELINK, so the
		// returned iterator yields all the remaining profilers.
		Collection<Profiler> profilers = CollectionTools.collection(Profiler.values());
		profilers.remove(Profiler.ECLIPSELINK);
		return profilers.iterator();
	}

	@Override
	public String projectClass() {
		return Project.class.getName();
	}

	@Override
	public String remoteCommandManagerChannel() {
		return "TopLinkCommandChannel";
	}

	@Override
	public String securableClass() {
		return Securable.class.getName();
	}

	@Override
	public Integer sequencePreallocationSize() {
		return this.tableSequence.getPreallocationSize();
	}

	@Override
	public String serverPlatformClass() {
		return ServerPlatform.class.getName();
	}

	@Override
	public String sessionCustomizerClass() {
		return SessionCustomizer.class.getName();
	}

	@Override
	public String sessionEventListenerClass() {
		return SessionEventListener.class.getName();
	}

	@Override
	public String tableSequenceCountField() {
		return this.tableSequence.getCounterFieldName();
	}

	@Override
	public String tableSequenceNameField() {
		return this.tableSequence.getNameFieldName();
	}

	@Override
	public String tableSequenceTable() {
		return this.tableSequence.getTableName();
	}

	@Override
	public String transportManagerClass() {
		return TransportManager.class.getName();
	}

	@Override
	public String unaryTableCounterField() {
		return this.unaryTableSequence.getCounterFieldName();
	}
}
