/*
 * Maps a version mapping to a "version" element. Its name, access and mutable values are
 * attributes, and column, temporal and convert are child elements; two name lists give the order
 * of attributes and children. The column is reached through a JDeveloperEntityColumn wrapper built
 * on demand. Temporal and convert are plain text children.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TemporalType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalVersionMapping;

import org.w3c.dom.Element;

final class JDeveloperVersionMapping
	extends JDeveloperConvertibleMapping
	implements ExternalVersionMapping
{
	private List<String> attributeNamesOrder;
	private List<String> elementNamesOrder;

	// <attribute name="mutable" type="xsd:boolean"/>
	final static String MUTABLE = "mutable";

	// <element name="temporal">
	final static String TEMPORAL = "temporal";

	// <element name="version">
	final static String VERSION = "version";

	// <element name="convert" type="xsd:string"/>
	final static String CONVERT = "convert";

	/**
	 * Both order lists are built in the constructor, after the superclass constructor returns.
	 */
	JDeveloperVersionMapping(JDeveloperMappedSuperClassEntity parent, int index) {
		super(parent, index);
		this.attributeNamesOrder = buildAttributeNamesOrder();
		this.elementNamesOrder = buildElementNamesOrder();
	}

	private JDeveloperEntityColumn buildColumn() {
		return new JDeveloperEntityColumn(this);
	}
	
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add("access");
		names.add(MUTABLE);
		return names;
	}

	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("column");		
		names.add(TEMPORAL);
		names.add(CONVERT);
		names.add("converter");
		names.add("type-converter");
		names.add("object-type-converter");
		names.add("struct-converter");
		names.add("property");
		names.add("access-methods");
		return names;
	}
	
	/**
	 * Returns null when no column child exists. Otherwise it returns a new wrapper each call.
	 */
	@Override
	public JDeveloperEntityColumn getColumn() {
		Element element = getChild("column");
		if (element == null) {
			return null;
		}
		return buildColumn();
	}
	
	@Override
	protected String getElementName() {
		return VERSION;
	}

	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}
	
	@Override
	public List<String> getElementNamesOrder() {
		return this.elementNamesOrder;	
	}

	@Override
	public TemporalType getTemporalType() {
		// Reads the temporal child's text as a TemporalType constant.
		return getChildEnumNode(TEMPORAL, TemporalType.class);
	}

	@Override
	public String getConvertString() {
		return getChildTextNode(CONVERT);
	}

	/**
	 * A null name removes any existing column. A non-null name creates the column if needed and
	 * then names it. With no column, setColumn("VER") adds one named VER. The final null check
	 * stops setName from running when the name is null.
	 */
	@Override
	public void setColumn(String columnName) {
		JDeveloperEntityColumn column = getColumn();
		if (column == null && columnName != null) {
			column = buildColumn();
			column.addSelf();
		} 
		else if (column != null && columnName == null) {
			column.removeSelf();
		}		
		if (columnName != null) {
			column.setName(columnName);
		}
	}

	@Override
	public void setTemporalType(TemporalType type) {
		// The temporal value is stored as the text of a child element, not as an attribute.
		updateChildTextNode(TEMPORAL, type);
	}

	@Override
	public void setConvertString(String convert) {
		updateChildTextNode(CONVERT, convert);
	}
 
	@Override
	public Boolean isMutable() {
		return getBooleanAttribute(MUTABLE);
	}
	
	@Override
	public void setIsMutable(Boolean mutable) {
		setAttribute(MUTABLE, mutable);
	}	

}
