package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'server-log' section within the
 * 'private-owned/session|server-logging' section of this classes ownership.
 */
public interface ExternalServerLog
	extends ExternalLog
{
	// do nothing
}
