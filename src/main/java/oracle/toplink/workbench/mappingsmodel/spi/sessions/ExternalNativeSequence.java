package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'native-sequence' section.
 */
public interface ExternalNativeSequence
	extends ExternalSequence
{
	// do nothing
}
