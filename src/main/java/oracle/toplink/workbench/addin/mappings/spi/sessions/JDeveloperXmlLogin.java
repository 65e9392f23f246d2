package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.DocumentPreservationType;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.NodeOrderingType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoginHolder;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLLogin;

import org.w3c.dom.Element;

/**
 * The <code>ExternalXMLLogin</code> implementation that holds onto the
 * <code>xml-login</code> namespaced XML node.
 */
final class JDeveloperXmlLogin extends JDeveloperLogin implements ExternalXMLLogin {

    /**
     * Policy to preserve the document when updating the object model.
     */
    static final String APPEND_NEW_ELEMENTS_ORDERING_POLICY = "append-new-elements-ordering-policy";

    /**
     * Preserves some document information at the descriptor level, but is not
     * capable of preserving multiple copies of similar elements with different
     * content.
     */
    static final String DESCRIPTOR_LEVEL_DOCUMENT_PRESERVATION_POLICY = "descriptor-level-document-preservation-policy";

    /**
     * A child XML node of the "xml-login" node defining the document
     * preservation policy.
     */
    static final String DOCUMENT_PRESERVATION_POLICY = "document-preservation-policy";

    /**
     * Child node of "xml-login" that contains only xsi boolean text, indicates
     * if the default reflective namespace resolver should be used to return
     * namespace qualified names matching another resolver's values.
     */
    static final String EQUAL_NAMESPACE_RESOLVER = "equal-namespace-resolvers";

    /**
     * When converting between XML and the object model, new data will be
     * ignored and not preserved.
     */
    static final String IGNORE_NEW_ELEMENTS_ORDERING_POLICY = "ignore-new-elements-ordering-policy";

    /**
     * XML data will not be preserved when translating to and from the object
     * model.
     */
    static final String NO_DOCUMENT_PRESERVATION_POLICY = "no-document-preservation-policy";

    /**
     * Policy to ensure the document is preserved.
     */
    static final String NODE_ORDERING_POLICY = "node-ordering-policy";

    /**
     * When converting between XML and the object model, new data will preserve
     * the relative position to data object model.
     */
    static final String RELATIVE_POSITION_ORDERING_POLICY = "relative-position-ordering-policy";

    /**
     * The name of the <code>type</code> XML attribute.
     */
    static final String TYPE = "type";

    /**
     * Preserves XML data at the XML level. Using this option will allow XML
     * direct mapping, but will prevent using <code>XMLObjectRelationalDataTypeDescriptor</code>.
     */
    static final String XML_BINDER_POLICY = "xml-binder-policy";

    /**
     * The name of the XSI type for this element.
     */
    static final String XML_LOGIN = "xml-login";

    /**
     * Creates a new <code>JDeveloperXmlLogin</code> that will be owned by the
     * given <code>parent</code> and will be wrapping the <code>sessions.xml</code>
     * node holding onto the XML data.
     */
    <T extends AbstractExternalForm & ExternalLoginHolder> JDeveloperXmlLogin(T parent) {
        super(parent, LoginType.XML);
    }

    /**
     * Maps the enum to the XML policy name; an unknown constant yields null, and that null is
     * passed straight to setAttributeNS by the setter.
     */
    private String buildDocumentPreservationType(DocumentPreservationType type) {
        switch (type) {
            case DESCRIPTOR_LEVEL:
                return DESCRIPTOR_LEVEL_DOCUMENT_PRESERVATION_POLICY;
            case XML_BINDER:
                return XML_BINDER_POLICY;
            case NONE:
                return NO_DOCUMENT_PRESERVATION_POLICY;
            default:
                return null;
        }
    }

    /**
     * Appends the two xml-login children after the inherited login children, so they always come
     * last in the written order.
     */
    @Override
    List<String> buildElementNamesOrder() {
        List<String> names = super.buildElementNamesOrder();
        names.add(EQUAL_NAMESPACE_RESOLVER);
        names.add(DOCUMENT_PRESERVATION_POLICY);
        return names;
    }

