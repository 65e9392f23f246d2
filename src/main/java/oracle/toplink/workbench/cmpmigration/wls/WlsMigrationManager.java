package oracle.toplink.workbench.cmpmigration.wls;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.tools.ejbjar.RelationshipRole;
import oracle.toplink.workbench.cmpmigration.AbstractMigrationManager;
import oracle.toplink.workbench.cmpmigration.MetaDataBuilder;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.Processor;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsJar;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsRelation;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRelationshipRole;
import oracle.toplink.workbench.cmpmigration.wlsejbjar.EntityDescriptor;
import oracle.toplink.workbench.cmpmigration.wlsejbjar.WeblogicEjbJar;
import oracle.toplink.workbench.cmpmigration.wlsejbjar.WeblogicEnterpriseBean;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;

/*
 * Migration manager for WebLogic CMP2
 * Responsible for retrieving EJB runtime mapping DOMs,
 * processing the DOMs and building TopLink EJB metadata.
 */
public final class WlsMigrationManager extends AbstractMigrationManager {

    /**
     * Standard descriptor XML file names.
     */
    public static String[] wlsDescriptorXmls = new String[] {
        "META-INF/ejb-jar.xml",
        "META-INF/weblogic-ejb-jar.xml",
    };

    /**
     * @param  projectGeneratorReference  reference to object responsible for generating the TOPLink project
     * @param  migrationHelper  migration helper
     */
    public WlsMigrationManager(ProjectGenerator<MWRelationalProject> projectGeneratorReference, MigrationHelper migrationHelper) {
        super(projectGeneratorReference, migrationHelper);
    }

    
    /**
     * Returns a map of relationship names to Relationship objects
     * built from the EJB-JAR DD DOM.
     * Individual Relationship items are obtained by relationship name.
     */
    private Map<String, Relationship> buildEntityRelationshipMap(EjbJar ejbJarDom) {
        // Keyed by relationship name, so a later relationship with the same name replaces an
        // earlier one. The initial capacity is the relationship count, which only sizes the table
        // and does not limit it.
        Map<String, Relationship> entityRelationshipMap = new Hashtable<String, Relationship>(ejbJarDom.getRelationships().getRelationships().size());
        Iterator<?> relIter = ejbJarDom.getRelationships().getRelationships().iterator();
        while (relIter.hasNext()) {    
            Relationship rel = (Relationship)relIter.next();
            entityRelationshipMap.put(rel.getRelationshipName(), rel);
        }
        return entityRelationshipMap;
    }


