/*
 * Reads and edits a basic-map element of an XML mapping document through the inherited child and
 * attribute helpers, and implements ExternalBasicMapMapping. Attribute and child names are kept in
 * two ordered lists. The base class reads them through the order getters, and addChild receives
 * the element list. Getters for nested parts first check that the child element exists and return
 * null if it does not. Otherwise they return a new wrapper built from this mapping plus a name or
 * index, not from the Element that was found. The key converter wrappers all use index 1, and each
 * setAsKey* call removes the other three converter kinds at that index before it adds the chosen
 * one.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicMapMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntitySecondaryTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStructConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTypeConverter;

import org.eclipse.persistence.annotations.JoinFetchType;
import org.w3c.dom.Element;

public final class JDeveloperBasicMapMapping
	extends JDeveloperConvertibleMapping
	implements ExternalBasicMapMapping
{
	static final String BASIC_MAP = "basic-map";
	/**
	 * Assigned in the constructor only after super returns, and elementNamesOrder is set by its
	 * field initializer at that same point, so both lists are still null while the superclass
	 * constructor runs.
	 */
	private List<String> attributeNamesOrder;
	static final String FETCH = "fetch";
	static final String ACCESS = "access";

	/**
	 * Order of child element names for basic-map; addKeyColumn, addValueColumn and
	 * addCollectionTable pass this list to addChild so the new child is placed according to it.
	 */
	private List<String> elementNamesOrder = buildElementNamesOrder();
	static final String KEY_COLUMN = "key-column";
	static final String KEY_CONVERTER = "key-converter";
	static final String VALUE_COLUMN = "value-column";
	static final String VALUE_CONVERTER = "value-converter";
	static final String CONVERTER = "converter";
	static final String TYPE_CONVERTER = "type-converter";
	static final String OBJECT_TYPE_CONVERTER = "object-type-converter";
	static final String STRUCT_CONVERTER = "struct-converter";
	static final String COLLECTION_TABLE = "collection-table";
	static final String JOIN_FETCH = "join-fetch";
	

	public JDeveloperBasicMapMapping(JDeveloperEmbeddableEntity parent, int index) 
	{
		super(parent, index);
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	@Override
	protected String getElementName() 
	{
		return BASIC_MAP;
	}
	
	private List<String> buildAttributeNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add(FETCH);
		names.add(ACCESS);
		return names;
	}

	private List<String> buildElementNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add(KEY_COLUMN);
		names.add(KEY_CONVERTER);
		names.add(VALUE_COLUMN);
		names.add(VALUE_CONVERTER);
		names.add(CONVERTER);
		names.add(TYPE_CONVERTER);
		names.add(OBJECT_TYPE_CONVERTER);
		names.add(STRUCT_CONVERTER);
		names.add(COLLECTION_TABLE);
		names.add(JOIN_FETCH);
		names.add("property");
		names.add("access-methods");
		return names;
	}
	
	@Override
	protected List<String> getAttributeNamesOrder()
	{
		return this.attributeNamesOrder;
	}
	@Override
	protected List<String> getElementsNamesOrder()
	{
		return this.elementNamesOrder;
	}
	
	/**
	 * The column wrapper is told which element name it stands for, so the same builder serves
	 * key-column and value-column.
	 */
	private JDeveloperEntityColumn buildColumn(String elementName)
	{
		return new JDeveloperEntityColumn(this, elementName);
	}
	
	/**
	 * Every key-side converter wrapper passes index 1. getKeyConverter, the other getKey*Converter
	 * getters and the setAsKey* methods look up and remove at that same index, so a change here
	 * must be matched there.
	 */
	private JDeveloperConverter buildKeyConverter()
	{
		return new JDeveloperConverter(this,1);
	}
	
	private JDeveloperTypeConverter buildKeyTypeConverter()
	{
		return new JDeveloperTypeConverter(this,1);
	}
	
	private JDeveloperObjectTypeConverter buildKeyObjectTypeConverter()
	{
		return new JDeveloperObjectTypeConverter(this,1);
	}
	
	private JDeveloperStructConverter buildKeyStructConverter()
	{
		return new JDeveloperStructConverter(this,1);
	}
	
	/**
	 * The collection table is wrapped at index 0 as a JDeveloperSecondaryTable, and
	 * removeCollectionTable also removes index 0.
	 */
	private JDeveloperSecondaryTable buildCollectionTable()
	{
		return new JDeveloperSecondaryTable(this,0);
	}
	
	@Override
	public void addKeyColumn(String columnName) 
	{
		this.addChild(KEY_COLUMN, this.elementNamesOrder);		
	}

	@Override
	public void addKeyConverterString(String converter) 
	{
		// Writes the text of the key-converter child through updateChildTextNode, the same helper
		// setKeyConverterString uses, and getKeyConveterString reads that same text back.
		updateChildTextNode(KEY_CONVERTER,converter);
	}

	@Override
	public ExternalEntityColumn getKeyColumn() 
	{
		// A missing key-column yields null and no wrapper is built; otherwise a fresh wrapper is
		// returned on each call.
		Element element = this.getChild(KEY_COLUMN);
		if (element == null)
		{
			return null;
		}
		
		return buildColumn(KEY_COLUMN);
	}

	@Override
	public ExternalConverter getKeyConverter() 
	{
		// The key's plain converter is the converter child at index 1; null is returned when that
		// element is absent.
		Element element = this.getChild(CONVERTER, 1);
		{
			if (element == null)
			{
				return null;
			}
		}
		return buildKeyConverter();
	}
	
	@Override
	public String getKeyConveterString()
	{
		return this.getChildTextNode(KEY_CONVERTER);
	}

	@Override
	public ExternalObjectTypeConverter getKeyObjectTypeConverter() {
		Element element = this.getChild(OBJECT_TYPE_CONVERTER,1);
		if (element == null)
		{
			return null;
		}
		
		return buildKeyObjectTypeConverter();
	}

	@Override
	public ExternalStructConverter getKeyStructConverter() {
		Element element = this.getChild(STRUCT_CONVERTER,1);
		if (element == null)
		{
			return null;
		}
		
		return buildKeyStructConverter();
	}

	@Override
	public ExternalTypeConverter getKeyTypeConverter() {
		Element element = this.getChild(TYPE_CONVERTER,1);
		if (element == null)
		{
			return null;
		}
		
		return buildKeyTypeConverter();
	}

	@Override
	public void removeKeyColumn() 
	{
		this.removeChild(KEY_COLUMN);		
	}
	
	@Override
	public void removeKeyConverterString() 
	{
		this.removeChild(KEY_CONVERTER);		
	}


	@Override
	public void setAsKeyConverter(String name, String className) {
		// Clears the type, object-type and struct converters at index 1 first. addSelf then runs
		// before setName and setClassName, so the element exists when its name and class name are
		// written.
		this.removeChild(TYPE_CONVERTER,1);
		this.removeChild(OBJECT_TYPE_CONVERTER,1);
		this.removeChild(STRUCT_CONVERTER,1);
		JDeveloperConverter valueConverter = buildKeyConverter();
		valueConverter.addSelf();
		valueConverter.setName(name);
		valueConverter.setClassName(className);
	}
	
	@Override
	public void setAsKeyObjectTypeConverter(String name) {
		this.removeChild(TYPE_CONVERTER,1);
		this.removeChild(CONVERTER,1);
		this.removeChild(STRUCT_CONVERTER,1);
		JDeveloperObjectTypeConverter valueConverter = buildKeyObjectTypeConverter();
		valueConverter.addSelf();
		valueConverter.setName(name);
	}

	@Override
	public void setAsKeyStructConverter(String name, String converter) {
		this.removeChild(TYPE_CONVERTER,1);
		this.removeChild(OBJECT_TYPE_CONVERTER,1);
		this.removeChild(CONVERTER,1);
		// The second argument goes to setConverter on the struct converter wrapper; there is no
		// class name here.
		JDeveloperStructConverter valueConverter = buildKeyStructConverter();
		valueConverter.addSelf();
		valueConverter.setName(name);
		valueConverter.setConverter(converter);
	}

	@Override
	public void setAsKeyTypeConverter(String name) {
		this.removeChild(CONVERTER,1);
		this.removeChild(OBJECT_TYPE_CONVERTER,1);
		this.removeChild(STRUCT_CONVERTER,1);
		JDeveloperTypeConverter valueConverter = buildKeyTypeConverter();
		valueConverter.addSelf();
		valueConverter.setName(name);
	}
	
	@Override
	public void addCollectionTable(String name) 
	{
		// The name is set on the Element that addChild returns, so the collection table is named
		// in the same step that creates it.
		Element element = this.addChild(COLLECTION_TABLE,  this.elementNamesOrder);
		this.setAttribute(element, "name", name);
	}

	@Override
	public void addJoinFetchType(JoinFetchType type) 
	{
		
		// join-fetch is kept as child text, not as an attribute; getJoinFetchType reads it back as
		// a JoinFetchType through getChildEnumNode.
		this.updateChildTextNode(JOIN_FETCH, type);
	}

	@Override
	public void addValueColumn(String columnName) 
	{
		Element element = this.addChild(VALUE_COLUMN, this.elementNamesOrder);
		this.setAttribute(element, "name", columnName);
	}

	@Override
	public ExternalEntitySecondaryTable getCollectionTable() 
	{
		Element element = this.getChild(COLLECTION_TABLE);
		if (element == null)
		{
			return null;
		}
		
		return buildCollectionTable();
	}

	@Override
	public FetchType getFetchType() 
	{ 
		// fetch is an XML attribute converted to FetchType; setFetchType writes the same
		// attribute.
		return this.getEnumAttribute(FETCH, FetchType.class);
	}

	@Override
	public JoinFetchType getJoinFetchType() 
	{
		return getChildEnumNode(JOIN_FETCH, JoinFetchType.class);
	}

	@Override
	public ExternalEntityColumn getValueColumn() 
	{
		Element element = getChild(VALUE_COLUMN);
		if (element == null)
		{
			return null;
		}
		
		return buildColumn(VALUE_COLUMN);
	}

	@Override
	public String getConvertString() 
	{
		// The value-side converter string is the text of the value-converter child;
		// setConvertString and removeValueConverterString act on that same element.
		return getChildTextNode( VALUE_CONVERTER );	
	}

	@Override
	public void removeCollectionTable() 
	{
		// Only the collection-table at index 0 is removed, matching the index that
		// buildCollectionTable uses.
		removeChild( COLLECTION_TABLE, 0 );
	}

	@Override
	public void removeJoinFetchType() 
	{
		removeChild( JOIN_FETCH, 0 );
	}

	@Override
	public void removeValueColumn() 
	{
		removeChild( VALUE_COLUMN );
	}

	@Override
	public void removeValueConverterString() 
	{
		removeChild( VALUE_CONVERTER );
	}

	@Override
	public void setConvertString(String value) 
	{
		updateChildTextNode( VALUE_CONVERTER, value );
	}
	
    @Override
    public void setKeyConverterString(String value)
    {
       updateChildTextNode( KEY_CONVERTER , value );
    }

	@Override
	public void setFetchType(FetchType type) 
	{
		this.setAttribute(FETCH, type);
	}
}
