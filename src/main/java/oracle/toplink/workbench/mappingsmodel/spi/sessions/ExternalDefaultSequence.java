package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'default-sequence' section.
 */
public interface ExternalDefaultSequence
	extends ExternalSequence
{
	// do nothing
}
