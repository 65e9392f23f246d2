package oracle.toplink.workbench.mappingsmodel;

/**
 * Implemented by model objects that have a name the user sees and may change.
 */
public interface MWNominative {

	/**
	 * Return the object's name.
	 */
	String getName();

}
