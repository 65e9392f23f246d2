package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalUnaryTableSequence;

/**
 * JDeveloper implementation of a unary table sequence (i.e. settings).
 * <pre>
 * &lt;xsd:complexType name="session-type"&gt;
 *
 * 		&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:element name="default-sequence" minOccurs="0"&gt;
 * 		...
 *
 * 		&lt;xsd:complexType name="unary-table-sequence"&gt;
 * 			&lt;xsd:complexContent&gt;
 * 				&lt;xsd:extension base="oc:sequence"&gt;
 * 					&lt;xsd:sequence&gt;
 * 						&lt;xsd:element name="counter-field" type="xsd:string" minOccurs="0"/&gt;
 * 					&lt;/xsd:sequence&gt;
 * 				&lt;/xsd:extension&gt;
 * 			&lt;/xsd:complexContent&gt;
 * 		&lt;/xsd:complexType&gt;
 *
 * 		...
 * 	&lt;/xsd:element&gt;
 *
 *		...
 * &lt;/xsd:complexType&gt;
 * </pre>
 * 
 * @see JDeveloperSequencing
 */
final class JDeveloperUnaryTableSequence
	extends JDeveloperSequence
	implements ExternalUnaryTableSequence
{
	static final String UNARY_TABLE_SEQUENCE = "unary-table-sequence";
	/**
	 * Same element name as in the table sequence, so an unknown sequence holding only this child
	 * is taken as a unary table sequence.
	 */
	static final String COUNTER_FIELD = "counter-field";

	/**
	 * Creates a new <code>JDeveloperUnaryTableSequence</code>.
	 */
	JDeveloperUnaryTableSequence(JDeveloperSequencing parent, int index) {
		super(parent, SequenceType.UNARY_TABLE, index);
	}

	/**
	 * @see ExternalUnaryTableSequence#getCounterField()
	 */
	@Override
	public String getCounterField() {
		return this.getChildTextNode(COUNTER_FIELD);
	}

	/**
	 * @see ExternalUnaryTableSequence#setCounterField(String)
	 */
	@Override
	public void setCounterField(String counterField) {
		this.updateChildTextNode(COUNTER_FIELD, counterField);
	}

	/**
	 * @see JDeveloperSequence#type()
	 */
	@Override
	String type() {
		return UNARY_TABLE_SEQUENCE;
	}

}
