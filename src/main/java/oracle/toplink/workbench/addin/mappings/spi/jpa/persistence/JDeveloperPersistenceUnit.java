/*
 * Wraps one persistence-unit element of a persistence.xml and reads and writes its attributes,
 * child text elements and nested property elements through the helpers inherited from
 * AbstractExternalForm. The wrapper keeps no DOM node; it holds its parent configuration and its
 * position among the persistence-unit children, and each accessor finds the element again from
 * those two values. Properties work the same way: JDeveloperProperty wrappers are built on demand
 * from a position under the properties container element. Two name lists built in the constructor
 * give the order of child elements and attributes that the order getters report.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.persistence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;

import org.w3c.dom.Element;

/**
 * JDeveloper implementation of {@link ExternalPersistenceUnit}.
 *
 */
final class JDeveloperPersistenceUnit
	extends AbstractExternalForm
	implements ExternalPersistenceUnit
{
	/**
	 * The list of attribute names defining the order in which they should be written.
	 */
	private List<String> attributeNamesOrder;

	/**
	 * The list of element names defining the order in which they should be written.
	 */
	private List<String> elementNamesOrder;

	/**
	 * The index of this persistence unit.
	 */
	private int index;

	/**
	 * The <code>class</code> element.
	 */
	static final String CLASS = "class";

	/**
	 * The <code>description</code> element.
	 */
	static final String DESCRIPTION = "description";

	/**
	 * The <code>exclude-unlisted-classes</code> element.
	 */
	static final String EXCLUDE_UNLISTED_CLASSES = "exclude-unlisted-classes";

	/**
	 * The <code>jar-file</code> element.
	 */
	static final String JAR_FILE = "jar-file";

	/**
	 * The <code>jta-data-source</code> element.
	 */
	static final String JTA_DATA_SOURCE = "jta-data-source";

	/**
	 * The <code>mapping-file</code> element.
	 */
	static final String MAPPING_FILE = "mapping-file";

	/**
	 * The <code>name</code> attribute.
	 */
	static final String NAME = "name";

	/**
	 * The <code>non-jta-data-source</code> element.
	 */
	static final String NON_JTA_DATA_SOURCE = "non-jta-data-source";

	/**
	 * The <code>persistence-unit</code> element.
	 */
	static final String PERSISTENCE_UNIT = "persistence-unit";

	/**
	 * The <code>provider</code> element.
	 */
	static final String PROVIDER = "provider";

	/**
	 * The <code>transaction-type</code> attribute.
	 */
	static final String TRANSACTION_TYPE = "transaction-type";

	/**
	 * Creates a new <code>JDeveloperPersistenceUnit</code>.
	 *
	 * @param parent The parent, which is expected to be a <code>JDeveloperPersistenceConfiguration</code>
	 * @param index The index of this persistence-unit
	 */
	@SuppressWarnings("nls")
	JDeveloperPersistenceUnit(JDeveloperPersistenceConfiguration parent, int index) {
		// The parent is kept by the superclass so that getParent() can later supply the element
		// under which this unit is found, added and removed.
		super(parent);
		this.index          = index;
		// Each instance builds its own copies of the order lists, so they are not shared between
		// wrappers.
		this.elementNamesOrder   = buildElementNamesOrder();
		this.attributeNamesOrder = buildAttributeNameIndices();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalProperty addProperty(int index, String name, String value) {
		// The element must exist before the name and value are set, because the property setters
		// locate their element by this index.
		JDeveloperProperty property = buildProperty(index);
		property.addSelf();
		property.setName(name);
		property.setValue(value);
		return property;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalProperty addProperty(String name, String value) {
		// Appends after the last property: with three properties the new one is built at index 3.
		JDeveloperProperty property = buildProperty(propertiesSize());
		property.addSelf();
		property.setName(name);
		property.setValue(value);
		return property;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		// Inserts the new persistence-unit element under the parent's element at this wrapper's
		// index, using the supplied order list.
		return addChild(getParent(), elementName, index, elementNamesOrder);
	}

	/**
	 * Builds the order of the attributes of this element.
	 *
	 * @return The list of attribute names
	 */
	@SuppressWarnings("nls")
	private List<String> buildAttributeNameIndices() {
		// Attribute order: name is written before transaction-type.
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(TRANSACTION_TYPE);
		return names;
	}

	/**
	 * Builds the order of the children elements of this element.
	 *
	 * @return The list of element names
	 */
	@SuppressWarnings("nls")
	private List<String> buildElementNamesOrder() {
		// Child order: description, provider, the two data sources, mapping-file, jar-file, class,
		// exclude-unlisted-classes, then properties.
		List<String> names = new ArrayList<String>();
		names.add(DESCRIPTION);
		names.add(PROVIDER);
		names.add(JTA_DATA_SOURCE);
		names.add(NON_JTA_DATA_SOURCE);
		names.add(MAPPING_FILE);
		names.add(JAR_FILE);
		names.add(CLASS);
		names.add(EXCLUDE_UNLISTED_CLASSES);
		// The properties container has no constant; getProperty and propertiesSize look it up by
		// this same literal name.
		names.add("properties");
		return names;
	}

	/**
	 * Builds the property <code>ExternalFormNode</code> wrapping an JDeveloper implemenation.
	 *
	 * @param index The property element index
	 * @return A new <code>JDeveloperProperty</code>
	 */
	private JDeveloperProperty buildProperty(int index) {
		return new JDeveloperProperty(this, index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getAttributeNamesOrder() {
		return attributeNamesOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getDescription() {
        return getChildTextNode(DESCRIPTION);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element getElement() {
		// The element is found again on each call, so if an earlier persistence-unit is removed,
		// this wrapper resolves to whatever element now sits at its index.
		return getChild(getParent(), getElementName(), index);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return PERSISTENCE_UNIT;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getElementNamesOrder() {
		return elementNamesOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getIndex() {
		return index;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getJtaDatasource() {
		return getChildTextNode(JTA_DATA_SOURCE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return getAttribute(NAME);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getNonJtaDatasource() {
		return getChildTextNode(NON_JTA_DATA_SOURCE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ExternalProperty> getProperties(String name) {
		List<ExternalProperty> properties = new ArrayList<ExternalProperty>();
		// Scans every property in document order and keeps all with a matching name, so duplicates
		// come back together.
		for (Iterator<ExternalProperty> iter = properties(); iter.hasNext();) {
			ExternalProperty property = iter.next();
			if (valuesAreEqual(property.getName(), name)) {
				properties.add(property);
			}
		}
		return properties;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalProperty getProperty(int index) {
		// Property elements live inside a single properties container; without that container
		// there are no properties to return.
		Element element = getChild("properties");
		if (element == null) {
			return null;
		}
		element = getChild(element, "property", index);
		// Null when the index is past the last property element, otherwise a fresh wrapper for
		// that position.
		return (element == null) ? null : buildProperty(index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalProperty getProperty(String name) {
		// Returns the first property in document order whose name matches; later duplicates are
		// ignored.
		for (Iterator<ExternalProperty> iter = properties(); iter.hasNext();) {
			ExternalProperty property = iter.next();
			if (valuesAreEqual(property.getName(), name)) {
				return property;
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalProperty getProperty(String name, String value) {
		// Both the name and the value must match; the first property that matches both is
		// returned.
		for (Iterator<ExternalProperty> iter = properties(); iter.hasNext();) {
			ExternalProperty property = iter.next();
			if (valuesAreEqual(property.getName(), name) && valuesAreEqual(property.getValue(), value)) {
				return property;
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalProperty getProperty(String name, int index) {
		// Checks the name at one position only: if index 2 holds a property named "a", asking for
		// "b" at index 2 gives null.
		ExternalProperty property = getProperty(index);
		return (property != null && valuesAreEqual(name, property.getName())) ? property : null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getProvider() {
		return getChildTextNode(PROVIDER);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalPersistenceUnit.TransactionType getTransactionType() {
		// The attribute text is turned into a TransactionType constant by the inherited enum
		// helper.
		return getEnumAttribute(TRANSACTION_TYPE, ExternalPersistenceUnit.TransactionType.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListIterator<String> includedClasses() {
		// Each class child contributes its text, in document order.
		return getChildrenTextNode(CLASS).listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int includedClassesSize() {
		return getChildrenSize(CLASS);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListIterator<String> jarFiles() {
		return getChildrenTextNode(JAR_FILE).listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int jarFilesSize() {
		return getChildrenSize(JAR_FILE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListIterator<String> mappingFiles() {
		return getChildrenTextNode(MAPPING_FILE).listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int mappingFilesSize() {
		return getChildrenSize(MAPPING_FILE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListIterator<ExternalProperty> properties() {
		// Counts the property elements once, then builds one wrapper per index.
		int count = propertiesSize();
		List<ExternalProperty> properties = new ArrayList<ExternalProperty>(count);
		// Walks from the last index down to zero and inserts each wrapper at the front, so the
		// list ends in ascending order: with a count of 3 it builds 2, 1, 0 and holds [0, 1, 2].
		for (int index = count; --index >= 0; ) {
			ExternalProperty externalProperty = buildProperty(index);
			properties.add(0, externalProperty);
		}
		return properties.listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int propertiesSize() {
		Element element = getChild("properties");
		// Zero when the properties container is missing, rather than a lookup on a null element.
		return (element != null) ? getChildrenSize(element, "property") : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int propertiesSize(String name) {
		// Counts by scanning every property, so the cost grows with the total number of
		// properties.
		int count = 0;
		for (Iterator<ExternalProperty> iter = properties(); iter.hasNext();) {
			ExternalProperty property = iter.next();
			if (valuesAreEqual(property.getName(), name)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeProperty(int index) {
		JDeveloperProperty property = buildProperty(index);
		property.removeSelf();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeProperty(String name, String value) {
		// Finds the first property matching both name and value, then removes that element.
		JDeveloperProperty property = (JDeveloperProperty) getProperty(name, value);
		property.removeSelf();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeSelf() {
		// Removing this element shifts each later persistence-unit down one index, so wrappers
		// held for those indices now refer to different elements.
		removeChild(getParent(), getElementName(), index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDescription(String description) {
		updateChildTextNode(DESCRIPTION, description);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setExcludeUnlistedClasses(boolean excludeUnlistedClasses) {
		// The boolean is written as its text form, "true" or "false".
		updateChildTextNode(EXCLUDE_UNLISTED_CLASSES, Boolean.valueOf(excludeUnlistedClasses));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setIncludedClasses(ListIterator<String> classes) {
		// Replaces rather than merges: all existing class children are removed first, then one is
		// added per remaining item of the iterator, which is left consumed.
		removeChildren(CLASS);
		while (classes.hasNext()) {
			addChildTextNode(CLASS, classes.next());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setJarFiles(ListIterator<String> jarFiles) {
		// Same replace-then-add steps as for classes, applied to jar-file children.
		removeChildren(JAR_FILE);
		while (jarFiles.hasNext()) {
			addChildTextNode(JAR_FILE, jarFiles.next());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setJtaDatasource(String jtaDatasource) {
		updateChildTextNode(JTA_DATA_SOURCE, jtaDatasource);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMappingFiles(ListIterator<String> mappingFiles) {
		// Same replace-then-add steps, applied to mapping-file children.
		removeChildren(MAPPING_FILE);
		while (mappingFiles.hasNext()) {
			addChildTextNode(MAPPING_FILE, mappingFiles.next());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setName(String name) {
		setAttribute(NAME, name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setNonJtaDatasource(String nonJtaDatasource) {
		updateChildTextNode(NON_JTA_DATA_SOURCE, nonJtaDatasource);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setProvider(String provider) {
		updateChildTextNode(PROVIDER, provider);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTransactionType(ExternalPersistenceUnit.TransactionType transactionType) {
		// Writes the transaction type through the inherited attribute setter.
		setAttribute(TRANSACTION_TYPE, transactionType);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean shouldExcludeUnlistedClasses() {
		// A missing exclude-unlisted-classes element is treated as false.
		Boolean value = getChildBooleanNode(EXCLUDE_UNLISTED_CLASSES);
		if (value == null) {
			value = Boolean.FALSE;
		}
		return value;
	}
}
