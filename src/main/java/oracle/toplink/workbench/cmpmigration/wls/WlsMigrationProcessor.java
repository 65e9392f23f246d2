package oracle.toplink.workbench.cmpmigration.wls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdeveloper.xml.oc4j.ejb.EnterpriseBeans;
import oracle.jdeveloper.xml.oc4j.ejb.EntityDeployment;
import oracle.jdeveloper.xml.oc4j.ejb.OrionEjbJar;
import oracle.jdeveloper.xml.oc4j.ejb.OrionEjbJarIO;
import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.ejbjar.XMLParser;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.MigrationProcessor;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsJar;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsRelation;
import oracle.toplink.workbench.cmpmigration.wlsejbjar.WeblogicEjbJar;
import oracle.toplink.workbench.cmpmigration.wlsejbjar.WeblogicEnterpriseBean;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Stores details about WLS CMP jars in the environment
 * made available to {@link WlsMigrationManager} for use during migration.
 * Takes an EJB 2.0 archive and produces a task-specific
 * extract archive that contains only objects to be
 * migrated to TOPLink project descriptor model.
 */
final class WlsMigrationProcessor extends MigrationProcessor {
    /**
     * Holds the ejb-names of the beans of all CMP files, collected by isWlsNativeCmpDefined.
     * The Orion template is built from it.
     */
    private List<String> entityNames;
    private Map<String, Object> entityNameToDom;
    /**
     * Maps an ejb-name to the CMP descriptor path that is expected to hold its rdbms bean. Filled
     * by preProcess.
     */
    private Map<String, Object> entityNameToXmlFile;
    private byte[] orionDeploymentDescriptorContent;
    /**
     * A TreeSet, so each CMP file is parsed once, in sorted path order, even when many beans share
     * it.
     */
    private Set<String> wlsCmpXmls;
    
    WlsMigrationProcessor(MigrationHelper migrationHelper, String outputDir) {
        super(migrationHelper, outputDir);
    }
    
    @Override
    public byte[] getOrionDeploymentDescriptorContent() {
        return this.orionDeploymentDescriptorContent;
    }
    
    /**
     * Get the value of the WebLogic entity bean type-storage
     * or null if none is defined.
     * @param wlsEjb the WebLogic enterprise bean deployment descriptor
     * @return the path to the type-storage file or null if none
     */
    private String getTypeStorageValue(WeblogicEnterpriseBean wlsEjb) {
        // The type-storage in persistence-use takes precedence over the one in persistence-type.
        // Callers must first make sure an entity-descriptor exists.
        if (wlsEjb.getEntityDescriptor().getPersistence() != null) {
            if (wlsEjb.getEntityDescriptor().getPersistence().getPersistenceUse() != null && wlsEjb.getEntityDescriptor().getPersistence().getPersistenceUse().getTypeStorage() != null) {
                return wlsEjb.getEntityDescriptor().getPersistence().getPersistenceUse().getTypeStorage().getValue();
            }
            if (wlsEjb.getEntityDescriptor().getPersistence().getPersistenceType() != null && wlsEjb.getEntityDescriptor().getPersistence().getPersistenceType().getTypeStorage() != null) {
                return wlsEjb.getEntityDescriptor().getPersistence().getPersistenceType().getTypeStorage().getValue();
            }
        }
        return null;
    }
    
    /**
     * Obtains the WeblogicRdbmsBean dom object from the WlS cmp jar that matches the given entityName.
     * If one cannot be found then null is returned.
     * @return The WeblogicRdbmsBean dom object or null (if no instance matches that name).
     */
    private WeblogicRdbmsBean getWlsCmpBeanByName(String entityName, WeblogicRdbmsJar wlsCmpJar) {
        for (WeblogicRdbmsBean rdbmsBean : wlsCmpJar.getWeblogicRdbmsBeans()) {
            if (rdbmsBean.getEjbName().getValue().equals(entityName)) {
                return rdbmsBean;
            }
        }
        return null;
    }
    
    @Override
    protected void initialize(MigrationHelper migrationHelper, String outputDir) {
        super.initialize(migrationHelper, outputDir);
        // These collections are created here rather than at declaration so that they exist before
        // preProcess runs, on the assumption that the superclass constructor calls initialize.
        this.entityNameToDom = new Hashtable<String, Object>();
        this.entityNameToXmlFile = new Hashtable<String, Object>();
        this.wlsCmpXmls = new TreeSet<String>();
    }
    
