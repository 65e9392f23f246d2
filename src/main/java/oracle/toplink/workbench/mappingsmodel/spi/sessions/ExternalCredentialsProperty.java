package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'credentials-property' (property)
 * section.
 */
public interface ExternalCredentialsProperty
	extends ExternalPropertyHolder,
			ExternalCredentials
{
	// do nothing
}
