package oracle.toplink.workbench.addin.mappingcreation;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.db.transfer.TransferDescriptor;
import oracle.ide.db.transfer.TransferFailedException;
import oracle.ide.db.transfer.TransferManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.db.Synonym;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.listener.coordinator.CoordinatorManager;
import oracle.toplink.workbench.addin.listener.coordinator.DatabaseCoordinator;
import oracle.toplink.workbench.addin.listener.coordinator.JavaCoordinator;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.generation.MWAbstractRelationshipHolder;
import oracle.toplink.workbench.mappingsmodel.generation.MWDescriptorGenerator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWDatabaseConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Core implementation output for the POJO from Tables UI.
 * Responsible for running the mapping workbench's descriptor generator
 * and delegating source generation to
 * {@link ModelSourceGenerationCoordinator}.
 */
final class PojoMappingCreator
	extends AbstractMappingCreator<PojoCreationFromTablesStateObject> {

	PojoMappingCreator(
			PojoCreationFromTablesStateObject stateObject,
			ModelSourceGenerationHelper sourceGenerationHelper,
			FileIODelegate fileIODelegate,
			Logger logHandler) {

		super(stateObject, sourceGenerationHelper, fileIODelegate, logHandler);
	}

	/**
	 * Formats the generated java source files to comply with the JDeveloper code
	 * style.
	 * @param monitor Monitor denoting progress to user.
	 * @param descriptors The descriptors generated on previous step.
	 * @param sourceDir The path to which source code was exported.
	 */
	private void formatJavaSource(
			ProgressMonitor monitor,
			Collection<MWTableDescriptor> descriptors,
			URL sourceDir) {

		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, descriptors.size());
		monitor.subTask("POJO_MAPPING_CREATOR_FORMATTING_SOURCE_SUB_TASK");
		try {
			PojoCreationFromTablesStateObject pojoCreationStateObject =
					getStateObject();

			Project jProject = pojoCreationStateObject.getProject();

			for (MWTableDescriptor descriptor : descriptors) {

				ProgressMonitorTools.checkCanceled(monitor);

				try {

					MWClass mwClass = descriptor.getMWClass();

					URL javaNodeLocation = calculateJavaNodeUrl(sourceDir, mwClass);

					// Need to assure that the JavaSourceNode exists in the
					// JDev project
					JavaSourceNode sourceNode =
							(JavaSourceNode) NodeFactory.findOrCreate(javaNodeLocation);

					// The node is opened before it is refined, since the refinery steps below edit
					// the file at this URL.
					if (!sourceNode.isOpen()) {
						sourceNode.open();
					}

					SourceRefinery.addMappingJavaDocTagsForAttributes(
							jProject,
							descriptor,
							javaNodeLocation);

					// A failure while adding generic tags is reported and does not stop JDev
					// formatting of the same file.
					try {
						SourceRefinery.addGenericTagsForCollectionAccessors(
								jProject,
								descriptor,
								javaNodeLocation);
					} catch (Exception exception) {
						FeedbackManager.reportException(exception);
					}

					SourceRefinery.applyJDevFormatting(
							jProject,
							javaNodeLocation);

				}
				catch (Exception e) {
					FeedbackManager.reportException(e);
				}

				// Progress is one unit per descriptor, matching descriptors.size() passed to
				// beginTask.
				monitor.worked(1);
			}
		}
		finally {
			monitor.done();
		}
	}

	private Collection<SchemaObjectDescriptor> buildFullSchemaObjectDescriptorsList(
			Collection<SchemaObjectDescriptor> candidates) throws Exception {

		ArrayList<SchemaObjectDescriptor> fullSodList
				= new ArrayList<SchemaObjectDescriptor>();

		Iterator<SchemaObjectDescriptor> iter = candidates.iterator();

		while (iter.hasNext()) {
			SchemaObjectDescriptor schemaObjectDescriptor = iter.next();
			// A synonym contributes the objects it references ahead of itself, so they are in the
			// list before the synonym is transferred. Duplicates are not removed: a table that is
			// both selected and referenced appears twice.
			if ("SYNONYM".equals(schemaObjectDescriptor.getType())) {
				fullSodList.addAll(
						retrieveReferencedObjects(
								(Synonym) schemaObjectDescriptor.getObject()));
			}
			fullSodList.add(schemaObjectDescriptor);
		}

		return fullSodList;
	}

	@Override
	public Collection<DescriptorInfo> generate(ProgressMonitor monitor)
		throws MappingCreationException {

		ProgressMonitorTools.checkCanceled(monitor);

		// Cancellation is checked on the monitor as passed in, before monitorFor wraps it.
		monitor = ProgressMonitorTools.monitorFor(monitor);

		// The 1000 units are split 600 for the offline database update, 200 for descriptor
		// generation and 200 for source generation. When no source is generated, the last 200
		// units are never reported.
		monitor.beginTask(null, 1000);

		logHandler().log("POJO_MAPPING_CREATOR_LOG_START");

		Project project = getStateObject().getProject();
		CoordinatorManager cManager =
				TopLinkAddin.getAddin().getContextManager().getCoordinatorManager();

		DatabaseCoordinator dbc = cManager.getDatabaseCoordinator(project);
		// If we don't do this, our refresh() calls in the finally block
		// will synchronously trigger the DB coordinator.
		JavaCoordinator jc = cManager.getJavaCoordinator(project);
		dbc.removeListeners();
		// Both coordinators are silenced before any work starts. The DB coordinator is
		// re-registered in the inner finally, before the databases are refreshed; the Java
		// coordinator only comes back in the outer finally, after source generation.
		jc.removeListeners();

		try {
			try {
				updateOfflineDatabase(ProgressMonitorTools.subMonitorFor(
						monitor,
						600));
			}
			catch (CancelException exception) {
				throw exception;
			}
			catch (MappingCreationException exception) {
				throw exception;
			}
			catch (Exception exception) {
				throw new MappingCreationException(exception);
			}
			finally {
				// Listeners on the DB coordinator come back first, so the refresh below runs with
				// them attached. Every MWDatabase tied to the offline database is refreshed, even
				// when the update failed or was cancelled.
				dbc.registerListeners();
				String databaseName = getStateObject().getOfflineDatabase();
				Iterator<MWDatabase> iter = dbc.mwDatabases(databaseName);
				while (iter.hasNext()) {
					MWDatabase database = iter.next();
					database.refresh();
				}
			}

			Collection<MWTableDescriptor> descriptors = generateDescriptors(
					ProgressMonitorTools.subMonitorFor(
							monitor,
							200));

			// If we need to create source files, do so now.
			if (getStateObject().shouldGenerateSource()) {

				generateJavaSource(
						ProgressMonitorTools.subMonitorFor(
								monitor,
								200),
						descriptors);

			}
			// The descriptors are returned whether or not source was generated.
			return buildDescriptorInfos(descriptors);
		}
		finally {
			monitor.done();
			logHandler().log("POJO_MAPPING_CREATOR_LOG_END");
			jc.registerListeners();
		}
	}

	/**
	 * Generate OR/OOMappings from the database objects specified in the wizard
	 * UI.
	 *
	 * @param monitor {@link ProgressMonitor}
	 * @return {@link Collection} of {@link MWTableDescriptor}s
	 */
	private Collection<MWTableDescriptor> generateDescriptors(ProgressMonitor monitor) {

		ProgressMonitorTools.checkCanceled(monitor);

		monitor.beginTask(
				"POJO_MAPPING_CREATOR_GENERATE_DESCRIPTORS_SUB_TASK",
				1000);

		monitor.subTask("POJO_MAPPING_CREATOR_GENERATE_DESCRIPTORS_SUB_TASK");

		logHandler().log("POJO_MAPPING_CREATOR_LOG_DESCRIPTOR_GENERATION_START");

		try {

			PojoCreationFromTablesStateObject stateObject = getStateObject();

			MWRelationalProject mwProject =
					(MWRelationalProject) stateObject.getProjectContext().getModelObject();

			MWDescriptorGenerator descriptorGenerator
					= new MWDescriptorGenerator();

			descriptorGenerator.setProject(mwProject);

			descriptorGenerator.setTables(
					tablesNamed(mwProject.getDatabase(), stateObject.tableNames()));

			descriptorGenerator.setObjectDetails(stateObject.getObjectDetails());

			// EJB and local/remote interface generation are always switched off; this creator
			// produces POJOs only.
			descriptorGenerator.setGenerateEjbs(false);
			descriptorGenerator.setDefaultPackageName(stateObject.getPackageName());

			descriptorGenerator.setGenerateMethodAccessors(
					stateObject.getGenerateAccessors());

			descriptorGenerator.setGenerateBidirectionalRelationships(
					stateObject.getGenerateBiDirectionalRelationships());

			descriptorGenerator.setGenerateLocalInterfaces(false);
			descriptorGenerator.setGenerateRemoteInterfaces(false);

			// Relationship building gets 100 of the 1000 units and generation the other 900.
			Collection<MWAbstractRelationshipHolder> mwRelationshipsToGenerate = buildRelationships(
					ProgressMonitorTools.subMonitorFor(
							monitor,
							100),
					stateObject.selectedRelationships(),
					stateObject.selectedRelationshipsSize(),
					mwProject.getDatabase());

			descriptorGenerator.setRelationshipsToCreate(mwRelationshipsToGenerate);
			// The project stays flagged as initializing during generation and is always reset in
			// the inner finally, even when generation throws.
			mwProject.setInitializing(true);
			try {
				return descriptorGenerator.generate(ProgressMonitorTools.subMonitorFor(
						monitor,
						900));
			}
			finally {
				logHandler().log("POJO_MAPPING_CREATOR_LOG_DESCRIPTOR_GENERATION_END");
				mwProject.setInitializing(false);
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Generates Java Source files in a wizard specifed source root dir.
	 * @param monitor The monitor on which progress is indicated.
	 * @param descriptors The mapping descriptors collection.
	 */
	private void generateJavaSource(
		ProgressMonitor monitor,
		Collection<MWTableDescriptor> descriptors) {

		ProgressMonitorTools.checkCanceled(monitor);

		monitor.beginTask(null, 100);

		try {

			logHandler().log("POJO_MAPPING_CREATOR_LOG_SOURCE_GENERATION_START");

			PojoCreationFromTablesStateObject stateObject
					= getStateObject();

			URL sourcePath = stateObject.getSourcePath();

			// Generate the java source first.
			generateJavaSource(
					ProgressMonitorTools.subMonitorFor(
							monitor,
							50),
					descriptors,
					sourcePath);

			logHandler().log("POJO_MAPPING_CREATOR_LOG_SOURCE_GENERATION_END");
			logHandler().log("POJO_MAPPING_CREATOR_LOG_SOURCE_FORMATTING_START");

			// ...then format said java source
			formatJavaSource(
					ProgressMonitorTools.subMonitorFor(
							monitor,
							50),
					descriptors,
					sourcePath);

			// This runs only after both export and formatting have finished. It is reached even if
			// some files failed to format, because formatJavaSource reports per-file errors
			// instead of throwing.
			finalizeDescriptorSource(descriptors);
			logHandler().log("POJO_MAPPING_CREATOR_LOG_SOURCE_FORMATTING_END");

		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Generates java source from the tables using descriptors generated from
	 * wizard specifications.
	 * @param monitor The monitor on which progress is indicated.
	 * @param descriptors The descriptors to export source for.
	 * @param souceDir The source root directory.
	 */
	private void generateJavaSource(
	ProgressMonitor monitor,
		Collection<? extends MWMappingDescriptor> descriptors,
		URL souceDir) {

		TopLinkProjectContext projectContext =
			getStateObject().getProjectContext();

		ModelSourceGenerationCoordinator coordinator =
			buildModelSourceGenerationCoordinator();

		// Only the path part of the URL is used as a file path, so a file-based URL is expected
		// here.
		coordinator.exportModelJavaSource(
			monitor,
			projectContext.getModelObject(),
			descriptors,
			new File(souceDir.getFile()));
	}

	/**
	 * Populate the target offline database with the source database's objects referenced by the state object's schema objects.<br>
	 *
	 * @param monitor {@link ProgressMonitor} to indicate progress to users
	 */
	private void populateOfflineDatabase(ProgressMonitor monitor)
		throws Exception {

		ProgressMonitorTools.checkCanceled(monitor);

		monitor.beginTask(null, 1);
		monitor.subTask("POJO_MAPPING_CREATOR_GENERATE_TABLES_SUB_TASK");

		try {

			PojoCreationFromTablesStateObject stateObject
					= getStateObject();

			String connectionName = stateObject.getOnlineDatabase();
			Project jProject = stateObject.getProjectContext().getJDevProject();
			Collection<SchemaObjectDescriptor> schemaObjectDescriptors
					= stateObject.getSchemaObjects();

			MWRelationalProject mwProject =
					(MWRelationalProject) stateObject.getProjectContext().getModelObject();

			OfflineDBObjectProvider dbProvider
					= getValidOfflineDbObjectProvider(mwProject, jProject);

			Collection<SchemaObjectDescriptor> fullSodList
					= buildFullSchemaObjectDescriptorsList(schemaObjectDescriptors);

			TransferDescriptor transferDescriptor = buildTransferDescriptor(
					connectionName,
					dbProvider.getURL(),
					CollectionTools.array(SchemaObjectDescriptor.class, fullSodList));

			TransferManager transferManager = new TransferManager();

			transferManager.prepareAndTransfer(transferDescriptor);

		}
		catch (TransferFailedException e) {
			// Only TransferFailedException is mapped to a specific type; any other failure
			// propagates as thrown.
			throw new OfflineDbTransferFailedException(e);
		}
		finally {
			monitor.done();
		}
	}

	private void updateOfflineDatabase(ProgressMonitor monitor)
		throws Exception {

		// The offline database is filled from the online connection only for the ONLINEDB source
		// type. The offline database name is then checked in every case, so a missing name fails
		// even after a transfer has run.
		if (getStateObject().getDbObjectSourceType().equals(PojoCreationFromTablesStateObject.DbObjectSourceType.ONLINEDB)) {
			populateOfflineDatabase(monitor);
		}

		// If this throws, generate's inner finally still runs and asks the DB coordinator for
		// databases with a null name.
		if (null == getStateObject().getOfflineDatabase()) {
			throw new NoDatabaseSpecifiedException();
		}

		updateProjectConnection();
	}

	/**
	 * Update the project's connection to use the live connection specified by the user.
	 */
	private void updateProjectConnection() {

		// Update MW's project to use the live DB connection by default
		// during deployment.
		PojoCreationFromTablesStateObject stateObject
				= getStateObject();

		MWRelationalProject mwProject =
					(MWRelationalProject) stateObject.getProjectContext().getModelObject();

		String deploymentConnectionName = stateObject.getOnlineDatabase();

		// With a null or empty online connection name, the project's deployment connection is left
		// unchanged.
		if (!StringTools.stringIsEmpty(deploymentConnectionName)) {

			MWDatabaseConnectionPolicy connectionPolicy =
					mwProject.getDatabaseConnectionPolicy();

			JdbcConnection jdbcConnection =
					connectionPolicy.getJdbcConnection();

			jdbcConnection.setConnectionInfo(deploymentConnectionName);
		}
	}
}