    @Override
    public EntityMappingMetaData buildMetaData(Map<String, Object> descriptorDomMap, String jarName) throws ExternalClassNotFoundException {

        // 
        // Go through the entities in turn
        // Create an EntityMappingMetaData for each entity
        // Convert the dom objects read from the XML
        // into instances of EntityMappingMetaData
        //
        WeblogicEjbJar wlsEjbJarDom = (WeblogicEjbJar)descriptorDomMap.get("weblogic-ejb-jar.xml");
        EjbJar ejbJarDom = (EjbJar)descriptorDomMap.get("ejb-jar.xml");

        // Get a list of all the CMP entities described in all weblogic-cmp-rdbms-jar.xml files
        Map<String, WeblogicRdbmsBean> cmpEntityNameToDomObjectMap = (Map<String, WeblogicRdbmsBean>) descriptorDomMap.get("weblogic-cmp-rdbms-jar.xml");
        
        // Get a collection of the entity-descriptor elements entities defined in
        // weblogic-ejb-jar.xml
        Map<String, EntityDescriptor> entityDescDomMap = this.getEntityDescriptorDomObjectMap(wlsEjbJarDom);

        List<EntityMappingMetaData> metaDataList = new ArrayList<EntityMappingMetaData>(entityDescDomMap.size());
        // Iterates the CMP beans gathered from the weblogic-cmp-rdbms-jar files, not the entity
        // descriptors. A bean listed in a CMP file must also have an entity-descriptor in
        // weblogic-ejb-jar.xml, otherwise the loop throws.
        for (Map.Entry<String, WeblogicRdbmsBean> entry : cmpEntityNameToDomObjectMap.entrySet()) {
            String entityName = entry.getKey();
            WeblogicRdbmsBean rdbmsBean = entry.getValue();

            // Get EntityDescriptor object to pass to the builder.
            EntityDescriptor entityDesc = (EntityDescriptor)entityDescDomMap.get(entityName);
            if (entityDesc == null) {
                throw MigrationUtilityException.entityInWlsCmpJarNotDefinedInWlsEjbJar(entityName);
            }
            MetaDataBuilder builder = new WlsMetaDataBuilder(this.getMigrationHelper(), rdbmsBean, entityDesc, ejbJarDom, jarName);
            EntityMappingMetaData metaData = builder.buildMetaData();
            metaDataList.add(metaData);
            // Every builder is handed the same shared list, which still grows as later entities
            // are added. Builders made early therefore see the entities built after them as well.
            builder.getMetaData().setEntityMappingMetaData(metaDataList);
            // Builders are registered by entity name so the relationship pass below can find the
            // source and target builders. That pass only works after every entity has been built.
            this.addMetadaBuilder(entityName, builder);
        }
            
        // -----------------------------------
        // Now we have built all our entities, lets link the relationships
        // -----------------------------------
        List<WeblogicRdbmsRelation> wlsRels = (List<WeblogicRdbmsRelation>)descriptorDomMap.get("weblogic-cmp-relationship");
        WlsMetaDataBuilder cachedBuilder = null;
        for (WeblogicRdbmsRelation wlsRel : wlsRels) {
            WeblogicRelationshipRole wlsRelRole = wlsRel.getWebLogicRelationshipRole();
            String wlsRelRoleName = wlsRelRole.getRelationshipRoleName().getValue();
            // The relationship map is rebuilt from the ejb-jar DOM on every iteration. The
            // relation name in the WebLogic file must match an ejb-relation-name there, otherwise
            // ejbJarRel is null.
            Relationship ejbJarRel = (Relationship)this.buildEntityRelationshipMap(ejbJarDom).get(wlsRel.getRelationName().getValue());
            // The WebLogic role name decides which ejb-jar role is the source. If neither role
            // name matches, role2 is taken as the source and role1 as the target.
            RelationshipRole ejbJarRelRole = this.getRelationshipRoleByName(ejbJarRel, wlsRelRoleName);
            RelationshipRole targEjbJarRelRole = this.getTargetRelationshipRoleByName(ejbJarRel, wlsRelRoleName);
            String srcEntityName = ejbJarRelRole.getRelationshipRoleSource().getEjbName();
            String targEntityName = targEjbJarRelRole.getRelationshipRoleSource().getEjbName();
            // Only the first mapped table of each entity is used. An entity with no mapped tables
            // would fail here.
            String srcTblName = (String)((WlsMetaDataBuilder)this.getMetadataBuilder(srcEntityName)).getMetaData().getMappedTableNames().get(0);
            String targTblName = (String)((WlsMetaDataBuilder)this.getMetadataBuilder(targEntityName)).getMetaData().getMappedTableNames().get(0);
            
            // A relationship can be navigable from either side or from both. Each side that
            // declares a cmr-field gets its own mapping, added to the builder of the entity that
            // owns that field.
            if (ejbJarRelRole.getCmrField() != null) {
                // source role uses cmr-field

                WlsRelationalMappingMetaDataBuilder relBuilder = new WlsRelationalMappingMetaDataBuilder(wlsRel, wlsRelRole, ejbJarRelRole, targEjbJarRelRole, srcTblName, targTblName);
                RelationalMappingMetaDataImpl relMetaData = relBuilder.buildRelationalMappingMetaData();
                
                // Add the target info to the meta-data
                relMetaData.setTargetReferenceClassName(ejbJarDom.getEntityForEjbName(targEntityName).getEjbClass());
                
                cachedBuilder = (WlsMetaDataBuilder)this.getMetadataBuilder(srcEntityName);
                cachedBuilder.getMetaData().getRelationalMappingMetaData().add(relMetaData);
            }
            
            // Process the target role.
            if (targEjbJarRelRole.getCmrField() != null) {
                // target role uses cmr-field
            
                WlsRelationalMappingMetaDataBuilder relBuilder = new WlsRelationalMappingMetaDataBuilder(wlsRel, wlsRelRole, targEjbJarRelRole, ejbJarRelRole, targTblName, srcTblName);
                RelationalMappingMetaDataImpl relMetaData = relBuilder.buildRelationalMappingMetaData();
                
                // Add the target info to the meta-data.
                relMetaData.setTargetReferenceClassName(ejbJarDom.getEntityForEjbName(srcEntityName).getEjbClass());
                
                cachedBuilder = (WlsMetaDataBuilder)this.getMetadataBuilder(targEntityName);
                cachedBuilder.getMetaData().getRelationalMappingMetaData().add(relMetaData);
            }
        }

        // -----------------------------------
        // Now iterate the project-level native feature DOMs and log the unsupportable features or features that require manual intervention
        // -----------------------------------

        List<WeblogicRdbmsJar> wlsRdbmsJars = (List<WeblogicRdbmsJar>)descriptorDomMap.get("weblogic-cmp-jar-dom-list");
        for (WeblogicRdbmsJar rdbmsJar : wlsRdbmsJars) {
            WlsMetaDataBuilderLogHelper.logUnsupportedProjectLevelNativeFeatures(
                this.getLogger()
                , rdbmsJar);
        }
        
        // Returns only the first entity's metadata. The full list can still be reached through
        // setEntityMappingMetaData on each builder. Throws if no CMP beans were found.
        return metaDataList.get(0);
    }


