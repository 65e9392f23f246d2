package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.sessions.SequenceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalTableSequence;

/**
 * JDeveloper implementation of a table sequence (i.e. settings).
 * <pre>
 * &lt;xsd:complexType name="session-type"&gt;
 *
 * 		&lt;--~**----------------------------------------------------------------------~--&gt;
 * 	&lt;xsd:element name="default-sequence" minOccurs="0"&gt;
 * 		...
 * 
 * 		&lt;xsd:complexType name="table-sequence"&gt;
 * 			&lt;xsd:complexContent&gt;
 * 				&lt;xsd:extension base="oc:sequence"&gt;
 * 					&lt;xsd:sequence&gt;
 * 						&lt;xsd:element name="table" type="xsd:string" minOccurs="0"/&gt;
 * 						&lt;xsd:element name="name-field" type="xsd:string" minOccurs="0"/&gt;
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
final class JDeveloperTableSequence
	extends JDeveloperSequence
	implements ExternalTableSequence
{
	static final String TABLE_SEQUENCE = "table-sequence";
	static final String TABLE = "table";
	static final String NAME_FIELD = "name-field";
	static final String COUNTER_FIELD = "counter-field";

	/**
	 * Creates a new <code>JDeveloperTableSequence</code>.
	 */
	JDeveloperTableSequence(JDeveloperSequencing parent, int index) {
		super(parent, SequenceType.TABLE, index);
	}

	/**
	 * Child elements are written in this order: table, name-field, counter-field, matching the
	 * schema sequence.
	 */
	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(TABLE);
		names.add(NAME_FIELD);
		names.add(COUNTER_FIELD);
		return names;
	}

	/**
	 * @see ExternalTableSequence#getCounterField()
	 */
	@Override
	public String getCounterField() {
		// Returns null when the counter-field child is absent.
		return this.getChildTextNode(COUNTER_FIELD);
	}
	
	/**
	 * The order in which the child elements are written.
	 */
	private List<String> elementNamesOrder = this.buildElementNamesOrder();

	@Override
	protected List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	/**
	 * @see ExternalTableSequence#getNameField()
	 */
	@Override
	public String getNameField() {
		return this.getChildTextNode(NAME_FIELD);
	}

	/**
	 * @see ExternalTableSequence#getTable()
	 */
	@Override
	public String getTable() {
		return this.getChildTextNode(TABLE);
	}

	/**
	 * @see ExternalTableSequence#setCounterField(String)
	 */
	@Override
	public void setCounterField(String counterField) {
		this.updateChildTextNode(COUNTER_FIELD, counterField);
	}

	/**
	 * @see ExternalTableSequence#setNameField(String)
	 */
	@Override
	public void setNameField(String nameField) {
		this.updateChildTextNode(NAME_FIELD, nameField);
	}

	/**
	 * @see ExternalTableSequence#setTable(String)
	 */
	@Override
	public void setTable(String table) {
		this.updateChildTextNode(TABLE, table);
	}

	/**
	 * @see JDeveloperSequence#type()
	 */
	@Override
	String type() {
		return TABLE_SEQUENCE;
	}

}
