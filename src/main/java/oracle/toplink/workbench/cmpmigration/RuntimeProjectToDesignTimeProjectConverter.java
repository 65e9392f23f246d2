/*
 * Builds a workbench relational project model from a runtime Project, then saves it through the
 * project generator. convert calls convertProject, which creates the empty model, copies the JDBC
 * login, the project EJB settings and table sequencing, converts every descriptor with its
 * mappings and query keys, adjusts query managers, and finally asks the migration helper to
 * generate the offline database. The mwProject field is assigned at the start of convertProject,
 * and the helpers read the model database and class repository through it. Tables and columns are
 * looked up by name in the model database and added only when absent, so repeated references to
 * one field share one model column.
 */
package oracle.toplink.workbench.cmpmigration;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.descriptors.AllFieldsLockingPolicy;
import oracle.toplink.descriptors.CMPPolicy;
import oracle.toplink.descriptors.ChangedFieldsLockingPolicy;
import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.SelectedFieldsLockingPolicy;
import oracle.toplink.descriptors.TimestampLockingPolicy;
import oracle.toplink.descriptors.VersionLockingPolicy;
import oracle.toplink.descriptors.changetracking.AttributeChangeTrackingPolicy;
import oracle.toplink.descriptors.changetracking.ObjectChangeTrackingPolicy;
import oracle.toplink.descriptors.invalidation.DailyCacheInvalidationPolicy;
import oracle.toplink.descriptors.invalidation.NoExpiryCacheInvalidationPolicy;
import oracle.toplink.descriptors.invalidation.TimeToLiveCacheInvalidationPolicy;
import oracle.toplink.indirection.EJBIndirectList;
import oracle.toplink.internal.helper.DatabaseField;
import oracle.toplink.internal.helper.DatabaseTable;
import oracle.toplink.internal.indirection.BasicIndirectionPolicy;
import oracle.toplink.internal.indirection.NoIndirectionPolicy;
import oracle.toplink.internal.indirection.TransparentIndirectionPolicy;
import oracle.toplink.internal.queryframework.DirectMapContainerPolicy;
import oracle.toplink.mappings.CollectionMapping;
import oracle.toplink.mappings.DatabaseMapping;
import oracle.toplink.mappings.DirectMapMapping;
import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.mappings.ForeignReferenceMapping;
import oracle.toplink.mappings.ManyToManyMapping;
import oracle.toplink.mappings.OneToManyMapping;
import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.mappings.converters.ObjectTypeConverter;
import oracle.toplink.mappings.converters.SerializedObjectConverter;
import oracle.toplink.mappings.converters.TypeConversionConverter;
import oracle.toplink.querykeys.DirectQueryKey;
import oracle.toplink.querykeys.QueryKey;
import oracle.toplink.sequencing.TableSequence;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;
import oracle.toplink.workbench.cmpmigration.io.MigrationIOHelper;
import oracle.toplink.workbench.mappingsio.ReadOnlyFilesException;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWDescriptorEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWDescriptorMultiTableInfoPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptorLockingPolicy;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTypeConversionConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.meta.project.MWProjectTypeDeclaration;
import oracle.toplink.workbench.mappingsmodel.project.MWProjectEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWSequencingPolicy;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.NameTools;

/**
 * Converts a {@link oracle.toplink.sessions.Project}
 * to equivalent {@link MWRelationalProject}.
 *
 */