    @Override
    protected Processor buildProcessor() {
        return new WlsMigrationProcessor(this.getMigrationHelper(), this.getOutputDir());
    }


    @Override
    public String[] getDescriptorXmls() {
        // This returns the shared static array itself, so a caller that changes it changes what
        // every instance reports.
        return WlsMigrationManager.wlsDescriptorXmls;
    }

    /**
     * Get map of entity descriptor elements built from weblogic-ejb-jar.xml
     * @return Map of EntityDescriptor DOM objects, key is entity bean name
     */
    private Map<String, EntityDescriptor> getEntityDescriptorDomObjectMap(WeblogicEjbJar wlsEjbJarDom) {
        Hashtable<String, EntityDescriptor> entityDescDomMap = new Hashtable<String, EntityDescriptor>();
        EntityDescriptor entityDescriptor = null;
        // Only beans that have an entity-descriptor are kept, so session and message beans are
        // skipped.
        for (WeblogicEnterpriseBean entityBean : wlsEjbJarDom.getWeblogicEnterpriseBeans()) {
            entityDescriptor = entityBean.getEntityDescriptor();
            if (entityDescriptor != null) {
                entityDescDomMap.put(entityBean.getEjbName().getValue(), entityDescriptor);
            }
        }
        return entityDescDomMap;
    }
    
    /**
     * Return the RelationshipRole based on matching the role name.
     * @param rel the Relationship to search
     * @param relRoleName the name of the relationship role to find
     * @return role1 if its name matches, otherwise role2
     */
    private RelationshipRole getRelationshipRoleByName(Relationship rel, String relRoleName) {
        // A null role name on role1 throws a NullPointerException here.
        if (rel.getRole1().getRoleName().equals(relRoleName)) {
            return rel.getRole1();
        } else {
            return rel.getRole2();
        }
    }

    /**
     * Return the RelationshipRole based on mismatching the role name.
     * @param relationship the Relationship to search
     * @param relRoleName the name of the relationship role to ignore
     * @return role2 if the name of role1 matches, otherwise role1
     */
    private RelationshipRole getTargetRelationshipRoleByName(Relationship relationship, String relRoleName) {
        // This is the mirror of getRelationshipRoleByName, so for the same name the two methods
        // always return opposite roles.
        if (relationship.getRole1().getRoleName().equals(relRoleName)) {
            return relationship.getRole2();
        } else {
            return relationship.getRole1();
        }
    }

    @Override
    public boolean isWebLogic() {
        return true;
    }
}
