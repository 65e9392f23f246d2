/*
 * Presents an `element-collection` mapping from an ORM XML document as an
 * ExternalElementCollectionMapping by reading and editing the DOM element and its children.
 * Getters look up a child element or attribute and return null when it is absent. When the child
 * exists, they return a new wrapper object built from this mapping plus a position, so each call
 * yields a fresh object rather than a cached one. Adders and removers work the same way, either
 * through the inherited child helpers or by building a wrapper and calling addSelf or removeSelf
 * on it. The two name lists built in the constructor fix the attribute and child-element order
 * used when nodes are inserted.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAssociationOverride;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAttributeOverride;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalCollectionTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalElementCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOrderColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStructConverter;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTypeConverter;

import org.w3c.dom.Element;

/**
 * Extends the convertible mapping, so converter children at index 0 are left to the superclass and
 * this class handles the map-key converter at index 1.
 */
public final class JDeveloperElementCollectionMapping
		extends JDeveloperConvertibleMapping
		implements ExternalElementCollectionMapping
{
	
	static final String ELEMENT_COLLECTION      = "element-collection";
	static final String CLASS                   = "class";
	static final String TARGET_CLASS            = "target-class";
	static final String FETCH                   = "fetch";
	static final String COLUMN                  = "column";
	static final String ATTRIBUTE_OVERRIDE      = "attribute-override";
	static final String ASSOCIATION_OVERRIDE    = "association-override";
	static final String ORDER_BY                = "order-by";
	static final String ORDER_COLUMN            = "order-column";
	static final String MAP_KEY                 = "map-key";
	static final String MAP_KEY_CLASS           = "map-key-class";
	static final String MAP_KEY_COLUMN          = "map-key-column";
	static final String MAP_KEY_JOIN_COLUMN     = "map-key-join-column";
	static final String COLLECTION_TABLE        = "collection-table";
	static final String CONVERT_KEY             = "convert-key";

	/**
	 * Built once per instance and handed out by getAttributeNamesOrder.
	 */
	private List<String> attributeNamesOrder;
	/**
	 * Built once per instance; returned by getElementsNamesOrder and also passed directly to
	 * addChild by the add methods.
	 */
	private List<String> elementNamesOrder;

	// ***** constructors/initialization
	public JDeveloperElementCollectionMapping(JDeveloperEmbeddableEntity parent, int index)
	{
		// The superclass call comes first; the two order lists are filled in only after it
		// returns.
		super(parent, index);
		this.elementNamesOrder = this.buildElementNamesOrder();
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
	}

	@Override
	protected String getElementName()
	{
		return ELEMENT_COLLECTION;
	}

	/**
	 * Attribute sequence for the mapping element: name, target-class, fetch, then access.
	 */
	private List<String> buildAttributeNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add(TARGET_CLASS);
		names.add(FETCH);
		names.add("access");
		return names;
	}

	@Override
	protected List<String> getAttributeNamesOrder()
	{
		return this.attributeNamesOrder;
	}
	
	/**
	 * Child-element sequence for the mapping element. The add methods below pass it with the new
	 * child's name so the child is positioned against its siblings in this order. For example, a
	 * collection-table comes after any column or order-column.
	 */
	private List<String> buildElementNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add(COLUMN);
		names.add(ATTRIBUTE_OVERRIDE);
		names.add(ASSOCIATION_OVERRIDE);
		names.add(ORDER_BY);
		names.add(ORDER_COLUMN);
		names.add(MAP_KEY);
		names.add(MAP_KEY_CLASS);
		names.add(MAP_KEY_COLUMN);
		names.add(MAP_KEY_JOIN_COLUMN);
		names.add(COLLECTION_TABLE);
		names.add("convert");
		names.add("converter");
		names.add("type-converter");
		names.add("object-type-converter");
		names.add("struct-converter");
		names.add("property");
		names.add("access-methods");
		return names;
	}

	@Override
	protected List<String> getElementsNamesOrder()
	{
		return this.elementNamesOrder;
	}
	
	/**
	 * Shared by getColumn and getMapKeyColumn; only the element name passed in tells the two
	 * apart.
	 */
	private JDeveloperEntityColumn buildColumn(String elementName)
	{
		return new JDeveloperEntityColumn(this, elementName);
	}
	
	private JDeveloperOrderColumn buildOrderColumn()
	{
		return new JDeveloperOrderColumn(this);
	}
	
	/**
	 * Map-key join columns are addressed by position among the map-key-join-column children.
	 */
	private JDeveloperJoinColumn buildJoinColumn(int index)
	{
		return new JDeveloperJoinColumn(this, index, MAP_KEY_JOIN_COLUMN);
	}
	
	private JDeveloperAssociationOverride buildAssociationOverride(int index)
	{
		return new JDeveloperAssociationOverride(this, index);
	}
	
	private JDeveloperAttributeOverride buildAttributeOverride(int index)
	{
		return new JDeveloperAttributeOverride(this, index);
	}
	
	/**
	 * The index 1 given to this and the three builders below selects the second child of each
	 * converter name, which is the map-key converter.
	 */
	private JDeveloperConverter buildKeyConverter()
	{
		return new JDeveloperConverter(this, 1);
	}
	
	private JDeveloperTypeConverter buildKeyTypeConverter()
	{
		return new JDeveloperTypeConverter(this, 1);
	}
	
	private JDeveloperObjectTypeConverter buildKeyObjectTypeConverter()
	{
		return new JDeveloperObjectTypeConverter(this, 1);
	}
	
	private JDeveloperStructConverter buildKeyStructConverter()
	{
		return new JDeveloperStructConverter(this, 1);
	}
	
	private JDeveloperCollectionTable buildCollectionTable()
	{
		return new JDeveloperCollectionTable(this);
	}
	
	/**
	 * addSelf creates the association-override element at the given position before setName writes
	 * to it; the same create-then-name order is used for attribute overrides and map-key join
	 * columns.
	 */
	@Override
	public void addAssociationOverride(int index, String name)
	{
		JDeveloperAssociationOverride associationOverride = this.buildAssociationOverride(index);
		associationOverride.addSelf();
		associationOverride.setName(name);
	}

	@Override
	public void addAttributeOverride(int index, String name)
	{
		JDeveloperAttributeOverride attributeOverride = this.buildAttributeOverride(index);
		attributeOverride.addSelf();
		attributeOverride.setName(name);
	}

	@Override
	public void addCollectionTable(String name)
	{
		// After adding, the child is looked up again by name so its name attribute can be set.
		this.addChild(COLLECTION_TABLE, this.elementNamesOrder);
		Element element = this.getChild(COLLECTION_TABLE);
		this.setAttribute(element, "name", name);
	}
	
	@Override
	public void addColumn()
	{
		this.addChild(COLUMN, this.elementNamesOrder);
	}

	@Override
	public void addMapKeyColumn()
	{
		this.addChild(MAP_KEY_COLUMN, this.elementNamesOrder);
	}

	@Override
	public void addMapKeyJoinColumn(int index, String name)
	{
		JDeveloperJoinColumn joinColumn = this.buildJoinColumn(index);
		joinColumn.addSelf();
		joinColumn.setName(name);
	}

	@Override
	public void addOrderColumn()
	{
		this.addChild(ORDER_COLUMN, this.elementNamesOrder);
	}

	@Override
	public ListIterator<ExternalAssociationOverride> associationOverrides()
	{
		// Counts down from the last index and inserts each wrapper at the front, so the list ends
		// up in ascending index order. For example, with count 3 it builds 2, then 1, then 0,
		// giving [0, 1, 2]. A count of 0 gives an empty iterator.
		int count = this.associationOverridesSize();
		List<ExternalAssociationOverride> associationOverrides = new ArrayList<ExternalAssociationOverride>(count);
		for (int index = count; --index >= 0;)
		{
			ExternalAssociationOverride associationOverride = this.buildAssociationOverride(index);
			associationOverrides.add(0, associationOverride);
		}
		
		return associationOverrides.listIterator();
	}

	@Override
	public int associationOverridesSize()
	{
		return this.getChildrenSize(ASSOCIATION_OVERRIDE);
	}

	@Override
	public ListIterator<ExternalAttributeOverride> attributeOverrides()
	{
		int count = this.attributeOverridesSize();
		List<ExternalAttributeOverride> attributeOverrides = new ArrayList<ExternalAttributeOverride>(count);
		for (int index = count; --index >= 0;)
		{
			ExternalAttributeOverride attributeOverride = this.buildAttributeOverride(index);
			attributeOverrides.add(0, attributeOverride);
		}
		
		return attributeOverrides.listIterator();
	}
		
	@Override
	public int attributeOverridesSize()
	{
		return this.getChildrenSize(ATTRIBUTE_OVERRIDE);
	}

	/**
	 * Returns null when no association-override exists at that position, so a caller can probe an
	 * index without checking the size first.
	 */
	@Override
	public ExternalAssociationOverride getAssociationOverride(int index)
	{
		Element element = this.getChild(ASSOCIATION_OVERRIDE, index);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildAssociationOverride(index);
		}
	}

	@Override
	public ExternalAttributeOverride getAttributeOverride(int index)
	{
		Element element = this.getChild(ATTRIBUTE_OVERRIDE, index);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildAttributeOverride(index);
		}
	}

	@Override
	public ExternalCollectionTable getCollectionTable()
	{
		Element element = this.getChild(COLLECTION_TABLE);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildCollectionTable();
		}
	}
	
	@Override
	public ExternalEntityColumn getColumn()
	{
		Element element = this.getChild(COLUMN);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildColumn(COLUMN);
		}
	}

	/**
	 * Reads the text content of the convert-key child, not an attribute.
	 */
	@Override
	public String getConvertKey()
	{
		return this.getChildTextNode(CONVERT_KEY);
	}
	
	@Override
	public FetchType getFetchType()
	{
		// The fetch attribute is read as a FetchType constant through the inherited enum helper.
		return this.getEnumAttribute(FETCH, FetchType.class);
	}

	/**
	 * Looks up the second converter child (index 1); a single converter child at index 0 does not
	 * count as a key converter, so this returns null.
	 */
	@Override
	public ExternalConverter getKeyConverter()
	{
		Element element = this.getChild("converter", 1);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildKeyConverter();
		}
	}

	@Override
	public ExternalObjectTypeConverter getKeyObjectTypeConverter()
	{
		Element element = this.getChild("object-type-converter", 1);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildKeyObjectTypeConverter();
		}
	}

	@Override
	public ExternalStructConverter getKeyStructConverter()
	{
		Element element = this.getChild("struct-converter", 1);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildKeyStructConverter();
		}
	}

	@Override
	public ExternalTypeConverter getKeyTypeConverter()
	{
		Element element = this.getChild("type-converter", 1);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildKeyTypeConverter();
		}
	}
	
	@Override
	public String getMapKey()
	{
		// A missing map-key element yields null; otherwise the value is the element's name
		// attribute.
		Element element = this.getChild(MAP_KEY);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.getAttribute(element, "name");
		}
	}

	@Override
	public String getMapKeyClassName()
	{
		// The class name is kept in the class attribute of the map-key-class child, not in its
		// text.
		Element element = this.getChild(MAP_KEY_CLASS);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.getAttribute(element, CLASS);
		}
	}

	@Override
	public ExternalEntityColumn getMapKeyColumn()
	{
		Element element = this.getChild(MAP_KEY_COLUMN);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildColumn(MAP_KEY_COLUMN);
		}
	}

	@Override
	public ExternalJoinColumn getMapKeyJoinColumn(int index)
	{
		Element element = this.getChild(MAP_KEY_JOIN_COLUMN, index);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildJoinColumn(index);
		}
	}

	@Override
	public String getOrderBy()
	{
		return this.getChildTextNode(ORDER_BY);
	}

	@Override
	public ExternalOrderColumn getOrderColumn()
	{
		Element element = this.getChild(ORDER_COLUMN);
		if (element == null)
		{
			return null;
		}
		else
		{
			return this.buildOrderColumn();
		}
	}

	@Override
	public String getTargetClassName()
	{
		// Unlike the map-key values, the target class is an attribute on the mapping element
		// itself.
		return this.getAttribute(TARGET_CLASS);
	}

	@Override
	public int mapKeyJoinColumnsSize()
	{
		return this.getChildrenSize(MAP_KEY_JOIN_COLUMN);
	}

	@Override
	public ListIterator<ExternalJoinColumn> mapKeyJoinColumns()
	{
		// Same front-insertion loop as associationOverrides, giving join columns in ascending
		// index order.
		int count = this.mapKeyJoinColumnsSize();
		List<ExternalJoinColumn> joinColumns = new ArrayList<ExternalJoinColumn>(count);
		for (int index = count; --index >= 0;)
		{
			ExternalJoinColumn joinColumn = this.buildJoinColumn(index);
			joinColumns.add(0, joinColumn);
		}
		
		return joinColumns.listIterator();
	}

	@Override
	public void removeAssociationOverride(int index)
	{
		// Removal goes through a wrapper at the given index, which deletes its own element.
		// Removing an element shifts the positions of any later siblings of the same name.
		JDeveloperAssociationOverride associationOverride = this.buildAssociationOverride(index);
		associationOverride.removeSelf();
	}

	@Override
	public void removeAttributeOverride(int index)
	{
		JDeveloperAttributeOverride attributeOverride = this.buildAttributeOverride(index);
		attributeOverride.removeSelf();
	}

	@Override
	public void removeCollectionTable()
	{
		// Removes by explicit index 0, the first collection-table child.
		this.removeChild(COLLECTION_TABLE, 0);
	}

	@Override
	public void removeColumn()
	{
		this.removeChild(COLUMN);
	}

	@Override
	public void removeConvertKey()
	{
		this.removeChild(CONVERT_KEY);
	}

	@Override
	public void removeMapKeyColumn()
	{
		this.removeChild(MAP_KEY_COLUMN);
	}

	@Override
	public void removeMapKeyJoinColumn(int index)
	{
		JDeveloperJoinColumn joinColumn = this.buildJoinColumn(index);
		joinColumn.removeSelf();
	}

	@Override
	public void removeOrderColumn()
	{
		this.removeChild(ORDER_COLUMN);
	}

	@Override
	public void removeConvertString()
	{
		this.removeChild("convert");
	}

	@Override
	public void setAsKeyConverter(String name, String className)
	{
		// The other three key-converter kinds are removed at index 1 before the plain converter is
		// added, so the four key-converter setters each leave only their chosen kind in the key
		// slot.
		this.removeChild("type-converter", 1);
		this.removeChild("object-type-converter", 1);
		this.removeChild("struct-converter", 1);
		
		// The wrapper is built at index 1, added, and then given its name and class. Each of the
		// four setters follows this same build, add, then set order.
		JDeveloperConverter valueConverter = this.buildKeyConverter();
		valueConverter.addSelf();
		valueConverter.setName(name);
		valueConverter.setClassName(className);
	}

	@Override
	public void setAsKeyObjectTypeConverter(String name)
	{
		this.removeChild("type-converter", 1);
		this.removeChild("converter", 1);
		this.removeChild("struct-converter", 1);
		
		JDeveloperObjectTypeConverter valueConverter = this.buildKeyObjectTypeConverter();
		valueConverter.addSelf();
		valueConverter.setName(name);
	}

	@Override
	public void setAsKeyStructConverter(String name, String converter)
	{
		this.removeChild("type-converter", 1);
		this.removeChild("object-type-converter", 1);
		this.removeChild("converter", 1);
		
		JDeveloperStructConverter valueConverter = this.buildKeyStructConverter();
		valueConverter.addSelf();
		valueConverter.setName(name);
		valueConverter.setConverter(converter);
	}

	@Override
	public void setAsKeyTypeConverter(String name)
	{
		this.removeChild("converter", 1);
		this.removeChild("object-type-converter", 1);
		this.removeChild("struct-converter", 1);
		
		JDeveloperTypeConverter valueConverter = this.buildKeyTypeConverter();
		valueConverter.addSelf();
		valueConverter.setName(name);
	}

	@Override
	public void setConvertKey(String value)
	{
		// Delegates to the inherited text-node updater for the convert-key child; setOrderBy uses
		// the same mechanism for order-by.
		this.updateChildTextNode(CONVERT_KEY, value);
	}

	@Override
	public void setFetchType(FetchType fetchType)
	{
		this.setAttribute(FETCH, fetchType);
	}

	@Override
	public void setMapKey(String mapKey)
	{
		// A null key removes the map-key element entirely instead of leaving an empty name
		// attribute.
		if (mapKey == null)
		{
			this.removeChild(MAP_KEY);
		}
		else
		{
			// Reuses an existing map-key child, so repeated calls overwrite its name attribute
			// rather than adding a second element. When none exists, it is created with addChild
			// without the element order list.
			Element element = this.getChild(MAP_KEY);
			if (element == null)
			{
				element = this.addChild(MAP_KEY);
			}
			
			this.setAttribute(element, "name", mapKey);
		}
	}

	@Override
	public void setMapKeyClassName(String className)
	{
		// Same remove-on-null and reuse-or-create pattern as setMapKey, writing the class
		// attribute of map-key-class.
		if (className == null)
		{
			this.removeChild(MAP_KEY_CLASS);
		}
		else
		{
			Element element = this.getChild(MAP_KEY_CLASS);
			if (element == null)
			{
				element = this.addChild(MAP_KEY_CLASS);
			}
			
			this.setAttribute(element, CLASS, className);
		}
	}

	@Override
	public void setOrderBy(String orderBy)
	{
		this.updateChildTextNode(ORDER_BY, orderBy);
	}

	@Override
	public void setTargetClassName(String className)
	{
		// Writes target-class directly on the mapping element; its place among the attributes
		// follows attributeNamesOrder.
		this.setAttribute(TARGET_CLASS, className);
	}

}
