/*
 * Abstract base for mappings that can carry indexed property children and a single access-methods
 * child. Each child is reached through a JDeveloperProperty or JDeveloperAccessMethods object
 * built on demand from this mapping and, for properties, an index. Adding a child creates its
 * element with addSelf and then fills in its values through that wrapper.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAccessMethods;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNonTransientMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalProperty;

import org.w3c.dom.Element;

public abstract class JDeveloperNonTransientMapping extends JDeveloperMapping
	implements ExternalNonTransientMapping
{
	/**
	 * Child element order reported through getElementNamesOrder, with property elements listed
	 * before access-methods.
	 */
	private java.util.List<String> elementNamesOrder = this.buildElementNamesOrder();
	static final String PROPERTY = "property";
	static final String ACCESS_METHODS = "access-methods";
	
	public JDeveloperNonTransientMapping(JDeveloperEmbeddableEntity parent, int index) {
		super(parent, index);
	}
	
	private java.util.List<String> buildElementNamesOrder() {
		java.util.List<String> names = new java.util.ArrayList<String>();
		names.add(PROPERTY);
		names.add(ACCESS_METHODS);
		return names;
	}
	
	@Override
	public java.util.List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}
	
	private JDeveloperAccessMethods buildAccessMethods() {
		return new JDeveloperAccessMethods(this);
	}
	
	private JDeveloperProperty buildProperty(int index) {
		return new JDeveloperProperty(this, index);
	}
	
	@Override
	public void addAccessMethods(String getMethodName, String setMethodName) {
		// Access methods are a single unindexed child, so the wrapper needs only this mapping as
		// its parent.
		JDeveloperAccessMethods accessMethods = this.buildAccessMethods();
		accessMethods.addSelf();
		accessMethods.setGetMethod(getMethodName);
		accessMethods.setSetMethod(setMethodName);
	}
	
	@Override
	public void addProperty(int index, String name, String value) {
		JDeveloperProperty property = this.buildProperty(index);
		property.addSelf();
		property.setName(name);
		property.setValue(value);
	}
	
	@Override
	public ExternalAccessMethods getAccessMethods() {
		// Looks up the access-methods element first, so a mapping without one yields null rather
		// than an empty wrapper.
		Element element = this.getChild(ACCESS_METHODS);
		if (element == null) {
			return null;
		}
		return this.buildAccessMethods();
	}
	
	@Override
	public ExternalProperty getProperty(int index) {
		Element element = this.getChild(PROPERTY, index);
		if (element == null) {
			return null;
		}
		return this.buildProperty(index);
	}
	
	@Override
	public ListIterator<ExternalProperty> properties() {
		int count = this.propertiesSize();
		List<ExternalProperty> properties = new ArrayList<ExternalProperty>(count);
		// Same reverse-build trick as elsewhere: counting down while inserting at index 0 leaves
		// properties in document order, so 2 properties give [0, 1].
		for (int index = count; --index >= 0; ) {
			ExternalProperty associationOverride = this.buildProperty(index);
			properties.add(0, associationOverride);
		}
		return properties.listIterator();
	}
	
	@Override
	public int propertiesSize() {
		return this.getChildrenSize(PROPERTY);
	}
	
	@Override
	public void removeAccessMethods() {
		// Removes the child by element name directly, whereas removeProperty goes through a
		// wrapper for the given index.
		this.removeChild(ACCESS_METHODS);
	}
	
	@Override
	public void removeProperty(int index) {
		JDeveloperProperty property = this.buildProperty(index);
		property.removeSelf();
	}
}
