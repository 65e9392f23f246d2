/*
 * Builds an EJB 2.x CMP mapping project from a chosen set of database tables. generate first finds
 * or creates a relational project context, loads its EJB policy from the IDE project's ejb-jar.xml
 * and points its JDBC connection at the chosen connection name. It then transfers the chosen
 * tables or views from that online database into the project's offline database and wires each
 * entity's descriptor to its primary table, direct-mapped columns and foreign-key references.
 * Finally it saves the project and returns descriptor infos. The table names and per-table mapping
 * states all come from the shared EjbMappingCreationStateObject.
 */
package oracle.toplink.workbench.addin.mappingcreation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.persistence.PersistenceException;

import oracle.ide.Context;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.db.transfer.TransferCancelledException;
import oracle.ide.db.transfer.TransferDescriptor;
import oracle.ide.db.transfer.TransferManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Project;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Database;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.ejbjar.MWEjbJarXMLDocument;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.project.MWProjectEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.project.MWTransactionalProjectEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

final class EJBMappingCreator extends AbstractMappingCreator<EjbMappingCreationStateObject> {

	EJBMappingCreator(EjbMappingCreationStateObject stateObject, ModelSourceGenerationHelper sourceGenerationHelper, FileIODelegate fileIODelegate, Logger logHandler) {
		super(stateObject, sourceGenerationHelper, fileIODelegate, logHandler);
	}

	/**
	 * Reuses an existing EJB 2.x context of the IDE project or else creates a relational project
	 * marked "EJB 2.0 CMP". In both cases the EJB policy is then pointed at the project's
	 * ejb-jar.xml and refreshed from it. A PersistenceException is rethrown as
	 * MWProjectCreationException.
	 */
	private TopLinkProjectContext buildCMPMWProject(ProgressMonitor monitor, Context context) 
	throws MWProjectCreationException {
		ProgressMonitorTools.checkCanceled(monitor);
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask("EJB_MAPPING_CREATOR_CREATE_PROJECT_SUB_TASK", 100); //$NON-NLS-1$
		try {
			Iterator<TopLinkProjectContext> contexts = findCMPProject(context.getProject());

			// Only the first matching context is used; any further EJB 2.x contexts in the same
			// IDE project are ignored.
			TopLinkProjectContext projectContext = contexts.hasNext() ? contexts.next() : null;

			if (projectContext == null) {

				projectContext = getStateObject().getContextManager().createRelationalProject(
						"toplink-ejb-jar", //$NON-NLS-1$
						DeploymentPlatform.ORACLE_TOPLINK,
						context,
						"tlMap1" //$NON-NLS-1$
				);

				projectContext.getModelObject().getEJBPolicy().setEjbPersistenceType("EJB 2.0 CMP"); //$NON-NLS-1$

			}
			
			// Populate the descriptors from the ejb-jar.xml
			MWProjectEjbPolicy ejbPolicy = projectContext.getModelObject().getEJBPolicy();

			// Get the ejb-jar location
			String ejbJarLocation = EjbAppManager.findEjbJarNodeURL(context.getProject()).getPath();
			ejbPolicy.setEjbJarXmlLocation(ejbJarLocation);

			try {
				// If the ejb-jar document cannot be read, the exception goes to the IDE feedback
				// manager and is not rethrown, so the policy keeps whatever document it held
				// before and the refresh below still runs.
				MWEjbJarXMLDocument ejbDocument = new MWEjbJarXMLDocument(getFileIODelegate(), ejbJarLocation, 0);
				((MWTransactionalProjectEjbPolicy)ejbPolicy).setEjbJarXMLDocument(ejbDocument);
			} catch (Exception e) {
				FeedbackManager.reportException(e);
			}

			ejbPolicy.updateProjectFromEjbXmlReturnErrors();

			return projectContext;
		} catch (PersistenceException e) {
			throw new MWProjectCreationException(e);
		} finally {
			monitor.done();
		}
	}

