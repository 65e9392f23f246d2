/*
 * Adds XML-specific login settings on top of ExternalLogin: a document preservation type, a node
 * ordering type and an equal-namespace-resolver flag, each read and written through a paired
 * getter and setter.
 */
package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.DocumentPreservationType;
import oracle.toplink.workbench.mappingsmodel.sessions.NodeOrderingType;

/**
 * The external class for an XML login
 */
public interface ExternalXMLLogin extends ExternalLogin {

    DocumentPreservationType getDocumentPreservationType();

    Boolean getEqualNamespaceResolver();

    NodeOrderingType getNodeOrderingType();

    void setDocumentPreservationType(DocumentPreservationType documentPreservationType);

    void setEqualNamespaceResolver(Boolean equalNamespaceResolver);

    void setNodeOrderingType(NodeOrderingType nodeOrderingType);
}
