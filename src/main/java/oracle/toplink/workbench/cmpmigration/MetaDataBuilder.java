package oracle.toplink.workbench.cmpmigration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.ejbjar.Query;
import oracle.toplink.workbench.cmpmigration.api.DirectMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.MapMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.QueryMetaData;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.utility.Logger;

/**
 * This class is used to build the meta data for the entities and their query
 * information.  You have to set the jar name and the <code>EjbJar</code> DOM.
 *
 */
public abstract class MetaDataBuilder implements MigrationConstants {

    /** This is the map of CMP fields that gets built. */
    protected Map<String, String> cmpFieldMap;

    /** This list contains all the direct mapping meta data build from the mapping type. */
    protected List<DirectMappingMetaData> directMappingMetaDataList;

    /** This corresponds to the ejb jar dom. */
    protected EjbJar ejbJar;

    /** This is the name of the physical jar archive being processed. */
    protected String jarName;

    /** This list contains all the map mapping meta data build from the mapping type. */
    protected List<MapMappingMetaData> mapMappingMetaDataList;

    /**
     * This is the <code>EntityMappingMetaData</code> that is being built via the
     * processing of the descriptor deployment files.  This data will be used to
     * build the <code>Project</code>.
     *
     * @see oracle.toplink.workbench.cmpmigration.api
     */
    protected EntityMappingMetaDataImpl metaData;

    /** This object is used to perform various tasks. */
    private MigrationHelper migrationHelper;

    /** This list contains all the query meta data build from the ejb jar dom. */
    protected List<QueryMetaData> queryMetaDataList;

    /** This list contains all the relational mapping meta data build from the mapping type. */
    protected List<RelationalMappingMetaData> relationalMappingMetaDataList;

    /**
     * Since this class is abstract, all subclasses need to use this superclass
     * to keep track of all the information that needs to be parsed and migrated
     * to this new model.
     *
     * @param migrationHelper Used to perform the necessary operation for this object. 
     * @param ejbJar Used to get the ejb jar dom. This is the CMP information.
     * @param jarName The name of the physical jar archive.
     */
    protected MetaDataBuilder(final MigrationHelper migrationHelper,
                              final EjbJar ejbJar,
                              final String jarName) {

        super();
        this.initialize(migrationHelper, ejbJar, jarName);
    }

    /**
     * Builds the <code>EntityMappingMetaData</code>.
     * 
     * @return the "built" meta data
     * @see oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData
     */
    public abstract EntityMappingMetaData buildMetaData()
        throws ExternalClassNotFoundException;

    /**
     * Build a query from the query DOM.
     *
     * @param entityName The name of the entity whose query is being processed.
     */
    protected void buildQueryMetaData(final String entityName) {
        // Assumes the entity exists; an unknown name fails on the entity lookup with a
        // NullPointerException.
        final Entity entity = this.ejbJar.getEntityForEjbName(entityName);

        QueryMetaDataBuilder queryBuilder = null;

        // Add predefined queries.
        for (Iterator iter = entity.getQueries().iterator(); iter.hasNext(); ) {
            final Query query = (Query) iter.next();
            queryBuilder = new QueryMetaDataBuilder(this.getClassRepository(), entity, query);
            // One query meta data entry is added per declared query, in declaration order.
            queryMetaDataList.add(queryBuilder.buildQueryMetaData());
        }

        // Add implied ejbFind queries.
        queryBuilder = new QueryMetaDataBuilder(this.getClassRepository(), entity);
        // The find-by-primary-key query is always added after the declared ones, even when the
        // entity declares no queries.
        queryMetaDataList.add(queryBuilder.buildFindByPrimaryKeyMetaData());
    }

    /**
     * Returns the repository for the external classes.
     *
     * @return The repository for the external classes.
     */
    protected final ExternalClassRepository getClassRepository() {
        return this.migrationHelper.getClassRepository();
    }

    /**
     * Returns the logger used to log messages.
     *
     * @return The logger provided by the migration helper.
     */
    public final Logger getLogger() {
        return this.migrationHelper.getLogger();
    }

    /**
     * Returns the new descriptor that is being built.
     *
     * @return The new descriptor meta data that gets built.
     */
    public final EntityMappingMetaDataImpl getMetaData() {
        return this.metaData;
    }

    /**
     * Returns the MigrationHelper that was passed in to this instance.
     *
     * @return The MigrationHelper that was passed in to this instance.
     */
    protected final MigrationHelper getMigrationHelper() {
        return this.migrationHelper;
    }

    /**
     * This method is used to initialize the internal data structure of this
     * class.
     *
     * @param migrationHelper Used to perform the necessary operation for this object.
     * @param ejbJar Used to get the ejb jar dom. This is the CMP information.
     * @param jarName The name of the physical jar archive.
     */
    protected void initialize(final MigrationHelper migrationHelper,
                              final EjbJar ejbJar,
                              final String jarName) {
        this.ejbJar     = ejbJar;
        this.jarName    = jarName;
        this.migrationHelper = migrationHelper;
        // Hashtable rejects null keys and values.
        this.cmpFieldMap = new Hashtable<String, String>();

         // Keeps track of the query,
        this.queryMetaDataList           = new ArrayList<QueryMetaData>();

        // All collections of attribute mapping meta data
        this.mapMappingMetaDataList         = new ArrayList<MapMappingMetaData>();
        this.directMappingMetaDataList      = new ArrayList<DirectMappingMetaData>();
        this.relationalMappingMetaDataList  = new ArrayList<RelationalMappingMetaData>();
    }

    /**
     * Creates a type for the type name.
     *
     * @param typeName The full name of the class for which the type should be created.
     */
    protected final ExternalClassDescription typeFor(final String typeName) {
        // Lookup failures come from the repository; this method adds no handling of its own.
        return this.getClassRepository().getClassDescription(typeName);
    }

}