	/**
	 * Lazily filters the IDE project's TopLink contexts, keeping only those whose model reports
	 * itself as an EJB 2.x project.
	 */
	private Iterator<TopLinkProjectContext> findCMPProject(Project jProject) {
		return new FilteringIterator<TopLinkProjectContext>(
			getStateObject().getContextManager().projectContexts(jProject)
		) {
			@Override
			protected boolean accept(TopLinkProjectContext projectContext) {
				return projectContext.getModelObject().isEjb2XProject();
			}
		};
	}

	/**
	 * Resolves the mapping's source and target "schema.table" strings into relations, then scans
	 * the references between them for one whose columns cover both mapping columns. Returns null
	 * when no reference matches. Each string must contain a dot: "HR.EMP" splits at the first dot
	 * into schema "HR" and table "EMP", and a string without a dot makes substring(0, -1) throw.
	 */
	private MWConcreteReference findMWReferenceFor(ReferenceMapping mapping, MWProject mwProject) {

		String pkSchemaDotTable = mapping.getSourceTable();
		String pkColumnName = mapping.getSourceColumn();
		int pkTableIndex = pkSchemaDotTable.indexOf('.');
		String pkSchemaName = pkSchemaDotTable.substring(0, pkTableIndex);
		String pkTableName = pkSchemaDotTable.substring(pkTableIndex + 1);

		MWRelation pkTable = mwProject.getDatabase().relationNamed(null, pkSchemaName, pkTableName);

		String fkSchemaDotTable = mapping.getTargetTable();
		String fkColumnName = mapping.getTargetColumn();
		int fkTableIndex = fkSchemaDotTable.indexOf('.');
		String fkSchemaName = fkSchemaDotTable.substring(0, fkTableIndex);
		String fkTableName = fkSchemaDotTable.substring(fkTableIndex + 1);
		MWRelation fkTable = mwProject.getDatabase().relationNamed(null, fkSchemaName, fkTableName);

		Iterator<MWConcreteReference> referenceIter = pkTable.referencesBetween(fkTable);
		while (referenceIter.hasNext()) {
			MWConcreteReference reference = referenceIter.next();
			
			// Collects the column names on each side of this reference so the two mapping columns
			// can be tested by membership.
			TreeSet<String> sourceFields = new TreeSet<String>();
			TreeSet<String> targetFields = new TreeSet<String>();
			Iterator<MWConcreteColumnPair> columnPairs = reference.columnPairs();
			while (columnPairs.hasNext()) {
				MWColumnPair columnPair = columnPairs.next();
				sourceFields.add(columnPair.getSourceColumn().getName());
				targetFields.add(columnPair.getTargetColumn().getName());
			}

			// Either orientation matches, so a reference running from the foreign-key table back
			// to the primary-key table is also accepted. Only membership on each side is tested,
			// not that the two columns form the same pair.
			if (sourceFields.contains(pkColumnName) && targetFields.contains(fkColumnName) || 
					sourceFields.contains(fkColumnName) && targetFields.contains(pkColumnName)) {
				return reference;
			}			
		}
		
		return null;
	}

