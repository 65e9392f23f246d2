package oracle.toplink.workbench.framework.resources;

/**
 * Maps icon keys to the names of the image files that hold them.
 */
public interface IconResourceFileNameMap {

	/**
	 * Return the name of the image file for the specified key, relative to
	 * the repository's image folder, or <code>null</code> if the key is not
	 * mapped.
	 */
	String fileNameFor(String key);

}
