package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.net.URL;

/**
 * The least a class chooser needs to know of a class: its name and where it lives.
 */
public interface ClassDescription {

	/**
	 * Return the fully qualified name of the class, e.g. "java.lang.String".
	 */
	String getName();

	/**
	 * Return the location of the class's source or class file; null when unknown.
	 */
	URL getLocation();

}