	@Override
	public Collection<DescriptorInfo> generate(ProgressMonitor monitor) 
	throws MappingCreationException {
		ProgressMonitorTools.checkCanceled(monitor);
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// The 1000 units are split 100 for project setup, 700 for the offline database transfer
		// and 200 for descriptor mapping.
		monitor.beginTask(null, 1000);
		monitor.subTask("EJB_MAPPING_CREATOR_TASK_NAME"); //$NON-NLS-1$
		logHandler().log("EJB_MAPPING_CREATOR_LOG_START"); //$NON-NLS-1$
		try {
			Project jProject = getStateObject().getProject();

			String connectionName = this.getStateObject().getOnlineDatabase();

			// A missing connection name stops generation before any project is created or changed.
			if (connectionName == null) {
				throw new NoDatabaseSpecifiedException();
			}

			MWRelationalProject mwProject = null;
			TopLinkProjectContext projectContext = null;

			try {
				projectContext = buildCMPMWProject(ProgressMonitorTools.subMonitorFor(monitor, 100), getStateObject().getContext());
				mwProject = (MWRelationalProject) projectContext.getModelObject();
				JdbcConnection jdbcConnection = ((MWRelationalProject) projectContext.getModelObject()).getDatabaseConnectionPolicy().getJdbcConnection();
				// Points the saved project's connection at the same connection name that
				// updateOfflineDatabase reads the tables from.
				jdbcConnection.setConnectionInfo(connectionName);
			} catch (MWProjectCreationException e) {
				throw new MappingCreationException(e);
			}

			try {
				logHandler().log("EJB_MAPPING_CREATOR_LOG_CREATE_OFFLINE_DATABASE_START"); //$NON-NLS-1$
				updateOfflineDatabase(ProgressMonitorTools.subMonitorFor(monitor, 700), getStateObject().getOnlineDatabase(), ((EjbMappingCreationStateObject)getStateObject()).getTableNames(), mwProject, jProject);
				logHandler().log("EJB_MAPPING_CREATOR_LOG_CREATE_OFFLINE_DATABASE_END"); //$NON-NLS-1$
			} 
			catch (TransferCancelledException exception) 
			{
				logHandler().log("EJB_MAPPING_CREATOR_LOG_CREATE_OFFLINE_DATABASE_ABORTED"); //$NON-NLS-1$				
				throw new MappingCreationException(exception);
			}
			catch (CancelException exception) {
				throw exception;
			}
			catch (Exception exception) {
				throw new MWProjectCreationException(exception);
			}

			Collection<MWTableDescriptor> descriptors = mapEjbDescriptors(ProgressMonitorTools.subMonitorFor(monitor, 200), mwProject);

			try {
				// The project is saved only after every descriptor has been mapped; an IOException
				// here is wrapped like the other creation failures.
				projectContext.save();
			} catch (IOException e) {
				throw new MWProjectCreationException(e);
			}

			logHandler().log("EJB_MAPPING_CREATOR_LOG_END"); //$NON-NLS-1$
			return buildDescriptorInfos(descriptors);
			
		} finally {
			monitor.done();
		}
	}

	/**
	 * Returns the text before the last dot, or an empty schema name when there is no dot or the
	 * dot is the last character: "HR.EMP" gives "HR", while "EMP" and "HR." give an empty name.
	 */
	private String getSchemaName(String candidateTableName) {
		if ((candidateTableName.indexOf('.') == -1) || (candidateTableName.lastIndexOf('.') == (candidateTableName.length() - 1))) {
			return ""; //$NON-NLS-1$
		}
		return candidateTableName.substring(0, candidateTableName.lastIndexOf('.'));
	}

	/**
	 * Returns the text after the first dot, or the whole string in the same cases where
	 * getSchemaName returns an empty name. For "A.B.C" this yields "B.C" while getSchemaName
	 * yields "A.B".
	 */
	private String getTableName(String candidateTableName) {
		if ((candidateTableName.indexOf('.') == -1) || (candidateTableName.lastIndexOf('.') == (candidateTableName.length() - 1))) {
			return candidateTableName;
		}
		return candidateTableName.substring(candidateTableName.indexOf('.') + 1, candidateTableName.length());
	}

