/*
 * Mutable holder behind EntityMappingMetaData: the no-argument constructor sets defaults, setters
 * fill in the rest, and the interface getters read them back. Every getter returns the stored
 * reference and every setter stores its argument without copying, so a list or map handed in stays
 * shared with the caller, and later changes on either side are seen by both. Only the call timeout
 * and the map mapping list get starting values; every other reference field is null until its
 * setter runs.
 */
package oracle.toplink.workbench.cmpmigration.api.impl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.workbench.cmpmigration.api.DirectMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.MapMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.QueryMetaData;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.SequencingMetaData;

public final class EntityMappingMetaDataImpl
        implements EntityMappingMetaData
{
    private String abstractSchemaName;
    private String beanName;
    /**
     * Starts at -1 from initialize(); setCallTimeout accepts any int, including negative values.
     */
    private int callTimeout;
    private List<DirectMappingMetaData> directMappingMetaData;
    private String entityBeanClass;
    /**
     * Holds other EntityMappingMetaData objects, read back through entityMappingMetaData() rather
     * than a get-prefixed getter; it starts null.
     */
    private List<EntityMappingMetaData> entityMappingMetaData;
    /**
     * Both flags default to false and are set independently; nothing here ties either one to
     * optimisticLockingPolicy.
     */
    private boolean isBeanPessimisticLocked;
    private boolean isBeanReadOnly;
    private String jarName;
    private List<MapMappingMetaData> mapMappingMetaData;
    private List<String> mappedTableNames;
    private Map<String, String> multipleTablePrimaryKeyMap;
    private OptimisticLockingPolicy optimisticLockingPolicy;
    private List<String> primaryKeyFields;
    private List<QueryMetaData> queryMetaData;
    private List<RelationalMappingMetaData> relationalMappingMetaData;
    /**
     * Also decides hasSequencing: storing null here turns sequencing off, and any non-null value
     * turns it on.
     */
    private SequencingMetaData sequencingMetaData;

    public EntityMappingMetaDataImpl()
    {
        super();
        // Sets the defaults; because it is private and called only here, it runs once before any
        // setter and so never overwrites a value a caller has set.
        this.initialize();
    }

    public List<EntityMappingMetaData> entityMappingMetaData()
    {
        return this.entityMappingMetaData;
    }

    public String getAbstractSchemaName()
    {
        return this.abstractSchemaName;
    }

    public String getBeanName()
    {
        return this.beanName;
    }

    /**
     * Answer the call timeout.
     *
     * @return The call timeout.
     */
    public int getCallTimeout()
    {
        return this.callTimeout;
    }

    public List<DirectMappingMetaData> getDirectMappingMetaData()
    {
        return this.directMappingMetaData;
    }

    public String getEntityBeanClass()
    {
        return this.entityBeanClass;
    }

    public String getJarName()
    {
        return this.jarName;
    }

    public List<MapMappingMetaData> getMapMappingMetaData()
    {
        return this.mapMappingMetaData;
    }

    public List<String> getMappedTableNames()
    {
        return this.mappedTableNames;
    }

    public Map<String, String> getMultipleTablePrimaryKeyMap()
    {
        return this.multipleTablePrimaryKeyMap;
    }

    public OptimisticLockingPolicy getOptimisticLockingPolicy()
    {
        return this.optimisticLockingPolicy;
    }

    public List<String> getPrimaryKeyFields()
    {
        return this.primaryKeyFields;
    }

    public List<QueryMetaData> getQueryMetaData()
    {
        return this.queryMetaData;
    }

    public List<RelationalMappingMetaData> getRelationalMappingMetaData()
    {
        return this.relationalMappingMetaData;
    }

    public SequencingMetaData getSequencingMetaData()
    {
        return this.sequencingMetaData;
    }

    /**
     * Derived from the sequencing field rather than stored: after setSequencingMetaData(new
     * SequencingMetaDataImpl()) this returns true, and after setSequencingMetaData(null) it
     * returns false again.
     */
    public boolean hasSequencing()
    {
        return this.sequencingMetaData != null;
    }

    private void initialize()
    {
        this.callTimeout = -1;
        // Collections.emptyList() is immutable, so getMapMappingMetaData returns a non-null list
        // before any setter runs, but adding to that default throws UnsupportedOperationException;
        // a new list has to be stored through setMapMappingMetaData instead.
        this.mapMappingMetaData = Collections.emptyList();
    }

    public boolean isBeanPessimisticLocked()
    {
        return this.isBeanPessimisticLocked;
    }

    public boolean isBeanReadOnly()
    {
        return this.isBeanReadOnly;
    }

    public void setAbstractSchemaName(String string)
    {
        this.abstractSchemaName = string;
    }

    public void setBeanName(String string)
    {
        this.beanName = string;
    }

    /**
     * Set the call timeout.
     *
     * @param callTimeout New call timeout
     */
    public void setCallTimeout(int callTimeout)
    {
        this.callTimeout = callTimeout;
    }

    public void setDirectMappingMetaData(List<DirectMappingMetaData> newDirectMappingMetaData)
    {
        this.directMappingMetaData = newDirectMappingMetaData;
    }

    public void setEntityBeanClass(String string)
    {
        this.entityBeanClass = string;
    }

    public void setEntityMappingMetaData(List<EntityMappingMetaData> entityMappingMetaData)
    {
        this.entityMappingMetaData = entityMappingMetaData;
    }

    public void setIsBeanPessimisticLocked(boolean b)
    {
        this.isBeanPessimisticLocked = b;
    }

    public void setIsBeanReadOnly(boolean b)
    {
        this.isBeanReadOnly = b;
    }

    public void setJarName(String string)
    {
        this.jarName = string;
    }

    /**
     * Replaces the immutable default list; passing null here makes getMapMappingMetaData return
     * null, which the default otherwise avoids.
     */
    public void setMapMappingMetaData(List<MapMappingMetaData> mapMappingMetaData)
    {
        this.mapMappingMetaData = mapMappingMetaData;
    }

    public void setMappedTableNames(List<String> mappedTableNames)
    {
        this.mappedTableNames = mappedTableNames;
    }

    public void setMultipleTablePrimaryKeyMap(Map<String, String> multipleTablePrimaryKeyMap)
    {
        this.multipleTablePrimaryKeyMap = multipleTablePrimaryKeyMap;
    }

    public void setOptimisticLockingPolicy(OptimisticLockingPolicy newOptimisticLockingPolicy)
    {
        this.optimisticLockingPolicy = newOptimisticLockingPolicy;
    }

    public void setPrimaryKeyFields(List<String> primaryKeyFields)
    {
        this.primaryKeyFields = primaryKeyFields;
    }

    public void setQueryMetaData(List<QueryMetaData> queryMetaData)
    {
        this.queryMetaData = queryMetaData;
    }

    public void setRelationalMappingMetaData(List<RelationalMappingMetaData> newRelationalMappingMetaData)
    {
        this.relationalMappingMetaData = newRelationalMappingMetaData;
    }

    public void setSequencingMetaData(SequencingMetaData sequencingMetaData)
    {
        this.sequencingMetaData = sequencingMetaData;
    }

}
