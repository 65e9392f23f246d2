package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Iterator;

/**
 * PlatformManager
 * 
 * A PlatformManager knows how to either retrieve a user-friendly
 * platform name and find the corresponding class name or, conversely,
 * determine the user-friendly name from a platform classname
 * 
 * @param <T> user-friendly type enum
 */
public interface PlatformManager<T extends Enum<T>> {
	
	/**
	 * Return the default platform type.
	 */
	T getDefault();
	
	/**
	 * Return whether the application does, in fact, support the specified
	 * platform classname.
	 */
	boolean isSupported(String platformClassName);
	
	/**
	 * Return whether the application does, in fact, support the specified
	 * platform type.
	 */
	boolean isSupported(T type);
	
	/**
	 * Return the number of platform class names of this manager
	 */
	int platformClassNamesSize();

	/**
	 * Return an iterator over the platform's class names.
	 */
	Iterator<String> platformClassNames();
	
	/**
	 * Return a string representing the class of the specified 
	 * platform type. 
	 */
	String platformClassName(T type);
	
	/**
	 * Return a string representing the type of the specified 
	 * platform class name. 
	 */
	T typeFor(String platformClassName);
	
	/**
	 * Return the size of types of this manager
	 */
	int typesSize();

	/**
	 * Return an iterator over the platform's class types.
	 */
	Iterator<T> types();
	
}