	/**
	 * Returns true when the column is, by identity, the source column of any reference defined on
	 * its own relation. It is used to make direct mappings read-only.
	 */
	private boolean isForeignKey(MWColumn column) {
		Iterator<MWConcreteReference> references = column.getRelation().references();
		while (references.hasNext()) {
			MWReference reference = references.next();
			Iterator<? extends MWColumnPair> columnPairs = reference.columnPairs();
			while (columnPairs.hasNext()) {
				MWColumnPair columnPair = columnPairs.next();
				if (columnPair.getSourceColumn() == column) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * For each selected table, finds the ejb-jar entity named by the mapping state's class name
	 * and the descriptor for that entity's ejb-class, then sets the descriptor's primary table. It
	 * adds direct mappings for fields the class has as EJB 2.0 attributes and attaches references
	 * to the descriptor's existing relationship mappings. Each table counts as one unit of work.
	 */
	private Collection<MWTableDescriptor> mapEjbDescriptors(ProgressMonitor monitor, MWProject mwProject) 
	throws MappingCreationException {
		EjbMappingCreationStateObject stateObject = getStateObject();

		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, stateObject.tableNamesSize());
		monitor.subTask("EJB_MAPPING_CREATOR_EJB_DESCRIPTOR_SUB_TASK"); //$NON-NLS-1$
		logHandler().log("EJB_MAPPING_CREATOR_LOG_MAP_EJB_DESCRIPTOR_START"); //$NON-NLS-1$
		try {
			Vector<MWTableDescriptor> descriptors = new Vector<MWTableDescriptor>();

			// getTableNames returns a copy of a HashMap's keys, so tables are visited in no
			// defined order.
			for (String schemaDotTable : stateObject.getTableNames()) {

				ProgressMonitorTools.checkCanceled(monitor);
				
				MappingState currMappingState = stateObject.getMappingStateForTableNamed(schemaDotTable);

				String ejbName = currMappingState.getClassName();
				monitor.subTask(ejbName);

				if (ejbName == null) {
					throw new DescriptorGenerationException("No Class name was specified for the db table named " + schemaDotTable + "."); //$NON-NLS-1$ //$NON-NLS-2$
				}

				MWTransactionalProjectEjbPolicy ejbPolicy = (MWTransactionalProjectEjbPolicy) mwProject.getEJBPolicy();
				((MWTransactionalProjectEjbPolicy) ejbPolicy).updateProjectFromEjbXmlReturnErrors();
				Entity entity = ejbPolicy.getEjbJarXMLDocument().getEjbJar().getEntityForEjbName(ejbName);
				String ejbClass = entity.getEjbClass();
				MWTableDescriptor descriptor = (MWTableDescriptor) mwProject.descriptorNamed(ejbClass);

				if (descriptor == null) {
					// A class name with no matching descriptor raises the same message as a
					// missing class name.
					throw new DescriptorGenerationException("No Class name was specified for the db table named " + schemaDotTable + "."); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// Without a dot, the schema defaults to "MYSCHEMA" and index + 1 is 0, so the
				// whole string is the table: "EMP" gives MYSCHEMA and EMP, while "HR.EMP" gives HR
				// and EMP.
				int index = schemaDotTable.indexOf('.');
				String schema = (index >= 0) ? schemaDotTable.substring(0, index) : "MYSCHEMA"; //$NON-NLS-1$
				String table = schemaDotTable.substring(index + 1);
				MWRelation mwTable = mwProject.getDatabase().relationNamed(null, schema, table);
				
				descriptor.setPrimaryTable(mwTable);

				//handle direct mapped attributes
				Iterator<String> dtfFieldIter = currMappingState.directMappingFields();
				while (dtfFieldIter.hasNext()) {
					ProgressMonitorTools.checkCanceled(monitor);
					String fieldName = dtfFieldIter.next();									
					String dbColumn = currMappingState.getMappingForFieldNamed(fieldName).getDbColumn();									
					MWClassAttribute attribute = descriptor.getMWClass().ejb20AttributeNamed(fieldName);
					
					// Fields with no EJB 2.0 attribute on the class get no mapping and raise no
					// error.
					if ( attribute != null ) {							
						MWRelationalDirectMapping dtfMapping = (MWRelationalDirectMapping) descriptor.addDirectMapping(attribute);							
						MWColumn column = mwTable.columnNamed(dbColumn);
						dtfMapping.setColumn(column);
						// A column that is the source of a foreign-key reference is mapped
						// read-only.
						dtfMapping.setReadOnly(this.isForeignKey(column));
					}
				}						
				
				// Handle OneToOne and OneToMany mappings
				Iterator<String> relFieldIterator = currMappingState.referenceMappingFields();
				while (relFieldIterator.hasNext()) {
					ProgressMonitorTools.checkCanceled(monitor);
					String fieldName = relFieldIterator.next();									
					ReferenceMapping refMapping = currMappingState.getReferenceMappingForFieldNamed(fieldName);
					// This can be null when no reference between the two tables covers the
					// mapping's columns; it is passed to setReference unchanged.
					MWConcreteReference reference = findMWReferenceFor(refMapping, mwProject);
					
					MWMapping mwMapping = descriptor.mappingNamed(fieldName);
					
					// Only mappings already present on the descriptor receive a reference. A
					// mapping flagged neither one-to-one nor one-to-many is left as it is.
					if (mwMapping != null) {
						
						if (refMapping.isOneToOne()) {
							MWOneToOneMapping oneToOneMapping = mwMapping.asMWOneToOneMapping();
							oneToOneMapping.setReference(reference);
						}						
						else if (refMapping.isOneToMany()) {
							MWOneToManyMapping oneToManyMapping = mwMapping.asMWOneToManyMapping();
							oneToManyMapping.setReference(reference);							
						}
						
					}
				}				

				descriptors.add(descriptor);
				monitor.worked(1);
			}
			return descriptors;

		} finally {
			monitor.done();
			// Running in finally, the end entry is logged even when mapping fails or is cancelled.
			logHandler().log("EJB_MAPPING_CREATOR_LOG_MAP_EJB_DESCRIPTOR_END"); //$NON-NLS-1$
		}
	}  

	/**
	 * Looks up each selected name in the online database, first as a TABLE and then as a VIEW. It
	 * throws MWTableSpecificationException with the table name at the first name that is neither,
	 * before anything is transferred. All found objects then go to the offline provider's URL in a
	 * single TransferManager call. The whole step counts as one unit of work.
	 */
	private void updateOfflineDatabase(ProgressMonitor monitor, String connectionName, Collection<String> tableNames, MWRelationalProject mwProject, Project jProject) throws Exception {
		
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, 1);
		monitor.subTask("EJB_MAPPING_CREATOR_CREATE_PROJECT_SUB_TASK"); //$NON-NLS-1$
		
		try {
			OfflineDBObjectProvider dbProvider = this.getValidOfflineDbObjectProvider(mwProject, jProject);

			Database database = (Database) DBObjectProviderFactory.findOrCreateProvider(connectionName);

			ArrayList<SchemaObjectDescriptor> dbObjectDescriptors = new ArrayList<SchemaObjectDescriptor>();

			for (String fullyQualifiedName : tableNames) {
				
				String schemaName = this.getSchemaName(fullyQualifiedName);

				String tableName = this.getTableName(fullyQualifiedName);

				Schema tableSchema = database.getSchema(schemaName);

				SchemaObject table = database.getObject("TABLE", tableSchema, tableName); //$NON-NLS-1$
				
				if (table == null) {
					table = database.getObject("VIEW", tableSchema, tableName); //$NON-NLS-1$
					if (table == null) {
						throw new MWTableSpecificationException(tableName);
					}
				}

				dbObjectDescriptors.add(new SchemaObjectDescriptor(table));
			}

			// The transfer's destination is the offline provider's URL, and its source is the
			// named connection.
			TransferDescriptor transferDescriptor = this.buildTransferDescriptor(connectionName, dbProvider.getURL(), CollectionTools.array(SchemaObjectDescriptor.class, dbObjectDescriptors));
			
			TransferManager transferManager = new TransferManager();
			transferManager.prepareAndTransfer(transferDescriptor);
		} finally {
			monitor.done();
		}

	}

}
