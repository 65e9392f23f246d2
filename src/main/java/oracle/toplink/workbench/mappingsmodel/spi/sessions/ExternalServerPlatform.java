package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the 'server-platform' (type) section.
 */
public interface ExternalServerPlatform
	extends ExternalForm
{
	/**
	 * Return the type.
	 */
	ServerPlatformType getType();
	
	/**
	 * Return whether JTA is enabled with the server.
	 * If this is 'true' then TopLink integrates with the servers transaction
	 * manager.
	 */
	Boolean shouldEnableJTA();
	
	/**
	 * Set whether JTA is enabled with the server.
	 * If this is 'true' then TopLink integrates with the servers transaction
	 * manager.
	 */
	void setEnableJTA(Boolean enable);

	/**
	 * Return whether the server specific features are enabled. If this is 'true'
	 * then the server detector and converter is used.
	 */
	Boolean shouldEnableRuntimeServices();
	
	/**
	 * Set whether the server specific features are enabled. If this is 'true'
	 * then the server detector and converter is used.
	 */
	void setEnableRuntimeServices(Boolean enable);
	
	/**
	 * If the server is not a recognized server, return the unknown server xml
	 * content.
	 */
	String getUnknownType();
}