    /**
     * Maps the enum to the XML ordering policy name; an unknown constant yields null, same as the
     * document preservation mapping.
     */
    private String buildNodeOrderingType(NodeOrderingType nodeOrderingType) {
        switch (nodeOrderingType) {
            case APPEND_NEW_ELEMENTS:
                return APPEND_NEW_ELEMENTS_ORDERING_POLICY;
            case IGNORE_NEW_ELEMENTS:
                return IGNORE_NEW_ELEMENTS_ORDERING_POLICY;
            case RELATIVE_POSITION:
                return RELATIVE_POSITION_ORDERING_POLICY;
            default:
                return null;
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLLogin#getDocumentPreservationType()
     */
    @Override
    public DocumentPreservationType getDocumentPreservationType() {
        // No document-preservation-policy child means no policy is set, so this returns null
        // rather than a default.
        Element element = getChild(DOCUMENT_PRESERVATION_POLICY);

        if (element == null) {
            return null;
        }

        // A type attribute that is missing or unrecognized also yields null, so read and write are
        // symmetric only for the three known names.
        String type = getAttributeNS(element, TYPE);

        if (DESCRIPTOR_LEVEL_DOCUMENT_PRESERVATION_POLICY.equals(type)) {
            return DocumentPreservationType.DESCRIPTOR_LEVEL;
        }

        if (XML_BINDER_POLICY.equals(type)) {
            return DocumentPreservationType.XML_BINDER;
        }

        if (NO_DOCUMENT_PRESERVATION_POLICY.equals(type)) {
            return DocumentPreservationType.NONE;
        }

        return null;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLLogin#getEqualNamespaceResolver()
     */
    @Override
    public Boolean getEqualNamespaceResolver() {
        // Null is passed through when the node is absent, which is why the return type is Boolean
        // rather than boolean.
        return getChildBooleanNode(EQUAL_NAMESPACE_RESOLVER);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLLogin#getNodeOrderingType()
     */
    @Override
    public NodeOrderingType getNodeOrderingType() {
        // The node ordering policy lives inside document-preservation-policy, so both levels must
        // exist before the type can be read.
        Element element = getChild(DOCUMENT_PRESERVATION_POLICY);

        if (element == null) {
            return null;
        }

        element = getChild(element, NODE_ORDERING_POLICY);

        if (element == null) {
            return null;
        }

        String type = getAttributeNS(element, TYPE);

        if (APPEND_NEW_ELEMENTS_ORDERING_POLICY.equals(type)) {
            return NodeOrderingType.APPEND_NEW_ELEMENTS;
        }

        if (IGNORE_NEW_ELEMENTS_ORDERING_POLICY.equals(type)) {
            return NodeOrderingType.IGNORE_NEW_ELEMENTS;
        }

        if (RELATIVE_POSITION_ORDERING_POLICY.equals(type)) {
            return NodeOrderingType.RELATIVE_POSITION;
        }

        return null;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLLogin#setDocumentPreservationType(oracle.toplink.workbench.mappingsmodel.sessions.DocumentPreservationType)
     */
    @Override
    public void setDocumentPreservationType(DocumentPreservationType documentPreservationType) {
        // Null removes the whole document-preservation-policy element, and any nested
        // node-ordering-policy goes with it.
        if (documentPreservationType == null) {
            removeChild(DOCUMENT_PRESERVATION_POLICY);
        }
        else {
            // Reuses an existing element so that a nested node-ordering-policy survives when only
            // the preservation type changes.
            Element element = getChild(DOCUMENT_PRESERVATION_POLICY);

            if (element == null) {
                element = addChild(DOCUMENT_PRESERVATION_POLICY);
            }

            setAttributeNS(element, TYPE, buildDocumentPreservationType(documentPreservationType));
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLLogin#setEqualNamespaceResolver(java.lang.Boolean)
     */
    @Override
    public void setEqualNamespaceResolver(Boolean equalNamespaceResolver) {
        // Writes the Boolean as a text child; a null argument goes straight to
        // updateChildTextNode.
        updateChildTextNode(EQUAL_NAMESPACE_RESOLVER, equalNamespaceResolver);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLLogin#setNodeOrderingType(oracle.toplink.workbench.mappingsmodel.sessions.NodeOrderingType)
     */
    @Override
    public void setNodeOrderingType(NodeOrderingType nodeOrderingType) {
        // Looked up first because both branches need the parent: clearing removes only the nested
        // child and leaves the parent element and its type in place.
        Element element = getChild(DOCUMENT_PRESERVATION_POLICY);

        if (nodeOrderingType == null) {
            if (element != null) {
                removeChild(element, NODE_ORDERING_POLICY);
            }
        }
        else {
            // Setting an ordering type creates the parent element on demand, even when no
            // preservation type has been set, so the parent can end up with no type attribute.
            if (element == null) {
                element = addChild(DOCUMENT_PRESERVATION_POLICY);
            }

            Element childElement = getChild(element, NODE_ORDERING_POLICY);
            if (childElement == null) {
                childElement = addChild(element, NODE_ORDERING_POLICY);
            }

            setAttributeNS(childElement, TYPE, buildNodeOrderingType(nodeOrderingType));
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.addin.mappings.spi.sessions.JDeveloperLogin#type()
     */
    @Override
    String type() {
        return XML_LOGIN;
    }
}
