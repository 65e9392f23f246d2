package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'custom-platform' section.
 */
public interface ExternalCustomServerPlatform
	extends ExternalServerPlatform
{
	/**
	 * Return the fully-qualified name of the custom server platform class.
	 */
	String getServerClass();
	
	/**
	 * Set the fully-qualified name of the custom server platform class.
	 */
	void setServerClass(String fullyQualifiedName);
	
	/**
	 * Return the fully-qualified name of the custom external transaction
	 * controller for this server platform.
	 */
	String getExternalTransactionControllerClass();
	
	/**
	 * Set the fully-qualified name of the custom external transaction
	 * controller for this server platform.
	 */
	void setExternalTransactionControllerClass(String fullyQualifiedName);
}
