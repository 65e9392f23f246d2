package oracle.toplink.workbench.cmpmigration.oc4j;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.workbench.cmpmigration.MetaDataBuilder;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.SequencingMetaData;
import oracle.toplink.workbench.cmpmigration.api.impl.DirectMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.api.impl.SequencingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.orionejbjar.CmpFieldMapping;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EnterpriseBeans;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeployment;
import oracle.toplink.workbench.cmpmigration.orionejbjar.FinderMethod;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;

/**
 * INTERNAL:
 * <p><b>Purpose</b>: Helper to build all metadata based on the specified EntityDeployment.
 * <p><b>Responsibilities</b>:
 * <ul>
 *    <li> Build direct metadata
 *    <li> Build relationship metadata
 *    <li> Build sequencing metadata
 *    <li> Build primark key metadata
 * </ul>
 */
final class Oc4jMetaDataBuilder extends MetaDataBuilder {

    /** Stores the key field and its underlying table's field */
    private Map<String, String> pkFieldMap;

    /** Helper table to store any foreign key fields of relationships, keyed by the relationship metadata */
    private Map<RelationalMappingMetaData, Object> cmrFkFieldMap;

    /** Top level deployment object that encloses all deployment objects of individual EJB instances */
    private EnterpriseBeans entityBeans;

    /** Entity deployment object representation in XML */
    private EntityDeployment entityDeployment;

    Oc4jMetaDataBuilder(
            MigrationHelper migrationHelper,
            EntityDeployment entityDeployment,
            EjbJar ejbJar,
            String jarName,
            EnterpriseBeans entityBeans) {

        // The superclass constructor may call initialize, which creates cmrFkFieldMap; the fields
        // below are assigned only after it returns, so initialize must not read entityBeans or
        // entityDeployment.
        super(migrationHelper, ejbJar, jarName);
        this.entityBeans = entityBeans;
        this.entityDeployment = entityDeployment;
    }

    /**
     * Builds the mapping metadata. Map and relationship mappings are delegated to
     * Oc4jMapMappingMetaDataBuilder and Oc4jRelationalMappingMetaDataBuilder.
     */
    private void buildMappingMetaData() throws ExternalClassNotFoundException {
        // build direct metadata for primary key
        for (Map.Entry<String, String> entry : pkFieldMap.entrySet()) {
            // Primary key fields become direct mappings first, so the loop below can skip any CMP
            // field whose name is already a key in pkFieldMap.
            String pkName = entry.getKey();
            String tblFieldName = entry.getValue();
            // Key mappings are never marked serialized, whatever their database type.
            DirectMappingMetaDataImpl mappingMetadata = new DirectMappingMetaDataImpl(pkName, tblFieldName, false);
            directMappingMetaDataList.add(mappingMetadata);
        }

        // build other mappings

        List<CmpFieldMapping> nonPkMappings = entityDeployment.getCmpFieldMappings();
        // A deployment with no CMP field mappings yields only the primary key mappings.
        if (nonPkMappings == null) {
            return;
        }
        for (CmpFieldMapping fieldMapping : nonPkMappings) {
            // Skip the primary key fields, they are already mapped above.
            String cmpName = fieldMapping.getName();
            // A CMP field with a null name is never treated as a key, so it falls through and is
            // mapped like any other field.
            if ((cmpName != null) && pkFieldMap.containsKey(cmpName)) {
                continue;
            }

            if (isRelationalMapping(fieldMapping) == false) {
                // The persistence type decides whether the direct mapping is serialized
                String persistenceName = fieldMapping.getPersistenceName();
                // Without a persistence name, the column name defaults to the CMP field name.
                if (persistenceName == null) {
                    persistenceName = cmpName;
                }

                DirectMappingMetaDataImpl directMappingMetaData = new DirectMappingMetaDataImpl(fieldMapping.getName(), persistenceName, Oc4jMetaDataBuilderHelper.isSerializedMapping(fieldMapping, getLogger()));
                // Only the exact string "true" in the shared attribute makes the mapping
                // read-only; any other value, including null, leaves it writable.
                directMappingMetaData.setIsMappingReadOnly(Boolean.TRUE.toString().equals(fieldMapping.getShared()));

                directMappingMetaDataList.add(directMappingMetaData);
            } else {// not direct, it is relational
                // A map mapping is checked before the other relational kinds, so a field carrying
                // both a map and another relational element is built as a map mapping.
                if (fieldMapping.getMapMapping() != null) {
                    // build map mapping metadata
                    ExternalClassDescription mapType = this.getPersistentFieldType(metaData.getEntityBeanClass(), fieldMapping.getName());
                    Oc4jMapMappingMetaDataBuilder mapBuilder = new Oc4jMapMappingMetaDataBuilder(
                            this.getMigrationHelper(), fieldMapping, mapType, pkFieldMap, entityDeployment.getTable());
                    this.mapMappingMetaDataList.add(mapBuilder.buildMapMetaData());
                } else {
                    // Use relational mapping metadata builder
                    Oc4jRelationalMappingMetaDataBuilder relBuilder = new Oc4jRelationalMappingMetaDataBuilder(getMigrationHelper(), fieldMapping, this.cmrFkFieldMap, entityDeployment, ejbJar, entityBeans);
                    // The builder may record foreign key fields in cmrFkFieldMap, which is shared
                    // across all relationships of this entity.
                    RelationalMappingMetaDataImpl relMappingMetaData = relBuilder.buildRelationalMappingMetaData();

                    // Null check because it is possible to return null if it does
                    // not support the mapping.
                    if (relMappingMetaData != null) relationalMappingMetaDataList.add(relMappingMetaData);
                }
            }
        }
    }

