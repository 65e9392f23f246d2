package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * This is the external class for an MWXMLFileSequence
 */
public interface ExternalXMLFileSequence extends ExternalSequence {
}
