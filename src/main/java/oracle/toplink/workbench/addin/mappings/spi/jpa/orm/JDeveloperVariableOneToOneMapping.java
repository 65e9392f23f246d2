/*
 * Reads and writes a variable-one-to-one mapping as a DOM element in an ORM XML document, backing
 * the ExternalVariableOneToOneMapping interface. The target-interface, fetch and optional values
 * are attributes on that element. Cascade types are empty child elements grouped under one cascade
 * wrapper. Discriminator classes, join columns and the single discriminator column are reached
 * through small wrapper objects that are built new on each call from an index or from this
 * mapping. The name lists record the order that attributes, child elements and cascade entries are
 * given in when they are added.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalDiscriminatorClass;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalDiscriminatorColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalVariableOneToOneMapping;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

import org.w3c.dom.Element;

public final class JDeveloperVariableOneToOneMapping
	extends JDeveloperNonTransientMapping
	implements ExternalVariableOneToOneMapping
{
	/**
	 * Element name of this mapping's node, returned by getElementName.
	 */
	final static String VARIABLE_ONE_TO_ONE = "variable-one-to-one";

	/**
	 * Attribute order handed to the superclass through getAttributeNamesOrder; built in the
	 * constructor.
	 */
	private List<String> attributeNamesOrder;
	/**
	 * Names of the cascade-* children, passed to addChild as the ordering list when a new entry is
	 * put under the cascade wrapper.
	 */
	private List<String> cascadeTypeIndices;

// <attribute name="target-interface" type="xsd:string"/>
	final static String TARGET_INTERFACE = "target-interface";

// <attribute name="fetch" type="persistence:fetch-type"/>
	final static String FETCH = "fetch";

// <attribute name="optional" type="xsd:boolean"/>
	final static String OPTIONAL = "optional";

// <element name="cascade" type="persistence:cascade-type"/>
	final static String CASCADE = "cascade";

// <element name="cascade-all"/>
	final static String CASCADE_ALL = "cascade-all";

// <element name="cascade-persist"/>
	final static String CASCADE_PERSIST = "cascade-persist";

// <element name="cascade-merge"/>
	final static String CASCADE_MERGE = "cascade-merge";

// <element name="cascade-remove"/>
	final static String CASCADE_REMOVE = "cascade-remove";

// <element name="cascade-refresh"/>
	final static String CASCADE_REFRESH = "cascade-refresh";

// <element name="discriminator-column" type="persistence:discriminator-column"/>
	final static String DISCRIMINATOR_COLUMN = "discriminator-column";

// <element name="discriminator-class" type="persistence:discriminator-class"/>
	final static String DISCRIMINATOR_CLASS = "discriminator-class";

