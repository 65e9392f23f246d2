package oracle.toplink.workbench.framework;

/**
 * Describes the application the framework runs in: its product name,
 * version and mode.
 */
public interface Application {

	String getBuildNumber();

	/**
	 * Return the full name of the product.
	 */
	String getFullProductName();

	String getProductName();

	String getReleaseDesignation();

	String getShortProductName();

	String getVersionNumber();

	/**
	 * Return the full product name followed by the version number, e.g. for
	 * the header of generated sources.
	 */
	default String getFullProductNameAndVersionNumber() {
		// The two parts are joined with one space; for example, "Mapping Tool" and "1.0" give
		// "Mapping Tool 1.0". A null part prints as "null".
		return this.getFullProductName() + " " + this.getVersionNumber();
	}

	/**
	 * Return whether the application runs as a development build.
	 */
	boolean isDevelopmentMode();

	/**
	 * Return whether this is the first time the application runs.
	 */
	boolean isFirstExecution();

}
