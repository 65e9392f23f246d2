package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;

/**
 * Helper class that is used when we cannot tell at "build time"
 * what a sequence's type is (TABLE and UNARY_TABLE are painfully similar);
 * we wait until we have an actual sequence element to which to parse
 * before we decide which type of sequencing its model should be.
 * <pre>
 * &lt;xsd:complexType name="session-type"&gt;
 *
 * 		&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:element name="default-sequence" minOccurs="0"&gt;
 *
 * 		&lt;xsd:complexType&gt;
 * 			...
 *
 * 			&lt;xsd:element name="sequence" type="oc:sequence" maxOccurs="unbounded"/&gt;
 *
 * 			...
 * 		&lt;/xsd:complexType&gt;
 * 	&lt;/xsd:element&gt;
 *
 * 		...
 * &lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperSequence
 */
final class JDeveloperUnknownSequence
	extends JDeveloperSequence
{
	JDeveloperUnknownSequence(JDeveloperSequencing parent, int index) {
		super(parent, SequenceType.UNKNOWN, index);
	}

	/**
	 * @see JDeveloperSequence#findBestSequenceType()
	 */
	@Override
	public SequenceType findBestSequenceType() {
		// name-field or table means a table sequence; counter-field alone means unary table; with
		// none of these, the default sequence type is used.
		return this.hasChild("name-field") || this.hasChild("table") ?
					SequenceType.TABLE
				: this.hasChild("counter-field") ?
						SequenceType.UNARY_TABLE
					: SequenceType.DEFAULT;
	}

	/**
	 * @see AbstractExternalForm#getParent()
	 */
	@Override
	protected JDeveloperSequencing getParent() {
		return (JDeveloperSequencing) super.getParent();
	}

	/**
	 * We can never implement this method because there will never be an "unknown" sequence element
	 * in the file header.
	 * 
	 * @see JDeveloperSequence#type()
	 */
	@Override
	String type() {
		// Returns null because this form is always replaced by a concrete sequence type before any
		// element is written.
		return null;
	}

}
