package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'cacheSynchronization(Manager)'
 * with RMI-IOP and propagation of remote commands.
 */
public interface ExternalRMIIIOPTransportManager
	extends ExternalRMITransportManager
{
	// do nothing
}