    /**
     * Builds the complete entity relationship metadata.  This class delegates
     *   the work to other helper classes.
     * @return EntityMappingMetaData contains information about the selected EJB entity
     */
    @Override
    public EntityMappingMetaData buildMetaData() throws ExternalClassNotFoundException {
        // Each call starts a fresh metadata object, but the mapping lists inherited from the
        // superclass are not cleared here, so calling this twice would add mappings a second time.
        this.metaData = new EntityMappingMetaDataImpl();

        // Set the bean name
        Entity entity = this.ejbJar.getEntityForEjbName(entityDeployment.getName());
        // Every deployment in orion-ejb-jar.xml must have a matching entity in ejb-jar.xml;
        // otherwise the migration stops here.
        if (entity == null) {
            throw MigrationUtilityException.entityNameNotSpecifiedInEjbJar(entityDeployment.getName());
        }

        // Set the following class name and names based on the EjbJar descriptor
        metaData.setEntityBeanClass(entity.getEjbClass());
        metaData.setBeanName(entity.getEjbName());
        metaData.setJarName(this.jarName);

        metaData.setAbstractSchemaName(entity.getAbstractSchemaName());
        List<String> tables = new ArrayList<String>(1);
        // An OC4J entity deployment maps to exactly one table.
        tables.add(entityDeployment.getTable());
        metaData.setMappedTableNames(tables);

        // Set the primary fields based on the Orion EJB File
        pkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(entityDeployment.getPrimkeyMapping(), this.getLogger());
        // The primary key fields are the column names (map values), not the CMP field names.
        metaData.setPrimaryKeyFields(new ArrayList<String>(pkFieldMap.values()));

        // Set the sequence information based on the Orion EJB File
        if (entity.isUnknownPkClassDefined()) {
            // Sequencing is considered only for an unknown primary key class, and it may still be
            // null when the key is not named "<<auto id>>".
            metaData.setSequencingMetaData(buildSequenceMetaData());
        }

        // build the mapping meta data including relationships
        buildMappingMetaData();

        // Set the direct mappings and relationships
        metaData.setDirectMappingMetaData(directMappingMetaDataList);
        metaData.setRelationalMappingMetaData(relationalMappingMetaDataList);
        metaData.setMapMappingMetaData(mapMappingMetaDataList);

        // Build query metadata
        buildOc4jQueryMetaData();
        metaData.setQueryMetaData(queryMetaDataList);

        // log unsupported features if detected in the entity deployment
        Oc4jMetaDataBuilderLogHelper.logUnsupportedNativeFeatures(this.getLogger(), entityDeployment);

        // migrate the locking and call timeout settings
        Oc4jMetaDataBuilderLogHelper.migrateLocking(this.getLogger(), entityDeployment.getLockingMode(), metaData);
        Oc4jMetaDataBuilderLogHelper.migrateCallTimeout(this.getLogger(), entityDeployment.getCallTimeout(), metaData);

        return metaData;
    }

