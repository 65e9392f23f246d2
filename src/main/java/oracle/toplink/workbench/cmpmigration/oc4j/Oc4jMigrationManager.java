package oracle.toplink.workbench.cmpmigration.oc4j;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.workbench.cmpmigration.AbstractMigrationManager;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.Processor;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EnterpriseBeans;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeployment;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * INTERNAL:
 * <p><b>Purpose</b>: Top level class that triggers all the entity relationship building
 * specific to OC4J App Server.
 */
public final class Oc4jMigrationManager extends AbstractMigrationManager {
    /**
     * These entry paths are the descriptors read from the jar, and the map keys used in
     * buildMetaData match their file names.
     */
    public static String[] oc4jDescriptorXmls = {"META-INF/ejb-jar.xml", "META-INF/orion-ejb-jar.xml"};

    public Oc4jMigrationManager(ProjectGenerator<MWRelationalProject> projectGenerator,
                                MigrationHelper migrationHelper) {
        super(projectGenerator, migrationHelper);
    }

    /**
     * INTERNAL:
     * The <code>MetaDataBuilder</code> is build for each EJB entity. Then each
     * meta data is adjusted based on all the metadata builders (includes relationships
     * and read only attributes)
     */
    @Override
    public EntityMappingMetaData buildMetaData(Map<String, Object> descriptorDomMap, String jarName) throws ExternalClassNotFoundException {
        // Turn the dom back into objects
        EnterpriseBeans entityBeans = (EnterpriseBeans) descriptorDomMap.get("orion-ejb-jar.xml");
        EjbJar ejbJar = (EjbJar) descriptorDomMap.get("ejb-jar.xml");

        // Both descriptors must be present in the map; a missing one causes a
        // NullPointerException.
        List<EntityDeployment> entityDeployments = entityBeans.getEntityDeployments();
        List<Entity> entities = CollectionTools.genericList(ejbJar.getEntities());

        // valid if all the entities in ejb-jar is in orion-ejb-jar
        verifyPartialMappedOrionCmp(entityDeployments, entities, jarName);

        List<EntityMappingMetaData> metaDataList = new ArrayList<EntityMappingMetaData>(entityDeployments.size());

        // building "data-table" metadata in a unit of entity bean
        for (EntityDeployment entityDeployment : entityDeployments) {
            Oc4jMetaDataBuilder builder = new Oc4jMetaDataBuilder(this.getMigrationHelper(), entityDeployment, ejbJar, jarName, entityBeans);
            EntityMappingMetaData metaData = builder.buildMetaData();
            metaDataList.add(metaData);

            // cache builder helper for later reference
            this.addMetadaBuilder(entityDeployment.getName(), builder);
        }

        // adjusting & building "relationship" metadata in a unit of entity bean
        for (EntityDeployment entityDeployment : entityDeployments) {
            Oc4jMetaDataBuilder cachedBuilder = (Oc4jMetaDataBuilder) this.getMetadataBuilder(entityDeployment.getName());
            Oc4jMetaDataAdjuster adjuster = new Oc4jMetaDataAdjuster(cachedBuilder);
            adjuster.adjustEntityMappingMetaData(metaDataList, this.getMetadataBuilders(), ejbJar);
        }

        // return the metadata of the first entity
        return metaDataList.get(0);
    }

    @Override
    protected Processor buildProcessor() {
        return new Oc4jMigrationProcessor(this.getMigrationHelper(), this.getOutputDir());
    }

    /**
     * Returns a list of bean names defined in the ejb-jar.xml
     */
    private List<String> getBeanNamesInEjbJar(List<Entity> entities) {
        List<String> beanNames = new ArrayList<String>(entities.size());

        for (Entity entity : entities) {
            beanNames.add(entity.getEjbName());
        }

        return beanNames;
    }

    /**
     * Returns a list of bean names defined in the orion-ejb-jar.xml
     */
    private List<String> getBeanNamesInOrionEjbJar(List<EntityDeployment> entitiesInOrionEjbJar) {
        List<String> beanNames = new ArrayList<String>(entitiesInOrionEjbJar.size());

        // Build the bean name list used for String comparison later on
        for (EntityDeployment entityDeployment : entitiesInOrionEjbJar) {
            beanNames.add(entityDeployment.getName());
        }

        return beanNames;
    }

    @Override
    public String[] getDescriptorXmls() {
        return oc4jDescriptorXmls;
    }

    @Override
    public boolean isOc4j() {
        return true;
    }

    /**
     * Verify that all the selected entity beans that are mapped in ejb-jar.xml
     * are also mapped in the orion-ejb-jar.xml.
     */
    private void verifyPartialMappedOrionCmp(List<EntityDeployment> entityDeployments, List<Entity> entities, String jarName) {

        // if entityDeps size is smaller than entities size, then not all entity beans are mapped to orion-ejb-jar.xml
        if (entityDeployments.size() < entities.size()) {
            // build a list of ejb names before rebuilding the list
            List<String> beanNamesInEjbJar = getBeanNamesInEjbJar(entities);
            List<String> beanNamesInOrionEjbJar = getBeanNamesInOrionEjbJar(entityDeployments);

            // beanNamesOnlyInEjbJar = beanNamesInEjbJar - beanNamesInOrionEjbJar
            beanNamesInEjbJar.removeAll(beanNamesInOrionEjbJar);

            // throw exception with the beans that are only in the ejb-jar.xml
            throw MigrationUtilityException.notAllEntitiesInEjbJarMappedInOrion(beanNamesInEjbJar, jarName);
        }

        // check to see if all the beans in the orion descriptor has a table mapping
        // otherwise, throw invalid exception
        for (EntityDeployment entityDeployment : entityDeployments) {
            if (entityDeployment.getTable() == null) {
                throw MigrationUtilityException.entityNotMappedInOrion(entityDeployment.getName());
            }
        }
    }
}