    /**
     * Loops through the WlsCmpJars and returns true if every one of them contains at least one
     * weblogic-rdbms-bean, otherwise marks native CMP as not defined and returns false.
     * Throws if a bean has no table maps.
     */
    private boolean isWlsNativeCmpDefined(List<WeblogicRdbmsJar> wlsCmpJars) {
        this.entityNames = new ArrayList<String>();
        for (WeblogicRdbmsJar wlsCmpJar : wlsCmpJars) {
            List<WeblogicRdbmsBean> rdbmsBeans = wlsCmpJar.getWeblogicRdbmsBeans();
            // A single CMP file with no beans marks native CMP as undefined for the whole archive
            // and stops the check early.
            if (rdbmsBeans != null && !rdbmsBeans.isEmpty()) {
                for (WeblogicRdbmsBean rdbmsBean : rdbmsBeans) {
                    // A bean without table maps cannot be migrated and fails the whole run instead
                    // of being skipped.
                    if (rdbmsBean.getTableMaps() == null) {
                        throw MigrationUtilityException.entityNotMappedInWLS(rdbmsBean.getEjbName().getValue());
                    }
                    else {
                        this.entityNames.add(rdbmsBean.getEjbName().getValue());
                    }
                }
            }
            else {
                this.setNativeCmpDefined(false);
                return false;
            }
        }
        return true;
    }
    
