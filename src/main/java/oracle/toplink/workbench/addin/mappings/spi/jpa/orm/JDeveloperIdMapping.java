package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TemporalType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityIDGeneratedValue;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalIDMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;

import org.w3c.dom.Element;

/**
 * This mapping is an <code>id</code> XML node, it supports the <code>@Id</code>
 * annotation.
 *
 */
final class JDeveloperIdMapping extends JDeveloperConvertibleMapping implements ExternalIDMapping {

	/**
	 * The list of the attribute names and their respective order they will show
	 * in the XML stream.
	 */
	private List<String> attributeNamesOrder;

	/**
	 * The list of the element names and their respective order they will show
	 * in the XML stream.
	 */
	private List<String> elementNamesOrder;

	static final String ID = "id";

	static final String MUTABLE = "mutable";

	static final String TEMPORAL = "temporal";

	/**
	 * Creates a new <code>JDeveloperIdMapping</code>.
	 *
	 * @param parent The parent of this {@link JDeveloperIdMapping id-mapping}
	 */
	JDeveloperIdMapping(JDeveloperMappedSuperClassEntity parent, int index) {
		super(parent, index);
		this.attributeNamesOrder = buildAttributeNamesOrder();
		this.elementNamesOrder = buildElementNamesOrder();
	}

	public ExternalEntityIDGeneratedValue addGeneratedValue() {
		JDeveloperEntityIDGeneratedValue generatedValue = buildGeneratedValue();
		generatedValue.addSelf();
		return generatedValue;
	}

	public ExternalSequenceGenerator addSequenceGenerator() {
		JDeveloperSequenceGenerator sequenceGenerator = buildSequenceGenerator();
		sequenceGenerator.addSelf();
		return sequenceGenerator;
	}

	public ExternalTableGenerator addTableGenerator() {
		JDeveloperTableGenerator tableGenerator = buildTableGenerator();
		tableGenerator.addSelf();
		return tableGenerator;
	}

	private JDeveloperEntityColumn buildColumn() {
		return new JDeveloperEntityColumn(this);
	}

	/**
	 * Builds the list that defines the order in which the attributes of this
	 * element will be written to the XML stream.
	 *
	 * @return The list that defines the order in which the attributes of this
	 * element will be written to the XML stream
	 */
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add("access");
		names.add(MUTABLE);
		return names;
	}

	/**
	 * Child elements are inserted according to this list, so column always precedes
	 * generated-value, which precedes temporal, and so on, whatever the setter order.
	 */
	private List<String> buildElementNamesOrder() {

		List<String> names = new ArrayList<String>();
		names.add("column");
		names.add("generated-value");
		names.add(TEMPORAL);
		names.add("convert");
		names.add("converter");
		names.add("type-converter");
		names.add("object-type-converter");
		names.add("struct-converter");
		names.add("table-generator");
		names.add("sequence-generator");
		names.add("property");
		names.add("access-methods");

		return names;
	}

	private JDeveloperEntityIDGeneratedValue buildGeneratedValue() {
		return new JDeveloperEntityIDGeneratedValue(this);
	}

	private JDeveloperSequenceGenerator buildSequenceGenerator() {
		return new JDeveloperSequenceGenerator(this);
	}

	private JDeveloperTableGenerator buildTableGenerator() {
		return new JDeveloperTableGenerator(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JDeveloperEntityColumn getColumn() {

		// The column wrapper is returned only when a column child exists; otherwise null.
		Element element = getChild("column");

		if (element == null) {
			return null;
		}

		return buildColumn();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return ID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	public ExternalEntityIDGeneratedValue getGeneratedValue() {

		Element element = getChild("generated-value");

		if (element == null) {
			return null;
		}

		return buildGeneratedValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public ExternalSequenceGenerator getSequenceGenerator() {

		Element element = getChild("sequence-generator");

		if (element == null) {
			return null;
		}

		return buildSequenceGenerator();
	}

	/**
	 * {@inheritDoc}
	 */
	public ExternalTableGenerator getTableGenerator() {

		Element element = getChild("table-generator");

		if (element == null) {
			return null;
		}

		return buildTableGenerator();
	}

	/**
	 * {@inheritDoc}
	 */
	public TemporalType getTemporalType() {
		return getChildEnumNode(TEMPORAL, TemporalType.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeGeneratedValue() {
		// Built directly since getGeneratedValue() returns null when the node is missing
		JDeveloperEntityIDGeneratedValue generatedValue = buildGeneratedValue();
		generatedValue.removeSelf();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setColumn(String columnName) {

		// Retrieve the column
		JDeveloperColumn column = getColumn();

		// Null with no column present means there is nothing to do.
		if ((column == null) && (columnName == null)) {
			return;
		}
		else if ((column == null) && (columnName != null)) {

			// Create the column child node
			column = buildColumn();
			// The node is created before the name is set, because the attribute needs an element
			// to be written to.
			column.addSelf();
		}

		// Create the rest of the children nodes
		if (columnName != null) {
			column.setName(columnName);
		}
		else {
			// A null name with an existing column removes the whole column node rather than
			// leaving an empty one.
			column.removeSelf();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSequenceGenerator(String generatorName) {
		// Sets the generator name as the text of a sequence-generator child.
		updateChildTextNode("sequence-generator", generatorName);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTableGenerator(String generatorName) {
		updateChildTextNode("table-generator", generatorName);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTemporalType(TemporalType type) {
		// Stores the temporal type as the text of a temporal child.
		updateChildTextNode(TEMPORAL, type);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean isMutable() {
		return getBooleanAttribute(MUTABLE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setIsMutable(Boolean mutable) {
		setAttribute(MUTABLE, mutable);
	}
}
