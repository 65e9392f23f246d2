package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLFileSequence;

/**
 * A <code>Sequence</code> that uses the XML file specified in the sessions.xml
 * file.
 * <p>
 * Example:
 * <pre><code>
 *   &lt;xmlfile-sequence
 *       xmlns=&quot;http://xmlns.oracle.com/ias/xsds/toplink/11&quot;
 *       xsi:schemaLocation=&quot;http://xmlns.oracle.com/ias/xsds/toplink/11
 *                         http://xmlns.oracle.com/ias/xsds/toplink/11/orm_11_1.xsd&quot;
 *       /&gt;
 * </code></pre>
 *
 */
final class JDeveloperXMLFileSequence extends JDeveloperSequence implements ExternalXMLFileSequence {

    /**
     * Element name written for this sequence; it must match the sessions.xml schema name exactly,
     * or the sequence will not be read back.
     */
    static final String XMLFILE_SEQUENCE = "xmlfile-sequence";

    /**
     * Creates a new <code>JDeveloperXMLFileSequence</code> owned by the given
     * sequencing at the given index.
     */
    JDeveloperXMLFileSequence(JDeveloperSequencing parent, int index) {
        // The type is fixed to XML_FILE, so callers only choose the owner and the position among
        // its sequences.
        super(parent, SequenceType.XML_FILE, index);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.addin.mappings.spi.sessions.JDeveloperSequence#type()
     */
    @Override
    String type() {
        // Returns the schema name rather than the enum, so the serialized node keeps its XML
        // spelling.
        return XMLFILE_SEQUENCE;
    }
}