    /**
     * Build the query metadata for the specified entity
     */
    private void buildOc4jQueryMetaData() {
        List<FinderMethod> finderMethods = entityDeployment.getFinderMethods();
        if ((finderMethods != null) && finderMethods.isEmpty()) {
        }

        // The query metadata is built in every case; the finder method check above has no effect.
        super.buildQueryMetaData(entityDeployment.getName());
    }

    /**
     * Build the sequencing metadata.
     * A primary key named "&lt;&lt;auto id&gt;&gt;" indicates a synthetic primary key.
     */
    private SequencingMetaData buildSequenceMetaData() {
        // The key mapping is assumed to be present, since a null primkey mapping or CMP field
        // mapping would throw here.
        String syntheticPkName = entityDeployment.getPrimkeyMapping().getCmpFieldMapping().getName();
        if ((syntheticPkName != null) && syntheticPkName.equals("<<auto id>>")) {
            SequencingMetaDataImpl sequencingMetaData = new SequencingMetaDataImpl();
            // The sequence name is the deployment name plus "_seq", e.g. "Order" gives
            // "Order_seq".
            sequencingMetaData.setName(Oc4jMetaDataBuilderHelper.getSequenceEntryName(entityDeployment));
            return sequencingMetaData;
        }
        return null;
    }

    Map<RelationalMappingMetaData, Object> getCmrFkFieldMap() {
        return this.cmrFkFieldMap;
    }

    EntityDeployment getEntityDeployment() {
        return this.entityDeployment;
    }

    /**
     * Only fields declared directly on the bean class are searched, not inherited ones; returns
     * null if none match.
     */
    private ExternalClassDescription getPersistentFieldType(String beanClassName, String persistentField) throws ExternalClassNotFoundException {
        ExternalClassDescription beanClass = this.typeFor(beanClassName);
        for (ExternalField externalField : beanClass.getExternalClass().getDeclaredFields()) {
            if (externalField.getName().equals(persistentField)) {
                return externalField.getType();
            }
        }
        return null;
    }

    Map<String, String> getPkFieldMap() {
        return this.pkFieldMap;
    }

    /**
     * Calls the superclass's initialize method, then creates the container
     * specific data structures.
     */
    @Override
    protected void initialize(MigrationHelper migrationHelper, EjbJar ejbJar, String jarName) {
        // The Hashtable rejects null keys and values, so relationship builders must not store
        // nulls in it.
        super.initialize(migrationHelper, ejbJar, jarName);
        this.cmrFkFieldMap = new Hashtable<RelationalMappingMetaData, Object>();
    }

    /**
     * Returns true if the <code>CmpFieldMapping</code> is a relational mapping.
     */
    private boolean isRelationalMapping(CmpFieldMapping fieldMapping) {
        // Any one of these five child elements makes the field relational; a field with none of
        // them is a direct mapping.
        return (fieldMapping.getEntityRef() != null) ||
                (fieldMapping.getListMapping() != null) ||
                (fieldMapping.getMapMapping() != null) ||
                (fieldMapping.getCollectionMapping() != null) ||
                (fieldMapping.getSetMapping() != null);
    }
}
