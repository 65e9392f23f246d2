package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'java-log' section within the
 * 'session|server-logging' section of this classes ownership.
 */
public interface ExternalJavaLog
	extends ExternalLog
{
	// do nothing
}
