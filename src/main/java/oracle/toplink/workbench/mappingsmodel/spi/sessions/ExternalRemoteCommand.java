package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the remote command manager section.
 */
public interface ExternalRemoteCommand
	extends ExternalForm
{
	/**
	 * Return the commands that will be propagated between cluster members.
	 */
	ExternalCommands getCommands();
	
	/*
	 * Return the channel to be used to send messages to the appropriate
	 * cluster members.
	 */
	String getChannel();
	
	/*
	 * Set the channel to be used to send messages to the appropriate
	 * cluster members.
	 */
	void setChannel(String channel);

	/**
	 * Return the transport manager.
	 */
	ExternalTransportManager getTransportManager();
	
	/**
	 * Set the transport type.
	 */
	void setTransportType(TransportType type);
}