final class RuntimeProjectToDesignTimeProjectConverter
    implements MigrationConstants
{
    /**
     * Builds the empty model in convertProject and saves the finished one in convert; the
     * constructor rejects null.
     */
    private ProjectGenerator<MWRelationalProject> projectGenerator;
    /**
     * The model under construction; null until convertProject assigns it, and replaced by each
     * later call to convert.
     */
    private MWRelationalProject mwProject;
    /**
     * Supplies the logger for unsupported mappings, the file IO delegate for resolving the output
     * directory, and offline database generation.
     */
    private MigrationHelper migrationHelper;

    /**
     * Both collaborators are checked with assertions so a missing one fails here rather than
     * midway through a conversion; the model itself is not created until convert.
     */
    RuntimeProjectToDesignTimeProjectConverter(ProjectGenerator<MWRelationalProject> projectGenerator,
        MigrationHelper migrationHelper)
    {
        Assert.isNotNull(
            projectGenerator,
            "The ProjectGenerator cannot be null");
        Assert.isNotNull(
            migrationHelper,
            "The MigrationHelper cannot be null");

        this.projectGenerator = projectGenerator;
        this.migrationHelper = migrationHelper;
    }

    /**
     * Every converted mapping starts here as a direct mapping on the named attribute;
     * convertMapping then morphs the returned mapping with an asMW call into the concrete kind it
     * needs.
     */
    private MWMapping buildDirectMapping(DatabaseMapping tlMapping,
        MWTableDescriptor mwDescriptor)
    {
        String attributeName = tlMapping.getAttributeName();

        MWClassAttribute mwAttribute = getOrCreateAttribute(
            attributeName,
            mwDescriptor);
        // Found or newly created, the attribute is always marked non-private before the mapping is
        // added.
        mwAttribute.getModifier().setPrivate(false);

        return mwDescriptor.addDirectMapping(mwAttribute);
    }

    /**
     * A failed save is reported through FeedbackManager and swallowed, so the caller still
     * receives the converted model even when nothing was written; ReadOnlyFilesException is not
     * caught here and reaches the caller.
     */
    MWRelationalProject convert(Project runtimeProject,
        String targetDir,
        String projectName,
        String jarName,
        boolean isEjbJar20)
        throws ReadOnlyFilesException
    {
        MWRelationalProject mwProject = convertProject(
            runtimeProject,
            targetDir,
            projectName,
            jarName,
            isEjbJar20);


        try {
            projectGenerator.save(mwProject);
        } catch (IOException exception) {
            FeedbackManager.reportException(exception);
        }

        return mwProject;
    }

    /**
     * Runs the shared relational conversion first because that step sets value holder or no
     * indirection; the transparent indirection set afterwards must come last or it would be
     * overwritten.
     */
    private void convertCollectionMapping(CollectionMapping tlMapping,
        MWCollectionMapping mwMapping)
    {
        convertRelationalMapping(
            tlMapping,
            mwMapping);

        mwMapping.setUseTransparentIndirection();

        // The container class is resolved from the model class repository, so the default
        // container of every converted collection mapping becomes EJBIndirectList.
        MWClass containerClass =
            getMWClassRepository().typeFor(EJBIndirectList.class);
        mwMapping.getContainerPolicy().
            getDefaultingContainerClass().setContainerClass(containerClass);
    }

    private void convertDescriptor(ClassDescriptor tlDescriptor,
        MWTableDescriptor mwDescriptor)
    {
        // The runtime descriptor's primary table, whose qualified name is reused as the model
        // relation name; an unknown relation is added with that fully qualified name.
        DatabaseTable tlTble = tlDescriptor.getTable(tlDescriptor.getTableName());

        MWRelation mwRelation =
            getMWDatabase().relationNamed(tlTble.getQualifiedName());

        if (mwRelation == null)
        {
            mwRelation = getMWDatabase().
                addTableWithFullyQualifiedName(tlTble.getQualifiedName());
        }

        mwDescriptor.setPrimaryTable(mwRelation);
        // The alias is copied as is; no default is derived here when the runtime alias is null.
        mwDescriptor.
            getTransactionalPolicy().setDescriptorAlias(tlDescriptor.getAlias());

        // A qualified primary key field is resolved across the whole model database, an
        // unqualified one only within the primary table. Either way a column that cannot be found
        // is added to the primary table under the field's plain name, marked as a key, and
        // registered with the primary key policy only once, so a field listed twice is not added
        // twice.
        for (DatabaseField pkField : tlDescriptor.getPrimaryKeyFields())
        {
            MWColumn mwColumn = null;
            if (MWColumn.nameIsQualified(pkField.getQualifiedName()))
            {
                mwColumn =
                    getMWDatabase().columnNamed(pkField.getQualifiedName());
            }
            else
            {
                mwColumn = mwRelation.columnNamed(pkField.getName());
            }

            if (mwColumn == null)
            {
                mwColumn = mwRelation.addColumn(pkField.getName());
            }

            mwColumn.setPrimaryKey(true);

            if (!mwDescriptor.getRelationalTransactionalPolicy().
                getPrimaryKeyPolicy().containsPrimaryKey(mwColumn))
            {
                mwDescriptor.
                    getRelationalTransactionalPolicy().
                        getPrimaryKeyPolicy().addPrimaryKey(mwColumn);
            }
        }

        // Only descriptors mapped to more than one table get a multi-table policy; it is built
        // after the primary table is set because the secondary references start from mwRelation.
        if (tlDescriptor.hasMultipleTables())
        {
            updateMultipleTableInfoPolicyForDescriptor(
                tlDescriptor,
                mwDescriptor,
                mwRelation);
        }

        // The sequence column is searched in the primary table by the field's plain name; when
        // absent it is added using the field's qualified name, and the sequence name is copied
        // unchanged.
        if (tlDescriptor.usesSequenceNumbers())
        {
            mwDescriptor.setUsesSequencing(true);
            MWColumn mwSeqField =
                mwRelation.columnNamed(tlDescriptor.getSequenceNumberField().getName());
            if (mwSeqField == null)
            {
                mwSeqField = mwRelation.
                    addColumn(tlDescriptor.getSequenceNumberField().getQualifiedName());
            }
            mwDescriptor.setSequenceNumberColumn(mwSeqField);
            mwDescriptor.setSequenceNumberName(tlDescriptor.
                getSequenceNumberName());
        }

        // An optimistic policy takes precedence: the pessimistic policy of the CMP policy is
        // considered only when the descriptor has no optimistic policy.
        if (tlDescriptor.getOptimisticLockingPolicy() != null )
        {
            updateOptimisticLockingPolicyForDescriptor(
                tlDescriptor,
                mwDescriptor);
        }
        else if (tlDescriptor.getCMPPolicy() != null &&
            tlDescriptor.getCMPPolicy().getPessimisticLockingPolicy() != null)
        {
            updatePessimisticLockingPoicyForDescriptor(
                tlDescriptor.getCMPPolicy(),
                mwDescriptor);
        }

        // Process CacheInvalidationPolicy
        if (tlDescriptor.getCacheInvalidationPolicy().getClass() ==
            NoExpiryCacheInvalidationPolicy.class)
        {
            // Policies are matched by exact class, so a subclass of any of these three, or any
            // other policy, leaves the descriptor on the project default expiry; each matched
            // branch first turns that default off.
            mwDescriptor.getCachingPolicy().
                setUseProjectDefaultCacheExpiry(false);
            mwDescriptor.getCachingPolicy().getCacheExpiry().
                setExpiryType("No Expiry");
        }
        else if (tlDescriptor.getCacheInvalidationPolicy().getClass() ==
            DailyCacheInvalidationPolicy.class)
        {
            mwDescriptor.getCachingPolicy().
                setUseProjectDefaultCacheExpiry(false);
            mwDescriptor.getCachingPolicy().getCacheExpiry().
                setExpiryType("Daily Expiry");
            // The daily branch copies the runtime expiry time object directly into the model cache
            // expiry.
            mwDescriptor.getCachingPolicy().getCacheExpiry().
                setDailyExpiryTime(
                    ((DailyCacheInvalidationPolicy)tlDescriptor.
                        getCacheInvalidationPolicy()).getExpiryTime());
        }
        else if (tlDescriptor.getCacheInvalidationPolicy().getClass() ==
             TimeToLiveCacheInvalidationPolicy.class)
        {
            mwDescriptor.getCachingPolicy().
            setUseProjectDefaultCacheExpiry(false);
            mwDescriptor.getCachingPolicy().getCacheExpiry().
                setExpiryType("Time to Live Expiry");
            // The time-to-live value from the runtime policy is boxed into a Long before it is
            // stored.
            mwDescriptor.getCachingPolicy().getCacheExpiry().
                setTimeToLiveExpiry(
                    new Long(((TimeToLiveCacheInvalidationPolicy)
                        tlDescriptor.getCacheInvalidationPolicy()).getTimeToLive()));
        }


        // Read-only and always-conform flags are copied directly from the runtime descriptor.
        mwDescriptor.getTransactionalPolicy().
            setReadOnly(tlDescriptor.shouldBeReadOnly());
        mwDescriptor.getTransactionalPolicy().
            setConformResultsInUnitOfWork(tlDescriptor.
                shouldAlwaysConformResultsInUnitOfWork());
        // Write and insert timing for EJB descriptors are only converted when the runtime
        // descriptor carries a CMP policy.
        if (tlDescriptor.getCMPPolicy() != null)
        {
            updateEjbPolicy(tlDescriptor.getCMPPolicy(), mwDescriptor);
        }

        // ChangTrackingType
        if (tlDescriptor.getObjectChangePolicy() != null &&
            tlDescriptor.getObjectChangePolicy().getClass() ==
                AttributeChangeTrackingPolicy.class)
        {
            // Change tracking is matched by exact class; a null policy or any other class leaves
            // the model descriptor's change tracking type untouched.
            mwDescriptor.setChangeTrackingType("attributeLevelChangeTracking");
        }
        else if (tlDescriptor.getObjectChangePolicy() != null &&
            tlDescriptor.getObjectChangePolicy().getClass() ==
                ObjectChangeTrackingPolicy.class)
        {
            mwDescriptor.setChangeTrackingType("objectLevelChangeTracking");
        }

        // Mappings are converted after the primary table, keys, sequencing and locking are set,
        // because convertDirectMapping reads the primary table from the owning descriptor.
        convertMappings(
            tlDescriptor,
            mwDescriptor);

        // Query keys come last so that columns added while converting mappings can already be
        // found by name.
        convertDirectQueryKeys(
            tlDescriptor,
            mwDescriptor);
    }

    /**
     * Descriptors are converted in two passes: the first creates a model EJB descriptor for every
     * runtime class, the second fills them in.
     */
    private void convertDescriptors(Project runtimeProject) {
        Iterator<?> tlDescIter = runtimeProject.getOrderedDescriptors().iterator();
        while (tlDescIter.hasNext()) {
            ClassDescriptor tlDescriptor = (ClassDescriptor) tlDescIter.next();
            // The runtime class name is resolved through the model class repository, so the same
            // name yields the type that the second pass looks up.
            MWClass mwClass = getMWClassRepository().typeNamed(tlDescriptor.getJavaClassName());
            mwProject.addEjbDescriptorForType(mwClass);
        }

        // A single pass would fail, because converting a relationship mapping looks up the
        // reference descriptor and its partner mapping by name, and those may belong to a class
        // later in the order.
        tlDescIter = runtimeProject.getOrderedDescriptors().iterator();
        while (tlDescIter.hasNext()) {
            ClassDescriptor tlDescriptor = (ClassDescriptor) tlDescIter.next();
            MWClass mwClass = getMWClassRepository().typeNamed(tlDescriptor.getJavaClassName());
            // The descriptor returned for the type is cast to a table descriptor, so every
            // descriptor added in the first pass must be one.
            convertDescriptor(tlDescriptor, (MWTableDescriptor) mwProject.descriptorForType(mwClass));
        }
    }

    /**
     * Converts a direct map mapping: container class, value column, indirection, batch reading,
     * the key column pairs of an existing reference, the key column and the key converter. Missing
     * columns are added to the relation of the runtime descriptor's primary table, fetched first
     * for that purpose.
     */
    private void convertDirectMapMapping(DirectMapMapping tlMapping,
        MWRelationalDirectMapMapping mwMapping)
    {
        MWRelation mwRelation =
            getMWDatabase().
                relationNamed(
                    tlMapping.getDescriptor().
                        getTable(tlMapping.getDescriptor().getTableName()).
                            getQualifiedName());

        convertDirectMapPolicy((DirectMapContainerPolicy)tlMapping.getContainerPolicy(), mwMapping);

        // The value column is looked up by the field's qualified name across the whole database; a
        // missing one is added to the primary relation under its plain name.
        MWColumn mwColumn =
            getMWDatabase().
                columnNamed(tlMapping.getDirectField().getQualifiedName());

        if (mwColumn == null)
        {
            mwColumn = mwRelation.addColumn(tlMapping.getDirectField().getName());
        }

        mwMapping.setDirectValueColumn(mwColumn);

        // Indirection is chosen with instanceof, so subclasses also match; a policy of any other
        // kind leaves the model mapping's indirection as it was.
        if (tlMapping.getIndirectionPolicy() instanceof BasicIndirectionPolicy)
        {
            mwMapping.setUseValueHolderIndirection();
        }
        else if (tlMapping.getIndirectionPolicy() instanceof TransparentIndirectionPolicy)
        {
            mwMapping.setUseTransparentIndirection();
        }
        else if (tlMapping.getIndirectionPolicy() instanceof NoIndirectionPolicy)
        {
            mwMapping.setUseNoIndirection();
        }

        mwMapping.setUsesBatchReading(tlMapping.shouldUseBatchReading());

        // Reference and source key names are paired by position and the loop stops at the shorter
        // list; for example reference keys [A, B] with source keys [X] yield only the pair (A, X).
        Iterator<?> refKeyFieldNames =
            tlMapping.getReferenceKeyFieldNames().iterator();
        Iterator<?> sourceKeyFieldNames =
            tlMapping.getSourceKeyFieldNames().iterator();

        MWReference ref = mwMapping.getReference();

        // No reference is created here; column pairs are added only when the model mapping already
        // has one.
        if (ref != null)
        {
            while (refKeyFieldNames.hasNext() &&
                sourceKeyFieldNames.hasNext())
            {
                String refKeyFieldName = (String)refKeyFieldNames.next();
                String sourceKeyFieldName = (String)sourceKeyFieldNames.next();

                MWColumn mwSourceColumn = getMWDatabase().
                    columnNamed(refKeyFieldName);
                MWColumn mwTargetColumn = getMWDatabase().
                    columnNamed(sourceKeyFieldName);

                if (mwSourceColumn == null)
                {
                    mwSourceColumn = mwRelation.addColumn(refKeyFieldName);
                }

                if (mwTargetColumn == null)
                {
                    mwTargetColumn = mwRelation.addColumn(sourceKeyFieldName);
                }

                // The pair is added with the column named by the reference key first and the
                // column named by the source key second; missing columns are both added to the
                // primary relation.
                ref.addColumnPair(mwSourceColumn, mwTargetColumn);
            }
        }

        // The key column is resolved the same way as the value column: qualified lookup across the
        // database, else added to the primary relation under its plain name.
        mwColumn = getMWDatabase().
            columnNamed(tlMapping.getDirectKeyField().getQualifiedName());

        if (mwColumn == null)
        {
            mwColumn = mwRelation.addColumn(tlMapping.getDirectKeyField().getName());
        }

        mwMapping.setDirectKeyColumn(mwColumn);

        // Only these three converter kinds are converted; with any other key converter, including
        // none, no key converter is set on the model mapping.
        if (tlMapping.getKeyConverter() instanceof ObjectTypeConverter)
        {
            convertObjectTypeConverter(
                (ObjectTypeConverter)tlMapping.getKeyConverter(),
                mwMapping);
        }
        else if (tlMapping.getKeyConverter() instanceof SerializedObjectConverter)
        {
            convertSerializedObjectConverter(
                (SerializedObjectConverter)tlMapping.getKeyConverter(),
                mwMapping);
        }
        else if (tlMapping.getKeyConverter() instanceof TypeConversionConverter)
        {
            convertTypeConversionConverter(
                (TypeConversionConverter)tlMapping.getKeyConverter(),
                mwMapping);
        }
    }

    /**
     * Copies read-only and picks the column's table: the field's own table when it names a table
     * other than the descriptor's primary table, otherwise the primary table.
     */
    private void convertDirectMapping(DirectToFieldMapping tlMapping,
            MWRelationalDirectMapping mwMapping)
    {
        mwMapping.setReadOnly(tlMapping.isReadOnly());

        // Example: with primary table EMPLOYEE and a field on SALARY, the column is added to the
        // SALARY relation; a field whose table name is empty or EMPLOYEE is looked up in EMPLOYEE
        // and added only if missing.
        String tblName = tlMapping.getField().getTable().getQualifiedName();
        MWRelation mwRelation = null;
        if(tblName != null &&
            !tblName.equals("") &&
            !tblName.equals(((MWTableDescriptor)mwMapping.getParent()).getPrimaryTable().getName())) {
            // In this branch the relation is looked up by name and the column is added without
            // first checking whether it already exists.
            mwRelation = getMWDatabase().relationNamed(tblName);
            MWColumn column = mwRelation.addColumn(tlMapping.getField().getName());
            mwMapping.setColumn(column);
        } else {
            mwRelation = ((MWTableDescriptor)mwMapping.getParent()).getPrimaryTable();
            MWColumn mwColumn =
                mwRelation.columnNamed(tlMapping.getField().getName());
            if (mwColumn == null) {
                mwColumn = mwRelation.addColumn(tlMapping.getField().getName());
            }
            mwMapping.setColumn(mwColumn);
        }
    }

    /**
     * The model container class is resolved by the runtime policy's container class name, so the
     * class must be known to the model class repository.
     */
    private void convertDirectMapPolicy(DirectMapContainerPolicy tlPolicy, MWRelationalDirectMapMapping mwMapping)
    {
        MWClass containerClass = this.getMWClassRepository().typeNamed(tlPolicy.getContainerClassName());

        mwMapping.getContainerPolicy().
            getDefaultingContainerClass().setContainerClass(containerClass);
    }

    /**
     * Only direct query keys are converted; each column is found by the key field's qualified name
     * and is not created here, so it relies on columns added earlier while converting keys and
     * mappings.
     */
    private void convertDirectQueryKeys(ClassDescriptor tlDescriptor,
        MWTableDescriptor mwDescriptor)
    {
        for (QueryKey queryKey : tlDescriptor.getQueryKeys().values())
        {
            if (queryKey.isDirectQueryKey())
            {
                DirectQueryKey directQueryKey = (DirectQueryKey)queryKey;
                mwDescriptor.
                    addQueryKey(
                        directQueryKey.getName(),
                        getMWDatabase().
                            columnNamed(directQueryKey.getField().getQualifiedName()));
            }
        }
    }

    /**
     * Builds one table reference from index-aligned source and target key fields; the target list
     * must hold at least as many fields as the source list. A null flag stores it as the mapping's
     * single reference, true as the many-to-many source reference and false as the many-to-many
     * target reference, so a non-null flag requires a many-to-many mapping. With an empty source
     * list no reference is built and null is stored.
     */
    private void convertForeignKeyTableReference(
        List<DatabaseField> sourceKeyFields,
        List<DatabaseField> targetKeyFields,
        MWAbstractTableReferenceMapping mwMapping,
        Boolean isManyToManySource)
    {

        // A reference already set (e.g. taken from the relationship partner) is kept as is
        if (mwMapping.getReference() != null)
        {
            return;
        }

        // Source and target relations are resolved from the first pair of fields and then reused
        // for every later pair, so all key fields are assumed to share one table on each side.
        MWRelation sourceRelation = null;
        MWRelation targetRelation = null;
        MWConcreteReference mwRef = null;

        for (int keyIndex=0; keyIndex < sourceKeyFields.size(); keyIndex++)
        {
            DatabaseField srcKeyField = (DatabaseField)sourceKeyFields.get(keyIndex);
            DatabaseField targKeyField = (DatabaseField)targetKeyFields.get(keyIndex);

            sourceRelation = getMWTableFromField(sourceRelation, srcKeyField);
            targetRelation = getMWTableFromField(targetRelation, targKeyField);
            // The reference is created on the first iteration and reused afterwards, so every
            // column pair lands in the same reference.
            mwRef = getTableReference(sourceRelation, targetRelation, mwRef);

            // Columns are found by the name parsed out of the qualified field name and added to
            // the resolved relation when missing.
            String colName = MWColumn.parseColumnNameFromQualifiedName(srcKeyField.getQualifiedName());
            MWColumn mwSourceKeyColumn = sourceRelation.columnNamed(colName);
            if (mwSourceKeyColumn == null)
            {
                colName = MWColumn.parseColumnNameFromQualifiedName(srcKeyField.getQualifiedName());
                mwSourceKeyColumn = sourceRelation.addColumn(colName);
            }

            colName = MWColumn.parseColumnNameFromQualifiedName(targKeyField.getQualifiedName());
            MWColumn mwTargetKeyColumn = targetRelation.columnNamed(colName);
            if (mwTargetKeyColumn == null)
            {
                colName = MWColumn.parseColumnNameFromQualifiedName(targKeyField.getQualifiedName());
                mwTargetKeyColumn = targetRelation.addColumn(colName);
            }

            mwRef.addColumnPair(mwSourceKeyColumn, mwTargetKeyColumn);
        }

        // Shared with one to one and one to many mappings
        if (isManyToManySource == null)
        {
            mwMapping.setReference(mwRef);
        }
        else if (isManyToManySource.booleanValue())
        {
            ((MWManyToManyMapping)mwMapping).setSourceReference(mwRef);
        }
        else
        {
            ((MWManyToManyMapping)mwMapping).setTargetReference(mwRef);
        }
    }

    /**
     * Collection settings run first because they may copy references from a relationship partner;
     * each later reference call then does nothing if the mapping already has a reference.
     */
    private void convertManyToManyMapping(ManyToManyMapping tlMapping, MWManyToManyMapping mwMapping)
    {
        convertCollectionMapping(
            tlMapping,
            mwMapping);

        // The relation table is looked up by the runtime relation table name and added with that
        // name when absent, before either reference is built on it.
        MWRelation relationTbl =
            getMWDatabase().relationNamed(tlMapping.getRelationTableName());

        if (relationTbl == null)
        {
            relationTbl = getMWDatabase().addTable(tlMapping.getRelationTableName());
        }

        mwMapping.setRelationTable(relationTbl);

        mwMapping.setReadOnly(tlMapping.isReadOnly());

        // Target side: relation table key fields pair with the target key fields, giving a
        // reference from the relation table to the target table stored as the target reference.
        convertForeignKeyTableReference(
            tlMapping.getTargetRelationKeyFields(),
            tlMapping.getTargetKeyFields(),
            mwMapping,
            new Boolean(false));

        // Source side: relation table key fields pair with the source key fields, stored as the
        // source reference.
        convertForeignKeyTableReference(
            tlMapping.getSourceRelationKeyFields(),
            tlMapping.getSourceKeyFields(),
            mwMapping,
            new Boolean(true));
    }

    /**
     * Dispatches on the runtime mapping kind. The serialized check must precede the
     * direct-to-field check because a serialized mapping is also handled as a
     * DirectToFieldMapping, as the cast shows.
     */
    private void convertMapping(DatabaseMapping tlMapping,
        MWTableDescriptor mwDescriptor)
    {
        // Check to see if this is the placeholder (unknown) primary key class mapping
        if (tlMapping.getAttributeName().equals("tl_unknown_pk"))
        {
            // The flag is set on the class first; the mapping for this attribute is then looked up
            // by name rather than built with buildDirectMapping.
            mwDescriptor.getMWClass().setUsesUnknownPrimaryKeyAttribute(true);

            MWDirectToFieldMapping mwUnkownPkMapping = (MWDirectToFieldMapping)
                mwDescriptor.mappingNamed(tlMapping.getAttributeName());

            convertDirectMapping((DirectToFieldMapping)tlMapping, mwUnkownPkMapping);
        }
        else if (tlMapping.isSerializedObjectMapping())
        {
            MWDirectToFieldMapping mwSerializedMapping =
                (MWDirectToFieldMapping)buildDirectMapping(
                    tlMapping,
                    mwDescriptor).asMWSerializedMapping();
            convertDirectMapping((DirectToFieldMapping)tlMapping, mwSerializedMapping);
        }
        else if (tlMapping.isDirectToFieldMapping())
        {
            MWDirectToFieldMapping mwDirectToFieldMapping =
                (MWDirectToFieldMapping)buildDirectMapping(
                    tlMapping,
                    mwDescriptor).asMWDirectMapping();
            convertDirectMapping((DirectToFieldMapping)tlMapping, mwDirectToFieldMapping);
        }
        else if (tlMapping.isOneToOneMapping())
        {
            MWOneToOneMapping mwOneToOneMapping =
                buildDirectMapping(tlMapping, mwDescriptor).asMWOneToOneMapping();
            convertOneToOneMapping((OneToOneMapping)tlMapping, mwOneToOneMapping);
        }
        else if (tlMapping.isOneToManyMapping())
        {
            MWOneToManyMapping mwOneToManyMapping =
                buildDirectMapping(tlMapping, mwDescriptor).asMWOneToManyMapping();
            convertOneToManyMapping((OneToManyMapping)tlMapping, mwOneToManyMapping);
        }
        else if (tlMapping.isManyToManyMapping())
        {
            MWManyToManyMapping mwManyToManyMapping =
                buildDirectMapping(tlMapping, mwDescriptor).asMWManyToManyMapping();
            convertManyToManyMapping((ManyToManyMapping)tlMapping, mwManyToManyMapping);
        }
        else if (tlMapping.isDirectMapMapping())
        {
            MWRelationalDirectMapMapping mwDirectMapMapping =
                (MWRelationalDirectMapMapping)buildDirectMapping(tlMapping, mwDescriptor).asMWDirectMapMapping();
            convertDirectMapMapping((DirectMapMapping)tlMapping,mwDirectMapMapping);
        }
        else
        {
            // Mapping kinds without a branch are logged under a message key and skipped, so the
            // model descriptor simply lacks them.
            migrationHelper.getLogger().log("mapping_not_supported_by_mw",
                tlMapping);
        }
    }

    /**
     * Mappings are converted in the runtime descriptor's order, each through convertMapping.
     */
    private void convertMappings(ClassDescriptor tlDescriptor,
        MWTableDescriptor mwDescriptor)
    {
        for (DatabaseMapping tlMapping : tlDescriptor.getMappings())
        {
            convertMapping(tlMapping, mwDescriptor);
        }
    }

    /**
     * Iterates the field values of the attribute-to-field map and pairs each with the attribute
     * value found in the reverse map. For example an entry MALE to "M" yields the pair ("M",
     * MALE). Pairs the model rejects with ConversionValueException are dropped without notice.
     */
    private void convertObjectTypeConverter(ObjectTypeConverter tlConverter, MWRelationalDirectMapMapping mwMapping)
    {
        MWObjectTypeConverter mwConverter = mwMapping.setObjectTypeDirectKeyConverter();

        for (Object fieldValue : tlConverter.getAttributeToFieldValues().values())
        {
            try
            {
                mwConverter.
                    addValuePair(
                        fieldValue,
                        tlConverter.getFieldToAttributeValues().get(fieldValue));
            }
            catch (MWObjectTypeConverter.ConversionValueException exception)
            {
                // the value pair is skipped
            }
        }
        // The default attribute value is copied even when some value pairs were dropped.
        mwConverter.setDefaultAttributeValue((Object) tlConverter.getDefaultAttributeValue());
    }

    /**
     * The target's foreign key fields are passed as the source side and the source key fields as
     * the target side, so the reference is built on the target table pointing back at the source
     * table.
     */
    private void convertOneToManyMapping(OneToManyMapping tlMapping, MWOneToManyMapping mwMapping)
    {
        convertCollectionMapping(
            tlMapping,
            mwMapping);

        convertForeignKeyTableReference(
            tlMapping.getTargetForeignKeyFields(),
            tlMapping.getSourceKeyFields(),
            mwMapping,
            null);
    }

    /**
     * The source-to-target key map is flattened into two parallel vectors so that index i of each
     * names the same pair; the order is the key set's iteration order.
     */
    private void convertOneToOneMapping(OneToOneMapping tlMapping,
        MWOneToOneMapping mwMapping)
    {
        convertRelationalMapping(
            tlMapping,
            mwMapping);

        Map<DatabaseField, DatabaseField> srcToTargKeyMap =
            tlMapping.getSourceToTargetKeyFields();
        Vector<DatabaseField> srcKeyFields = new Vector<DatabaseField>(srcToTargKeyMap.size());
        Vector<DatabaseField> targKeyFields = new Vector<DatabaseField>(srcToTargKeyMap.size());
        Iterator<DatabaseField> srcToTargKeyFieldIter = srcToTargKeyMap.keySet().iterator();
        while (srcToTargKeyFieldIter.hasNext())
        {
            DatabaseField srcKeyField = srcToTargKeyFieldIter.next();

            srcKeyFields.add(srcKeyField);
            targKeyFields.add(srcToTargKeyMap.get(srcKeyField));
        }

        convertForeignKeyTableReference(
            srcKeyFields,
            targKeyFields,
            mwMapping,
            null);
    }

    /**
     * Order matters: mwProject must exist before anything else, sequencing adds its table before
     * descriptors run, query managers need the converted descriptors, and the offline database is
     * generated last, after every table and column has been added.
     */
    private MWRelationalProject convertProject(Project runtimeProject,
        String targetDir,
        String projectName,
        String jarName,
        boolean isEjbJar20)
    {
        // The platform passed to the generator is resolved from the runtime login's platform class
        // name.
        mwProject = projectGenerator.
            buildProject(
                projectName,
                databasePlatformClassName(runtimeProject));

        updateDatabaseLogin(runtimeProject);

        updateEjbPolicy(
            targetDir,
            jarName,
            isEjbJar20);

        updateSequencingPolicy(runtimeProject);

        convertDescriptors(runtimeProject);

        // Runs after all descriptors exist because each query manager is located by the runtime
        // descriptor's Java class name.
        convertQueryManagers(runtimeProject);

        migrationHelper.generateOfflineDatabase(projectGenerator, mwProject);

        return mwProject;
    }

    /**
     * For each runtime descriptor the matching model descriptor adjusts its own query manager from
     * the runtime descriptor; a class with no model descriptor would leave mwDescriptor null.
     */
    private void convertQueryManagers(Project runtimeProject)
    {
        Iterator<?> tlDescIter = runtimeProject.getOrderedDescriptors().iterator();
        ClassDescriptor tlDescr;

        while (tlDescIter.hasNext())
        {
            tlDescr = (ClassDescriptor)tlDescIter.next();
            MWMappingDescriptor mwDescriptor = (MWMappingDescriptor)mwProject.descriptorForTypeNamed(tlDescr.getJavaClassName());
            mwDescriptor.getQueryManager().adjustFromTopLinkRuntime(tlDescr);
        }
    }

    /**
     * Sets the reference descriptor and read-only flag, then links a relationship partner. When
     * the reference descriptor has a partner mapping by that attribute name that is a table
     * reference mapping, its references are reused and both sides are marked bidirectional.
     * Private ownership and indirection are copied last: value holder when the runtime mapping
     * uses indirection, none otherwise.
     */
    private void convertRelationalMapping(ForeignReferenceMapping tlMapping,
                MWAbstractTableReferenceMapping mwMapping)
    {
        MWTableDescriptor mwRefDesc = (MWTableDescriptor)mwProject.descriptorForTypeNamed(tlMapping.getReferenceClassName());
        mwMapping.setReferenceDescriptor(mwRefDesc);
        mwMapping.setReadOnly(tlMapping.isReadOnly());

        String partnerAttrName =
            tlMapping.getRelationshipPartnerAttributeName();

        if (partnerAttrName != null)
        {
            MWMapping relPartnerMapping =
                mwRefDesc.mappingNamed(partnerAttrName);

            if (relPartnerMapping != null &&
                relPartnerMapping.isTableReferenceMapping())
            {
                // For many-to-many partners the references are swapped: the partner's source
                // reference becomes this mapping's target reference and vice versa, since each
                // side's source is the other's target. The casts assume this mapping is also
                // many-to-many.
                if (((MWAbstractTableReferenceMapping)relPartnerMapping).isManyToManyMapping())
                {
                    MWConcreteReference mwSrcRef = (MWConcreteReference)((MWManyToManyMapping)relPartnerMapping).getSourceReference();
                    ((MWManyToManyMapping)mwMapping).setTargetReference(mwSrcRef);

                    MWConcreteReference mwTargRef = (MWConcreteReference)((MWManyToManyMapping)relPartnerMapping).getTargetReference();
                    ((MWManyToManyMapping)mwMapping).setSourceReference(mwTargRef);
                }
                else
                {
                    MWConcreteReference mwRef = (MWConcreteReference)((MWAbstractTableReferenceMapping)relPartnerMapping).getReference();
                    mwMapping.setReference(mwRef);
                }

                mwMapping.setMaintainsBidirectionalRelationship(true);
                mwMapping.setRelationshipPartnerMapping(relPartnerMapping);

                // The partner's back link is set only when it has none yet, so an existing link is
                // never overwritten.
                if (((MWAbstractTableReferenceMapping)relPartnerMapping).getRelationshipPartnerMapping() == null)
                {
                    ((MWAbstractTableReferenceMapping)relPartnerMapping).setMaintainsBidirectionalRelationship(true);
                    ((MWAbstractTableReferenceMapping)relPartnerMapping).setRelationshipPartnerMapping(mwMapping);
                }
            }
        }

        mwMapping.setPrivateOwned(tlMapping.isPrivateOwned());
        if (tlMapping.usesIndirection()) {mwMapping.setUseValueHolderIndirection();}
            else {mwMapping.setUseNoIndirection(); };
    }

    /**
     * Switches the direct map mapping to a serialized object key converter; no settings are copied
     * from the runtime converter.
     */
    private void convertSerializedObjectConverter(SerializedObjectConverter tlTypeConverter, MWRelationalDirectMapMapping mwMapping)
    {
        mwMapping.setSerializedObjectDirectKeyConverter();
    }

    /**
     * Data and attribute types are resolved by class name through the model class repository and
     * wrapped in type declarations owned by the new converter.
     */
    private void convertTypeConversionConverter(TypeConversionConverter tlTypeConverter,
        MWRelationalDirectMapMapping mwMapping)
    {
        MWTypeConversionConverter mwConverter = mwMapping.setTypeConversionDirectKeyConverter();

        mwConverter.setDataType(new MWProjectTypeDeclaration(mwConverter,
            getMWClassRepository().typeNamed(tlTypeConverter.getDataClassName())));

        mwConverter.setAttributeType(new MWProjectTypeDeclaration(mwConverter,
            getMWClassRepository().typeNamed(tlTypeConverter.getObjectClassName())));
    }

    /**
     * Looks up the workbench DatabasePlatform in the default platform repository by the runtime
     * login's platform class name.
     */
    private DatabasePlatform databasePlatformClassName(Project runtimeProject)
    {
        return DatabasePlatformRepository.getDefault().
            platformForTopLinkRuntimePlatformClassNamed(
                runtimeProject.getLogin().getPlatformClassName());
    }

    /**
     * Valid only once convertProject has assigned mwProject; before that the field is null.
     */
    private MWClassRepository getMWClassRepository()
    {
        return mwProject.getClassRepository();
    }

    private MWDatabase getMWDatabase()
    {
        return mwProject.getDatabase();
    }

    /**
     * Returns the relation passed in when it is non-null, which lets
     * convertForeignKeyTableReference resolve each side once. Otherwise the table name parsed from
     * the field's qualified name is looked up, and added with its full qualified name when absent.
     */
    private MWRelation getMWTableFromField(MWRelation mwRelation,
                                        DatabaseField tlDbField)
    {
        if (mwRelation != null)
        {
            return mwRelation;
        }
        else
        {
            MWRelation table =
                getMWDatabase().relationNamed(MWColumn.
                    parseTableNameFromQualifiedName(tlDbField.getQualifiedName()));

            if (table == null)
            {
                table = getMWDatabase().addTableWithFullyQualifiedName(
                    MWColumn.parseTableNameFromQualifiedName(
                        tlDbField.getQualifiedName()));
            }

            return table;
        }
    }

    /**
     * An attribute that already exists on the class is reused unchanged; a missing one is added as
     * an EJB 2.0 attribute typed java.lang.Object.
     */
    private MWClassAttribute getOrCreateAttribute(
        String attributeName,
        MWRelationalDescriptor mwDescriptor)
    {
        MWClassAttribute mwAttribute =
            mwDescriptor.getMWClass().attributeNamed(attributeName);

        if (mwAttribute != null)
        {
            return mwAttribute;
        }
        else
        {
            MWClass objectClass =
                getMWClassRepository().typeNamed("java.lang.Object");

            return mwDescriptor.getMWClass().
                addEjb20Attribute(
                    attributeName,
                    objectClass);
        }
    }

    /**
     * A non-null reference is returned as is. Otherwise a new reference from source to target is
     * added, named from both relation names joined by an underscore and made unique among the
     * source relation's reference names; for EMP and ADDRESS the base name is EMP_ADDRESS. The
     * target relation must be an MWTable for the cast.
     */
    private MWConcreteReference getTableReference(
        MWRelation sourceRelation,
        MWRelation targetRelation,
        MWConcreteReference mwReference)
    {
        if (mwReference != null)
        {
            return mwReference;
        }
        else
        {
            Iterator<String> existingReferenceNames =
                sourceRelation.referenceNames();
            String newReferenceName =
                NameTools.
                    uniqueNameFor(sourceRelation.getName() +
                        '_' +
                        targetRelation.getName(),
                    existingReferenceNames);

            return sourceRelation.
                addReference(
                    newReferenceName, (MWTable)targetRelation);
        }
    }

    /**
     * URL, driver class, user name and password from the runtime login are adapted into connection
     * info and set on the project's JDBC connection; the cast requires a DatabaseLogin.
     */
    private void updateDatabaseLogin(Project runtimeProject)
    {
        DatabaseLogin login = (DatabaseLogin)runtimeProject.getDatasourceLogin();

        JdbcConnection jdbcConnection =
            mwProject.getDatabaseConnectionPolicy().getJdbcConnection();
        JdbcConnectionInfo jdbcConnectionInfo =
            jdbcConnection.
                adaptConnectionInfo(
                    login.getDatabaseURL(),
                    login.getDriverClassName(),
                    login.getUserName(),
                    login.getPassword());
        jdbcConnection.setConnectionInfo(jdbcConnectionInfo);
    }

    /**
     * Maps the CMP policy's numeric settings to model strings: defer value 2 gives
     * deferAllChanges, 1 deferUpdatesOnly, 0 deferNone; create time 1 gives ejbCreate() and 2
     * ejbPostCreate(). Any other value leaves the matching model setting unchanged.
     */
    private void updateEjbPolicy(CMPPolicy runtimeCmpDescriptor,
        MWTableDescriptor mwDescriptor)
    {
        MWEjbPolicy ejbPolicy = mwDescriptor.getTransactionalPolicy().getDescriptorEjbPolicy();
        MWDescriptorEjbPolicy relationalEjbPolicy = (MWDescriptorEjbPolicy)ejbPolicy;

        if (runtimeCmpDescriptor.getDeferModificationsUntilCommit() == 2)
        {
            relationalEjbPolicy.setWriteIssueTime("deferAllChanges");
            // With all changes deferred the method returns early, so the insert issue time is
            // never set in that case.
            return;
        }

        if (runtimeCmpDescriptor.getDeferModificationsUntilCommit() == 1)
        {
            relationalEjbPolicy.setWriteIssueTime("deferUpdatesOnly");
        }
        else if (runtimeCmpDescriptor.getDeferModificationsUntilCommit() == 0)
        {
            relationalEjbPolicy.setWriteIssueTime("deferNone");
        }

        if (runtimeCmpDescriptor.getNonDeferredCreateTime() == 1)
           {
               relationalEjbPolicy.setInsertIssueTime("ejbCreate()");
           }
           else if (runtimeCmpDescriptor.getNonDeferredCreateTime() == 2)
           {
               relationalEjbPolicy.setInsertIssueTime("ejbPostCreate()");
           }
    }

    /**
     * Sets the persistence type from the EJB 2.0 flag and builds the ejb-jar location from the
     * canonical output directory. For directory /out and jar name emp the location is
     * /out/emp.jar; with no jar name it is /out/ejb-jar.xml.
     */
    private void updateEjbPolicy(String targetDir,
        String jarName,
        boolean isEjbJar20)
    {
        MWProjectEjbPolicy ejbPolicy = mwProject.getEJBPolicy();

        if (isEjbJar20)
        {
            ejbPolicy.setEjbPersistenceType("EJB 2.0 CMP");
        }
        else
        {
            ejbPolicy.setEjbPersistenceType("EJB 1.1 CMP");
        }

        File targetDirPath =
            MigrationIOHelper.
                getOutputDirectory(
                    migrationHelper.getFileIODelegate(),
                    targetDir,
                    false);

        StringBuffer fileLocation = null;
        try {
            // A failure to resolve the canonical path is rethrown unchecked, which aborts the
            // whole conversion.
            fileLocation = new StringBuffer(targetDirPath.getCanonicalPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        fileLocation.append(File.separator);

        if (jarName != null)
        {
            fileLocation.append(jarName);
            fileLocation.append(".jar");

            ejbPolicy.setEjbJarXmlLocation(fileLocation.toString());
        }
        else
        {
            fileLocation.append("ejb-jar.xml");

            ejbPolicy.setEjbJarXmlLocation(fileLocation.toString());
        }

    }

    /**
     * Adds a multi-table policy and, for each descriptor table other than the primary relation, a
     * reference from the primary relation to it. Each secondary table is added as an associated
     * table with key pairs from the runtime additional table key map; its keys are treated as
     * differently named.
     */
    private void updateMultipleTableInfoPolicyForDescriptor(
            ClassDescriptor topLinkDescriptor,
            MWTableDescriptor mwDescriptor,
            MWRelation mwRelation)
    {
        mwDescriptor.addMultiTableInfoPolicy();

        MWDescriptorMultiTableInfoPolicy multiTblPolicy =
            (MWDescriptorMultiTableInfoPolicy)mwDescriptor.
                getMultiTableInfoPolicy();

        for (DatabaseTable table : topLinkDescriptor.getTables())
        {
            MWRelation mw2ndTable =
                getMWDatabase().relationNamed(table.getQualifiedName());

            if (mw2ndTable == null)
            {
                mw2ndTable = getMWDatabase().addTableWithFullyQualifiedName(
                    table.getQualifiedName());
            }

            // Maps each additional table to its source-to-target key field pairs; the entry for
            // the current table supplies that table's column pairs.
            Map<DatabaseTable, Map<DatabaseField, DatabaseField>> primaryKeyRefs =
                topLinkDescriptor.getAdditionalTablePrimaryKeyFields();

            // The primary relation also appears among the descriptor's tables and is skipped by
            // identity, relying on name lookup returning the same model relation object.
            if (mw2ndTable != null &&
                mw2ndTable != mwRelation)
            {
                // Passing null forces a new reference for each secondary table instead of reusing
                // one.
                MWConcreteReference mwReference =
                    getTableReference(mwRelation, mw2ndTable, null);

                mwDescriptor.addAssociatedTable(mw2ndTable);
                multiTblPolicy.secondaryTableHolderFor(mw2ndTable).
                    setPrimaryKeysHaveSameName(false);
                multiTblPolicy.secondaryTableHolderFor(mw2ndTable).
                    setReference(mwReference);

                for (Map.Entry<DatabaseField, DatabaseField> entry :
                    primaryKeyRefs.get(table).entrySet())
                {
                    DatabaseField tlSrcField = entry.getKey();
                    DatabaseField tlTargField = entry.getValue();

                    // The source column is looked up by qualified name on the primary relation
                    // only and is not added when missing.
                    MWColumn mwSourceColumn =
                        mwRelation.columnWithQualifiedName(
                            tlSrcField.getQualifiedName());

                    MWColumn mwTargetColumn =
                        getMWDatabase().columnNamed(
                            tlTargField.getQualifiedName());

                    // A missing target column is added to the relation named by the table part of
                    // its qualified name, and every target column is marked as a primary key.
                    if (mwTargetColumn == null)
                    {
                        MWRelation relation =
                            getMWDatabase().
                                relationNamed(
                                    MWColumn.parseTableNameFromQualifiedName(
                                        tlTargField.getQualifiedName()));
                        mwTargetColumn =
                            relation.addColumn(
                                MWColumn.parseColumnNameFromQualifiedName(
                                    tlTargField.getQualifiedName()));
                    }

                    mwTargetColumn.setPrimaryKey(true);
                    mwReference.addColumnPair(mwSourceColumn, mwTargetColumn);
                }
            }
        }
     }

    /**
     * Sets optimistic locking, then matches the runtime policy by exact class; any other class
     * leaves only the locking type set. Version and timestamp policies both use Version Locking
     * and differ in the version locking type, while the three field policies use Columns Locking.
     * Lock columns are found in the primary table by plain name and added when missing.
     */
    private void updateOptimisticLockingPolicyForDescriptor(
        ClassDescriptor tlDescriptor,
        MWTableDescriptor mwDescriptor)
    {
        MWTableDescriptorLockingPolicy mwLockingPolicy =
            (MWTableDescriptorLockingPolicy)
                mwDescriptor.getLockingPolicy();

        mwLockingPolicy.setLockingType("Optimistic Locking");

        if (tlDescriptor.getOptimisticLockingPolicy().getClass() ==
            VersionLockingPolicy.class)
        {
            VersionLockingPolicy verLockingPolicy =
                (VersionLockingPolicy)
                    tlDescriptor.getOptimisticLockingPolicy();

            DatabaseField writeLockField = verLockingPolicy.getWriteLockField();
            mwLockingPolicy.setOptimisticVersionLockingType("Version Locking");
            // Whether the lock value is stored in cache is copied from the runtime policy.
            mwLockingPolicy.setStoreInCache(verLockingPolicy.isStoredInCache());

            MWColumn lockColumn =
                mwDescriptor.getPrimaryTable().
                    columnNamed(writeLockField.getName());

            if (lockColumn == null)
            {
                lockColumn =
                    mwDescriptor.getPrimaryTable().
                        addColumn(writeLockField.getName());
            }

            mwLockingPolicy.setVersionLockField(lockColumn);
            mwLockingPolicy.setOptimisticLockingType("Version Locking");
        }
        else if (tlDescriptor.getOptimisticLockingPolicy().getClass() ==
                    TimestampLockingPolicy.class)
        {
            TimestampLockingPolicy tsLockingPolicy =
                (TimestampLockingPolicy)
                    tlDescriptor.getOptimisticLockingPolicy();

            DatabaseField writeLockField = tsLockingPolicy.getWriteLockField();
            mwLockingPolicy.setOptimisticVersionLockingType("Timestamp Locking");
            mwLockingPolicy.setStoreInCache(tsLockingPolicy.isStoredInCache());

            MWColumn lockColumn =
                mwDescriptor.getPrimaryTable().
                    columnNamed(writeLockField.getName());

            if (lockColumn == null)
            {
                lockColumn = mwDescriptor.getPrimaryTable().
                    addColumn(writeLockField.getName());
            }

            mwLockingPolicy.setVersionLockField(lockColumn);
            mwLockingPolicy.setOptimisticLockingType("Version Locking");
            // Retrieve time is set to Local only when the runtime policy uses local time;
            // otherwise the model default stays.
            if (tsLockingPolicy.usesLocalTime())
            {
                mwLockingPolicy.setRetrieveTimeFrom("Local");
            }
        }
        else if (tlDescriptor.getOptimisticLockingPolicy().getClass() ==
                    AllFieldsLockingPolicy.class)
        {
            mwLockingPolicy.setOptimisticColumnsLockingType("All Columns");
            mwLockingPolicy.setOptimisticLockingType("Columns Locking");
        }
        else if (tlDescriptor.getOptimisticLockingPolicy().getClass() ==
                    ChangedFieldsLockingPolicy.class)
        {
            mwLockingPolicy.setOptimisticColumnsLockingType("Changed Columns");
            mwLockingPolicy.setOptimisticLockingType("Columns Locking");
        }
        else if (tlDescriptor.getOptimisticLockingPolicy().getClass() ==
                    SelectedFieldsLockingPolicy.class)
        {
            SelectedFieldsLockingPolicy tlLockingPolicy =
                (SelectedFieldsLockingPolicy)
                    tlDescriptor.getOptimisticLockingPolicy();

            mwLockingPolicy.setOptimisticColumnsLockingType("Selected Columns");
            mwLockingPolicy.setOptimisticLockingType("Columns Locking");

            // Each selected lock field becomes a lock column of the primary table, added when
            // missing, in the runtime policy's order.
            for (Iterator<?> stream = tlLockingPolicy.getLockFields().iterator();
             stream.hasNext();)
            {
                DatabaseField writeLockField = (DatabaseField)stream.next();
                MWColumn mwLockColumn =
                     mwDescriptor.getPrimaryTable().
                         columnNamed(writeLockField.getName());

                if (mwLockColumn == null)
                {
                     mwLockColumn =
                    mwDescriptor.getPrimaryTable().
                        addColumn(writeLockField.getName());
                }

                mwLockingPolicy.addColumnLockColumn(mwLockColumn);
            }
        }
    }

    /**
     * Sets pessimistic locking and waits for the lock only when the runtime locking mode is 1;
     * every other mode turns waiting off.
     */
    private void updatePessimisticLockingPoicyForDescriptor(CMPPolicy tlDescriptor,
        MWTableDescriptor mwDescriptor)
    {
        MWTableDescriptorLockingPolicy mwLockingPolicy =
            (MWTableDescriptorLockingPolicy)
                mwDescriptor.getLockingPolicy();

            mwLockingPolicy.setLockingType("Pessimistic Locking");

            if (tlDescriptor.getPessimisticLockingPolicy().getLockingMode() == 1)
            {
                mwLockingPolicy.setWaitForLock(true);
            }
            else
            {
                mwLockingPolicy.setWaitForLock(false);
            }
    }

    /**
     * Converts table sequencing only when the login's default sequence has a table name, casting
     * that sequence to TableSequence; otherwise the model sequencing policy is left untouched. The
     * sequence table, name column and counter column are each looked up by name and added when
     * missing, then the preallocation size is copied.
     */
    private void updateSequencingPolicy(Project runtimeProject)
    {
        DatabaseLogin runtimeDatabaseLogin = runtimeProject.getLogin();

        if (((TableSequence)runtimeDatabaseLogin.getDefaultSequence()).getTableName() != null)
        {
            MWSequencingPolicy sequencingPolicy =
                mwProject.getSequencingPolicy();
            sequencingPolicy.setSequencingType("Use sequencing table");
            MWRelation mwSeqTable =
                getMWDatabase().relationNamed(
                    ((TableSequence)(runtimeDatabaseLogin.
                        getDefaultSequence())).getTableName());

            // The sequence table is added under its plain runtime name when the model database
            // does not have it yet.
            if (mwSeqTable == null)
            {
                mwSeqTable =
                    getMWDatabase().
                        addTable(
                            ((TableSequence)runtimeDatabaseLogin.
                                getDefaultSequence()).getTableName());
            }

            sequencingPolicy.setTable(mwSeqTable);
            MWColumn mwNameColumn =
                mwSeqTable.columnNamed(
                    ((TableSequence)runtimeDatabaseLogin.
                        getDefaultSequence()).getNameFieldName());

            if (mwNameColumn == null)
            {
                mwNameColumn = mwSeqTable.
                    addColumn(
                        ((TableSequence)runtimeDatabaseLogin.
                            getDefaultSequence()).getNameFieldName());
            }

            sequencingPolicy.setNameColumn(mwNameColumn);
            MWColumn mwCounterColumn =
                mwSeqTable.columnNamed(
                    ((TableSequence)runtimeDatabaseLogin.
                        getDefaultSequence()).getCounterFieldName());

            if (mwCounterColumn == null)
            {
                mwCounterColumn =
                    mwSeqTable.
                        addColumn(
                            ((TableSequence)runtimeDatabaseLogin.
                                getDefaultSequence()).getCounterFieldName());
            }

            sequencingPolicy.setCounterColumn(mwCounterColumn);
            sequencingPolicy.
                setPreallocationSize(
                    ((TableSequence)runtimeDatabaseLogin.
                        getDefaultSequence()).getPreallocationSize());
        }
    }
}