    /**
     * Parses a Wls Cmp xml deployment descriptor and stores the Dom object representation of that xml in a Map using the given xml file name as the key.
     * A check is made to make sure that 1 or more weblogic-rdbms-bean elements exist within the parsed
     * xml file and an exception is thrown if none exist.
     * @return The Dom object representation of the parsed xml file.
     */
    private WeblogicRdbmsJar parseWlsCmpJar(String cmpXmlFile) {
        // Lets documents that are not declared as EJB 2.0 pass the parser's doctype check, since
        // the WebLogic descriptors use their own doctypes.
        XMLParser.allowNonEjb_2_0_DocType();
        Document wlsCmpJarDoc = null;
        InputSource inputSource = null;
            try {
                inputSource = buildInputSource(getDescriptorFilePathInStagingDir(cmpXmlFile));
                wlsCmpJarDoc = XMLParser.parseXML(inputSource, 0);
            }
            catch (IOException e1) {
                throw new RuntimeException(e1);
            }
            finally {
                try {
                    if (inputSource != null) {
                        // The byte stream is closed whether parsing succeeded or not. An
                        // IOException while closing replaces any exception thrown by the parse.
                        inputSource.getByteStream().close();
                    }
                }
                catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        WeblogicRdbmsJar wlsCmpJar = new WeblogicRdbmsJar();
        wlsCmpJar.loadFromElement(wlsCmpJarDoc.getDocumentElement());
        // An empty CMP file is rejected here, so the empty-bean branch in isWlsNativeCmpDefined
        // only applies if getWeblogicRdbmsBeans returns null.
        if (wlsCmpJar.getWeblogicRdbmsBeans().size() < 1) {
            throw MigrationUtilityException.noEntityDefinedInWlsCmpJar();
        }
        // Stored under its own descriptor path, while the combined entries are added later under
        // fixed keys.
        this.getDescriptorToDom().put(cmpXmlFile,wlsCmpJar);
        return wlsCmpJar;
    }
    
    /**
     * Parses the weblogic-ejb-jar xml and converts it to a Dom object representation.
     * @return The Dom representation of the weblogic ejb-jar xml.
     */
    private WeblogicEjbJar parseWlsEjbJar() {
        XMLParser.allowNonEjb_2_0_DocType();
        Document wlsEjbJarDoc = null;
        InputSource inputSource = null;
            try {
                String descriptorLocation = getDescriptorFilePathInStagingDir("META-INF/weblogic-ejb-jar.xml");
                inputSource = buildInputSource(descriptorLocation);
                wlsEjbJarDoc = XMLParser.parseXML(inputSource, 0);
            }
            catch (IOException e1) {
                throw new RuntimeException(e1);
            }
            finally {
                try {
                    if (inputSource != null) {
                        inputSource.getByteStream().close();
                    }
                }
                catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            WeblogicEjbJar wlsEjbJar = new WeblogicEjbJar();
            wlsEjbJar.loadFromElement(wlsEjbJarDoc.getDocumentElement());
            getDescriptorToDom().put("weblogic-ejb-jar.xml",wlsEjbJar);
        return wlsEjbJar;
    }
    
    
    @Override
    public Set<String> preProcess() {
        // Must run before process(), because it fills wlsCmpXmls, which decides which CMP files
        // get parsed.
        WeblogicEjbJar wlsEjbJar = this.parseWlsEjbJar();
        for (WeblogicEnterpriseBean wlsEjb : wlsEjbJar.getWeblogicEnterpriseBeans()) {
            if (wlsEjb.getEntityDescriptor() != null) {
                String cmpXmlName = this.getTypeStorageValue(wlsEjb);
                if (cmpXmlName != null) {
                    this.wlsCmpXmls.add(cmpXmlName);
                    this.entityNameToXmlFile.put(wlsEjb.getEjbName().getValue(), cmpXmlName);
                }
                else {
                    // An entity with no type-storage falls back to the default CMP descriptor
                    // path.
                    this.wlsCmpXmls.add("META-INF/weblogic-cmp-rdbms-jar.xml");
                    this.entityNameToXmlFile.put(wlsEjb.getEjbName().getValue(), "META-INF/weblogic-cmp-rdbms-jar.xml");
                }
            }
        }
        return this.wlsCmpXmls;        
    }
    
    /**
     * Input archive processing occurs during this method.
     * The main objective is to extract and collect various
     * EJB 2.0 deployment descriptor elements
     * so that they can be given to the MigrationManager to be processed.
     */
    @Override
    public void process(ProgressMonitor monitor) {
        ProgressMonitorTools.checkCanceled(monitor);
        // There are 1000 ticks in total. The superclass steps take 500 and the WebLogic parsing
        // takes 500.
        monitor.beginTask(null, 1000);
        try {

            // Processing progress. This progress expects the super-methods to work roughly half the duration
            // (measured in ticks between the two calls) and then the following features do roughly the
            // other half of this process.
            super.process(ProgressMonitorTools.subMonitorFor(monitor, 500));
            this.processWebLogicEjbJar(ProgressMonitorTools.subMonitorFor(monitor, 500));
        } finally{
            monitor.done();
        }
    }
    
    /**
     * Processes the WebLogic EJB jar; parses and generates the subsequent models for each cmp descriptor
     * as encountered in the source deployment descriptor
     */
    private void processWebLogicEjbJar(ProgressMonitor monitor) {
        ProgressMonitorTools.checkCanceled(monitor);
        try {
            List<WeblogicRdbmsJar> wlsCmpJars = new ArrayList<WeblogicRdbmsJar>();
            List<WeblogicRdbmsRelation> wlsRelations = new ArrayList<WeblogicRdbmsRelation>();

            // Processing progress: 100 ticks per cmp descriptor.
            monitor.beginTask(null, wlsCmpXmls.size() * 100);

            for (String cmpXmlDescFile : this.wlsCmpXmls) {
                ProgressMonitorTools.checkCanceled(monitor);

                // Lets parse the cmp jar into memory for later use 
                WeblogicRdbmsJar wlsCmpJar = this.parseWlsCmpJar(cmpXmlDescFile);
                wlsCmpJars.add(wlsCmpJar);
                wlsRelations.addAll(wlsCmpJar.getWeblogicRdbmsRelations());

                // Link the ejb-name to the weblogic-rdbms-bean element
                for (Map.Entry<String, Object> entry : this.entityNameToXmlFile.entrySet()) {
                    String entityName = entry.getKey();
                    String xmlDescFile = (String)entry.getValue();
                    if (xmlDescFile.equals(cmpXmlDescFile)) {
                        // An entity whose bean is absent from its declared file is stored as null.
                        // Hashtable rejects null values, so this put throws a
                        // NullPointerException.
                        this.entityNameToDom.put(entityName, getWlsCmpBeanByName(entityName, wlsCmpJar));
                    }
                }

                // Processing progress. One wlsCmpJar processed
                monitor.worked(100);
            }
            // These keys are the ones buildMetaData in WlsMigrationManager reads back, so they
            // must stay in step with it.
            this.getDescriptorToDom().put("weblogic-cmp-rdbms-jar.xml", this.entityNameToDom);
            this.getDescriptorToDom().put("weblogic-cmp-relationship", wlsRelations);
            this.getDescriptorToDom().put("weblogic-cmp-jar-dom-list", wlsCmpJars);
            // The Orion template is only produced when every CMP file declares beans. If it is
            // skipped, getOrionDeploymentDescriptorContent stays null.
            if (this.isWlsNativeCmpDefined(wlsCmpJars)) {
                this.templateAndStreamOrionXml();
            }
        } finally {
            // Processing progress - finished.
            monitor.done();
        }
    }
    
    /**
     * Building a template OC4J ejb deployment descriptor.
     * This deployment descriptor only populated with entity
     * deployment information for each entity bean using CMP.
     */
    private void templateAndStreamOrionXml() {
        OrionEjbJarIO orionEjbJarIO = new OrionEjbJarIO();    
        OrionEjbJar orionEjbJar = (OrionEjbJar)orionEjbJarIO.create();
        EnterpriseBeans enterpriseBeans = orionEjbJar.getOrCreateEnterpriseBeans();
        for (String entityName : this.entityNames) {
            EntityDeployment entityDeployment = enterpriseBeans.createEntityDeployment();
            entityDeployment.setName(entityName);
            // Each CMP entity gets an entity-deployment entry that holds nothing but its name.
            enterpriseBeans.getEjbDeployments().add(entityDeployment);
        }
        this.writeOrionEjbJar(orionEjbJarIO);
        AbstractSessionLog.getLog().info("template_orion_ejb_jar_created");
    }
    
    /**
     * Convert the Orion EJB jar into a byte stream.
     */
    private void writeOrionEjbJar(OrionEjbJarIO orionEjbJarIO) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            orionEjbJarIO.save(outputStream);   
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Replaces any earlier content, since the last call always wins.
        this.orionDeploymentDescriptorContent = outputStream.toByteArray();
    }
}
