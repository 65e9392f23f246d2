package oracle.toplink.workbench.framework.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * Base icon map: subclasses list their {key, file name} pairs and this class
 * builds the look-up table from them the first time it is asked.
 */
public abstract class AbstractIconResourceFileNameMap
	implements IconResourceFileNameMap
{
	private Map<String, String> fileNames;

	protected AbstractIconResourceFileNameMap() {
		super();
	}

	/**
	 * Return the pairs of {key, file name} held by this map.
	 */
	protected abstract String[][] getEntries();

	/**
	 * Synchronized so that concurrent first calls build the table once and getEntries() is asked
	 * only once.
	 */
	public final synchronized String fileNameFor(String key) {
		if (this.fileNames == null) {
			this.fileNames = this.buildFileNames();
		}
		// An unmapped key yields null.
		return this.fileNames.get(key);
	}

	private Map<String, String> buildFileNames() {
		String[][] entries = this.getEntries();
		Map<String, String> fileNames = new HashMap<String, String>(entries.length);
		for (String[] entry : entries) {
			// Each entry needs at least two elements; a key listed twice keeps its last file name.
			fileNames.put(entry[0], entry[1]);
		}
		return fileNames;
	}

}
