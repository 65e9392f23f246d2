package oracle.toplink.workbench.mappingsmodel;

import java.util.Collection;
import java.util.Iterator;

/**
 * a convenience interface to enable retrieval and manipulation of
 * a components List without implementing all the other objects 
 * at the same level but not used here
 */
public interface ProjectSubFileComponentContainer {

	/**
	 * Set the list of original components.
	 */
	void setOriginalProjectSubFileComponentNames(Collection<String> i);

	/**
	 * Set the list of the current components.
	 */
	void setProjectSubFileComponents(Collection<? extends MWNode> c);

	/**
	 * Get the iterator of the expected components of this Project
	 */
	Iterator<String> originalProjectSubFileComponentNames();

	/**
	 * Return the iterator of the components that are currently being worked on
	 */
	Iterator<? extends MWModel> projectSubFileComponents();

	/**
	 * Returns true if the main save file has been changed
	 */
	boolean hasChangedMainProjectSaveFile();

}
