package oracle.toplink.workbench.cmpmigration;

import java.util.Map;
import java.util.Set;

import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * Interface specifying the API used to migrate a resource like an EJB 2.0 RAR.
 */
public interface Processor {
	
	/**
	 * Perform the processor to produce the migrated resource which will be used
	 * to produce an RAR file
	 */
	public void process(ProgressMonitor monitor);
		
	/**
	 * Return the <code>Orion Deployment Descriptor</code> in its "marshalled"
	 * form.
	 */
	public byte[] getOrionDeploymentDescriptorContent();
    
    /**
     * Return the set of classes from the ejb-jar.xml file that need to be 
     * included in the jar file being built.
     */
    public Set<String> preProcess();
    
	/**
	 * Return a mapping between the entity descriptor name and its associated DOM
	 */
	public Map<String, Object> getDescriptorToDom();
	
	/**
	 * Return the boolean indicating if the original ejb jar file has a native 
	 * toplink-ejb-jar.xml file.
	 */
	public boolean isNativeCmpDefined();
    
    /**
     * Return the boolean indicating if it is a ejb 2.0 jar or not.
     */
    public boolean isEjbJar20();
}
