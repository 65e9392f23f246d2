package oracle.toplink.workbench.jaxb.compiler;

import oracle.toplink.workbench.utility.io.JFile;

/**
 * interface for clients that need to format generated Java code
 */
public interface TopLinkJAXBSourceRefinery
{
	/**
	 * Format the Java source contained in the given file.
	 * @param file File containing Java source that we want to refine
	 */
	void formatSource(JFile file);	
}
