/*
 * Read-only access to the mapping metadata of one bean: its names, tables, key fields, timeout,
 * locking and sequencing settings, and lists of direct, map, relational and query metadata.
 * EntityMappingMetaDataImpl implements it, and its setters supply the values these getters return.
 */
package oracle.toplink.workbench.cmpmigration.api;

import java.util.List;
import java.util.Map;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;

public interface EntityMappingMetaData
{
    /**
     * Returns further entries of this same type, so one entity's metadata can hold others.
     */
    List<EntityMappingMetaData> entityMappingMetaData();

    String getAbstractSchemaName();

    String getBeanName();

    int getCallTimeout();

    List<DirectMappingMetaData> getDirectMappingMetaData();

    String getEntityBeanClass();

    String getJarName();

    List<MapMappingMetaData> getMapMappingMetaData();

    List<String> getMappedTableNames();

    Map<String, String> getMultipleTablePrimaryKeyMap();

    OptimisticLockingPolicy getOptimisticLockingPolicy();

    List<String> getPrimaryKeyFields();

    List<QueryMetaData> getQueryMetaData();

    List<RelationalMappingMetaData> getRelationalMappingMetaData();

    SequencingMetaData getSequencingMetaData();

    /**
     * In EntityMappingMetaDataImpl this is true exactly when getSequencingMetaData returns
     * non-null.
     */
    boolean hasSequencing();

    boolean isBeanPessimisticLocked();

    boolean isBeanReadOnly();
}
