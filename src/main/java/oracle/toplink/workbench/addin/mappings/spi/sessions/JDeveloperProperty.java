/*
 * Wraps one <property name value> element, found by its position among the parent's property
 * children, and reads and writes its name and value attributes. The element is looked up again
 * from the parent and index on every access, so the wrapper keeps no DOM reference of its own.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProperty;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalPropertyHolder;

import org.w3c.dom.Element;

/**
 * Helper class
 *
 * <property name="String" value="String"/>
 */
final class JDeveloperProperty extends AbstractExternalForm
                               implements ExternalProperty {

	/**
	 * Zero-based position of this property among the parent's property elements, fixed when the
	 * wrapper is built.
	 */
	private int index;

	// XML elements
	static final String NAME = "name";
	static final String PROPERTY = "property";
	static final String VALUE = "value";
	
	 <T extends AbstractExternalForm & ExternalPropertyHolder>
	JDeveloperProperty(T parent, int index) {
	  super(parent);
		this.index = index;
	}

	/**
	 * Inserts the new element under the parent at this wrapper's index rather than appending it,
	 * using the given child order.
	 */
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		return super.addChild(this.getParent(), elementName, this.index, elementNamesOrder);
	}

	public Element getElement() {
		return this.getChild(this.getParent(), PROPERTY, this.index);
	}

	protected String getElementName() {
		return PROPERTY;
	}

	public int getIndex() {
		return this.index;
	}

	// attribute
	public String getName() {
		return this.getAttribute(NAME);
	}

	// attribute
	public String getValue() {
		return this.getAttribute(VALUE);
	}

	public void removeSelf() {
		this.removeChild(this.getParent(), this.getElementName(), this.index);
	}

	// attribute
	public void setName(String name) {
		this.setAttribute(NAME, name);
	}

	// attribute
	public void setValue(String value) {
		this.setAttribute(VALUE, value);
	}
}
