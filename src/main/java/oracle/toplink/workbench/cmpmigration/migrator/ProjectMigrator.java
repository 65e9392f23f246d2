package oracle.toplink.workbench.cmpmigration.migrator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.RelationalDescriptor;
import oracle.toplink.sequencing.NativeSequence;
import oracle.toplink.sequencing.Sequence;
import oracle.toplink.sequencing.UnaryTableSequence;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;
import oracle.toplink.tools.workbench.XMLProjectWriter;
import oracle.toplink.workbench.cmpmigration.MigrationConstants;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.SequencingMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * Migrates {@link EntityMappingMetaData} to a single {@link Project}.  Also manages
 * the migration of each {@link ClassDescriptor}.  Can create and output the toplink-ejb-jar.xml
 * file.
 */
public final class ProjectMigrator implements Migrator, MigrationConstants {

	/** destination container of migration output */
	private Project runtimeProject;

	/** contains data for this migration */
	private EntityMappingMetaData metaData;

	/** class name of the database platform */
	private String databasePlatformClassName;

	/**
	 * Constructs this {@link ProjectMigrator} with all required data.
	 *
	 * @param metaData                  contains data for this migration
	 * @param databasePlatformClassName class name of the database platform
	 */
	public ProjectMigrator(EntityMappingMetaData metaData, String databasePlatformClassName) {
		this.metaData                = metaData;
		this.databasePlatformClassName = databasePlatformClassName;
		}

	/**
	 * If the given {@link SequencingMetaData} is valid, add it to the given
	 * {@link DatabaseLogin}.
	 *
	 * @param sequencingMetaData Metadata used to create a {@link Sequence}
	 * @param login The DatabaseLogin to add the Sequence to
	 */
	private void addSequence(final SequencingMetaData sequencingMetaData, final DatabaseLogin login) {
		Sequence sequence = null;

		// A native platform wins when both native and unary table are set. When neither is set,
		// sequence stays null and the login is left unchanged.
		if (sequencingMetaData.getPlatformForNative() != null) {
			sequence = new NativeSequence(sequencingMetaData.getName(), sequencingMetaData.getKeyCacheSize());
			}
		else if (sequencingMetaData.isUnaryTable()) {
			sequence = new UnaryTableSequence(sequencingMetaData.getName(), sequencingMetaData.getKeyCacheSize());
			}

		if (sequence != null) {
			login.addSequence(sequence);
			}
		}

	/**
	 * Creates a {@link ClassDescriptor} from the given {@link EntityMappingMetaData}.
	 *
	 * @param monitor       progress monitor for any long running tasks in this method
	 * @param entityMetaData the {@link EntityMappingMetaData} to build the {@link ClassDescriptor} with
	 */
	private ClassDescriptor buildDescriptor(final ProgressMonitor monitor, final EntityMappingMetaData entityMetaData) {
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, 100);

		try {
			final RelationalDescriptor topLinkDescriptor = new RelationalDescriptor();

			// convert to Descriptor object
			final DescriptorMigrator migrator = new DescriptorMigrator(entityMetaData, topLinkDescriptor);
			// The descriptor migrator fills topLinkDescriptor in place, so it is complete once
			// migrate returns.
			migrator.migrate(ProgressMonitorTools.subMonitorFor(monitor, 100));

			return topLinkDescriptor;
			}
		finally {
			monitor.done();
			}
		}

	/**
	 * Processes EJB descriptors.
	 */
	private void buildDescriptors(final ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		// Each entity gets 100 units, matching the sub monitor handed to buildDescriptor. For
		// example, 3 entities give 300.
		monitor.beginTask(null, metaData.entityMappingMetaData().size() * 100);

		try {
			for (EntityMappingMetaData entityMetaData : metaData.entityMappingMetaData()) {
				// The descriptor must be built before setupSequencing, which reads its sequence
				// number name.
				ClassDescriptor descriptor = buildDescriptor(ProgressMonitorTools.subMonitorFor(monitor, 100), entityMetaData);

				// configure the sequencing for the descriptor
				setupSequencing(entityMetaData, descriptor);

				runtimeProject.addDescriptor(descriptor);
				}
			}
		finally {
			monitor.done();
			}
		}

	/**
	 * Null until migrate has run.
	 */
	public Project getRuntimeProject() {
		return this.runtimeProject;
		}

	/**
	 * Processes EJB descriptors.
	 */
	@Override
	public void migrate(final ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, metaData.entityMappingMetaData().size());

		try {
			// Each call builds a new Project, so running migrate again discards the earlier
			// output.
			runtimeProject = new Project();

			// add the DatabasePlatform to the DatabaseLogin
			DatabaseLogin login = new DatabaseLogin();
			login.setPlatformClassName(databasePlatformClassName);
			// The login must be on the project before buildDescriptors runs, because
			// setupSequencing adds sequences to runtimeProject.getLogin().
			runtimeProject.setLogin(login);

			// process all entity beans
			buildDescriptors(ProgressMonitorTools.subMonitorFor(monitor, metaData.entityMappingMetaData().size()));
			}
		finally {
			monitor.done();
			}
		}
	/**
	 * Only descriptors that have a sequence number name add a sequence, and all sequences go to
	 * the one login shared by the project.
	 */
	private void setupSequencing(final EntityMappingMetaData entityMetaData, final ClassDescriptor topLinkDescriptor) {
		// why is the sequence information a record of the entity and not part of the descriptor?
		if (topLinkDescriptor.getSequenceNumberName() != null) {
			addSequence(entityMetaData.getSequencingMetaData(), runtimeProject.getLogin());
			}
		}

	/**
	 * Call only after migrate; runtimeProject is null until then. The OutputStreamWriter has no
	 * charset argument, so the XML bytes use the platform default encoding.
	 */
	public byte[] streamXMLDescriptor() {
		final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		final Writer                writer    = new OutputStreamWriter(outStream);

		// write XML
		XMLProjectWriter.write("toplink-ejb-jar.xml", runtimeProject, writer);

		try {
			// The OutputStreamWriter buffers characters, so without this flush the returned array
			// can lose the tail of the XML. The writer is not closed, but ByteArrayOutputStream
			// holds no resource.
			writer.flush();
			}
		catch (IOException e) {
			// Rethrown unchecked so callers need not handle IOException.
			throw new RuntimeException(e);
			}
		return outStream.toByteArray();
		}
}
