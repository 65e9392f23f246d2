package oracle.toplink.workbench.addin.mappingcreation;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.db.transfer.TransferDescriptor;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.ContentSet;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Synonym;
import oracle.jdeveloper.offlinedb.OfflineDBConstants;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.OfflineDBUtil;
import oracle.jdeveloper.offlinedb.browser.ProviderNode;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;
import oracle.jdeveloper.offlinedb.transfer.OfflineTransferHelper;
import oracle.toplink.workbench.addin.model.stateobject.mappings.JDeveloperPotentialRelationshipHolder;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.MWSynonym;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.generation.MWAbstractRelationshipHolder;
import oracle.toplink.workbench.mappingsmodel.generation.MWRelationshipHolderFactory;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWDatabaseConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The class <code><b>AbstractMappingCreator</b></code> was created to take the
 * advantage of the similarities between the different mapping creators currently
 * supported by the JDeveloper integration. This class uses the template design
 * pattern in that it provides a large default implementation but can be overridden
 * based on specific needs.
 */
abstract class AbstractMappingCreator<T extends MappingCreationStateObject> 
    implements MappingCreator {
    
    /** A simple utility for writing the source code using enterprise-level API. */   
    private FileIODelegate fileIODelegate;
    
    /** The default logger to log messages to. */
    private Logger logHandler;
    
    /** The generation helper used to generate the model source code. */
    private ModelSourceGenerationHelper sourceGenerationHelper;
    
    /** The state object of the mapping creator. */
    private T stateObject;
    
    /**
     * Creates a new <code><b>AbstractMappingCreator</b></code>.
     *
     * @param stateObject
     * @param sourceGenerationHelper
     * @param fileIODelegate
     * @param logHandler
     */
    protected AbstractMappingCreator(T stateObject, 
                                     ModelSourceGenerationHelper sourceGenerationHelper, 
                                     FileIODelegate fileIODelegate, 
                                     Logger logHandler) {
    
        // The constructor only stores its arguments through initialize, so a subclass that
        // overrides initialize changes what every instance holds before its own constructor body
        // runs.
        initialize(stateObject, sourceGenerationHelper, fileIODelegate, logHandler);
    }
    
    /**
     * Build the descriptor information.
     * 
     * @param descriptors The <code><b>MWTableDescriptor</b></code>s to build the
     *                    descriptor information for.
     * @return The built descriptor information.
     */
    protected Collection<DescriptorInfo> buildDescriptorInfos(Collection<MWTableDescriptor> descriptors) {
        
        // One info per descriptor, in the iteration order of the given collection; an empty
        // collection yields an empty list, never null.
        ArrayList<DescriptorInfo> descriptorInfos = new ArrayList<DescriptorInfo>();
        
        for (MWTableDescriptor descriptor : descriptors) {
            descriptorInfos.add(new MWTableDescriptorInfo(descriptor));
        }
        
        return descriptorInfos;
    }
    
    /**
     * Builds the coordinator used to generate the model source code.
     * 
     * @return The built ModelSourceGenerationCoordinator to start a source code read/write.
     */
    protected ModelSourceGenerationCoordinator buildModelSourceGenerationCoordinator() {
        // A new coordinator is built on each call from the same helper and file delegate, so
        // callers do not share coordinator state.
        return new ModelSourceGenerationCoordinator(sourceGenerationHelper, fileIODelegate);
    }
    
    /**
     * This operation takes in a collection of potential Relations and creates a
     * a collection representing the actual relations
     * 
     * @param monitor The progress monitor in case of a long operation
     * @param potentialRelationships A collection of JDeveloperPotentialRelationshipHolders
     *                               to actually turn into relationships
     * @param relationshipsCount The count of relationships to create
     * @param database The MWDatabase to use
     * @return The built MWAbstractRelationshipHolders based on the Iterator of
     *         JDeveloperPotentialRelationshipHolder
     */
    protected final Collection<MWAbstractRelationshipHolder> buildRelationships(ProgressMonitor monitor, 
                                                                                Iterator<JDeveloperPotentialRelationshipHolder> potentialRelationships, 
                                                                                int relationshipsCount,
                                                                                MWDatabase database) {
        
        // Check to see if the operation was canceled
        ProgressMonitorTools.checkCanceled(monitor);
        // relationshipsCount only sizes the progress bar; the loop runs until the iterator is
        // empty, and skipped holders are not counted as work.
        monitor.beginTask(null, relationshipsCount);
        try {
            JDeveloperPotentialRelationshipHolder holder;
            Collection<MWAbstractRelationshipHolder> relationshipHolders = new ArrayList<MWAbstractRelationshipHolder>();        
            MWRelationshipHolderFactory relationshipHolderFactory = new MWRelationshipHolderFactory();
            MWAbstractRelationshipHolder newHolder;
            
            // Create the relationships
            while (potentialRelationships.hasNext()) {
                // Make sure that the process was not cancelled
                ProgressMonitorTools.checkCanceled(monitor);
            
                // checkCanceled runs before each holder, so a cancel stops the loop between
                // holders, and the finally block still closes the task.
                holder = potentialRelationships.next();
                // The reference is looked up on the owning relation after any synonym is resolved,
                // so holders on synonyms map to the physical table's reference.
                MWConcreteReference mwReference = retrieveConcreteReference(holder, database);
                
                // Skip holders whose reference can't be found on the owning relation
                if (mwReference == null) {
                    // A missing reference drops this holder silently and adds no worked unit, so
                    // the returned collection can be smaller than relationshipsCount.
                    continue;
                }
                
                // Create the Relationship object
                newHolder = relationshipHolderFactory.buildRelationshipHolder(
                    database.relationNamed(holder.getRelationshipSourceTable().getQualifiedName()),
                    database.relationNamed(holder.getRelationshipTargetTable().getQualifiedName()),
                    mwReference, 
                    holder.isForeignKeyInTargetTable()
                );
    
                // Cardinality comes from the holder and is set on every new holder; anything not
                // one-to-many becomes one-to-one.
                if (holder.isOneToMany()) {
                    newHolder.setOneToMany();
                }
                else {
                    newHolder.setOneToOne();
                }
                
                relationshipHolders.add(newHolder);
                
                monitor.worked(1);
            }
    
            return relationshipHolders;
        }
        finally {
            // done runs on normal return and on a cancel or lookup exception alike, so the monitor
            // is never left open.
            monitor.done();
        }
    }
    
    /**
     * Build the transfer descriptor used to import the selected schema objects
     * into the offline database.
     * 
     * @param sourceConnectionName The name of the source connection to use
     * @param offlineProviderUrl The URL of the target offline provider
     * @param sods The selected SchemaObjectDescriptors of the source connection
     * @return The built TransferDescriptor
     */
    protected TransferDescriptor buildTransferDescriptor(String sourceConnectionName, URL offlineProviderUrl, SchemaObjectDescriptor[] sods) {
        TransferDescriptor transferDescriptor = OfflineTransferHelper.createImportDescriptor();
    
        // Source definitions
        transferDescriptor.setSource(sourceConnectionName);
    
        // Target definitions
        transferDescriptor.setTarget(offlineProviderUrl);
    
        // Source information
        transferDescriptor.setObjectIDs(getDBObjectIDs(sods));
        // The object IDs and the descriptors come from the same array, so the IDs stay
        // index-aligned with sods.
        transferDescriptor.setSchemaObjectDescriptors(sods);
    
        // Replacement transfer definitions
        transferDescriptor.setReplace(true);
        // Replace with cascade delete lets a repeated import overwrite objects already in the
        // offline provider, not add duplicates.
        transferDescriptor.setCascadeDelete(true);
    
        // Reconciliation transfer definitions
        transferDescriptor.setReconcile(false);
        transferDescriptor.setManualReconcile(false);

        // Dependency definitions        
        transferDescriptor.setIncludeAllDependencies(false);
        transferDescriptor.setIncludeDependencies(false);
        // Dependencies are switched off at every level, so only the selected objects are imported;
        // any synonym targets must already be in sods.
        transferDescriptor.setDependencyDepth(0);
    
        // Target definitions
        transferDescriptor.setTargetSchemaName(null);
        transferDescriptor.setImportGenerateConn(OfflineDBConstants.IMPORT_SOURCE_CONNECTION);
        
        return transferDescriptor;
    }
    
    /**
     * Builds a url that points to the java source code of the descriptors and
     * returns it.
     * 
     * @param sourcePath The source path where the java source is located
     * @param mwClass The java class to generate the url for
     * @return A URL indicating a file on disk
     */
    protected URL calculateJavaNodeUrl(URL sourcePath, MWClass mwClass) {
        // Package dots become path separators, so a class a.b.C with source root /src maps to
        // /src/a/b/C.java.
        String classRelativeLocation = mwClass.getName().replace('.', '/');
    
        // Build filename
        StringBuffer sb = new StringBuffer();
        String srcPath  = sourcePath.getPath();
    
        // A slash is added only when missing, so /src and /src/ both give a single separator
        // before the class path.
        if (srcPath.endsWith("/")) {
            sb.append(srcPath);
        }
        else {
            sb.append(srcPath + "/");
        }
    
        sb.append(classRelativeLocation);
        sb.append(".java");
    
        return URLFactory.newFileURL(sb.toString());
    }
    
    /**
     * This helper method is used to find or create the OfflineDBObjectProvider
     * object and save its node.
     * 
     * @param project The project to use
     * @param name The name of the provider
     * @return A new offlinedb provider
     */
    protected OfflineDBObjectProvider createOfflineDBObjectProvider(Project project, String name) {
    
        // Assign the offlinedb directory to be the source dir of the project
        OfflineDBProjectSettings settings = OfflineDBProjectSettings.createDatabaseSettings(project);
        ContentSet cs = settings.getContentSet();
        // The provider is placed under the first root directory of the offline database content
        // set; the order of roots decides which one is used.
        URL root = cs.getAllRootDirs().getFirstEntry();
        URL proURL = OfflineDBUtil.getProviderURL(root, name);
    
        try {
            OfflineDBObjectProvider pro = (OfflineDBObjectProvider)DBObjectProviderFactory.findOrCreateProvider(proURL);
            // The name is set even when an existing provider was found, so a found provider is
            // renamed to the requested name.
            pro.getSettings().setName(name);
            
            // Find or create the provider's node and save it; failures are only reported
            try {
                // Node creation and save failures are reported and ignored; the provider is still
                // returned without a saved node.
                ProviderNode node = (ProviderNode)(Object)NodeFactory.findOrCreate(proURL);
                node.save();
            }
            catch (Exception e) {
                FeedbackManager.reportException(e);
            }
            
            return pro;
        }
        catch (DBException dbe) {
            // Only a DBException from finding or creating the provider fails the call, wrapped as
            // an unchecked IllegalStateException.
            throw new IllegalStateException("Can't create default offlinedb provider", dbe);
        }
    }
    
    /**
     * Finalize the descriptor source code by marking each descriptor's class
     * as complete in its repository.
     * 
     * @param descriptors The newly created Descriptors
     */
    protected void finalizeDescriptorSource(Collection<MWTableDescriptor> descriptors) {
        
        Iterator<MWTableDescriptor> descs = descriptors.iterator();
        MWTableDescriptor desc;
        
        while (descs.hasNext()) {
            desc = descs.next();
            // Each descriptor's class is marked complete in its own repository, in iteration
            // order.
            desc.getRepository().userTypeComplete(desc.getMWClass());
        }
    }
    
    /**
     * Transform the <code><b>SchemaObjectDescriptor[]</b></code> into
     * <code><b>DBObjectID[]</b></code>.
     * 
     * @param sods The SchemaObjectDescriptors[]
     * @return The DBObjectIDs[]
     */
    protected DBObjectID[] getDBObjectIDs(SchemaObjectDescriptor[] sods) {
        // The result has the same length and order as sods; an empty array yields an empty array.
        DBObjectID[] dbObjectIDs = new DBObjectID[sods.length];
    
        int index = sods.length;
        
        while (--index >= 0) {
            dbObjectIDs[index] = sods[index].getObject().getID();
        }
    
        return dbObjectIDs;
    }
    
    /**
     * Returns the enterprise-level API for writing source code.
     * 
     * @return The Files API
     */
    protected final FileIODelegate getFileIODelegate() { 
        return fileIODelegate;
    }
    
    /**
     * Retrieves the OfflineDBObjectProvider named by the project's database
     * connection policy.
     * 
     * @param mwProject The MW Project
     * @param project The JDeveloper Project
     * @return The provider or null if it does not exist
     */
    protected OfflineDBObjectProvider getOfflineDbObjectProvider(MWRelationalProject mwProject, Project project) {
        MWDatabaseConnectionPolicy connectionPolicy = mwProject.getDatabaseConnectionPolicy();
        return getOfflineDbObjectProviderNamed(connectionPolicy.getOfflineDatabase(), project);
    }
    
    /**
     * Retrieves the OfflineDBObjectProvider in the project.
     * 
     * @param name The name of the offlineDatabase
     * @param project the Project to search in
     * @return The provider or null it does not exist
     */
    protected final OfflineDBObjectProvider getOfflineDbObjectProviderNamed(String name, Project project) {
        // Find the offlineDB object provider in the project
        List<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.listDBObjectProviders(project);

        for (OfflineDBObjectProvider provider : providers) {
            // The first provider whose name equals the given name wins; name comparison is case
            // sensitive.
            if (provider.getName().equals(name)) {
                return provider;
            }
        }
        
        return null;
    }
    
    /**
     * Return the <code><b>MWRelation</b></code> that owns the relationship, as
     * indicated by the <code><b>JDeveloperPotentialRelationshipHolder</b></code>.
     * 
     * @param holder The JDeveloperPotentialRelationshipHolder
     * @param database The database to retrieve the table from
     * @return A MWRelation owning the relationship
     */
    private MWRelation getOwningRelation(JDeveloperPotentialRelationshipHolder holder, MWDatabase database) {
        // The reference lives on the table that holds the foreign key, so the target table owns it
        // when the key is in the target, otherwise the source table does.
        if (holder.isForeignKeyInTargetTable()) {
            return database.relationNamed(holder.getRelationshipTargetTable().getQualifiedName());
        }
    
        return database.relationNamed(holder.getRelationshipSourceTable().getQualifiedName());
    }
    
    /**
     * Returns the state object that holds the information necessary to create
     * the TopLink project and its mappings.
     * 
     * @return The state object
     */
    protected final T getStateObject() {
        return stateObject;
    }
    
    /**
     * Finds the OfflineDBObjectProvider in the Project.
     * 
     * @param mwProject The TopLink Project
     * @param project The JDeveloper Project
     * @return The found OfflineDBObjectProvider or a newly created one
     */
    protected OfflineDBObjectProvider getValidOfflineDbObjectProvider(MWRelationalProject mwProject, Project project) {
        MWDatabaseConnectionPolicy connectionPolicy = mwProject.getDatabaseConnectionPolicy();
        
        // An empty offline database name falls back to the project name and is written back to the
        // policy, so later lookups use the same name.
        if (StringTools.stringIsEmpty(connectionPolicy.getOfflineDatabase())) {
            connectionPolicy.setOfflineDatabase(mwProject.getName());
        }

        // Despite the name, this always goes through find-or-create, so a missing provider is
        // created rather than returning null.
        return createOfflineDBObjectProvider(project, connectionPolicy.getOfflineDatabase());
    }
    
    /**
     * Initializes all the state of this task and its state object.
     * 
     * @param stateObject The state object
     * @param sourceGenerationHelper The helper used to generate the model source code
     * @param fileIODelegate The file IO to use
     * @param logHandler Used to log messages to
     */
    protected void initialize(T stateObject, 
                              ModelSourceGenerationHelper sourceGenerationHelper,
                              FileIODelegate fileIODelegate, 
                              Logger logHandler) {
        
        this.stateObject              = stateObject;
        this.logHandler               = logHandler;
        this.fileIODelegate           = fileIODelegate;
        this.sourceGenerationHelper   = sourceGenerationHelper;
    }
    
    /**
     * Return the <code><b>Logger</b></code> that is used for logging messages.
     * 
     * @return The default logger
     */
    protected final Logger logHandler() {
        return logHandler;
    }
    
    /**
     * If the table is a Synonym then the physical table will be retrieved through
     * it.
     * 
     * @param relation The relation to check if it is a synonym
     * @return If the relation was not a Synonym then return the same one
     */
    private MWRelation resolveRelation(MWRelation relation) {
        if (relation instanceof MWSynonym) {
            // Only one level is resolved here; what resolveTargetRelation does with chained
            // synonyms is up to MWSynonym.
            return ((MWSynonym) relation).resolveTargetRelation();
        }
        
        return relation;
    }
    
    /**
     * Retrieves a ConcreteReference from the MWDatabase
     * 
     * @param holder The holder potentially containing the reference
     * @param database The database to retrieve the table from
     * @return The ConcreteReference named by the holder
     */
    private MWConcreteReference retrieveConcreteReference(JDeveloperPotentialRelationshipHolder holder, MWDatabase database) {
        MWRelation owningRelation = resolveRelation(getOwningRelation(holder, database));
        return owningRelation.referenceNamed(holder.getReference().getName());
    }
    
    /**
     * Retrieves either the physical table or another Synonym referenced by the
     * given Synonym. This operation will recurse until it has reached the end
     * of the searching tree.
     * 
     * @param synonym The Synonym to search through to retrieve the physical tables
     * @return A collection of physical tables that were retrieved through the 
     *         given Synonym
     * @throws DBException If the Synonym's reference can't be resolved
     */ 
    protected Collection<SchemaObjectDescriptor> retrieveReferencedObjects(Synonym synonym) throws DBException {

        ArrayList<SchemaObjectDescriptor> referencedObjects = new ArrayList<SchemaObjectDescriptor>();
        
        // Retrieve the referenced object from the given Synonym
        DBObject synonymTarget = synonym.getReference().resolveID();
        
        // Test if the reference is a physical database table
        if (synonymTarget instanceof Relation) {
            // A physical relation ends the recursion and is the last element added for this chain.
            referencedObjects.add(new SchemaObjectDescriptor((Relation) synonymTarget));
        }
        // Otherwise, it has to be another Synonym
        else if (synonymTarget instanceof Synonym) {
            Synonym theSynonym = (Synonym) synonymTarget;
            referencedObjects.add(new SchemaObjectDescriptor(theSynonym));
            // Each intermediate synonym is added before its own targets, so the list runs from
            // nearest to the physical table; a target that is neither kind adds nothing.
            referencedObjects.addAll(retrieveReferencedObjects(theSynonym));
        }

        return referencedObjects;
    } 
    
    /**
     * Sets the state object of the mapping creator.
     * 
     * @param stateObject The state object
     */
    protected void setStateObject(T stateObject) {
        this.stateObject = stateObject;
    }
    
    /**
     * Returns the appropriate <code><b>MWRelation</b></code>s based on the names
     * returned from a <code><b>Iterator<String></b></code>
     * 
     * @param database The MWDatabase containing the Relations
     * @param tableNames An Iterator of table names
     * @return <code><b>MWRelation</b></code>s
     */
    protected Collection<MWRelation> tablesNamed(MWDatabase database, Iterator<String> tableNames) {
        MWRelation mwTable;
        String tableName;
        Collection<MWRelation> tables = new Vector<MWRelation>();
        
        while (tableNames.hasNext()) {
            tableName = tableNames.next();
            // Each name is looked up as given; whatever relationNamed returns for an unknown name
            // is added unchanged, so the result always has one entry per name.
            mwTable = database.relationNamed(tableName);
            tables.add(mwTable);
        }
        
        return tables;
    }
}
