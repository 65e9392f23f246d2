package oracle.toplink.workbench.mappingsmodel.meta;

/**
 * Gives access to a class repository that may change, e.g. with the project
 * that a page is showing.
 */
public interface ClassRepositoryHolder {

	/**
	 * Ask each time rather than keeping the result, since the repository behind it may change.
	 */
	MWClassRepository getClassRepository();

}
