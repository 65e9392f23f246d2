/*
 * Supplies the EclipseLink defaults for deployment settings. Class-name settings return the fully
 * qualified names of EclipseLink base types, and messaging and channel names are fixed strings.
 * Numeric login and sequencing values are read from DatabaseLogin, TableSequence and
 * UnaryTableSequence objects built once in the constructor, so they follow whatever defaults those
 * library classes start with. Clustering values are null, and the profiler list drops the TopLink
 * entry. Anything not overridden here comes from AbstractDeploymentPlatformModelHelper.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.eis.EISConnectionSpec;
import org.eclipse.persistence.eis.EISPlatform;
import org.eclipse.persistence.exceptions.ExceptionHandler;
import org.eclipse.persistence.internal.security.JCEEncryptor;
import org.eclipse.persistence.internal.security.Securable;
import org.eclipse.persistence.platform.database.DatabasePlatform;
import org.eclipse.persistence.platform.server.ServerPlatform;
import org.eclipse.persistence.sequencing.TableSequence;
import org.eclipse.persistence.sequencing.UnaryTableSequence;
import org.eclipse.persistence.sessions.DatabaseLogin;
import org.eclipse.persistence.sessions.ExternalTransactionController;
import org.eclipse.persistence.sessions.Project;
import org.eclipse.persistence.sessions.SessionEventListener;
import org.eclipse.persistence.sessions.coordination.TransportManager;

final class EclipseLinkDeploymentPlatformModelHelper
extends AbstractDeploymentPlatformModelHelper
{
	/**
	 * Created once and only read for its default settings; none of the three library objects is
	 * changed or handed out.
	 */
	private final DatabaseLogin databaseLogin;
	private final TableSequence tableSequence;
	private final UnaryTableSequence unaryTableSequence;
	
	EclipseLinkDeploymentPlatformModelHelper() {
		super();
		this.tableSequence = new TableSequence();
		this.databaseLogin = new DatabaseLogin();
		this.unaryTableSequence = new UnaryTableSequence();
	}
	
	/**
	 * Clustering port, time to live and group address all return null, so callers must accept a
	 * missing value for each.
	 */
	@Override
	public Integer clusteringMulticastPort() {
		return null;
	}
	
	@Override
	public Integer clusteringPacketTimeToLive() {
		return null;
	}

	@Override
	public String clusteringServiceMulticastGroupAddress() {
		return null;
	}

	/**
	 * Returns EclipseLink's base EIS connection spec type rather than an adapter-specific one;
	 * EclipseLinkEISPlatformManager holds the per-type spec names.
	 */
	@Override
	public String connectionSpecificationClass() {
		return EISConnectionSpec.class.getName();
	}

	/**
	 * Boxes the primitive default read from the unchanged DatabaseLogin; the other login getters
	 * below follow the same pattern.
	 */
	@Override
	public Integer databaseLoginDelayBetweenConnectionAttemptsCount() {
		return Integer.valueOf(this.databaseLogin.getDelayBetweenConnectionAttempts());
	}

	/**
	 * LookupType.value(2) is matched against each constant's stored number, not its declaration
	 * position.
	 */
	@Override
	public LookupType databaseLoginLookupType() {
		// composite name lookup
		return LookupType.value(2);
	}

	@Override
	public Integer databaseLoginMaxBatchWriting() {
		return Integer.valueOf(this.databaseLogin.getMaxBatchWritingSize());
	}

	@Override
	public Integer databaseLoginQueryRetryAttemptsCount() {
		return Integer.valueOf(this.databaseLogin.getQueryRetryAttemptCount());
	}

	@Override
	public Integer databaseLoginStringBindingSize() {
		return Integer.valueOf(this.databaseLogin.getStringBindingSize());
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

	/**
	 * Fixed JNDI names for the JMS topic connection factory and topic, not read from any library
	 * default.
	 */
	@Override
	public String jmsTopicTransportManagerTopicConnectionFactory() {
		return "jms/EclipseLinkTopicConnectionFactory";
	}

	@Override
	public String jmsTopicTransportManagerTopicName() {
		return "jms/EclipseLinkTopic";
	}

	@Override
	public String oc4jJGroupsTransportManagerTopicName() {
		return "Oc4jJGroups/EclipseLinkTopic/";
	}

	@Override
	public Iterator<Profiler> profilers() {
		// filter out the TopLink Profiler for EclipseLink
		Collection<Profiler> profilers = CollectionTools.collection(Profiler.values());
		// Drops only the TOPLINK constant, so every other Profiler value stays in the result.
		profilers.remove(Profiler.TOPLINK);
		return profilers.iterator();
	}

	@Override
	public String projectClass() {
		return Project.class.getName();
	}

	@Override
	public String remoteCommandManagerChannel() {
		return "EclipseLinkCommandChannel";
	}

	@Override
	public String securableClass() {
		return Securable.class.getName();
	}

	/**
	 * Preallocation size is the unchanged TableSequence's default, boxed to Integer.
	 */
	@Override
	public Integer sequencePreallocationSize() {
		return Integer.valueOf(this.tableSequence.getPreallocationSize());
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

	/**
	 * The counter field, name field and table name all come from the same TableSequence instance's
	 * defaults.
	 */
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

	/**
	 * Unary sequencing has its own UnaryTableSequence, so its counter field default is read
	 * separately from the table sequence one.
	 */
	@Override
	public String unaryTableCounterField() {
		return this.unaryTableSequence.getCounterFieldName();
	}
}
