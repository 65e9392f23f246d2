/*
 * Migrates an OC4J orion-ejb-jar.xml descriptor after the superclass processing has run. The
 * descriptor is parsed from the staging directory and loaded into an EnterpriseBeans model, which
 * is registered under "orion-ejb-jar.xml". Every entity-deployment is then checked for a table and
 * a primkey mapping. A single data source is chosen, listed attributes and child elements are
 * stripped from each entity-deployment, and the chosen data source is written back. The result is
 * serialized into bytes served by getOrionDeploymentDescriptorContent, which stays null until that
 * pruning step completes.
 */
package oracle.toplink.workbench.cmpmigration.oc4j;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.platform.xml.XMLPlatform;
import oracle.toplink.platform.xml.XMLPlatformFactory;
import oracle.toplink.platform.xml.XMLTransformer;
import oracle.toplink.tools.ejbjar.XMLParser;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.MigrationProcessor;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EnterpriseBeans;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeployment;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class Oc4jMigrationProcessor extends MigrationProcessor {
	private String  chosenDS;
	private byte[]  prunedOrionDescriptorBytes;
	
	/**
	 * Attribute names removed from each entity-deployment; because data-source is among them, the
	 * only data-source left afterwards is the one written from chosenDS.
	 */
	private static final String[] PRUNED_ATTRIBUTES = {
	    "call-timeout",
	    "exclusive-write-access",
	    "do-select-before-insert",
	    "isolation",
	    "locking-mode",
	    "update-changed-fields-only",
	    "table",
	    "location",
	    "force-update",
	    "delay-updates-until-commit",
	    "pm-name",
	    "data-source"
	};
	
    /**
     * Matched by node name against direct children of an entity-deployment only; deeper
     * descendants with these names are not touched.
     */
    private static final String[] PRUNED_CHILD_ELEMENTS = {
	    "primkey-mapping",
	    "cmp-field-mapping",
	    "finder-method"
    };

    Oc4jMigrationProcessor(MigrationHelper migrationHelper, String outputDir) {
        super(migrationHelper, outputDir);
    }
    
    /**
     * Returns the data source of the last deployment in list order, even when that value is null.
     * Distinct non-null names are gathered only so that a log entry can list them when more than
     * one exists, e.g. "A","B","A" gives {A,B}, logs, and returns "A". The list must be non-empty,
     * which processOrionEjbJar guarantees by calling isOrionNativeCmpDefined first.
     */
    private String getChosenDatasource(List<EntityDeployment> entityDeployments) {
        String lastDatasourceName = entityDeployments.get(entityDeployments.size() - 1).getDataSource();
        Set<String> dsNameSet = new HashSet<String>();
                
        for (Iterator iter = entityDeployments.iterator(); iter.hasNext();) {
            EntityDeployment entityDeployMent = (EntityDeployment) iter.next();
            if (entityDeployMent.getDataSource() != null) {
                dsNameSet.add(entityDeployMent.getDataSource());
            }
        }
        
        Object[] dsNames = dsNameSet.toArray();
        
        if(dsNames.length > 1) {
            getLogger().log("orion_multiple_datasources_detected", dsNames, lastDatasourceName);
        }
        
        return lastDatasourceName;
    }
    
    public byte[] getOrionDeploymentDescriptorContent(){
        return this.prunedOrionDescriptorBytes;
    }

    /**
     * On a null or empty list the native-CMP flag is set to false; otherwise the flag is left
     * unchanged. The first deployment missing table or primkey mapping aborts the migration with a
     * MigrationUtilityException.
     */
    private boolean isOrionNativeCmpDefined(EnterpriseBeans orionEjbJar) {
        List<EntityDeployment> emtityDeployments = orionEjbJar.getEntityDeployments();
        if (emtityDeployments == null || emtityDeployments.isEmpty()) {
        	setNativeCmpDefined(false);
            return false;
        } else {
            for (Iterator<EntityDeployment> iter = emtityDeployments.iterator(); iter.hasNext();) {
                EntityDeployment entityDeployment = iter.next();
                
                // Check to see if the orion entity specifies "table" and "primkey-mapping".
                if (entityDeployment.getTable() == null || entityDeployment.getPrimkeyMapping() == null) {
                    throw MigrationUtilityException.entityNotMappedInOrion(entityDeployment.getName());
                }                
            }
            return true;
        }
    }
    
    private Document parseOrionEjbJarCmp() {
        // Invoked before every parse of the orion descriptor.
        XMLParser.allowNonEjb_2_0_DocType();
        InputSource inputSource = null;
        try {
            String descriptorLocation = getDescriptorFilePathInStagingDir("META-INF/orion-ejb-jar.xml");
            inputSource = buildInputSource(descriptorLocation);	    	
            return XMLParser.parseXML(inputSource, 0);    	
        } catch (IOException e) {
    	    throw new RuntimeException(e);
        } finally {
            if (null != inputSource) {
                try {
	                inputSource.getByteStream().close();
                } catch (IOException e) {
        		    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Declares the single descriptor path this processor handles, as a one-element sorted set.
     */
    public Set<String> preProcess() {
        Set<String> nativeCmpXmls = new TreeSet<String>();
        nativeCmpXmls.add("META-INF/orion-ejb-jar.xml");
        return nativeCmpXmls;
    }

    /**
     * The monitor is split into two 500-unit halves, so superclass processing always runs before
     * the orion descriptor is handled. done() is reached in finally even on cancellation or
     * failure.
     */
    public void process(ProgressMonitor monitor) {
	    ProgressMonitorTools.checkCanceled(monitor);
	    try {
	        super.process(ProgressMonitorTools.subMonitorFor(monitor, 500));
	        processOrionEjbJar(ProgressMonitorTools.subMonitorFor(monitor, 500));
	    } finally {
	        monitor.done();
	    }
    }

    private void processOrionEjbJar(ProgressMonitor monitor) {
	    ProgressMonitorTools.checkCanceled(monitor);
	    try {
            Document orionEjbJarJarDoc = parseOrionEjbJarCmp();
	        EnterpriseBeans orionEjbJar = EnterpriseBeans.loadFromDocument(orionEjbJarJarDoc);
            // Registered before the native-CMP check, so the model is stored even when the method
            // returns early.
            getDescriptorToDom().put("orion-ejb-jar.xml", orionEjbJar);        

	        if (!isOrionNativeCmpDefined(orionEjbJar)) {
	        	return;
	        }
	        // Must be assigned before pruning, because pruneAttributes reads chosenDS when it
	        // rewrites data-source.
	        chosenDS = getChosenDatasource(orionEjbJar.getEntityDeployments());

	        pruneOrionEjbJar(orionEjbJarJarDoc);
	    } finally {
	        monitor.done();
	    }
    }

    /**
     * Prune away the listed attributes of an entity-deployment element and
     * set the chosen data source on it.
     * @param element the entity-deployment element
     */
    private void pruneAttributes(Element element) {
        NamedNodeMap attributes = element.getAttributes();
        // iterate backwards since the map is live and shrinks on removal
        for (int index = attributes.getLength() - 1; index >= 0; --index) {
	        Node attribute = attributes.item(index);
	        String attributeName = attribute.getNodeName();
    	    if (CollectionTools.contains(PRUNED_ATTRIBUTES, attributeName)) {
	        	element.removeAttribute(attributeName);
	        }
        }
    	
        element.removeAttribute("table");

        // When no data source was chosen, the element ends up with no data-source attribute at
        // all, since any original value was pruned above.
        if (chosenDS != null)
            element.setAttribute("data-source", chosenDS);
    }

    /**
     * Prune away the listed child elements of an entity-deployment element.
     * @param elem the entity-deployment element
     */
    private void pruneChildElements(Element elem, Collection<String> childElements) {
    	// Only direct child nodes are examined; text and comment nodes are compared by their node
    	// name and never match the listed element names.
    	NodeList nodes = elem.getChildNodes();
    	// iterate backwards since the list is live and shrinks on removal
    	for (int nodeIndex = nodes.getLength() - 1; nodeIndex >= 0; --nodeIndex) {
    		Node childNode = nodes.item(nodeIndex);
    		if (childElements.contains(childNode.getNodeName())) {
    			elem.removeChild(childNode);
    		}
    	}
    }

    /**
     * Prune away data from the orion-ejb-jar.xml file.
     * 	1) Remove the pruned attributes from each entity-deployment element.
     * 	2) Remove the pruned child element from each entity-deployment element.
     * 	3) Serialize the pruned DOM into prunedOrionDescriptorBytes.
     * @param orioEjbJarJarDoc - Document object which models the orion-ejb-jar.xml file.
     */
    private void pruneOrionEjbJar(Document orioEjbJarJarDoc) {
    	// steps 1 and 2
    	NodeList nodes = orioEjbJarJarDoc.getElementsByTagName("entity-deployment");
    	// The live list holds every entity-deployment in document order. The loop changes only
    	// their attributes and children, never removes the elements themselves, so forward
    	// indexing stays aligned.
    	for (int nodeIndex = 0; nodeIndex < nodes.getLength(); ++nodeIndex) {
		    Element elem = (Element) nodes.item(nodeIndex);
		    pruneAttributes(elem);
		    pruneChildElements(elem, CollectionTools.collection(PRUNED_CHILD_ELEMENTS));
    	}

	    // Merges adjacent text nodes left behind where child elements were removed, such as the
	    // whitespace that sat on either side of a removed element.
	    orioEjbJarJarDoc.normalize();
    	
    	// step 3
    	XMLPlatform xmlPlatform = XMLPlatformFactory.getInstance().getXMLPlatform();
    	XMLTransformer xmlTransformer = xmlPlatform.newXMLTransformer();
    	ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
    	// The whole pruned document is serialized in memory; prunedOrionDescriptorBytes is
    	// assigned only after the transform returns, so a failing transform leaves it unset.
    	xmlTransformer.transform(orioEjbJarJarDoc, baos);
    	prunedOrionDescriptorBytes = baos.toByteArray();
    }
}
