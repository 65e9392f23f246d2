/*
 * Reads and edits an "embedded-id" mapping element inside a mapped-superclass entity, adding an
 * access attribute and attribute-override children to what JDeveloperNonTransientMapping provides.
 * Attribute overrides are addressed by position and wrapped on demand. The two order lists place
 * "name" before "access", and attribute-override children before property and access-methods
 * children.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAttributeOverride;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddedIDMapping;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

final class JDeveloperEmbeddedIDMapping
    extends JDeveloperNonTransientMapping
    implements ExternalEmbeddedIDMapping
{

	// ********** instance variables **********

	private List<String> elementNamesOrder;
	/**
	 * Built in the constructor and returned by getAttributeNamesOrder.
	 */
	private List<String> attributeNamesOrder;

	// ********** constructor **********

	JDeveloperEmbeddedIDMapping(JDeveloperMappedSuperClassEntity parent, int index) {
		super(parent, index);
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
        this.elementNamesOrder = this.buildElementNamesOrder();
	}

	static final String EMBEDDED_ID = "embedded-id";
	static final String ACCESS = "access";

    // ********** interface **********

	public List<String> getElementNamesOrder() {
        return this.elementNamesOrder;
    }


	/**
	 * see interface for description
	 */
	public void addAttributeOverride(int index, String name) {
		// Inserts the override at the caller's index, then names it.
		JDeveloperAttributeOverride attributeOverride = this.buildAttributeOverride(index);
        attributeOverride.addSelf();
        attributeOverride.setName(name);
	}

    /**
     * see interface for description
     */
    public ListIterator<ExternalAttributeOverride> attributeOverrides() {
        // When the embedded-id element is missing, an empty iterator is returned before any
        // children are counted.
        if (! this.hasElement()) {
            return NullListIterator.instance();
        }
        
        int count = this.attributeOverridesSize();
        List<ExternalAttributeOverride> attributeOverrides = new ArrayList<ExternalAttributeOverride>(count);
    
        // Built back to front with front insertion, so the overrides come out in ascending index
        // order.
        for (int index = count; --index >= 0; ) {
            ExternalAttributeOverride attributeOverride = this.buildAttributeOverride(index);
            attributeOverrides.add(0, attributeOverride);
        }
        return attributeOverrides.listIterator();
    }

	/**
	 * see interface for description
	 */
	public int attributeOverridesSize() {
		// Counts the "attribute-override" children of this mapping's element.
		return this.getChildrenSize("attribute-override");
	}

	private JDeveloperAttributeOverride buildAttributeOverride(int index) {
		return new JDeveloperAttributeOverride(this, index);
	}



	protected String getElementName() {
	    return EMBEDDED_ID;
	}

	/**
	 * see interface for description
	 */
	public void removeAttributeOverride(int index) {
		// Removes the override at that index through a fresh wrapper, with no existence check.
		JDeveloperAttributeOverride attributeOverride = buildAttributeOverride(index);
        attributeOverride.removeSelf();
	}

    /**
     * see interface for description
     */
    public AccessType getAccessType() {
        return this.getEnumAttribute(ACCESS, AccessType.class);
    }

    /**
     * see interface for description
     */
    public void setAccessType(AccessType type) {
        this.setAttribute(ACCESS, type);
    }

    protected List<String> getAttributeNamesOrder() {
        return this.attributeNamesOrder;
    }

    // create the attribute names
    private List<String> buildAttributeNamesOrder() {
        List<String> names = new ArrayList<String>();
        // "name" comes before "access" in the attribute order.
        names.add("name");
        names.add(ACCESS);
        return names;
    }
    private List<String> buildElementNamesOrder() {
        List<String> names = new ArrayList<String>();
        // Child order: attribute-override, then property, then access-methods.
        names.add("attribute-override");
        names.add("property");
        names.add("access-methods");
        return names;
    }

}