// <element name="private-owned" type="persistence:private-owned"/>
	final static String PRIVATE_OWNED = "private-owned";
	
	/**
	 * Built during field initialization, unlike the two lists above, which are assigned in the
	 * constructor body.
	 */
	private List<String> elementNamesOrder = buildElementNamesOrder();

	public JDeveloperVariableOneToOneMapping(JDeveloperEmbeddableEntity parent,  int index) {
		super(parent, index);
		this.attributeNamesOrder = buildAttributeNamesOrder();
		this.cascadeTypeIndices = buildCascadeTypeIndices();
	}
	
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("name");
		names.add("target-interface");
		names.add("fetch");
		names.add("optional");
		return names;
	}
	
	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("cascade");		
		names.add("discriminator-column");
		names.add("discriminator-class");
		names.add("join-column");
		names.add("private-owned");
		names.add("property");
		names.add("access-methods");
		return names;
	}
	
	private List<String> buildCascadeTypeIndices() {
		List<String> names = new ArrayList<String>();
		names.add("cascade-all");
		names.add("cascade-persist");
		names.add("cascade-merge");
		names.add("cascade-remove");
		names.add("cascade-refresh");
		return names;	
	}

	private JDeveloperJoinColumn buildJoinColumn(int index) {
		return new JDeveloperJoinColumn(this, index);
	}
	
	private JDeveloperDiscriminatorClass buildDiscriminatorClass(int index) {
		return new JDeveloperDiscriminatorClass(this, index);
	}
	
	private JDeveloperDiscriminatorColumn buildDiscriminatorColumn() {
		return new JDeveloperDiscriminatorColumn(this);
	}
	
	@Override
	protected String getElementName() {
		return VARIABLE_ONE_TO_ONE;
	}
	
	/**
	 * Turns a CascadeType into the name of its child element. Any constant not listed falls to the
	 * default and gives null.
	 */
	private String cascadeType(CascadeType type) {
		switch (type) {
			case ALL:			return CASCADE_ALL;
			case MERGE:			return CASCADE_MERGE;
			case PERSIST:		return CASCADE_PERSIST;
			case REFRESH:		return CASCADE_REFRESH;
			case REMOVE:		return CASCADE_REMOVE;
			default:			return null;
		}
	}

	/**
	 * Reverse of the method above, matched on the element's node name. A child with any other name
	 * gives null, and cascadeTypes drops it.
	 */
	private CascadeType cascadeType(Element element) {
		String elementName = getNodeName(element);
		if (valuesAreEqual(elementName, CASCADE_ALL)) {
			return CascadeType.ALL;
		}
		else if (valuesAreEqual(elementName, CASCADE_MERGE)) {
			return CascadeType.MERGE;
		}
		else if (valuesAreEqual(elementName, CASCADE_PERSIST)) {
			return CascadeType.PERSIST;
		}
		else if (valuesAreEqual(elementName, CASCADE_REFRESH)) {
			return CascadeType.REFRESH;
		}
		else if (valuesAreEqual(elementName, CASCADE_REMOVE)) {
			return CascadeType.REMOVE;
		}
		return null;
	}
	
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}
	
	/**
	 * Returns the same list as getElementNamesOrder below.
	 */
	protected List<String> getElementsNamesOrder() {
		return this.elementNamesOrder;
	}
	
	@Override
	public List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}
	
	/**
	 * Creates the cascade wrapper only when it is missing, so repeated calls share one wrapper.
	 * For example, adding PERSIST to a mapping with no cascade gives cascade containing
	 * cascade-persist.
	 */
	@Override
	public void addCascadeType(CascadeType type) {
		Element element = getChild(CASCADE);
		if (element == null) {
			element = addChild(CASCADE);
		}
		addChild(element, cascadeType(type), this.cascadeTypeIndices);
	}
	
	/**
	 * addSelf runs first, so the new discriminator-class element exists before its discriminator
	 * and value are set.
	 */
	@Override
	public void addDiscriminatorClass(int index, String discrimator, String value) {
		JDeveloperDiscriminatorClass discriminatorClass = buildDiscriminatorClass(index);
		discriminatorClass.addSelf();
		discriminatorClass.setDiscriminator(discrimator);
		discriminatorClass.setValue(value);
	}
	
	/**
	 * The column is added before its name is set, and the same wrapper is returned to the caller.
	 */
	@Override
	public ExternalDiscriminatorColumn addDiscriminatorColumn(String columnName) {
		JDeveloperDiscriminatorColumn discriminatorColumn = buildDiscriminatorColumn();
		discriminatorColumn.addSelf();		
		discriminatorColumn.setName(columnName);
		return discriminatorColumn;
	}
	
	/**
	 * Same order as for discriminator classes: add the element at index, then set its name.
	 */
	@Override
	public void addJoinColumn(int index, String name) {
		JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
		joinColumn.addSelf();
		joinColumn.setName(name);
	}
	
	/**
	 * Gives an empty iterator when there is no cascade wrapper. Otherwise each child is mapped
	 * back to a CascadeType in document order, and unrecognized names are skipped. So cascade-all
	 * then cascade-merge yields ALL, MERGE.
	 */
	@Override
	public ListIterator<CascadeType> cascadeTypes() {
		Element element = getChild(CASCADE);
		if (element == null) {
			return NullListIterator.instance();
		}
		List<Element> children = getChildren(element);
		List<CascadeType> cascadeTypes = new ArrayList<CascadeType>(children.size());
		for (Element childElement : children) {
			CascadeType cascadeType = cascadeType(childElement);
			if (cascadeType != null) {
				cascadeTypes.add(cascadeType);
			}
		}
		return cascadeTypes.listIterator();
	}
	
	@Override
	public ListIterator<ExternalDiscriminatorClass> discriminatorClasses() {
		int count = discriminatorClassesSize();
		List<ExternalDiscriminatorClass> discriminatorClasses = new ArrayList<ExternalDiscriminatorClass>(count);
		// Counting down while inserting at the front gives ascending order. With count 3, wrappers
		// for 2, 1 and 0 are built and the list ends as [0, 1, 2].
		for (int index = count; --index >= 0; ) {
			ExternalDiscriminatorClass discriminatorClass = buildDiscriminatorClass(index);
			// Add the item to the beginning of the list, since we are moving backwards through the list of indexes.
			discriminatorClasses.add(0, discriminatorClass);
		}
		return discriminatorClasses.listIterator();
	}
	
	@Override
	public int discriminatorClassesSize() {
		return getChildrenSize(DISCRIMINATOR_CLASS);
	}
	
	/**
	 * Returns null when no discriminator-class exists at index. Otherwise it returns a new wrapper
	 * for that index, not a cached one.
	 */
	@Override
	public ExternalDiscriminatorClass getDiscriminatorClass(int index) {
		Element element = getChild(DISCRIMINATOR_CLASS, index);
		if (element == null) {
			return null;
		}
		return buildDiscriminatorClass(index);
	}
	
	@Override
	public ExternalDiscriminatorColumn getDiscriminatorColumn() {
		Element element = getChild(DISCRIMINATOR_COLUMN);
		if (element == null) {
			return null;
		}
		return buildDiscriminatorColumn();
	}
	
	@Override
	public ExternalJoinColumn getJoinColumn(int index) {
		Element element = getChild("join-column", index);
		if (element == null) {
			return null;
		}
		return buildJoinColumn(index);
	}
	
	@Override
	public String getTargetInterfaceName() {
		return getAttribute(TARGET_INTERFACE);
	}
	
	/**
	 * Only the presence of a private-owned child counts. Its content is never read.
	 */
	@Override
	public boolean isPrivateOwned() {
		Element element = getChild(PRIVATE_OWNED);
		if (element != null) {
			return true;
		}
		return false;		
	}
	
	@Override
	public ListIterator<ExternalJoinColumn> joinColumns() {
		// Same descending build and front insertion as discriminatorClasses, so columns come back
		// in index order.
		int count = joinColumnsSize();
		List<ExternalJoinColumn> joinColumns = new ArrayList<ExternalJoinColumn>(count);
		for (int index = count; --index >= 0; ) {
			ExternalJoinColumn joinColumn = buildJoinColumn(index);
			// Add the item to the beginning of the list, since we are moving backwards through the list of indexes.
			joinColumns.add(0, joinColumn);
		}
		return joinColumns.listIterator();
	}

	@Override
	public int joinColumnsSize() {
		return getChildrenSize("join-column");
	}

	/**
	 * Does nothing when there is no cascade wrapper. When the last cascade entry is removed, the
	 * wrapper is removed too, so no empty cascade element is left behind.
	 */
	@Override
	public void removeCascadeType(CascadeType type) {
		Element element = getChild(CASCADE);
		if (element != null) {
			removeChild(element, cascadeType(type));
			if (! hasAnyChildren(element)) {
				remove(element);
			}
		}		
	}
	
	/**
	 * A wrapper is built only to find and remove the element at index.
	 */
	@Override
	public void removeDiscriminatorClass(int index) {
		JDeveloperDiscriminatorClass discriminatorClass = buildDiscriminatorClass(index);
		discriminatorClass.removeSelf();
	}
	
	@Override
	public void removeDiscriminatorColumn() {
		removeChild(DISCRIMINATOR_COLUMN);
	}
	
	@Override
	public void removeJoinColumn(int index) {
		JDeveloperJoinColumn joinColumn = buildJoinColumn(index);
		joinColumn.removeSelf();
	}
	
	/**
	 * The flag is stored as the presence or absence of the private-owned child.
	 */
	@Override
	public void setIsPrivateOwned(boolean privateOwned) {
		if (privateOwned) {
			addChild(PRIVATE_OWNED);
		}
		else {
			removeChild(PRIVATE_OWNED);
		}		
	}
	
	@Override
	public void setTargetInterfaceName(String entityName) {
		setAttribute(TARGET_INTERFACE, entityName);
	}

	@Override
	public FetchType getFetchType() {
		// The fetch attribute's text is read as a FetchType constant.
		return getEnumAttribute(FETCH, FetchType.class);
	}

	@Override
	public Boolean isOptional() {
		return getBooleanAttribute(OPTIONAL);
	}

	@Override
	public void setFetchType(FetchType type) {
		setAttribute(FETCH, type);
	}

	@Override
	public void setOptional(Boolean optional) {
		setAttribute(OPTIONAL, optional);
	}
}
