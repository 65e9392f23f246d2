/*
 * Reads and edits one object-type-converter element of an ORM XML document through the DOM helpers
 * of AbstractExternalForm. The wrapper holds only its parent form and its position among sibling
 * object-type-converter elements. getElement looks the element up again on every call, so the
 * wrapper works on whatever converter sits at that position when used. The converter's name, data
 * type and object type are attributes. Its conversion values are conversion-value children wrapped
 * by position as JDeveloperConversionValue, and the default object value is a child text node.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalConversionValue;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalObjectTypeConverter;

import org.w3c.dom.Element;

public final class JDeveloperObjectTypeConverter
	extends AbstractExternalForm
	implements ExternalObjectTypeConverter
{
	public static final String OBJECT_TYPE_CONVERTER = "object-type-converter";
	/**
	 * Attribute order returned by getAttributeNamesOrder: name, then data-type, then object-type.
	 * It is built once per instance in the constructor.
	 */
	private List<String> attributeNamesOrder;
	private static final String NAME = "name";
	private static final String DATA_TYPE = "data-type";
	private static final String OBJECT_TYPE = "object-type";
	/**
	 * Child element order returned by getElementNamesOrder: conversion-value entries come before
	 * default-object-value.
	 */
	private List<String> elementNamesOrder;
	private static final String CONVERSION_VALUE = "conversion-value";
	private static final String DEFAULT_OBJECT_VALUE = "default-object-value";
	/**
	 * Position among sibling object-type-converter elements under the parent; getElement, addSelf
	 * and removeSelf all pass it on.
	 */
	private int index;
	
	public JDeveloperObjectTypeConverter(AbstractExternalForm parent, int index) {
		super(parent);
		this.index = index;
		this.attributeNamesOrder = buildAttributeNamesOrder();
		this.elementNamesOrder = buildElementNamesOrder();
	}

	@Override
	protected String getElementName() {
		return OBJECT_TYPE_CONVERTER;
	}

	@Override
	public Element getElement() {
		return this.getChild(this.getParent(), this.getElementName(), index);
	}

	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		return this.addChild(this.getParent(), elementName, index, elementNamesOrder);
	}
    
	@Override
	public void removeSelf() {
		this.removeChild(this.getParent(), this.getElementName(), index);
	}
	
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(DATA_TYPE);
		names.add(OBJECT_TYPE);
		return names;
	}

	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}
	
	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(CONVERSION_VALUE);
		names.add(DEFAULT_OBJECT_VALUE);
		return names;
	}

	@Override
	protected List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	private JDeveloperConversionValue buildConversionValue(int index) {
		return new JDeveloperConversionValue(this, index);
	}

	@Override
	public void addConversionValue(int index) {
		JDeveloperConversionValue conversionValue = this.buildConversionValue(index);
		conversionValue.addSelf();
	}

	@Override
	public ListIterator<ExternalConversionValue> conversionValues() {
		int count = this.conversionValuesSize();
		List<ExternalConversionValue> conversionValues = new ArrayList<ExternalConversionValue>(count);
		// Counts down and inserts each wrapper at the front, so the list ends in document order.
		// With count 3 the wrappers for 2, 1 and 0 are inserted in turn, giving [0, 1, 2].
		for (int index = count; --index >= 0; ) {
			ExternalConversionValue column = this.buildConversionValue(index);
			conversionValues.add(0, column);
		}
		return conversionValues.listIterator();
	}

	@Override
	public int conversionValuesSize() {
		return this.getChildrenSize(CONVERSION_VALUE);
	}

	@Override
	public ExternalConversionValue getConversionValue(int index) {
		// Returns null when no conversion-value exists at that position. Otherwise it returns a
		// fresh wrapper, since a wrapper keeps nothing beyond its parent and index.
		Element element = this.getChild(CONVERSION_VALUE, index);
		if (element == null) {
			return null;
		}
		return this.buildConversionValue(index);
	}

	@Override
	public String getDefaultValue() {
		return this.getChildTextNode(DEFAULT_OBJECT_VALUE);
	}

	@Override
	public void removeAllConversionValue() {
		this.removeChildren(CONVERSION_VALUE);
	}

	@Override
	public void removeConversionValue(int index) {
		// A temporary wrapper for the position performs the removal through its own removeSelf.
		JDeveloperConversionValue conversionValue = buildConversionValue(index);
		conversionValue.removeSelf();
	}

	@Override
	public void setDefaultValue(String value) {
		this.addChildTextNode(DEFAULT_OBJECT_VALUE, value);
	}

	@Override
	public String getDatatype() {
		return this.getAttribute(DATA_TYPE);
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public String getName() {
		return this.getAttribute(NAME);
	}

	@Override
	public String getObjecttype() {
		return this.getAttribute(OBJECT_TYPE);
	}

	@Override
	public void setDatatype(String datatypeName) {
		this.setAttribute(DATA_TYPE, datatypeName);
	}

	@Override
	public void setName(String name) {
		this.setAttribute(NAME, name);
	}

	@Override
	public void setObjecttype(String objecttypeName) {
		this.setAttribute(OBJECT_TYPE, objecttypeName);
	}
}
